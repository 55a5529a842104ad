package com.pelvomex.xiaoniuandroid.interf;

/**
 * 数据监听器,用于异步运行时界面的操作
 *
 * @param <T> 数据类型
 */
public interface DataListener<T> {
    /**
     * Receives the result once the asynchronous work has finished.
     */
    public void onComplete(T result);
}
