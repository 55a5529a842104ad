/*
 * A TextView that shows text with hashtag-style topics highlighted. The three-argument setText
 * passes the text through highlight, which puts an orange, non-underlined ClickableSpan on each
 * match. A tap on a span sends the whole matched text to one static listener. That listener is
 * shared by every instance, so the last call to setOnTagClickListener decides who hears every tap.
 */
package com.pelvomex.xiaoniuandroid.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//带话题标签的TextView
public class CircleTextView extends TextView{

	public static final int COLLAPSIBLE_STATE_NONE = 0;
    public static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
    public static final int COLLAPSIBLE_STATE_SPREAD = 2;
    public static final int DEFAULT_MAX_LINE_COUNT = 4;
    
    
    
	public CircleTextView(Context context) {
		super(context);
	}
	
	public CircleTextView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	public void setText(CharSequence source, BufferType bufferType, boolean mentionHightlight) {
        // The lazy pattern pairs each # with the next one. For example, "#a# x #b#" gives two
        // tags, "#a#" and "#b#". A lone "#a" gets no span, and since dot does not match a line
        // break, a tag cannot run across two lines.
        setText(highlight(source,"#(.*?)#"), bufferType);
        if (mentionHightlight)
            setMovementMethod(LinkMovementMethod.getInstance());
    }
	
	public static SpannableStringBuilder highlight(final CharSequence text, final String regex) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        
        Pattern pt = Pattern.compile(regex);
        Matcher mc = pt.matcher(text);
        while (mc.find()) {
            // Example: in "hi #android# go" the match gives start 3 and end 12 (end is exclusive),
            // so the span and the reported tag are "#android#", with both # marks kept.
            final int start = mc.start();
            final int end = mc.end();
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                	// The text is cut from the original argument, not from ssb, so the two have
                	// the same offsets.
                	String tagStr = text.subSequence(start, end).toString();
                    if(mOnTagClickListener != null && !TextUtils.isEmpty(tagStr)){
                    	mOnTagClickListener.onTagClick(tagStr);
                    }
                }
                @Override
			    public void updateDrawState(TextPaint ds) {
			        super.updateDrawState(ds);
			        ds.setColor(Color.parseColor("#FF9900"));
			        ds.setUnderlineText(false);
			    }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
        }
        return ssb;
    }
	
	public interface OnTagClickListener{
		void onTagClick(String tagName);
	}
	
	private static OnTagClickListener mOnTagClickListener;
	
	public void setOnTagClickListener(OnTagClickListener listener){
		mOnTagClickListener = listener;
	}
	
}
