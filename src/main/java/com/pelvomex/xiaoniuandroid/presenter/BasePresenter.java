package com.pelvomex.xiaoniuandroid.presenter;

/**
 * MVP 的 Presenter: 持有所服务的 View (创建视图时绑定, 销毁视图时解除)
 */
public abstract class BasePresenter<V> {
    /**
     * This is null after detachView, so check it before calling back from async work.
     */
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
