/*
 * Holds shared string keys, numeric type codes and the tile lists for the workbench screens,
 * chosen by a user code. getWorkRv checks each candidate DeskItem against Utils.isAuth permission
 * codes and a few runtime flags, then pads the result to an even size. getMainColume returns fixed
 * lists with no permission checks. Both match userCode with equals, so a null code throws
 * NullPointerException, and an unmatched code gives an empty list.
 */
package com.pelvomex.xiaoniuandroid.utils;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.DeskItem;

import java.util.ArrayList;
import java.util.List;

public class Constant {
	public static final String CMD_TOAST_BROADCAST = "com.pelvomex.xiaoniuandroid";// 指令消息处理的广播
	public static final String TRADE_PURVIEW = "item_trade_purview";// 贸易权限关于Tag
	public static final String SCAN_CODE = "item_sacn_code";// 扫一扫
	public static final String NEW_FRIENDS = "item_new _friends";// 新的朋友
	public static final String PAISAN = "item_paisan";
	public static final String GROUPS = "item_groups";// 群聊
	public static final String COLLEAGUE = "item_colleague";// 同事
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ADMIN = "admin";
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
	// 从哪里到哪里的
	public static final String MESSAGE_SHARE_FROM_CITY = "start";
	public static final String MESSAGE_SHARE_TO_CITY = "end";
	public static final String MESSAGE_SHARE_TYPE = "type";
	public static final String MESSAGE_SHARE_TYPE_ID = "id";
	public static final String MESSAGE_SHARE_URL = "portraitUrl";
	public static final String MESSAGE_FIRST_TEXT = "first_text_msg";
	public static final String MESSAGE_IS_SHARE = "is_share";

	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

	/*******************************************************************************************************************/

	public static final String DRIVE_SAFE_URL = "http:192.168.1.41:808/test/nx/manage/security/manage/app";
	/**
	 * LOCUL_URL, RUNNING_CONDITION_URL, CAR_RANK_URL and DRIVER_RANK_URL end in "?", so callers
	 * can append query parameters directly; DRIVE_SAFE_URL does not end that way.
	 */
	public static final String LOCUL_URL = "http:192.168.1.41:808/test/nx/manage/video/follow/app?";
	public static final String RUNNING_CONDITION_URL = "http:192.168.1.41:808/test/nx/manage/drive/live/app?";
	public static final String CAR_RANK_URL = "http:192.168.1.41:808/test/nx/manage/vehicle/ranking/app?";
	public static final String DRIVER_RANK_URL = "http:192.168.1.41:808/test/nx/manage/driver/ranking/app?";
	public static final String JR_MONEY_URL = "https://icash.baidu.com/cloan/operation/activity?CH=CHANNEL_ID_PLACEHOLDER&fr=APP_ID_PLACEHOLDER&activityName=else&md_exper=";
	/**
	 * The 1133xxx codes are Strings, so they must be compared with equals; the 2521xxx group
	 * further down are ints and compare with ==.
	 */
	public static final String DOCUMENT_TYPE_1133000 = "1133000";
	public static final String DOCUMENT_TYPE_1133010 = "1133010";
	public static final String DOCUMENT_TYPE_1133020 = "1133020";
	public static final String DOCUMENT_TYPE_1133030 = "1133030";
	public static final String DOCUMENT_TYPE_1133040 = "1133040";
	public static final String DOCUMENT_TYPE_1133050 = "1133050";
	public static final String DOCUMENT_TYPE_1133060 = "1133060";
	public static final String DOCUMENT_TYPE_1133070 = "1133070";
	public static final String DOCUMENT_TYPE_1133080 = "1133080";
	public static final String DOCUMENT_TYPE_1133090 = "1133090";
	public static final String DOCUMENT_TYPE_1133100 = "1133100";
	public static final String DOCUMENT_TYPE_1133200 = "1133200";
	public static final String DOCUMENT_TYPE_1133210 = "1133210";
	public static final String DOCUMENT_TYPE_1133250 = "1133250";
	public static final String DOCUMENT_TYPE_1133260 = "1133260";
	public static final String DOCUMENT_TYPE_1133270 = "1133270";

