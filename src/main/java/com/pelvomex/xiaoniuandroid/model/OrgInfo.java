/*
 * Describes one node of an organisation tree: a company, department or post chosen by orgType,
 * with its member users and its child nodes in arrSubOrgInfo, so a whole hierarchy nests through
 * lists of OrgInfo. Each node also records its company and root company by id and name. Two
 * getters default nulls: userCount and sortNun read as 0 when unset.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrgInfo implements Serializable{
	/**
	 * Values meant for orgType, matching that field's comment. setOrgType accepts any string, so
	 * these values are not enforced.
	 */
	public static final String COMPANY = "1";//公司 
	public static final String DEPARTMENT = "2";//部门
	public static final String POST = "3";//岗位
	private String orgID;
	private String orgType;//1：公司 2：部门 3：岗位 
	private String orgName;
	private String orgCode;
	private Integer userCount;
	private ArrayList<UserSimpleInfo> arrUserSimpleInfo = new ArrayList<UserSimpleInfo>();
	
	private String companyId;
	private String rootCompanyId;
	private String rootCompanyName;
	/**
	 * Child nodes of the same type. Serializing a root also writes every descendant, recursively.
	 */
	private ArrayList<OrgInfo> arrSubOrgInfo = new ArrayList<OrgInfo>();
	private Integer sortNun;	//在部门里面显示
	public String getOrgID() {
		return orgID;
	}
	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}
	public String getOrgType() {
		return orgType;
	}
	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getOrgCode() {
		return orgCode;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	public Integer getUserCount() {
		// Null becomes 0, so callers can do arithmetic without a null check.
		return userCount==null?0:userCount;
	}
	public void setUserCount(Integer userCount) {
		this.userCount = userCount;
	}
	public ArrayList<UserSimpleInfo> getArrUserSimpleInfo() {
		return arrUserSimpleInfo;
	}
	public void setArrUserSimpleInfo(ArrayList<UserSimpleInfo> arrUserSimpleInfo) {
		this.arrUserSimpleInfo = arrUserSimpleInfo;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getRootCompanyId() {
		return rootCompanyId;
	}
	public void setRootCompanyId(String rootCompanyId) {
		this.rootCompanyId = rootCompanyId;
	}
	public String getRootCompanyName() {
		return rootCompanyName;
	}
	public void setRootCompanyName(String rootCompanyName) {
		this.rootCompanyName = rootCompanyName;
	}
	public ArrayList<OrgInfo> getArrSubOrgInfo() {
		return arrSubOrgInfo;
	}
	public void setArrSubOrgInfo(ArrayList<OrgInfo> arrSubOrgInfo) {
		this.arrSubOrgInfo = arrSubOrgInfo;
	}
	public Integer getSortNun() {
		// Null becomes 0, so an unset sort position ranks equal to an explicit 0.
		return sortNun == null ? 0 : sortNun;
	}
	public void setSortNun(Integer sortNun) {
		this.sortNun = sortNun;
	}
	
}
