/*
 * Holds one comment row with its author's name, avatar, role, sex and age, plus its text and
 * counters. Only zanCount and isZan have setters, so the like state is the one part that can
 * change after the object is built.
 */
package com.garvorix.linlingkeji.model.response;

/** A comment under a post, with its author. */
public class DymicDtlListVo {

    private int id;
    private String userName;
    private String icoImg;
    private String userRoles;
    private String userSex;
    private int age;
    private String createDateStr;
    private String actionContent;
    private int commentCount;
    private int zanCount;
    /**
     * isZan is an int flag, not a boolean; setIsZan and setZanCount are separate, so a like change
     * must call both.
     */
    private int isZan;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public String getUserRoles() {
        return userRoles;
    }

    public String getUserSex() {
        return userSex;
    }

    public int getAge() {
        return age;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public String getActionContent() {
        return actionContent;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }
}
