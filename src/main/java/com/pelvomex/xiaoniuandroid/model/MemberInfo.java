/*
 * Serializable member record with the same level ID and description as MemberAbstractInfo, plus a
 * LinkmanInfo and a CompanyAbstractInfo. Every accessor stores or returns its value unchanged.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class MemberInfo implements Serializable {
	private String memberLevelID;
	private String memberLevelDesc;
	/**
	 * When non-null, these two objects are serialized along with the member, so their classes must
	 * be Serializable for writing to succeed.
	 */
	private LinkmanInfo linkmanInfo;
	private CompanyAbstractInfo companyAbstractInfo;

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

	public LinkmanInfo getLinkmanInfo() {
		return linkmanInfo;
	}

	public void setLinkmanInfo(LinkmanInfo linkmanInfo) {
		this.linkmanInfo = linkmanInfo;
	}

	public CompanyAbstractInfo getCompanyAbstractInfo() {
		return companyAbstractInfo;
	}

	public void setCompanyAbstractInfo(CompanyAbstractInfo companyAbstractInfo) {
		this.companyAbstractInfo = companyAbstractInfo;
	}
}
