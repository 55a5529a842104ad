/*
 * Builds traditional Chinese preview labels according to attachment type, and supplies a lazily
 * created ZhTwNimStrings. The file and location labels are the same characters as in ZhCnStrings.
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
import com.qiyukf.nimlib.ysf.i18n.nim.ZhTwNimStrings;

public class ZhTwStrings implements MessageFormatter {
	private ZhTwNimStrings strings;

	/**
	 * There is no null check here, so a null message throws NullPointerException. An attachment of
	 * none of the listed types, or no attachment, gives an empty string.
	 */
	@Override
	public String formatMessage(IMMessage message) {
		if(message.getAttachment() instanceof AudioAttachment){
			return "[語音]";
		} else if (message.getAttachment() instanceof ImageAttachment) {
			return "[圖片]";
		} else if (message.getAttachment() instanceof FileAttachment) {
			return "[文件]";
		} else if (message.getAttachment() instanceof LocationAttachment) {
			return "[位置]";
		} else if (message.getAttachment() instanceof YsfAttachment) {
			// TextUtils.isEmpty treats null and "" alike, so both fall back to the fixed label.
			return TextUtils.isEmpty(((YsfAttachment) message.getAttachment()).getContent()) ? "自定義消息" : ((YsfAttachment) message.getAttachment()).getContent();
		}
		return "";
	}

	/**
	 * Created on the first call and reused afterwards; the ZhTwNimStrings field is returned as a
	 * NimStrings.
	 */
	@Override
	public NimStrings getNimStrings() {
		if (null == strings) {
			strings = new ZhTwNimStrings();
		}
		return strings;
	}
}
