/*
 * Takes the order passed as the Serializable extra "BuyMangeVo". Once the layout exists, it loads
 * the image at the order's takeCodeUrl into code_iv with Glide.
 */
package com.garvorix.linlingkeji.activity.home.person.buy;

import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvorix.linlingkeji.BaseApplication;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.base.TitleActivity;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;

/** The pickup code of the order of the extra "BuyMangeVo": the picture at its takeCodeUrl. */
public class BuyCodeActivity extends TitleActivity {

    private BuyMangeVo mangeVo;

    @Override
    protected void initArgs(Intent intent) {
        mangeVo = (BuyMangeVo) intent.getSerializableExtra("BuyMangeVo");
    }

    @Override
    protected String getTitleText() {
        return "取件码";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_code;
    }

    @Override
    protected void initData() {
        // The load is tied to the application context, not this activity, so Glide does not follow
        // this screen's lifecycle.
        Glide.with(BaseApplication.getContext()).load(mangeVo.getTakeCodeUrl()).into((ImageView) findViewById(R.id.code_iv));
    }
}
