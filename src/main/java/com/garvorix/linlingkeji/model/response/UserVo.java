package com.garvorix.linlingkeji.model.response;

/** The answer to the profile request. */
public class UserVo {

    private UserInfoVo user;

    public UserInfoVo getUser() {
        return user;
    }
}
