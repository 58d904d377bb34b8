/* Stand-in for TUIKit's message conversion (see ChatInfo). */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoUtil {

    /** One entry per element of the message; null for no message. */
    public static List<MessageInfo> TIMMessage2MessageInfo(TIMMessage message, boolean isGroup) {
        if (message == null) {
            return null;
        }
        List<MessageInfo> list = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            list.add(new MessageInfo(message, message.getElement(i), isGroup));
        }
        return list;
    }
}
