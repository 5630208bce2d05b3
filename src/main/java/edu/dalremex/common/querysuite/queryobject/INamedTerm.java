package edu.dalremex.common.querysuite.queryobject;

/**
 * A named term of a query's output, keyed by column name in ISqlGenerator.getOutputTermsColumns.
 */
public interface INamedTerm
{
}
