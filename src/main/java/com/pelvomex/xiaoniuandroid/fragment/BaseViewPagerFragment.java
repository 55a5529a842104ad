/*
 * Base fragment that pairs a radio-button tab bar with a paged view. onViewCreated finds the radio
 * group, pager and error layout in the inflated layout, builds the tab adapter over the child
 * fragment manager, then lets the subclass set a page limit and fill the adapter. Checking a radio
 * button moves the pager to the matching page and asks the subclass to refresh its list data.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.ViewPageFragmentAdapter;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.widgets.NiuViewPager;

/*
 *
 *  带单选标签切换的ViewPager页面基类
 */
public abstract class BaseViewPagerFragment extends NiuBaseFragment implements RadioGroup.OnCheckedChangeListener{
    protected  final  int GOOODS_LIST_PAGE=0;//首页货源
    protected  final  int GOODS_MY_PAGE=GOOODS_LIST_PAGE+1;//我的货源
    /* 0 代表货源信息  1代表我的货源 */
    protected RadioGroup radioGroup;
    protected  int currentPage=0;
    protected ViewPageFragmentAdapter mTabsAdapter;
    protected NiuViewPager mViewPager;
    protected EmptyLayout mErrorLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.base_viewpage_fragment,
                null);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView runs before the fields below are assigned, so it cannot use radioGroup,
        // mViewPager or mErrorLayout.
        initView(view);
        radioGroup=view.findViewById(R.id.rg_tab_group);
        radioGroup.setOnCheckedChangeListener(this);
        mViewPager=view.findViewById(R.id.pager);
        mErrorLayout=view.findViewById(R.id.error_layout);
        mTabsAdapter=new ViewPageFragmentAdapter(getChildFragmentManager(),mViewPager);
        // The page limit hook runs before the tabs are added; by default it does nothing.
        setScreenPageLimit();
        onSetupTabAdapter(mTabsAdapter);
    }
    protected void setScreenPageLimit() {

    }

    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter mTabsAdapter);

    protected abstract void updateListData();
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button ids are looked up in the activity's view tree, not the fragment's. The list
        // button gives page 0 and the "my" button gives page 1. Any other id leaves currentPage as
        // it was, but the pager is still set to it and the data still refreshed.
        if(checkedId==getActivity().findViewById(R.id.radioListGoods).getId()){
            //获取当前item ID
            currentPage=GOOODS_LIST_PAGE;
        }else if(checkedId==getActivity().findViewById(R.id.radioMyGoods).getId()){
            currentPage=GOODS_MY_PAGE;
        }
        mViewPager.setCurrentItem(currentPage);//标识viewpager item索引开始刷新
        updateListData();
    }
}
