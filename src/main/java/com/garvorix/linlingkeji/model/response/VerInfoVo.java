package com.garvorix.linlingkeji.model.response;

/** A version: its number, its notes and the address of its package. */
public class VerInfoVo {

    private String version_num;
    private String version_content;
    private String version_url;

    public String getVersion_num() {
        return version_num;
    }

    public String getVersion_content() {
        return version_content;
    }

    public String getVersion_url() {
        return version_url;
    }
}