	/*******************************************************************************************************************/
	public static final int DOCUMENT_TYPE_2521000 = 2521000;
	public static final int DOCUMENT_TYPE_2521001 = 2521001;
	public static final int DOCUMENT_TYPE_2521002 = 2521002;
	public static final int DOCUMENT_TYPE_2521003 = 2521003;
	public static final int DOCUMENT_TYPE_2521004 = 2521004;
	public static final int DOCUMENT_TYPE_2521005 = 2521005;
	public static final int DOCUMENT_TYPE_2521006 = 2521006;
	public static final int DOCUMENT_TYPE_2521007 = 2521007;
	public static final int DOCUMENT_TYPE_2521008 = 2521008;

	// 按用户类型和权限生成工作台条目，条目数为奇数时补一个占位条目
	public static List<DeskItem> getWorkRv(String userCode) {
		// The order of the add calls below is the order of the returned list. The trailing int
		// given to each DeskItem is its id, and the same label can carry different ids in
		// different branches.
		List<DeskItem> itemList = new ArrayList<DeskItem>();
		// The permission code "Q010010" gates two tiles in this branch (货源抢单 and 查看货源), so
		// granting or revoking it adds or drops both.
		if (userCode.equals("2541030")) {
			if (Utils.isAuth("Q040010")) {
				itemList.add(new DeskItem("运单执行", "查看全部运单",
						R.drawable.order_run_item, 16));
			}
			if (Utils.isAuth("Q010010")) {
				itemList.add(new DeskItem("货源抢单", "快捷货源抢单",
						R.drawable.resource_item, 2));
			}
			if (Utils.isAuth("Q020010")) {
				itemList.add(new DeskItem("查看订单", "查看全部订单",
						R.drawable.order_item, 3));
			}
			if (Utils.isAuth("Q010010")) {
				itemList.add(new DeskItem("查看货源", "查看全部货源",
						R.drawable.good_see_item, 4));
			}
			if (Utils.isAuth("Q070090")) {
				itemList.add(new DeskItem("运力排队", "空车上报",
						R.drawable.main_transport_team, 5));
			}

			if (Utils.isAuth("Q070010")) {
				itemList.add(new DeskItem("车队管理", "车队信息管理",
						R.drawable.car_management_item, 14));
			}

			// This tile is added with no check, so this branch always returns at least one real
			// item.
			itemList.add(new DeskItem("加油加气", "手机扫码加油",
					R.drawable.lv_add_oil_item, 7));
			// isOpenWanjinyou is a static application flag read at call time, so a list built
			// before the flag changes does not reflect the new value.
			if (NiuApplication.isOpenWanjinyou) {
				itemList.add(new DeskItem("万金油", "加油站扫码加油",
						R.drawable.add_oil_item, 17));
			}
			// The invoice tile needs both Utils.isContain() and Utils.bindLian to be true.
			if (Utils.isContain() && Utils.bindLian) {
				itemList.add(new DeskItem("发票申请", "查看待开发票",
						R.drawable.invoice_application, 15));
			}

		}
		else if (userCode.equals("2541010")) {
			if (Utils.isAuth("Q010020")) {
				itemList.add(new DeskItem("发布货源", "一键发布货源",
						R.drawable.good_add_item, 9));
			}
			// Order tracking needs all three permissions; missing any one of them drops the tile.
			if (Utils.isAuth("Q050010")
					&& Utils.isAuth("Q020010")
					&& Utils.isAuth("Q040010")) {
				itemList.add(new DeskItem("订单跟踪", "订单实时跟踪",
						R.drawable.order_following_item, 10));
			}
			// Quick order is unconditional for this user code, so this branch also never returns
			// an empty list.
			itemList.add(new DeskItem("快捷下单", "快捷创建订单",
					R.drawable.quick_order, 12));

			// 货源信息
			if (Utils.isAuth("Q010010")) {
				// Here 查看货源 carries id 2, while the "2541030" branch gives the same label id 4.
				itemList.add(new DeskItem("查看货源", "查看全部货源",
						R.drawable.good_see_item, 2));
			}
			if (Utils.isAuth("Q040010")) {
				itemList.add(new DeskItem("查看运单", "查看全部运单",
						R.drawable.dispatch_see_item, 1));
			}
			if (Utils.isAuth("Q070010")) {
				itemList.add(new DeskItem("车队管理", "车队信息管理",
						R.drawable.car_management_item, 14));
			}

		}
		else if (userCode.equals("2541020")) {

			// This branch has no unconditional tile, so a user with none of the permissions gets
			// an empty list. "Q020010" alone gates both 查看订单 and 调度配载.
			if (Utils.isAuth("Q020010")) {
				itemList.add(new DeskItem("查看订单", "查看全部订单",
						R.drawable.order_item, 3));
			}
			if (Utils.isAuth("Q020010")) {
				itemList.add(new DeskItem("调度配载", "一键调度配载",
						R.drawable.dispatch_stowage_item, 13));
			}
			if (Utils.isAuth("Q040010")) {
				itemList.add(new DeskItem("查看运单", "查看全部运单",
						R.drawable.dispatch_see_item, 1));
			}
			if (Utils.isAuth("Q050010")
					&& Utils.isAuth("Q020010")
					&& Utils.isAuth("Q040010")) {
				itemList.add(new DeskItem("订单跟踪", "双重式物流跟踪",
						R.drawable.order_following_item, 10));
			}
			if (Utils.isAuth("Q070010")) {
				itemList.add(new DeskItem("车队管理", "车队信息管理",
						R.drawable.car_management_item, 14));
			}
			if (Utils.isAuth("Q010020")) {
				itemList.add(new DeskItem("发布货源", "一键发布货源",
						R.drawable.good_add_item, 9));
			}

			if (Utils.isAuth("Q010010")) {
				itemList.add(new DeskItem("查看货源", "查看全部货源",
						R.drawable.good_see_item, 2));
			}

		}
		// Pads to an even count with a placeholder of id 8. For example, a "2541030" user with no
		// permissions and both flags false gets 加油加气 only (size 1), plus the placeholder, for size
		// 2. An empty list has size 0, so it gets no padding.
		if (itemList.size() % 2 != 0)
			itemList.add(new DeskItem("敬请期待", "敬请期待...",
					R.drawable.coming_soon, 8));
		return itemList;
	}

