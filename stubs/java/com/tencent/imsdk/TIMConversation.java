/* Stand-in for the IM SDK's conversation (see TIMManager): one peer's messages and unread count. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** The group's name for a group conversation, else empty. */
    public String getGroupName() {
        TIMGroupDetailInfo group = type == TIMConversationType.Group ? TIMGroupManager.getInstance().queryGroupInfo(peer) : null;
        return group == null ? "" : group.getGroupName();
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public long getUnreadMessageNum() {
        return unread;
    }
}
