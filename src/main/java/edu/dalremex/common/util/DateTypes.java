package edu.dalremex.common.util;

/**
 * Metadata data types.
 */
enum DateTypes implements  IDataType
{
  /**
   * Each constant here backs one compound value in AllDataTypes, which takes its name.
   */
  Date, Timestamp
}
