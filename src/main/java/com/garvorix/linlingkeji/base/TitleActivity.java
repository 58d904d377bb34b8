package com.garvorix.linlingkeji.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garvorix.linlingkeji.R;

/**
 * A screen of its own title under a back button; the screens whose content the app does not
 * define are this alone.
 */
public abstract class TitleActivity extends BaseActivity {

    protected abstract String getTitleText();

    protected int getLayoutId() {
        return R.layout.activity_title;
    }

    @Override
    protected void initArgs(Intent intent) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        ((TextView) findViewById(R.id.title_tv)).setText(getTitleText());
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
