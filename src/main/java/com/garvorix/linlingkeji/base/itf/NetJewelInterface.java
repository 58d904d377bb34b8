package com.garvorix.linlingkeji.base.itf;

import com.garvorix.linlingkeji.model.response.JewelVo;

/** The answer of the balance request. */
public interface NetJewelInterface {
    void onSuccess(JewelVo result);
}
