package com.garvorix.linlingkeji.activity.home.person;

/** A group chat, titled with the group's name. */
public class ChatGroupActivity extends ChatActivity {
}
