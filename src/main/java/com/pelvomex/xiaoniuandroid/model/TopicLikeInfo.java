/*
 * Serializable record of one like on a topic: the topic id, the user who liked it and a like flag.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class TopicLikeInfo implements Serializable {
	private String topicID;
	private UserSimpleInfo userSimpleInfo;
	private Boolean bLike;
	
	public String getTopicID() {
		return topicID;
	}
	
	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}
	
	public UserSimpleInfo getUserSimpleInfo() {
		// Returns a new empty user object when none is set, so callers never get null; that new
		// object is not stored.
		return userSimpleInfo == null ? new UserSimpleInfo():userSimpleInfo;
	}

	public void setUserSimpleInfo(UserSimpleInfo userSimpleInfo) {
		this.userSimpleInfo = userSimpleInfo;
	}

	public Boolean getbLike() {
		// A missing flag reads as false.
		return bLike == null ? false : bLike;
	}

	public void setbLike(Boolean bLike) {
		this.bLike = bLike;
	}
}