	/**
	 * Builds fixed tile lists with the DeskItem constructor that takes no subtitle. There is no
	 * permission check and no padding, so "2541030" returns three items.
	 */
	public static List<DeskItem> getMainColume(String userCode) {
		List<DeskItem> itemList = new ArrayList<DeskItem>();
		if (userCode.equals("2541030")) {
			itemList.add(new DeskItem("运单执行", R.drawable.order_run_item, 16));
			itemList.add(new DeskItem("货源抢单", R.drawable.resource_item, 2));
			itemList.add(new DeskItem("运力排队", R.drawable.main_transport_team, 5));
		} else if (userCode.equals("2541020")) {
			itemList.add(new DeskItem("查看订单", R.drawable.order_item, 3));
			itemList.add(new DeskItem("调度配载", R.drawable.dispatch_stowage_item, 13));

			itemList.add(new DeskItem("查看运单", R.drawable.dispatch_see_item, 1));
			itemList.add(new DeskItem("订单跟踪", R.drawable.order_following_item, 10));
			itemList.add(new DeskItem("发布货源", R.drawable.good_add_item, 9));
			// In this list 查看货源 carries id 14, not the 2 or 4 that getWorkRv gives it.
			itemList.add(new DeskItem("查看货源", R.drawable.good_see_item, 14));
			itemList.add(new DeskItem("快捷下单", R.drawable.quick_order, 12));

		} else if (userCode.equals("2541010")) {
			itemList.add(new DeskItem("查看订单", R.drawable.order_item, 3));
			itemList.add(new DeskItem("查看运单", R.drawable.dispatch_see_item, 1));
			itemList.add(new DeskItem("订单跟踪", R.drawable.order_following_item, 10));
			itemList.add(new DeskItem("发布货源", R.drawable.good_add_item, 9));
			itemList.add(new DeskItem("快捷下单", R.drawable.quick_order, 12));
		}
		return itemList;
	}
}
