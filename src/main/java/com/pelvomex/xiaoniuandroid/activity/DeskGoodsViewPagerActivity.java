/*
 * Hosts the goods page fragment under a fixed title, and offers showToActivity, which sends an
 * uncertified user to the matching authentication page.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.fragment.GoodsViewPagerDeskFragment;
import com.pelvomex.xiaoniuandroid.utils.Utils;

/**
 * 首页“货源”：货源列表与我的货源两个页签
 */
public class DeskGoodsViewPagerActivity extends NiuBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_goods_view_pager);
        ((TextView) findViewById(R.id.activity_title)).setText("货源");
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only on a fresh start; after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new GoodsViewPagerDeskFragment()).commit();
        }
    }

    /**
     * 未认证时进入认证界面
     */
    public void showToActivity() {
        // Runs only when isShowRealNameActivity is false and the certification status is 0.
        if (!NiuApplication.getInstance().isShowRealNameActivity() && Utils.getCertificationStatus() == 0) {
            // Company type code 2541030 opens DriverAuthenticationActivity; any other type opens
            // PersonAuthenticationActivity, each with needLogin false.
            boolean isDriver = "2541030".equals(NiuApplication.getInstance().getCompanyInfo().getCompanyType());
            Intent intent = new Intent(this, isDriver ? DriverAuthenticationActivity.class : PersonAuthenticationActivity.class);
            intent.putExtra("needLogin", false);
            startActivity(intent);
        }
    }
}
