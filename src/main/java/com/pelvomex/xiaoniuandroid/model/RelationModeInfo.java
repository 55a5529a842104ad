/*
 * Pairs a relation-mode code with its description. The two strings are set independently, so
 * nothing keeps the description in step with the code.
 */
package com.pelvomex.xiaoniuandroid.model;

public class RelationModeInfo
{

	private String relationMode;
	private String relationModeDesc;

	public String getRelationMode()
	{
		return relationMode;
	}

	public void setRelationMode(String relationMode)
	{
		this.relationMode = relationMode;
	}

	public String getRelationModeDesc()
	{
		return relationModeDesc;
	}

	public void setRelationModeDesc(String relationModeDesc)
	{
		this.relationModeDesc = relationModeDesc;
	}

	
}
