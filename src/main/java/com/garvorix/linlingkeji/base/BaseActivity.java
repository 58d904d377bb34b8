package com.garvorix.linlingkeji.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.garvorix.linlingkeji.BaseApplication;
import com.linling.mylibrary.utils.ui.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity {

    private static final int FAST_CLICK_MS = 500;
    private static long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs(getIntent());
        initView(savedInstanceState);
        initData();
    }

    protected abstract void initArgs(Intent intent);

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    /** True when this tap follows the one before within half a second: the caller drops it. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /**
     * Lays the screen under a transparent status bar.
     *
     * @param fullScreen hides the status bar as well
     * @param darkText   dark status bar icons, for light screens
     */
    public void setImmerSty(boolean fullScreen, boolean darkText) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public int getScrnHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public void ToastShow(String msg) {
        ToastUtils.ToastMessage(this, msg);
    }

    public boolean isNetConnect() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Hook for a change of network type; subclasses react to it. */
    public void onNetChange(int netMobile) {
    }

    public BaseApplication getAppApplication() {
        return (BaseApplication) getApplication();
    }
}
