package com.garvorix.linlingkeji.activity.home.person;

import com.garvorix.linlingkeji.base.TitleActivity;
import com.garvorix.linlingkeji.model.response.UserInfoVo;

import org.greenrobot.eventbus.EventBus;

/** Editing the own profile; when it closes, the profile screens load the user again. */
public class EditInfoActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "编辑资料";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new UserInfoVo());
    }
}
