/*
 * Builds English preview labels for messages according to attachment type, and supplies an
 * EnNimStrings instance as its NimStrings.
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
import com.qiyukf.nimlib.ysf.i18n.nim.EnNimStrings;

public class EnStrings implements MessageFormatter {
	private EnNimStrings strings;

	/**
	 * There is no null check here, so a null message throws NullPointerException. An attachment of
	 * none of the listed types, or no attachment, gives an empty string.
	 */
	@Override
	public String formatMessage(IMMessage message) {
		if(message.getAttachment() instanceof AudioAttachment){
			return "[Voice]";
		} else if (message.getAttachment() instanceof ImageAttachment) {
			return "[picture]";
		} else if (message.getAttachment() instanceof FileAttachment) {
			return "[File]";
		} else if (message.getAttachment() instanceof LocationAttachment) {
			return "[Location]";
		} else if (message.getAttachment() instanceof YsfAttachment) {
			// TextUtils.isEmpty treats null and "" alike, so both fall back to the fixed label.
			return TextUtils.isEmpty(((YsfAttachment) message.getAttachment()).getContent()) ? "Custom Message" : ((YsfAttachment) message.getAttachment()).getContent();
		}
		return "";
	}

	/**
	 * Created on the first call and reused afterwards; the EnNimStrings field is returned as a
	 * NimStrings.
	 */
	@Override
	public NimStrings getNimStrings() {
		if (null == strings) {
			strings = new EnNimStrings();
		}
		return strings;
	}
}
