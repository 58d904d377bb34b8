package com.garvorix.linlingkeji.activity.home.person;

import android.content.Intent;

import com.garvorix.linlingkeji.base.TitleActivity;

/** Sets the pay password; the extra "pwdType" "1" is its first setting. */
public class SetPayPwdActivity extends TitleActivity {

    private String pwdType;

    @Override
    protected void initArgs(Intent intent) {
        pwdType = intent.getStringExtra("pwdType");
    }

    @Override
    protected String getTitleText() {
        return "1".equals(pwdType) ? "设置支付密码" : "修改支付密码";
    }
}
