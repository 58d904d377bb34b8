package com.garvorix.linlingkeji.base;

/**
 * A tab that can take the back key for itself; it returns true when it did.
 */
public abstract class BackHandledFragment extends BaseFragment {

    public abstract boolean onBackPressed();
}
