/*
 * Turns a message into a short Chinese preview label chosen by its attachment type, and hands out
 * a lazily created base NimStrings.
 */
package com.qiyukf.nimlib.ysf.i18n.text;

import android.text.TextUtils;

import com.qiyukf.nimlib.sdk.NimStrings;
import com.qiyukf.nimlib.sdk.msg.attachment.AudioAttachment;
import com.qiyukf.nimlib.sdk.msg.attachment.FileAttachment;
import com.qiyukf.nimlib.sdk.msg.attachment.ImageAttachment;
import com.qiyukf.nimlib.sdk.msg.attachment.LocationAttachment;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.ysf.attach.attachment.YsfAttachment;
import com.qiyukf.nimlib.ysf.i18n.MessageFormatter;

public class DefaultStrings implements MessageFormatter {
	private NimStrings strings;

	/**
	 * The checks run in order and the first matching attachment type wins. A null message gives an
	 * English fallback, and an unmatched or absent attachment gives an empty string.
	 */
	@Override
	public String formatMessage(IMMessage message) {
		if (message == null) {
			return "custom message";
		}
		if (message.getAttachment() instanceof AudioAttachment) {
			return "[语音]";
		} else if (message.getAttachment() instanceof ImageAttachment) {
			return "[图片]";
		} else if (message.getAttachment() instanceof FileAttachment) {
			return "[文件]";
		} else if (message.getAttachment() instanceof LocationAttachment) {
			return "[位置]";
		} else if (message.getAttachment() instanceof YsfAttachment) {
			// A custom attachment shows its own content; TextUtils.isEmpty treats null and ""
			// alike, so both fall back to the fixed label.
			return TextUtils.isEmpty(((YsfAttachment) message.getAttachment()).getContent()) ? "自定义消息" : ((YsfAttachment) message.getAttachment()).getContent();
		}
		return "";
	}

	/**
	 * Created on the first call and reused by every later call.
	 */
	@Override
	public NimStrings getNimStrings() {
		if (null == strings) {
			strings = new NimStrings();
		}
		return strings;
	}
}
