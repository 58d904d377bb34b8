/* Stand-in for the IM SDK's conversation kinds (see TIMManager). */
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group, System
}
