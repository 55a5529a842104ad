/*
 * Serializable pair of a member level ID and its description; both are null until set, and the
 * accessors pass them through unchanged.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class MemberAbstractInfo implements Serializable {
	private String memberLevelID;
	private String memberLevelDesc;

	public String getMemberLevelID() {
		return memberLevelID;
	}

	public void setMemberLevelID(String memberLevelID) {
		this.memberLevelID = memberLevelID;
	}

	public String getMemberLevelDesc() {
		return memberLevelDesc;
	}

	public void setMemberLevelDesc(String memberLevelDesc) {
		this.memberLevelDesc = memberLevelDesc;
	}
}
