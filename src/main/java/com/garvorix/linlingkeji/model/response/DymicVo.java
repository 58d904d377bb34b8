/*
 * Holds one post with its author's profile, its counters and a video, an image list or plain text,
 * as contentType picks. The image list, video size, like count, like flag and replay flag have
 * setters, so they can change after the object is built. Every other field is read-only.
 * Serializable, so a whole post can go into an Intent or Bundle.
 */
package com.garvorix.linlingkeji.model.response;

import java.io.Serializable;
import java.util.List;

/** A post ("动态") with its author; contentType "1" video, "2" images, "3" text. */
public class DymicVo implements Serializable {

    /**
     * id is an int while userId is text; compare each with its own kind.
     */
    private int id;
    private String userId;
    private String userName;
    private String icoImg;
    private String userRoles;
    private String userSex;
    private int age;
    private int realAreaId;
    private String city;
    private String userFrom;
    private String createDateStr;
    /** "0" passed, "1" under review, "2" refused; only the author's own list carries it. */
    private String isShow;
    /**
     * contentType is a string code, so test it with "1".equals(...) rather than ==, which tests
     * identity.
     */
    private String contentType;
    private String actionContent;
    /**
     * Filled for image posts, contentType "2"; the setter lets the list be swapped as a whole.
     */
    private List<String> imgList;
    private String videoUrl;
    private String coverUrl;
    /**
     * videoWidth and videoHeight read 0 until set, so guard any aspect ratio against dividing by
     * zero; for example 720 by 1280 gives 0.5625.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * The counters are plain ints and read 0 when never set.
     */
    private int winCount;
    private int zhuanCount;
    private int commCount;
    private int zanCount;
    /**
     * isZan is an int flag; setIsZan and setZanCount are separate, so a like change must update
     * both.
     */
    private int isZan;
    /** The video has played to its end in the list: the row shows the replay overlay. */
    private boolean isReplay;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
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

    public int getRealAreaId() {
        return realAreaId;
    }

    public String getCity() {
        return city;
    }

    public String getUserFrom() {
        return userFrom;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getContentType() {
        return contentType;
    }

    public String getActionContent() {
        return actionContent;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getWinCount() {
        return winCount;
    }

    public int getZhuanCount() {
        return zhuanCount;
    }

    public int getCommCount() {
        return commCount;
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

    public boolean isReplay() {
        return isReplay;
    }

    public void setReplay(boolean replay) {
        isReplay = replay;
    }
}
