/*
 * Subclasses NimStrings with no members, so every inherited string stays unchanged.
 */
package com.qiyukf.nimlib.ysf.i18n.nim;

import com.qiyukf.nimlib.sdk.NimStrings;

public class ZhTwNimStrings extends NimStrings {
}
