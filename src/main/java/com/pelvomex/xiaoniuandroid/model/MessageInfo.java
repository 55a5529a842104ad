package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

/**
 * 消息信息
 * 
 */
public class MessageInfo implements Serializable {
	/**
	 * These values go into type, not code. setType accepts any int without checking it against
	 * this list.
	 */
	public static final int MESSAGE_TYPE_INFO = 1;
	public static final int MESSAGE_TYPE_ERROR = 2;
	public static final int MESSAGE_TYPE_QUERY = 3;
	public static final int MESSAGE_TYPE_WARN = 4;
	public static final int MESSAGE_TYPE_COMMAND = 5;

	/**
	 * 10000 is distinct from every MSG_BIZ_CODE value and every MESSAGE_TYPE value below.
	 */
	public static final int SERVER_COMMAND_LOCATE = 10000;

	public static final int MESSAGE_STATUS_NEW = 0;
	public static final int MESSAGE_STATUS_READ = 1;
	public static final int MESSAGE_STATUS_PROCESSED = 2;

	/**
	 * A primitive, so an unset ID reads as 0 rather than null.
	 */
	private long messageID;
	private int type;
	private int status;
	/**
	 * Stored as given. It is not parsed or checked as a date here.
	 */
	private String createTime;
	private String content;
	private String params;
	private String userID;//消息接收者
	
	
	

	/**
	 * Marks system messages. An unset code reads as 0, which matches no constant here, so it stays
	 * distinguishable from both system and business codes.
	 */
	public static final int MSG_BIZ_CODE_SYSTEM = -1;
	
	/**
	 * Holds one of the MSG_BIZ_CODE values. The numbers have gaps, and 1009 and 1018 carry the
	 * same description, so handlers must branch on the number, not the text.
	 */
	private int code;
	
	/**
	 * 新货源
	 */
	public static final String HUO_YUAN_NEW="HUO_YUAN_NEW";
	/**
	 * 新订单
	 */
	public static final String DING_DAN_NEW="DING_DAN_NEW";
	/**
	 * 新派车单
	 */
	public static final String PAI_CHE_DAN_NEW="PAI_CHE_DAN_NEW";
	/**
	 * 龙头刷新
	 */
	public static final String ALL_DESK_NEW="ALL_DESK_NEW";
	
	/**
	 * 消息类型编号
	 * 1032  加入公司
	 */
	public static final int MSG_BIZ_CODE_JOIN_COMPANY=1032;
	/**
	 * 消息类型编号
	 */
	public static final int MSG_BIZ_CODE_1004=1004;
	/**
	 * 消息类型编号
	 * 1005  新订单
	 */
	public static final int MSG_BIZ_CODE_1005=1005;
	/**
	 * 消息类型编号
	 * 1007  派车单状态更改
	 */
	public static final int MSG_BIZ_CODE_1007=1007;
	/**
	 * 消息类型编号
	 * 1008  运输单状态更改
	 */
	public static final int MSG_BIZ_CODE_1008=1008;
	/**
	 * 消息类型编号
	 * 1009 新派车单
	 */
	public static final int MSG_BIZ_CODE_1009=1009;
	
	/**
	 * 消息类型编号
	 * 1018 新派车单
	 */
	public static final int MSG_BIZ_CODE_1018=1018;
	
	
	/**
	 * 消息类型编号
	 * 1010 运单到达指定地点
	 */
	public static final int MSG_BIZ_CODE_1010=1010;
	
	/**
	 * 消息类型编号
	 *   1011 运单即将到达指定地点
	 */
	public static final int MSG_BIZ_CODE_1011=1011;
	
	
	/**
	 * 消息类型编号
	 *   1012 运单开出
	 */
	public static final int MSG_BIZ_CODE_1012=1012;
	
	/**
	 * 消息类型编号
	 *   1013 运单预计某地达到时间更新，
	 */
	public static final int MSG_BIZ_CODE_1013=1013;
	
	/**
	 * 消息类型编号
	 *   1014 运单签收
	 */
	public static final int MSG_BIZ_CODE_1014=1014;
	
	/**
	 * 消息类型编号
	 *   1015 预约自动调度
	 */
	public static final int MSG_BIZ_CODE_1015=1015;
	

	/**
	 * 消息类型编号
	 *   1016 预约调度失败
	 */
	public static final int MSG_BIZ_CODE_1016=1016;
	
	/**
	 * 消息类型编号
	 *   1039 预约短信提醒
	 */
	public static final int MSG_BIZ_CODE_1039=1039;

	
	/**
	 * 消息类型编号
	 *   1017 预约调度成功
	 */
	public static final int MSG_BIZ_CODE_1017=1017;
	
	/**
	 * 消息类型编号
	 *   1019 预约派车单回收
	 */
	public static final int MSG_BIZ_CODE_1019=1019;
		
	
	/**
	 * 消息类型编号
	 *   1020 预约派车单派车失败，并回收派车单
	 */
	public static final int MSG_BIZ_CODE_1020=1020;
	
	/**
	 * 消息类型编号
	 *   1021 公司黑名单
	 */
	public static final int MSG_BIZ_CODE_1021=1021;
	
	/**
	 * 消息类型编号
	 *   1022 追踪个人日报
	 */
	public static final int MSG_BIZ_CODE_1022=1022;
	
	/**
	 * 消息类型编号
	 *   1023 追踪个人周报
	 */
	public static final int MSG_BIZ_CODE_1023=1023;
	
	/**
	 * 消息类型编号
	 *   1024 追踪个人月报
	 */
	public static final int MSG_BIZ_CODE_1024=1024;
	
