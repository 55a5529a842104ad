/*
 * Lets the user edit one string received in the "data" extra and hands it back in the "data" extra
 * with RESULT_OK when Save is tapped. A TextWatcher on the field keeps the clear button's
 * visibility and the Save button's clickability in step with whether the field holds any text. The
 * watcher is attached before the prefill, so incoming text sets that state on the first pass.
 * Cancel finishes with no result set.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.TDevice;

public class EditActivity extends NiuBaseActivity {
	private EditText editText;

	private ImageButton				clearSearch;

	private String _str;

	private View btn_save_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		init();
	}

	private void init() {
		// 设置标题
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		// 返回
		findViewById(R.id.btn_cancel_activity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});

		// 保存
		btn_save_activity = findViewById(R.id.btn_save_activity);
		// Starts unclickable because the field is empty until the prefill or typing fires the
		// watcher below.
		btn_save_activity.setClickable(false);
		btn_save_activity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns whatever the field holds at the moment of the tap.
				setResult(RESULT_OK, new Intent().putExtra("data", editText.getText().toString()));
				finish();
			}
		});
		_str = getIntent().getStringExtra("data");
		editText = (EditText) findViewById(R.id.editText);
		clearSearch = (ImageButton) findViewById(R.id.search_clear);

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A length of zero hides the clear button and disables Save; any character
				// reverses both.
				if (s.length() > 0) {
					btn_save_activity.setClickable(true);
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
					btn_save_activity.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Runs after the watcher is registered, so a non-empty prefill fires onTextChanged and
		// shows the clear button; a null or empty extra leaves the field blank.
		if (!TextUtils.isEmpty(_str)) {
			editText.setText(_str);
		}

		clearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher, which hides this button and disables Save.
				editText.getText().clear();
				TDevice.hideSoftKeyboard(v);
			}
		});
	}
}
