/*
 * Shows the statement page: the shared text-page layout with a fixed title and the
 * announce_content string; the back button only finishes the activity, with no transition
 * animation override.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;

/**
 * 设置 - 声明
 */
public class AnnounceActivity extends NiuBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        ((TextView) findViewById(R.id.activity_title)).setText("声明");
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.announce_content);
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
