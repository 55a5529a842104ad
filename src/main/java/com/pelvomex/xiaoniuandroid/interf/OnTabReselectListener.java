package com.pelvomex.xiaoniuandroid.interf;

/**
 * @Description 在Fragment中用,再次选中该tab,会调用该方法
 */
public interface OnTabReselectListener {
    /**
     * tab重新选择事件
     */
    public void onTabReselect(int position);
}
