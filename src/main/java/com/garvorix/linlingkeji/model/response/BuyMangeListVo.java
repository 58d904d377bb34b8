package com.garvorix.linlingkeji.model.response;

import java.util.List;

/** The answer of an order list request. */
public class BuyMangeListVo {

    private List<BuyMangeVo> list;

    public List<BuyMangeVo> getList() {
        return list;
    }
}
