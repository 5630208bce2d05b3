/*
 * Wraps a ResultGroupInterface passed to the constructor, hands it back through getNativeGroup,
 * and exposes page and label strings through getters.
 */
package edu.dalremex.common.util;

import titli.controller.interfaces.ResultGroupInterface;
import titli.model.fetch.TitliFetchException;

public class TitliResultGroup
{
	private ResultGroupInterface group;
	private String pageOf;
	private String label;
	public TitliResultGroup(ResultGroupInterface group)
	{
		// Stored as given, with no null check.
		this.group = group;
	}

	public String getPageOf() throws Exception
	{

		return pageOf;
	}
	public String getLabel() throws Exception
	{
		return label;
	}

	public ResultGroupInterface getNativeGroup()
	{
		return group;
	}

	public static void main(String args[]) throws TitliFetchException
	{
	}
}
