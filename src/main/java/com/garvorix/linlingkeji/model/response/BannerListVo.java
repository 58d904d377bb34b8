package com.garvorix.linlingkeji.model.response;

import java.util.List;

/** The answer to the banner request. */
public class BannerListVo {

    private List<BannerVo> list;

    public List<BannerVo> getList() {
        return list;
    }
}
