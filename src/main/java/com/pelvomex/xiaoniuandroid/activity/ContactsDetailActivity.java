/*
 * Shows a contact detail screen whose wiring is all in init: the title comes from the activity
 * label, the back control is labelled with the linkman title string, and tapping it finishes with
 * a slide-out animation.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;

public class ContactsDetailActivity extends NiuBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_detail);
		init();
	}

	private void init() {

		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		View backView = findViewById(R.id.btn_back_activity);
		((TextView) findViewById(R.id.back_text)).setText(getResources().getString(R.string.title_linkman));
		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
	}

}
