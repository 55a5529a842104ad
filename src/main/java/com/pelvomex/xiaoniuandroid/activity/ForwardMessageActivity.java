/*
 * Forwards a message to a chosen user: onCreate keeps the forward_msg_id extra, and a RESULT_OK
 * return reopens ChatActivity with it.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pelvomex.xiaoniuandroid.model.User;

/**
 * 转发消息页面
 */
public class ForwardMessageActivity extends PickContactNoCheckboxActivity {

	private User selectUser;
	private String forward_msg_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		forward_msg_id = getIntent().getStringExtra("forward_msg_id");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			try {
				// Any open chat screen is finished first; if there is none, the exception is
				// ignored.
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {
			}
			Intent intent = new Intent(this, ChatActivity.class);
			// A null selectUser returns here, so no chat opens and super.onActivityResult is
			// skipped.
			if (selectUser == null) {
				return;
			}
			intent.putExtra("userId", selectUser.getUsername());
			intent.putExtra("forward_msg_id", forward_msg_id);
			startActivity(intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
