package com.garvorix.linlingkeji.base;

/**
 * The base of the screens that open over another one (a profile); it has BaseActivity's hooks:
 * initArgs(intent), initView, initData.
 */
public abstract class MySwipeBackActivity extends BaseActivity {
}
