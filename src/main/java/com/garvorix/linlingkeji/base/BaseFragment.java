/*
 * Drives a fragment's setup in a fixed order, much like BaseActivity. onCreateView stores the
 * inflater and container, then calls initArgs with the arguments and initView, which must call
 * setContentView. initData runs only after the view exists.
 */
package com.garvorix.linlingkeji.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    /**
     * Returned by onCreateView, so it stays null, and the fragment has no view, unless initView
     * calls setContentView.
     */
    protected View mView;
    private LayoutInflater inflater;
    private ViewGroup container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // The arguments Bundle may be null when none were set; initArgs receives it as it is.
        initArgs(getArguments());
        initView(savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading in onViewCreated means subclasses can touch the views built in initView.
        initData();
    }

    protected void setContentView(int layoutResId) {
        // Valid only after onCreateView has stored the inflater, so call it from initView. The
        // view is not attached, because the fragment manager adds the returned view.
        mView = inflater.inflate(layoutResId, container, false);
    }

    protected abstract void initArgs(Bundle bundle);

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected int getScrnHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
