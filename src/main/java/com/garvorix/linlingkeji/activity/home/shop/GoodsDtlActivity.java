/*
 * Shows the goods item passed in the Intent by putting its id in the screen title.
 */
package com.garvorix.linlingkeji.activity.home.shop;

import android.content.Intent;

import com.garvorix.linlingkeji.base.TitleActivity;
import com.garvorix.linlingkeji.model.response.MyGoodsVo;

/** The goods page of the extra "MyGoodsVo". */
public class GoodsDtlActivity extends TitleActivity {

    private MyGoodsVo goodsVo;

    @Override
    protected void initArgs(Intent intent) {
        // BaseActivity.onCreate calls initArgs before initView, so goodsVo is set before
        // getTitleText reads its id.
        goodsVo = (MyGoodsVo) intent.getSerializableExtra("MyGoodsVo");
    }

    @Override
    protected String getTitleText() {
        return "商品详情 " + goodsVo.getId();
    }
}
