package com.garvorix.linlingkeji.base.itf;

import com.garvorix.linlingkeji.model.response.JewelVo;

/** A balance payment went through; the result holds the balance left. */
public interface PayActInterface {
    void onPaySuccess(JewelVo result);
}
