package edu.dalremex.common.util;

/**
 * Metadata data types.
 */
interface IDataType {}
