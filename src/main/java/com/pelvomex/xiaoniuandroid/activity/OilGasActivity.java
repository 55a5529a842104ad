/*
 * Shows a list run by NiuListActivity, configured through a Bundle holding service 6020 and the
 * list view ID. Only the back button is handled here; item taps do nothing.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelvomex.xiaoniuandroid.R;

/**
 * 加油加气：优惠加油站列表
 */
public class OilGasActivity extends NiuListActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This bundle is handed to super.onCreate in place of savedInstanceState, so any real
        // saved state never reaches the base class.
        Bundle bundle = new Bundle();
        bundle.putInt("SERVICE", 6020);
        bundle.putInt("LIST_VIEW_ID", R.id.dispatch_list);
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
