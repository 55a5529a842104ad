/*
 * Lets the user pick logistics companies and drivers on two tabs, a SegmentTabLayout driving a
 * ViewPager whose pages are kept in mFragments. A search keyword goes only to the fragment on the
 * visible page, through its doCommit. The create button gathers the chosen rows from both
 * fragments and returns their company IDs and names as the activity result. sendMessage, from the
 * SendMessageCommunitor interface, rewrites a summary line with the counts of chosen rows. The
 * code depends on index 0 of mFragments holding the company fragment and index 1 the driver
 * fragment, because it casts by position.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.fragment.GoodsSelectCompanyFragment;
import com.pelvomex.xiaoniuandroid.fragment.GoodsSelectDriverFragment;
import com.pelvomex.xiaoniuandroid.interfaces.SendMessageCommunitor;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.ViewFindUtils;
import com.pelvomex.xiaoniuandroid.view.Search.view.seach.KylinSearchView;
import com.pelvomex.xiaoniuandroid.view.Search.view.seach.OnSearchListener;

import java.util.ArrayList;

/*
 * 选择物流商
 */

public class GoodsCompanySelectActivity extends FragmentActivity implements View.OnClickListener, SendMessageCommunitor {
    private View mDecorView;
    private ViewPager mViewPager;
    /**
     * Order matches the pages in mFragments and the tab positions: 0 is companies, 1 is drivers.
     */
    private String[] mTitles = {"物流商", "司机"};
    private SegmentTabLayout segmentTabLayout;
    ImageView add_img;
    KylinSearchView searchView;
    TextView tvTitle;
    TextView tv;


