/*
 * Binds each notice to a row through the convert hook, filling three text views with the labelled
 * issuer, the content and the formatted issue time.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.text.TextUtils;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.NoticeInfo;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;

import java.util.List;

/**
 * 公告列表
 *
 */
public class NoticeListAdapter extends NiuBaseAdapter<NoticeInfo> {

	public NoticeListAdapter(Context context, int layoutId,
                             List<NoticeInfo> list) {
		super(context, list, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, NoticeInfo item) {
		// A missing issuer or time shows a placeholder, and missing content shows empty text. The
		// time is converted by DateUtils into a month-day-hour-minute string.
		holder.setText(R.id.tvTitle, TextUtils.isEmpty(item.getIssuer()) ? "发布人：无"
                : ("发布人：" + item.getIssuer()));
		holder.setText(R.id.tvContent, TextUtils.isEmpty(item.getContent()) ? ""
				: item.getContent());
		holder.setText(R.id.tvTime,
                TextUtils.isEmpty(item.getIssueTime()) ? "无" : DateUtils
                        .getStringByDateMMDDHHMM(item.getIssueTime()));
		
	}
	
}
