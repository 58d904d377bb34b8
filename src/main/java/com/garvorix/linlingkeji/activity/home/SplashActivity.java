/*
 * Shows the splash layout full screen. After SHOW_MS (1500 ms), a main-thread Handler starts the
 * main screen and finishes this one.
 */
package com.garvorix.linlingkeji.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.common.MainActivity;
import com.garvorix.linlingkeji.base.BaseActivity;

/** The app's logo for a moment, then the main screen; it closes behind itself. */
public class SplashActivity extends BaseActivity {

    private static final long SHOW_MS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = () -> {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    };

    @Override
    protected void initArgs(Intent intent) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        setImmerSty(false, true);
    }

    @Override
    protected void initData() {
        handler.postDelayed(next, SHOW_MS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable means that leaving the splash early, e.g. with back, does
        // not still open the main screen 1.5 s later.
        handler.removeCallbacks(next);
    }
}
