package com.garvorix.linlingkeji.activity.home.person;

import android.content.Intent;

import com.garvorix.linlingkeji.base.TitleActivity;
import com.garvorix.linlingkeji.fragment.MsgFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** A one-to-one chat, titled with the name of the ChatInfo in chat_info_vo. */
public class ChatActivity extends TitleActivity {

    protected ChatInfo chatInfo;

    @Override
    protected void initArgs(Intent intent) {
        chatInfo = (ChatInfo) intent.getSerializableExtra("chat_info_vo");
    }

    @Override
    protected String getTitleText() {
        return chatInfo.getChatName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the message list opens a chat again once this one has closed
        MsgFragment.chatIsDest = true;
    }
}
