/*
 * Shows the full text of the service requirements using the shared text-page layout and the
 * dispatch_bottom_text string; the back button only finishes the activity, with no transition
 * animation override.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;

/**
 * 运单执行页底部“网络货运服务要求”的全文
 */
public class DispatchBottomTextActivity extends NiuBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        ((TextView) findViewById(R.id.activity_title)).setText("网络货运服务要求");
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.dispatch_bottom_text);
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
