/*
 * Read-only counters of the message tab: for each notice kind a title, an unread count and a date,
 * plus three plain counts.
 */
package com.garvorix.linlingkeji.model.response;

/** The latest system and payment notices with their unread counts, and the new fans, likes and comments. */
public class MsgSysVo {

    private String sysNoticeTitle;
    /**
     * The notice counts are long, while fansCount, zanCount and pingCount are int; copying a long
     * into MsgTilVo's int count needs a cast.
     */
    private long sysNoticeCount;
    /**
     * Dates are kept as text; nothing in this class parses them.
     */
    private String sysNoticeDate;
    private String rechargeTitle;
    private long rechargeCount;
    private String rechargeDate;
    private int fansCount;
    private int zanCount;
    private int pingCount;

    public String getSysNoticeTitle() {
        return sysNoticeTitle;
    }

    public long getSysNoticeCount() {
        return sysNoticeCount;
    }

    public String getSysNoticeDate() {
        return sysNoticeDate;
    }

    public String getRechargeTitle() {
        return rechargeTitle;
    }

    public long getRechargeCount() {
        return rechargeCount;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getZanCount() {
        return zanCount;
    }

    public int getPingCount() {
        return pingCount;
    }
}
