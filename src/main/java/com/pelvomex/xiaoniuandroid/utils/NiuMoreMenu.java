/*
 * Builds a bottom action sheet from a fixed list of button titles and shows it over the given
 * Activity. Each show method creates a new ActionSheet4WeChat, gives every title the same text
 * color, applies style 1 and the caller's isDismissCancel flag, and keeps the sheet in _sheet so
 * callers can reach it afterwards. Selections go either to the callback given at construction or,
 * in newNiuMoreMenu, to one passed per call. Cancel events are ignored.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet4WeChat;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheetConfig;

/**
 * 更多按钮菜单
 */

public class NiuMoreMenu {

	/**
	 * 父界面的引用
	 */
	private Activity _context = null;
	private String[] btn_title;
	private ActionSheet.OnActionSheetItemSelected actionSheetItemSelected;

	public NiuMoreMenu(Activity context, String[] btn_title, ActionSheet.OnActionSheetItemSelected actionSheetItemSelected) {
		this._context = context;
		this.btn_title = btn_title;
		this.actionSheetItemSelected = actionSheetItemSelected;
	}

	private ActionSheet4WeChat _sheet;

	public ActionSheet4WeChat get_sheet() {
		return _sheet;
	}

	public void set_sheet(ActionSheet4WeChat _sheet) {
		this._sheet = _sheet;
	}

	/***
	 * 弹出更多菜单
	 */
	public void popNiuMoreMenu(boolean isDismissCancel) {
		// Each call replaces _sheet, so get_sheet returns only the sheet shown most recently.
		_sheet = new ActionSheet4WeChat();
		ActionSheetConfig config = new ActionSheetConfig();
		config.actionSheetStrings = btn_title;
		// The array size matches the title count, one g3 color per button; a null title array
		// throws NullPointerException here.
		int[] colors = new int[config.actionSheetStrings.length];
		for (int i = 0; i < btn_title.length; i++) {
			colors[i] = _context.getResources().getColor(R.color.g3);
		}
		config.colors = colors;
		config.actionsheetStyle = 1;
		config.isDismissCancel = isDismissCancel;
		_sheet.show(_context, config, actionSheetItemSelected, new DialogInterface.OnCancelListener() { // 取消操作
					@Override
					public void onCancel(DialogInterface arg0) {
					}
				});
	}

	/**
	 * Same as popNiuMoreMenu except that selections go to the callback passed here, not the one
	 * stored by the constructor.
	 */
	public void newNiuMoreMenu(boolean isDismissCancel, ActionSheet.OnActionSheetItemSelected actionSheet) {
		_sheet = new ActionSheet4WeChat();
		ActionSheetConfig config = new ActionSheetConfig();
		config.actionSheetStrings = btn_title;
		int[] colors = new int[config.actionSheetStrings.length];
		for (int i = 0; i < btn_title.length; i++) {
			colors[i] = _context.getResources().getColor(R.color.g3);
		}
		config.colors = colors;
		config.actionsheetStyle = 1;
		config.isDismissCancel = isDismissCancel;
		_sheet.show(_context, config, actionSheet, new DialogInterface.OnCancelListener() { // 取消操作
					@Override
					public void onCancel(DialogInterface arg0) {
					}
				});
	}

	public void popNiuMoreMenu(boolean isDismissCancel, String title) {
		_sheet = new ActionSheet4WeChat();
		ActionSheetConfig config = new ActionSheetConfig();
		config.actionSheetStrings = btn_title;
		int[] colors = new int[config.actionSheetStrings.length];
		for (int i = 0; i < btn_title.length; i++) {
			colors[i] = _context.getResources().getColor(R.color.g3);
		}
		// A null or empty title leaves the config's default title in place.
		if (!TextUtils.isEmpty(title)) {
			config.title = title;
		}
		config.colors = colors;
		config.actionsheetStyle = 1;
		config.isDismissCancel = isDismissCancel;
		_sheet.show(_context, config, actionSheetItemSelected, new DialogInterface.OnCancelListener() { // 取消操作
					@Override
					public void onCancel(DialogInterface arg0) {
					}
				});
	}
}
