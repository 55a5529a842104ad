/*
 * Supplies an Html.TagHandler for a custom "_" tag. The output length is recorded when the tag
 * opens and again when it closes, and the text in between gets a blue, non-underlined clickable
 * span whose click shows a toast. Clicks only arrive if the TextView has a movement method such as
 * LinkMovementMethod.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

public class NiuTagHandler implements Html.TagHandler {

    /**
     * A single start index is kept per handler, so a nested "_" tag overwrites the outer tag's
     * start before the outer tag closes.
     */
    private int sIndex = 0;
    private int eIndex = 0;
    private final Context mContext;

    public NiuTagHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag,
                          Editable output, XMLReader xmlReader) {

        if (tag.toLowerCase().equals("_")) {
            if (opening) {
                //获取开始标签的位置
                sIndex = output.length();
            } else {
                //获取关闭标签的位置
                eIndex = output.length();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later at either edge outside the
                // clickable span.
                output.setSpan(new MxgsaSpan(), sIndex, eIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private class MxgsaSpan extends ClickableSpan implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ToastUtils.showToast("哈哈哈哈");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);// 设置文字颜色为蓝色
            ds.setUnderlineText(false); // 不显示下划线
        }
    }

}
