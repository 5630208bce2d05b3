package edu.dalremex.common.util;

/**
 * Metadata data types.
 */
enum NumericTypes implements  IDataType
{
  /**
   * Each constant here backs one compound value in AllDataTypes, which takes its name.
   */
  Integer, Float
}
