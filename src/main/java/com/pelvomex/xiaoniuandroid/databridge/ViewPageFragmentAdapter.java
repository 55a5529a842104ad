/*
 * Each addTab stores a Fragment class and its argument bundle, then tells the pager to refresh; a
 * page's fragment is created only when getItem asks for it. The constructor attaches this adapter
 * to the pager, so the pager must already exist.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 标签页 ViewPager 的适配器：addTab 加入的每一页是一个按类名创建的 Fragment
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {
    private final ViewPager mViewPager;
    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

    public ViewPageFragmentAdapter(FragmentManager fm, ViewPager pager) {
        super(fm);
        mViewPager = pager;
        mViewPager.setAdapter(this);
    }

    /** 加一页：tag 为页名，clss 为该页的 Fragment，args 为它的参数 */
    public void addTab(String tag, Class<? extends Fragment> clss, Bundle args) {
        // Tabs keep the order they were added in; position 0 is the first tab.
        mTabs.add(new TabInfo(clss, args));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        // Builds a new fragment from the class name and the stored args, so each class needs a
        // public no-argument constructor.
        return Fragment.instantiate(mViewPager.getContext(), info.clss.getName(), info.args);
    }

    private static class TabInfo {
        private final Class<?> clss;
        private final Bundle args;

        TabInfo(Class<?> clss, Bundle args) {
            this.clss = clss;
            this.args = args;
        }
    }
}
