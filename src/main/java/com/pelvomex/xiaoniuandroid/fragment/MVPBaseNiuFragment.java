/*
 * Base for presenter-backed fragments: onCreateView builds the subclass's view, creates the
 * presenter only once, attaches this fragment to it as its view type V, then asks for network
 * data; onDestroyView detaches it again.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvomex.xiaoniuandroid.interfaces.NetWorkInterface;
import com.pelvomex.xiaoniuandroid.presenter.BasePresenter;

public abstract class MVPBaseNiuFragment<V extends NetWorkInterface<?>, T extends BasePresenter<V>> extends NiuBaseFragment {
    protected T mPresenter;
    protected abstract View setFragmentView(LayoutInflater inflater);
    protected abstract void getNetData();
    protected abstract T createPresenter();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=setFragmentView(inflater);
        if(mPresenter==null){
            mPresenter = createPresenter();
        }
        // The cast is unchecked, so subclasses must themselves implement V. getNetData runs after
        // this line so that the presenter already has a view.
        mPresenter.attachView((V)this);
        getNetData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

}
