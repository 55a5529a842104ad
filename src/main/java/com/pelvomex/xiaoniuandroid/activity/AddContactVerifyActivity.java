/*
 * Collects a verification message and sends a friend request to another user through the Hyphenate
 * contact manager. onCreate works out the target ID from a UserInfo extra or a userId string extra
 * and pre-fills the message. onClick sends the request on a worker thread and posts the outcome
 * back to the UI thread, where sent() closes the screen and returns any position extra as the
 * result.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.utils.UserUtils;

/**
 * 好友验证：填写验证信息，发送好友请求
 */
public class AddContactVerifyActivity extends NiuBaseActivity implements View.OnClickListener {

    private String userId;
    private EditText etReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact_verify);
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("UserInfo");
        // 环信账号为小写的用户ID
        userId = (userInfo != null ? userInfo.getUserID() : getIntent().getStringExtra("userId")).toLowerCase();
        ((TextView) findViewById(R.id.activity_title)).setText(R.string.title_add_contact_verify);
        etReason = (EditText) findViewById(R.id.et_verify_reason);
        // The message starts as the prefix string followed by the current user's nickname, and the
        // user may edit it before sending.
        etReason.setText(getString(R.string.verify_reason_prefix) + UserUtils.getCurrentUserNick());
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.btn_send_request).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_request) {
            // The text is read on the UI thread before the worker starts, so the background job
            // never touches the EditText.
            final String reason = etReason.getText().toString();
            // 好友请求为网络请求，不在主线程发送
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMClient.getInstance().contactManager().addContact(userId, reason);
                        // Both outcomes are posted back with runOnUiThread because the Toast and
                        // finish() run there; on failure the screen stays open so the user can
                        // send again.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                sent();
                            }
                        });
                    } catch (final HyphenateException e) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(AddContactVerifyActivity.this, getString(R.string.send_fail) + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();
            return;
        }
        // Any other click, here the back button, closes the screen without sending.
        finish();
        overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
    }

    private void sent() {
        Toast.makeText(this, R.string.send_contact_request_success, Toast.LENGTH_SHORT).show();
        // position is echoed back only when the caller supplied it; otherwise no result is set
        // before finishing.
        if (getIntent().hasExtra("position")) {
            setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
        }
        finish();
        overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
    }
}
