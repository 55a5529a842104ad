/*
 * Shows a list through NiuListActivity, set up with service 7105 and the order_list view. The back
 * button closes it with a slide animation.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelvomex.xiaoniuandroid.R;

/**
 * 线路列表
 */
public class RouteListActivity extends NiuListActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent onCreate reads its settings from this bundle, which is passed in place of the
        // saved state.
        Bundle bundle = new Bundle();
        bundle.putInt("SERVICE", 7105);
        bundle.putInt("LIST_VIEW_ID", R.id.order_list);
        super.onCreate(bundle);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_activity) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
