/*
 * Shows the contacts passed in the "LinkmanInfo" extra and returns the one the user taps. onCreate
 * shows either an empty-state layout or the list. It then gives the list and a click listener to
 * PolicySelectorAdapter. The listener reads the chosen contact from the tapped view's tag.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.PolicySelectorAdapter;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.util.ArrayList;

/**
 * 选择被保险人/投保人
 */
public class PolicySelectorActivity extends NiuBaseActivity {
    private ArrayList<LinkmanInfo> linkmanInfoList;
    private RecyclerView recyclerView;
    private EmptyLayout error_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_selector);
        linkmanInfoList = (ArrayList<LinkmanInfo>) getIntent().getSerializableExtra("LinkmanInfo");
        error_layout = findViewById(R.id.error_layout);
        error_layout.setNoDataContent(getResources().getString(R.string.desc_no_data));
        error_layout.setErrorType(7);
        recyclerView = findViewById(R.id.rv_form);
        // A null or empty list shows the empty layout instead of the list, but the adapter below
        // is still given that same list.
        if (linkmanInfoList == null || linkmanInfoList.size() == 0) {
            error_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            error_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PolicySelectorAdapter(R.layout.policy_selector_item, linkmanInfoList,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The launching intent is reused as the result, so its other extras go
                        // back with it. Its "LinkmanInfo" key now holds the single chosen contact
                        // in place of the list.
                        Intent intent = PolicySelectorActivity.this.getIntent();
                        intent.putExtra("LinkmanInfo", (LinkmanInfo) view.getTag());
                        setResult(RESULT_OK, intent);
                        finish();
                        // Called after finish() so the screen closes with the slide animation.
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    }
                }));
    }
}
