package com.garvorix.linlingkeji.model.response;

/**
 * A user's profile as the server gives it; isMe and isFollow are seen from the signed-in user.
 * Cached as JSON under "linling_userInfoData" for the signed-in user, and posted on EventBus to
 * make the profile screens load it again.
 */
public class UserInfoVo {

    private String userId;
    private String userName;
    private String userSex;
    private int age;
    private int realAreaId;
    private String city;
    private String distDesc;
    private int userRoles;
    private String icoImg;
    private String roleUrl;
    private int countFans;
    private int countZan;
    private int countFollow;
    private String isMe;
    private int isFollow;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public int getAge() {
        return age;
    }

    public int getRealAreaId() {
        return realAreaId;
    }

    public String getCity() {
        return city;
    }

    public String getDistDesc() {
        return distDesc;
    }

    public int getUserRoles() {
        return userRoles;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public String getRoleUrl() {
        return roleUrl;
    }

    public int getCountFans() {
        return countFans;
    }

    public int getCountZan() {
        return countZan;
    }

    public int getCountFollow() {
        return countFollow;
    }

    public String getIsMe() {
        return isMe;
    }

    public void setIsMe(String isMe) {
        this.isMe = isMe;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
