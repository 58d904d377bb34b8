package com.garvorix.linlingkeji.model.response;

/** The answer to the role request. */
public class UserRolueVo {

    private RolueInfoVo user;

    public RolueInfoVo getUser() {
        return user;
    }
}
