/*
 * Base for list screens that show a detail header above the rows. initSubView asks the subclass
 * for the header view and adds it to the list. It then fills the header from data already on hand,
 * or starts a network request when isDetailfromNetwork is overridden to return true.
 * initHeaderDataOrLoadListData requests the list and refills the header. The default hooks mean no
 * network detail, no refresh, and no empty-data view.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.view.View;

/**
 * 显示列表类型的基类
 * 比如首页的车辆信息查询结果、司机信息查询结果、货源信息查询结果、货源信息查询结果,点击条目之后进入明细
 * 各种信息明细
 * 司机信息明细、货源信息明细、货源信息明细、车辆信息明细
 * 显示列表的上面带头部信息，网络获取的对象的基本信息明细
 * 因为对象的详细信息需要服务器来提供，不同的RPC方法，不同的服务器实现，需要继承类来实现
 * 这里只实现通用部分
 * 注意T类型是网络传输的条目的数据类型
 */
public abstract class BaseHeaderListActivity<T> extends BaseListActivity<T> {

    protected View headerView;

    @Override
    protected void initSubView() {
        //子类初始化对象头部明细，比如货源明细、货主明细等，与具体业务有关，需要子类自己实现代码
        headerView = initHeaderView();
        mListView.addHeaderView(headerView);//这个方法需要子类实现

        // By default the detail comes from local data, so fillDetailData runs at once with
        // isRefresh() false.
        if (!isDetailfromNetwork()){
            fillDetailData(isRefresh());
        }else{
            // Empty by default; a subclass that returns true from isDetailfromNetwork must
            // override this to load the header.
            requestDetailData();
        }
    }

    @Override
    protected void initHeaderDataOrLoadListData() {//主要加载列表数据
        requstListData();
         fillDetailData(isRefresh());
    }

    protected void requstListData() {
        mState = 1;
        mAdapter.setState(mState);
        sendRequestData();
    }

    protected boolean initHideHeaderView() {
        return false;
    }

    @Override
    protected boolean needShowEmptyNoData() {
        return false;
    }

    //默认不需要从网络获取明细内容的情况
    protected boolean isDetailfromNetwork(){
        return false;
    }

    protected void requestDetailData(){
        //例如根据scid获取服务器货源的明细并显示
    }

    //是否为刷新，如果是刷新的话，不需要显示进度条的刷新，显示货源撤销就可以了
    //如果网络上获取，并且不是刷新的时候，需要显示网络从获取数据的进度条
    protected boolean isRefresh() {
        return  false;
    }

    protected abstract void fillDetailData(boolean isRefresh);

    protected abstract View initHeaderView();

}
