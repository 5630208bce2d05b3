package edu.dalremex.common.querysuite.queryobject.impl;

/**
 * A root node of the output tree, listed by ISqlGenerator.getRootOutputTreeNodeList.
 */
public class OutputTreeDataNode
{
}