	/**
	 * 消息类型编号
	 *   1025 追踪个人统计
	 */
	public static final int MSG_BIZ_CODE_1025=1025;
	/**
	 * 消息类型编号
	 *   1026 收款单审核结果
	 */
	public static final int MSG_BIZ_CODE_1026=1026;
	
	/**
	 * 消息类型编号
	 *   1027 收款单认领结果
	 */
	public static final int MSG_BIZ_CODE_1027=1027;
	
	
	/**
	 * 消息类型编号
	 *   1028 转龙头
	 */
	public static final int MSG_BIZ_CODE_1028=1028;
	
	/**
	 * 消息类型编号
	 *   1030 结算单未认定提醒
	 */
	public static final int MSG_BIZ_CODE_1030=1030;
	
	/**
	 * 消息类型编号
	 *   1034 预约访问添加
	 */
	public static final int MSG_BIZ_CODE_1034=1034;
	
	/**
	 * 消息类型编号
	 *   1035 预约访问变更
	 */
	public static final int MSG_BIZ_CODE_1035=1035;
	
	/**
	 * 消息类型编号
	 *   1036 预约访问取消
	 */
	public static final int MSG_BIZ_CODE_1036=1036;
	
	/**
	 * 消息类型编号
	 *   1037 回访
	 */
	public static final int MSG_BIZ_CODE_1037=1037;
	
	/**
	 * 消息类型编号
	 *   1038 追踪追踪公司日报
	 */
	public static final int MSG_BIZ_CODE_1038=1038;
	
	/**
	 * 消息类型编号
	 */
	public static final int MSG_BIZ_CODE_1040=1040;
	
	/**
	 * 消息类型编号
	 * 1041 收款认领中已到期提示
	 */
	public static final int MSG_BIZ_CODE_1041=1041;
	
	/**
	 * 消息类型编号
	 * 1042 货源指派
	 */
	public static final int MSG_BIZ_CODE_1042=1042;
	
	/**
	 * 消息类型编号
	 * 1049 预约调度签收
	 */
	public static final int MSG_BIZ_CODE_1049=1049;
	
	/**
	 * 消息类型编号
	 * 1050 审核公司时发现异常
	 */
	public static final int MSG_BIZ_CODE_1050=1050;
	
	/**
	 * 消息类型编号
	 * 1051 开通公司用户权限、审核时发现异常
	 */
	public static final int MSG_BIZ_CODE_1051=1051;
	
	/**
	 * 消息类型编号
	 * 1052 完善身份时发现异常
	 */
	public static final int MSG_BIZ_CODE_1052=1052;
	
	/**
	 * 消息类型编号
	 * 1076 运输收入建单确认
	 */
	public static final int MSG_BIZ_CODE_1076=1076;
	
	/**
	 * code and type are separate fields. type takes MESSAGE_TYPE values 1 to 5, while code takes
	 * -1 or the 1004 and above business codes.
	 */
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * This setter is named setContents, but it writes the field that getContent reads. Anything
	 * that pairs accessors by name sees "contents" on write and "content" on read.
	 */
	public void setContents(String contents) {
		this.content = contents;
	}
	

	/**
	 * 设置消息ID
	 * 
	 * @param messageID
	 *            消息ID
	 */
	public void setMessageID(long messageID) {
		this.messageID = messageID;
	}

	/**
	 * 设置消息类型<br>
	 * 填写MESSAGE_TYPE_INFO, MESSAGE_TYPE_WARN, MESSAGE_TYPE_ERROR
	 * 
	 * @param messageType
	 *            消息类型
	 */
	public void setType(int messageType) {
		// Any int is stored, including MESSAGE_TYPE_QUERY and MESSAGE_TYPE_COMMAND.
		this.type = messageType;
	}
	
	
	/**
	 * 获取消息类型
	 * 
	 * @return 消息类型
	 */
	public int getType() {
		return this.type;
	}
	
	
	
	/**
	 * 设置消息对应的参数<br>
	 * 消息需要处理，这里设置处理时需要的参数
	 * 
	 * @param params
	 *            消息对应的参数
	 */
	public void setParams(String params) {
		this.params = params;
	}

	/**
	 * 设置消息状态<br>
	 * 
	 * @param status
	 *            消息状态
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 设置消息创建时间<br>
	 * 
	 * @param createTime
	 *            消息创建时间
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * 获取消息ID
	 * 
	 * @return 消息ID
	 */
	public long getMessageID() {
		return this.messageID;
	}

	/**
	 * 获取消息类型<br>
	 * 返回值MESSAGE_TYPE_INFO, MESSAGE_TYPE_WARN, MESSAGE_TYPE_ERROR
	 * 
	 * @return 消息类型
	 */
	public int getMessageType() {
		// Reads the same field as getType, so the two always agree.
		return this.type;
	}

	/**
	 * 获取消息状态<br>
	 * 可填入的值有：<br>
	 * 未读 MESSAGE_STATUS_NEW<br>
	 * 已读 MESSAGE_STATUS_READ<br>
	 * 已处理 MESSAGE_STATUS_PROCESSED<br>
	 * 
	 * @return 消息状态
	 */
	public int getStatus() {
		// Defaults to 0, which equals MESSAGE_STATUS_NEW, so an object whose status was never set
		// reads as unread.
		return this.status;
	}

	/**
	 * 获取消息内容
	 * 
	 * @return 消息内容
	 */
	public String getContent() {
		return this.content;
	}


	/**
	 * 获取消息对应的参数<br>
	 * 消息需要处理，这里设置处理时需要的参数
	 * 
	 * @return 消息对应的参数
	 */
	public String getParams() {
		return this.params;
	}

	/**
	 * 获取消息创建时间
	 * 
	 * @return 消息创建时间
	 */
	public String getCreateTime() {
		return this.createTime;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
	
}
