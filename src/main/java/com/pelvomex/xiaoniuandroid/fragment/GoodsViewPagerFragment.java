/*
 * Hosts a pager of goods list pages inside MainWorldActivity and sets up its header. initView
 * picks one of two headers from the company type and sets isMyGoods. onSetupTabAdapter then reads
 * isMyGoods to add one list tab or two. Reselect events, refreshes and activity results are
 * forwarded to the on-screen child fragment, found by pager position. Unlike the desk variant,
 * this header hides the back button, shows a call button, and attaches the add action to the
 * ll_right layout.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.GoodsAddActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsSearchActivity;
import com.pelvomex.xiaoniuandroid.activity.MainWorldActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.ViewPageFragmentAdapter;
import com.pelvomex.xiaoniuandroid.interf.OnTabReselectListener;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

public class GoodsViewPagerFragment extends BaseViewPagerFragment implements OnTabReselectListener {
    /**
     * Request code for the search screen, which is launched from the host activity, so the result
     * goes to that activity's onActivityResult first.
     */
    public static final int ACTIVITY_GOODS_SEARCH = 10;
    /**
     * Assigned in onStart and nulled in onDestroy; it is non-null only between those callbacks.
     */
    private MainWorldActivity mainActivity = null;

    /**
     * Decides the tab layout; initView writes it and onSetupTabAdapter reads it, so only its value
     * at tab setup counts.
     */
    private boolean isMyGoods = false;

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        // In single-tab mode the tab named goods_my_list gets catalog 0; in two-tab mode catalogs
        // 0 and 1 follow tab order, so page index matches catalog.
        if (isMyGoods)
            adapter.addTab("goods_my_list", GoodsListFragment.class, getBundle(0));
        else {
            adapter.addTab("goods_list", GoodsListFragment.class, getBundle(0));
            adapter.addTab("goods_my_list", GoodsListFragment.class, getBundle(1));
        }
    }

    @Override
    protected void updateListData() {
        // A list refresh reuses the reselect path for the current page.
        onTabReselect(currentPage);
    }

    private Bundle getBundle(int catalog) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_CATALOG", catalog);
        return bundle;
    }

    @Override
    protected void setScreenPageLimit() {
        // There are never more than two tabs, so a limit of 2 keeps both pages in memory.
        mViewPager.setOffscreenPageLimit(2);
    }

    private Fragment getCurrentFragment() {
        int currentItem = mViewPager.getCurrentItem();
        // Pager position doubles as an index into the child fragment list; this works only while
        // that list holds just the pages, in page order.
        Fragment fragment = getChildFragmentManager().getFragments().get(currentItem);

        return fragment;
    }

    @Override
    public void onTabReselect(int position) {
        // Passes currentPage, not position; a NullPointerException is swallowed, leaving the call
        // without effect.
        try {
            Fragment fragment = getCurrentFragment();
            if (fragment != null && fragment instanceof OnTabReselectListener) {
                ((OnTabReselectListener) fragment).onTabReselect(currentPage);
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onResume() {
        // 调用父类方法
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainActivity = null;
    }

    @Override
    public void onPause() {
        // 调用父类方法
        super.onPause();
    }

    @Override
    public void onStart() {
        // 调用父类方法
        super.onStart();
        // Throws ClassCastException if the host is not a MainWorldActivity.
        mainActivity = (MainWorldActivity) getActivity();
    }

    @Override
    public void onStop() {
        // 调用父类方法
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stops only for a non-OK result whose request code is neither 2 nor 3; for example, code
        // 3 with RESULT_CANCELED is still forwarded, and code 10 with RESULT_CANCELED is not.
        if (resultCode != Activity.RESULT_OK && !(requestCode == 2)
                && !(requestCode == 3))
            return;
        try {
            Fragment fragment = getCurrentFragment();
            // Only a GoodsListFragment page receives the forwarded result.
            if (fragment != null && fragment instanceof GoodsListFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void initView(View view) {
        String companyType = NiuApplication.getInstance().getCompanyInfo().getCompanyType();
        View headDesk = view.findViewById(R.id.app_world_goods_header);
        View headShip = view.findViewById(R.id.app_world_goods_header_ship);
        View btnAdd;
        LinearLayout btnBack;

        // A non-empty company type shows the ship header titled my goods in single-tab mode; a
        // null or empty type hides the ship header and keeps two tabs.
        if (!TextUtils.isEmpty(companyType)) {
            headDesk.setVisibility(View.GONE);
            headShip.setVisibility(View.VISIBLE);
            ((TextView) headShip.findViewById(R.id.activity_title))
                    .setText(getString(R.string.title_my_goods));
            btnAdd = headShip.findViewById(R.id.btn_add_activity);
            // The variable holds the ll_right layout, not a back button; it is the view that gets
            // the add action below.
            btnBack = (LinearLayout) headShip.findViewById(R.id.ll_right);
            isMyGoods = true;
        } else {
            isMyGoods = false;
            headShip.setVisibility(View.GONE);
            btnBack = (LinearLayout) headDesk.findViewById(R.id.ll_right);
            btnAdd = headDesk.findViewById(R.id.btn_add_activity);
        }
        // The back button is looked up in the ship header and hidden in both branches.
        headShip.findViewById(R.id.btn_back_activity).setVisibility(View.GONE);
        ImageButton headerRightBtn = (ImageButton) headShip.findViewById(R.id.ib_search);
        headerRightBtn.setVisibility(View.GONE);

        // The call button is made visible on the ship header in both branches and opens a single
        // call dialog.
        ImageButton phoneBtn = (ImageButton) headShip.findViewById(R.id.ib_call);
        phoneBtn.setVisibility(View.VISIBLE);
        phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.showSingleCallDialog(getActivity());
            }
        });
        headerRightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The cast assumes the current page is a GoodsListFragment; its getNiuDataParser
                // result goes out as CONDITIONS.
                GoodsListFragment fragment = (GoodsListFragment) getCurrentFragment();
                Intent intent = new Intent(getActivity(), GoodsSearchActivity.class);
                intent.putExtra("CONDITIONS", fragment.getNiuDataParser());
                getActivity().startActivityForResult(intent, ACTIVITY_GOODS_SEARCH);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
            }
        });
        if (Utils.isAuth("Q010020")) {
            ImageView btnAddImgToActivity = (ImageView) btnAdd.findViewById(R.id.add_img);
            btnAddImgToActivity.setImageResource(R.drawable.add_goods);
            // The add click is bound to btnBack, the ll_right layout, while btnAdd only supplies
            // the icon.
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toGoodsAddActivity();
                }
            });
        } else {
            // Without the permission code the icon is hidden and ll_right gets no listener.
            ImageView btnAddImgToActivity = (ImageView) btnAdd.findViewById(R.id.add_img);
            btnAddImgToActivity.setVisibility(View.GONE);
        }
    }

    private void toGoodsAddActivity() {
        Intent intent = new Intent(getActivity(), GoodsAddActivity.class);
        // Request code 11 is forwarded by onActivityResult only when the result is RESULT_OK.
        getActivity().startActivityForResult(intent, 11);
        getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
    }
}
