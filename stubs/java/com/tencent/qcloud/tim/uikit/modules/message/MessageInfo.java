/* Stand-in for TUIKit's message entry (see ChatInfo): one element of an IM message. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

public class MessageInfo {

    final TIMMessage message;
    final TIMElem element;
    final boolean group;

    MessageInfo(TIMMessage message, TIMElem element, boolean group) {
        this.message = message;
        this.element = element;
        this.group = group;
    }
}
