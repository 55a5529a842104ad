package com.pelvomex.xiaoniuandroid.widgets;

/**
 * 下拉菜单视图（TabBarView 弹出的内容）显示/隐藏时的回调
 */
public interface ViewBaseAction {

    /** 菜单弹出时调用 */
    public void show();

    /** 菜单收起时调用 */
    public void hide();
}