    /**
     * Index 0 must be a GoodsSelectCompanyFragment and index 1 a GoodsSelectDriverFragment; the
     * search listener, getChooseDate and sendMessage cast by these positions.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Last keyword seen by the search listener, exposed through getSearchContent; stays an empty
     * string until the first search.
     */
    String searchContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_company_select);
        findViewById(R.id.ivBack).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("选择物流商");
        add_img = findViewById(R.id.add_img);
        add_img.setVisibility(View.VISIBLE);
        tv = findViewById(R.id.tv);
        add_img.setOnClickListener(this);
        add_img.setBackgroundResource(R.drawable.creat_button);
        mFragments = new ArrayList<>();
        Fragment companyFragment = null;
        Fragment driverFragment = null;
        // When the activity is recreated, the FragmentManager already holds the restored
        // fragments. Reusing them keeps mFragments pointing at the same instances the pager shows,
        // so casts and calls made through mFragments reach the visible fragments.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsSelectCompanyFragment) {
                companyFragment = fragment;
            } else if (fragment instanceof GoodsSelectDriverFragment) {
                driverFragment = fragment;
            }
        }
        // A new instance is created only when no restored fragment of that type was found.
        mFragments.add(companyFragment != null ? companyFragment : GoodsSelectCompanyFragment.getInstance("物流商"));
        mFragments.add(driverFragment != null ? driverFragment : GoodsSelectDriverFragment.getInstance("司机"));

        mDecorView = getWindow().getDecorView();
        segmentTabLayout = (SegmentTabLayout) ViewFindUtils.find(mDecorView, R.id.tl_1);
        mViewPager = (ViewPager) ViewFindUtils.find(mDecorView, R.id.vp_main);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        searchView = findViewById(R.id.searchView);

        segmentTabLayout.setTabData(mTitles);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Besides switching the page, the tab also swaps the search hint and the screen
                // title to match the selected kind.
                mViewPager.setCurrentItem(position);
                if (position == 0) {
                    searchView.setHint("公司名字");
                    tvTitle.setText("选择物流商");
                } else {
                    searchView.setHint("司机姓名");
                    tvTitle.setText("选择司机");
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        searchView.setOnSearchListener(new OnSearchListener() {
            @Override
            public void search(String keyword) {
                // Stored before dispatching, so getSearchContent already returns this keyword
                // while the fragment handles it.
                searchContent = keyword;
                // Only the page on screen is searched; the other page keeps the results of its
                // last query.
                if (mViewPager.getCurrentItem() == 0) {
                    GoodsSelectCompanyFragment goodsSelectCompanyFragment = (GoodsSelectCompanyFragment) mFragments.get(0);
                    // TextUtils.isEmpty treats null and "" alike, so a cleared search box sends
                    // null to the fragment rather than an empty string.
                    if (!TextUtils.isEmpty(keyword)) {
                        goodsSelectCompanyFragment.doCommit(keyword, false, 0, true);
                    } else {
                        goodsSelectCompanyFragment.doCommit(null, true, 0, true);
                    }
                } else {
                    GoodsSelectDriverFragment goodsSelectDriverFragment1 = (GoodsSelectDriverFragment) mFragments.get(1);
                    if (!TextUtils.isEmpty(keyword)) {
                        goodsSelectDriverFragment1.doCommit(keyword, 0, true);
                    } else {
                        goodsSelectDriverFragment1.doCommit(null, 0, true);
                    }
                }
            }
        });
    }

    public String getSearchContent() {
        return searchContent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.add_img:
                getChooseDate();
                break;
        }
    }

    /**
     * Builds two parallel lists from the chosen rows, company IDs and company names, with
     * companies first and then drivers. A driver contributes its user's company ID and name, so
     * both lists stay aligned index by index. For example, two chosen companies and one chosen
     * driver give three IDs and three names. If nothing is chosen on either tab, a toast is shown
     * and the screen stays open.
     */
    private void getChooseDate() {
        //数据
        ArrayList<CompanyInfo> companyInfos;
        ArrayList<DriverAbstractInfo> driverAbstractInfos;


        //物流商
        ArrayList<String> companyId = new ArrayList<>();
        ArrayList<String> companyName = new ArrayList<>();

        GoodsSelectCompanyFragment goodsSelectCompanyFragment =
                (GoodsSelectCompanyFragment) mFragments.get(0);
        companyInfos = goodsSelectCompanyFragment.getListDate();
        // A null or empty list from a fragment simply adds nothing.
        if (companyInfos != null && companyInfos.size() > 0) {
            for (CompanyInfo companyInfo : companyInfos) {
                if (companyInfo.getChoose()) {
                    companyId.add(companyInfo.getCompanyID());
                    companyName.add(companyInfo.getCompanyName());
                }
            }
        }

        //司机

        GoodsSelectDriverFragment goodsSelectDriverFragment = (GoodsSelectDriverFragment) mFragments.get(1);
        driverAbstractInfos = goodsSelectDriverFragment.getListDate();
        if (driverAbstractInfos != null && driverAbstractInfos.size() > 0) {
            for (DriverAbstractInfo driverAbstractInfo : driverAbstractInfos) {
                if (driverAbstractInfo.getChoose()) {
                    companyId.add(driverAbstractInfo.getUserCompanyID());
                    companyName.add(driverAbstractInfo.getUserCompanyName());
                }
            }
        }
        // Checked on the combined list, so one chosen driver alone is enough to continue.
        if (companyId.size() == 0) {
            ToastUtils.showToast("请选择物流商或者司机");
            return;
        }

        // The launching Intent is reused, so any extras the caller sent come back together with
        // the two result lists.
        Intent intent = getIntent();
        intent.putExtra("DICT_CHECKED_ITEM", companyId);
        intent.putExtra("DICT_CHECKED_ITEM_COMPANY_NAME", companyName);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_right_out);
    }


    /**
     * Recounts the chosen rows on both tabs and writes the summary into tv. For example, 2
     * companies and 3 drivers give "共指定了5家可见，物流商2家，司机3家". driverId is filled with the drivers'
     * user company IDs, but only its size is used.
     */
    @Override
    public void sendMessage() {
        //物流商
        ArrayList<String> companyId = new ArrayList<>();
        //数据
        ArrayList<CompanyInfo> companyInfos;

        GoodsSelectCompanyFragment goodsSelectCompanyFragment =
                (GoodsSelectCompanyFragment) mFragments.get(0);
        companyInfos = goodsSelectCompanyFragment.getListDate();
        if (companyInfos != null && companyInfos.size() > 0) {
            for (CompanyInfo companyInfo : companyInfos) {
                if (companyInfo.getChoose()) {
                    companyId.add(companyInfo.getCompanyID());
                }
            }
        }

        //司机
        ArrayList<String> driverId = new ArrayList<>();
        //数据
        ArrayList<DriverAbstractInfo> driverAbstractInfos;

        GoodsSelectDriverFragment goodsSelectDriverFragment = (GoodsSelectDriverFragment) mFragments.get(1);
        driverAbstractInfos = goodsSelectDriverFragment.getListDate();
        if (driverAbstractInfos != null && driverAbstractInfos.size() > 0) {
            for (DriverAbstractInfo driverAbstractInfo : driverAbstractInfos) {
                if (driverAbstractInfo.getChoose()) {
                    driverId.add(driverAbstractInfo.getUserCompanyID());
                }
            }
        }
        int allStar = companyId.size() + driverId.size();
        tv.setText("共指定了" + allStar + "家可见，物流商" + companyId.size() + "家，司机" + driverId.size() + "家");
    }

    /**
     * 适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Serves pages straight from mFragments, so getCount is its size (two here). getPageTitle
         * indexes mTitles, which must be at least as long as mFragments.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


    }

}
