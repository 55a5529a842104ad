/*
 * A small non-focusable popup anchored under a view. The one-argument constructor builds a paste
 * button: show records the anchor as the target EditText, and a click copies the first clipboard
 * item's text into it, then closes the popup. The type constructor instead picks one of two search
 * layouts by name. Any other type leaves the popup with no content view.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvomex.xiaoniuandroid.R;

public class NiuPopupWindow extends PopupWindow {
    RelativeLayout edit_paste;
	private Context mContext;
	private EditText editText;

	public NiuPopupWindow(Context context){
		super(context);
		mContext = context;
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.edittext_paste, null);

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Not focusable, so the anchored field keeps input focus while the popup is open; outside
		// touches are allowed through to close it.
		setFocusable(false);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		initUI();
	}

	public NiuPopupWindow(Context context, String type){
		super(context);
		mContext = context;

		// Matches exact strings only, so an unknown type leaves the content view unset.
		if (type.equals("dispatchAdd")) {
			initDispatchSearchView(null);
		} else if (type.equals("goodsList")) {
			initGoodsListSearchView(null);
		}

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(false);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
	}

    /**
     * 初始化 搜索车辆页面 view
     */
	private void initDispatchSearchView(View view) {

		View contentView = LayoutInflater.from(mContext).inflate(R.layout.dispatch_add_search_view, null);
		setContentView(contentView);

	}

    /**
     * 初始化 货源列表搜索 页面 view
     */
	private void initGoodsListSearchView(View view) {

		View contentView = LayoutInflater.from(mContext).inflate(R.layout.goods_list_search_view, null);
		RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv);
		setContentView(contentView);
	}

	/**
	 * Requires the paste layout to be inflated first, so it runs only from the one-argument
	 * constructor.
	 */
	private void initUI(){

		edit_paste = (RelativeLayout) getContentView().findViewById(R.id.edit_paste);

		edit_paste.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String string_clipboard_text = getClipboardContent();
				// Null or empty clipboard text clears the field. The target is the view last
				// passed to show, so show must come before any paste click.
				editText.setText(TextUtils.isEmpty(string_clipboard_text) ? "" : string_clipboard_text);
				if (isShowing()) {
					dismiss();
				}
			}
		});
	}

	/**
	 * The anchor must be an EditText, since the cast fails otherwise; it stays the paste target
	 * until the next call.
	 */
	public void show(View view){
	    editText = (EditText)view;
		showAsDropDown(view, 0, 0);
	}

	/**
	 * Returns null when there is no clipboard service, no clip, an empty clip or no text.
	 * coerceToText turns non-text items such as URIs into text.
	 */
	private String getClipboardContent() {
		String string_clipboard = null;

		ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboardManager != null) {
			ClipData clipData = clipboardManager.getPrimaryClip();
			if (clipData != null && clipData.getItemCount() > 0) {
				ClipData.Item item = clipData.getItemAt(0);
				if (item != null) {
					CharSequence charSequence = item.coerceToText(mContext);
					if (charSequence != null) {
						string_clipboard = charSequence.toString();
					}
				}
			}
		}

		return string_clipboard;
	}
}
