package com.garvorix.linlingkeji.model.response;

/** The message tab's counters, under res_bd.countFind. */
public class MsgSysOutVo {

    private MsgSysVo countFind;

    public MsgSysVo getCountFind() {
        return countFind;
    }
}
