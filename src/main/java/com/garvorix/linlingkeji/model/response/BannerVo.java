package com.garvorix.linlingkeji.model.response;

/** A banner: its picture, and the page its tap opens; isLogin "1" pages get the user's id. */
public class BannerVo {

    private int id;
    private String webImgUrl;
    private String banTitle;
    private String htmlUrl;
    private String isLogin;

    public int getId() {
        return id;
    }

    public String getWebImgUrl() {
        return webImgUrl;
    }

    public String getBanTitle() {
        return banTitle;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getIsLogin() {
        return isLogin;
    }
}
