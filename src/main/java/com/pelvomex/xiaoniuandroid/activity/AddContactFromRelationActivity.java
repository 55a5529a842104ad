/*
 * Opens the relation contact list for the requested relation type by building a configuration
 * bundle (service 116, query type, list view ID) and handing it to NiuListActivity's onCreate; the
 * back button finishes with a slide animation and item taps do nothing.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelvomex.xiaoniuandroid.R;

/**
 * 从关系中添加联系人：queryType 1 同事，2 老乡，3 同行
 */
public class AddContactFromRelationActivity extends NiuListActivity implements View.OnClickListener {
    private static final int[] LIST_VIEW_IDS = {R.id.colleagues_list, R.id.paisans_list, R.id.trade_purview_list};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int queryType = getIntent().getIntExtra("QUERYTYPE", 1);
        Bundle bundle = new Bundle();
        bundle.putInt("SERVICE", 116);
        bundle.putInt("QUERYTYPE", queryType);
        // queryType must be 1 to 3; for example, 2 selects LIST_VIEW_IDS[1], the paisans list.
        bundle.putInt("LIST_VIEW_ID", LIST_VIEW_IDS[queryType - 1]);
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
