/*
 * Dialog in the NiuDialog style that wraps a caller-supplied content view with a title, a confirm
 * button, an optional cancel button and an optional close icon. The constructor only stores
 * settings; onCreate picks the layout, inserts the view and wires the buttons, so everything must
 * be passed in before the dialog is shown. editText is a separate string defaulting to "40",
 * touched only by its getter and setter.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;

public class NiuDialog extends Dialog {

	private View.OnClickListener onClickListener,onCancelListener;
	private View view;
	private Context context;
	private String title, oneBtnText, twoBtnText;
	private boolean isShowClose;
	
	public String getEditText() {
		return editText;
	}

	public void setEditText(String editText) {
		this.editText = editText;
	}

	private String editText = "40";

	public NiuDialog(Context context, String title, View view, View.OnClickListener onClickListener,
			View.OnClickListener onCancelListener, String oneBtnText,
			String twoBtnText, boolean isShowClose) {
		super(context, R.style.NiuDialog);

		this.context = context;
		this.title = title;
		this.view = view;
		this.onClickListener = onClickListener;
		this.onCancelListener = onCancelListener;
		this.oneBtnText = oneBtnText;
		this.twoBtnText = twoBtnText;
		this.isShowClose = isShowClose;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A title equal to this exact label selects the alternate layout, where no title text is
		// set; any other title, null included, uses the standard layout.
		if(title!=null&&title.equals("代收")){
			setContentView(R.layout.com_web_dialog);			
		}else{
			setContentView(R.layout.com_niu_dialog);
			((TextView)findViewById(R.id.textv_title)).setText(title);
		}
		
		Button btn_confir = (Button) findViewById(R.id.btn_confir);
		if(!TextUtils.isEmpty(oneBtnText)){
			btn_confir.setText(oneBtnText);
		}
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		ImageView img_close = (ImageView)findViewById(R.id.img_close);
		LinearLayout relayout_addview = (LinearLayout) findViewById(R.id.relayout_addview);
		// addView throws IllegalStateException if view already has a parent, so one content view
		// cannot sit in two dialogs at once.
		relayout_addview.addView(view);
		
		if(isShowClose){
			img_close.setVisibility(View.VISIBLE);
		}
		
		// The confirm button does not dismiss by itself; the caller's listener must close the
		// dialog if needed.
		btn_confir.setOnClickListener(onClickListener);
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// A null cancel listener hides the cancel button; empty button texts keep the layout's own
		// labels.
		if(onCancelListener == null){
			btn_cancel.setVisibility(View.GONE);
		}else{
			if(!TextUtils.isEmpty(twoBtnText)){
				btn_cancel.setText(twoBtnText);
			}
			btn_cancel.setOnClickListener(onCancelListener);
		}
	}
	
}
