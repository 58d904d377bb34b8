/* Stand-in for the IM SDK's user profile (see TIMFriendshipManager). */
package com.tencent.imsdk;

public class TIMUserProfile {

    /**
     * No getter here, unlike the SDK's getIdentifier().
     */
    final String identifier;
    private final String nickName;
    private final String faceUrl;

    TIMUserProfile(String identifier, String nickName, String faceUrl) {
        this.identifier = identifier;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
