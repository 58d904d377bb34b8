/* Stand-in for the IM SDK's friend entry (see com.tencent.imsdk.TIMFriendshipManager). */
package com.tencent.imsdk.friendship;

public class TIMFriend {

    private String identifier;
    private String remark;

    public String getIdentifier() {
        return identifier;
    }

    public String getRemark() {
        return remark;
    }
}
