/*
 * Read-only envelope; the type argument B gives the shape of res_bd, such as BannerListVo for the
 * banner answer.
 */
package com.garvorix.linlingkeji.model;

/**
 * The envelope of every answer: {res_hd:{res_code,msg},res_bd}.
 */
public class _ResponseVo<H extends _ResponseHeadVo, B> {

    private _ResponseHeadVo res_hd;
    private B res_bd;

    public _ResponseHeadVo getRes_hd() {
        return res_hd;
    }

    public B getRes_bd() {
        return res_bd;
    }
}
