/* Stand-in for the IM SDK's listener of incoming messages (see TIMManager). */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** True consumes the messages: the listeners after this one don't get them. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
