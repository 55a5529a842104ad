/*
 * Configures NiuListActivity to load and show a list, and returns an empty queryEdt to the caller
 * when the user leaves. onCreate passes the service number, query type and list view id to the
 * parent in a Bundle. The back key and the back button both finish with RESULT_OK and a slide-out
 * animation.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelvomex.xiaoniuandroid.R;

/**
 * 查找老乡界面
 */
public class PaisanActivity extends NiuListActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // This Bundle goes to the parent's onCreate in place of savedInstanceState.
        Bundle b = new Bundle();
        b.putInt("SERVICE", 116);
        b.putInt("QUERYTYPE", 2);
        b.putInt("LIST_VIEW_ID", R.id.paisans_list);
        super.onCreate(b);

        findViewById(R.id.btn_back_activity).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Same result as the back button in onClick: RESULT_OK with an empty queryEdt, then the
        // slide-out animation.
        Intent intent = new Intent();
        intent.putExtra("queryEdt", "");
        setResult(RESULT_OK, intent);
        finish();
        // 设置退场进场动画
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_activity) {
            Intent intent = new Intent();
            intent.putExtra("queryEdt", "");
            setResult(RESULT_OK, intent);
            finish();
            // 设置退场进场动画
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }

    @Override
    public void onListItemClick(AdapterView<?> adapterview, View view, int i, long l) {

    }


}
