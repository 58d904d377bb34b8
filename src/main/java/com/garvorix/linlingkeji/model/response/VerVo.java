package com.garvorix.linlingkeji.model.response;

/** The server's newest version: status "3" means no update is offered. */
public class VerVo {

    private String status;
    private VerInfoVo ver_info;

    public String getStatus() {
        return status;
    }

    public VerInfoVo getVer_info() {
        return ver_info;
    }
}
