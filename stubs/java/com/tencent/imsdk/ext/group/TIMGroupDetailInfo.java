/* Stand-in for the IM SDK's group details (see com.tencent.imsdk.TIMGroupManager). */
package com.tencent.imsdk.ext.group;

/**
 * No group ID, unlike the SDK's getGroupId().
 */
public class TIMGroupDetailInfo {

    private final String groupName;
    private final String faceUrl;

    public TIMGroupDetailInfo(String groupName, String faceUrl) {
        this.groupName = groupName;
        this.faceUrl = faceUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
