/*
 * Stand-in for the Tencent IM SDK 4.x (com.tencent.imsdk), which needs an Android-only native
 * library and the vendor's cloud: one device's IM state in memory. Login, the conversations with
 * their messages and unread counts, and the message listeners. receive() is the one entry by
 * which an incoming message arrives (handed in by the backend stand-in or a test).
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    private static final TIMManager instance = new TIMManager();

    private String loginUser = "";
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    static void onMain(Runnable run) {
        new Handler(Looper.getMainLooper()).post(run);
    }

    /** Logs in as the user; the callback comes on the main thread. */
    public void login(final String identifier, final TIMCallBack callBack) {
        onMain(() -> {
            if (identifier == null || identifier.trim().isEmpty()) {
                callBack.onError(6011, "identifier is empty");
                return;
            }
            loginUser = identifier;
            callBack.onSuccess();
        });
    }

    /** The logged-in user, empty before a login. */
    public String getLoginUser() {
        return loginUser;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversations with the latest message first; none before a login. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        if (loginUser.isEmpty()) {
            return list;
        }
        list.addAll(conversations.values());
        list.sort((a, b) -> Long.compare(b.getLastMsg().timestamp(), a.getLastMsg().timestamp()));
        return list;
    }

    /** Removes the conversation and its messages; false when there is none. */
    public synchronized boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + peer) != null;
    }

    /**
     * An incoming message from peer (a user, a group or the system): it joins that conversation as
     * unread, name becomes the sender's nickname (C2C) or the group's name (Group), and the
     * listeners get it on the main thread, each in turn until one consumes it.
     */
    public void receive(TIMConversationType type, String peer, String name, TIMMessage message) {
        message.time = System.currentTimeMillis() / 1000;
        synchronized (this) {
            if (type == TIMConversationType.C2C) {
                TIMFriendshipManager.getInstance().putProfile(new TIMUserProfile(peer, name, ""));
            } else if (type == TIMConversationType.Group) {
                TIMGroupManager.getInstance().putGroup(peer, name);
            }
            TIMConversation conversation = conversations.get(type + "/" + peer);
            if (conversation == null) {
                conversation = new TIMConversation(type, peer);
                conversations.put(type + "/" + peer, conversation);
            }
            conversation.messages.add(message);
            conversation.unread++;
        }
        final List<TIMMessage> list = new ArrayList<>();
        list.add(message);
        onMain(() -> {
            for (TIMMessageListener listener : new ArrayList<>(listeners)) {
                if (listener.onNewMessages(list)) {
                    return;
                }
            }
        });
    }
}
