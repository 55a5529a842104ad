/*
 * Turns an IM message into display text and supplies its string set.
 */
package com.qiyukf.nimlib.ysf.i18n;

import com.qiyukf.nimlib.sdk.NimStrings;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public interface MessageFormatter {

    String formatMessage(IMMessage message);

    NimStrings getNimStrings();
}
