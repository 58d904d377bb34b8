package com.garvorix.linlingkeji.model.response;

/**
 * A user's role: its number (from 1), its skill text, and whether it is protected ("1"), by whom
 * (the protector's avatar) and until when (yyyy-MM-dd HH:mm:ss).
 */
public class RolueInfoVo {

    private int userRoles;
    private String roleContent;
    private String isProect;
    private String icoImg;
    private String endTimeStr;

    public int getUserRoles() {
        return userRoles;
    }

    public String getRoleContent() {
        return roleContent;
    }

    public String getIsProect() {
        return isProect;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }
}
