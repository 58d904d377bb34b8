/*
 * Shows a checkout screen for one order and starts the chosen payment. initArgs reads the order as
 * JSON from the "pay_json" extra plus an isCardPay flag, and initView inflates the layout and
 * binds the view fields. initData then fills in the amount, starts a countdown and marks the
 * default method, so it depends on both of those running first. Tapping a method row sets
 * typePayWay and redraws the check icons through changeChecked. The confirm button goes through
 * pay to a WeChat request, an Alipay web page or a password-protected balance payment. When
 * isCardPay is set, the fixed amount "8" replaces the order's money wherever an amount is shown or
 * sent.
 */
package com.garvorix.linlingkeji.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.linling.mylibrary.utils.SPUtils;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.person.AliPayActivity;
import com.garvorix.linlingkeji.activity.home.person.SetPayPwdActivity;
import com.garvorix.linlingkeji.base.BaseActivity;
import com.garvorix.linlingkeji.base.itf.NetJewelInterface;
import com.garvorix.linlingkeji.base.itf.PayActInterface;
import com.garvorix.linlingkeji.model.PayParams;
import com.garvorix.linlingkeji.model.response.JewelVo;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.view.popup.PwdPopup;

public class PayActivity extends BaseActivity {


    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.tv_money_pay_act)
    TextView tvMoney;
    @Bind(R.id.tv_time_pay_act)
    TextView tvTime;
    @Bind(R.id.tv_ye_ed_pay_act)
    TextView tvYeEd;
    @Bind(R.id.iv_ye_check_status_pay_act)
    ImageView ivYeCheck;
    @Bind(R.id.layout_ye_pay_act)
    ConstraintLayout layoutYe;
    @Bind(R.id.iv_wechat_check_status_pay_act)
    ImageView ivWechatCheck;
    @Bind(R.id.layout_wechat_pay_act)
    RelativeLayout layoutWechatPayAct;
    @Bind(R.id.iv_zfb_check_status_pay_act)
    ImageView ivZfbCheck;
    @Bind(R.id.layout_zfb_pay_act)
    RelativeLayout layoutZfb;

    private int typePayWay = 1;// 支付方式 1、微信 2、支付宝 0、余额

    private CountDownTimer countDownTimer;

    private PayParams mPayParams;
    private boolean isCardPay;

    @Override
    protected void initArgs(Intent intent) {
        String payParams = intent.getStringExtra("pay_json");
        isCardPay = intent.getBooleanExtra("isCardPay",false);
        mPayParams = GsonUtils.fromJson(payParams, PayParams.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Without parsed params the amount, countdown and default check icon are left unset, but
        // the balance request below still runs.
        if (mPayParams != null) {

            tvMoney.setText("¥ " + (isCardPay ? "8": mPayParams.getMoney()));
            initCountdown();
            changeChecked(typePayWay);
        }
        HttpUtils.httpWithdrawal(this, new NetJewelInterface() {
            @Override
            public void onSuccess(JewelVo result) {
                // The balance is shown only when the server reports a payment password ("1").
                // Otherwise the user is sent to set one, with pwdType "1", and this screen closes,
                // since balance payment asks for that password.
                if(result.getIsPayPwd().equals("1")){
                    tvYeEd.setText("可用余额:  ¥"+result.getJewel());
                }else{
                    Intent intent=new Intent(PayActivity.this, SetPayPwdActivity.class);
                    intent.putExtra("pwdType","1");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    private void initCountdown() {
        long timeEnd = System.currentTimeMillis() - mPayParams.getCreateTime();
        countDownTimer = new CountDownTimer(timeEnd * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // The timer reports remaining milliseconds, which are split into zero-padded
                // minutes and seconds: l = 125000 gives ls = 125, min = 2, sec = 5 and the text
                // 02:05.
                long ls = l / 1000;
                long min = ls / 60;
                long sec = ls % 60;
                String sMin = String.valueOf(min);
                String sSec = String.valueOf(sec);
                sMin = min < 10 && min >= 0 ? "0" + min : sMin;
                sSec = sec < 10 && sec >= 0 ? "0" + sec : sSec;
                tvTime.setText("剩余支付时间： " + sMin + ":" + sSec);
            }

            @Override
            public void onFinish() {
                tvTime.setText("订单超时");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if initData had params, hence the null check; cancelling stops
        // ticks from reaching the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.back, R.id.layout_ye_pay_act, R.id.layout_wechat_pay_act, R.id.layout_zfb_pay_act, R.id.iv_pay_sure})
    public void onViewClicked(View view) {
        // All five bound views share this handler, so the id decides. Method rows only change the
        // selection, and nothing is paid until the confirm view calls pay with the current
        // typePayWay.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;


            case R.id.layout_ye_pay_act:
                typePayWay = 0;
                changeChecked(typePayWay);
                break;
            case R.id.layout_wechat_pay_act:
                typePayWay = 1;
                changeChecked(typePayWay);
                break;
            case R.id.layout_zfb_pay_act:
                typePayWay = 2;
                changeChecked(typePayWay);
                break;
            case R.id.iv_pay_sure:
                pay();
                break;
        }
    }

    private void changeChecked(int checked) {
        // Every icon is first reset to unchecked so that exactly one ends up checked; a value
        // other than 0, 1 or 2 would leave all three unchecked.
        ivYeCheck.setImageResource(R.mipmap.icon_check);
        ivWechatCheck.setImageResource(R.mipmap.icon_check);
        ivZfbCheck.setImageResource(R.mipmap.icon_check);
        switch (checked) {
            case 1:
                ivWechatCheck.setImageResource(R.mipmap.icon_checked);
                break;
            case 2:
                ivZfbCheck.setImageResource(R.mipmap.icon_checked);
                break;
            case 0:
                ivYeCheck.setImageResource(R.mipmap.icon_checked);
                break;
        }
    }

    private void pay() {
        // Reads the selection last set by a row click, or the initial value 1 if no row was
        // tapped.
        switch (typePayWay) {
            case 1:
                wechatPay();
                break;
            case 2:
                zfbPay();
                break;
            case 0:
                yePay();
                break;
        }
    }

    /***
     * 微信支付
     */
    private void wechatPay() {
        // Unlike balance payment, which identifies the order by number, this call passes only the
        // amount string.
        HttpUtils.httpWechatPay(PayActivity.this, isCardPay ? "8" : mPayParams.getMoney());
    }

    /***
     * 支付宝支付
     */
    private void zfbPay() {
        // A missing stored token falls back to an empty string, which still produces a URL, with
        // an empty accessToken parameter.
        String accessToken = (String) SPUtils.get(PayActivity.this, "accessToken", "");
        // The amount is sent in whole cents, for example "12.5" becomes 1250, and a card payment
        // 800 as shown. An empty money string is sent as 0.
        String money = isCardPay ? "8" : mPayParams.getMoney();
        String url= "https://app.example/aliPay/pay.action?accessToken=" + accessToken + "&amount=" + Math.round(Double.parseDouble("".equals(money) ? "0" : money) * 100) + "&payType=1";
        // The payment itself runs in AliPayActivity as a page loaded from this URL; this screen is
        // not finished and stays underneath.
        Intent intent=new Intent(PayActivity.this, AliPayActivity.class);
        intent.putExtra("title","支付宝支付");
        intent.putExtra("url",url);
        startActivity(intent);
    }

    /***
     * 余额支付
     */
    private void yePay() {
        PwdPopup mPwdPopup=new PwdPopup(PayActivity.this, new PwdPopup.LiveCommentSendClick() {
            @Override
            public void onSendClick(PwdPopup popup, View view, String pwd) {
                popup.dismiss();
                // Only a callback from the pwd_et view triggers payment; the popup is closed
                // first, whichever view fired.
                switch (view.getId()){
                    case R.id.pwd_et:
                        popup.dismiss();
                        // The balance payment is sent as the order number and the entered password
                        // rather than an amount, with isCardPay passed along; success only shows a
                        // toast, and the screen stays open.
                        HttpUtils.httpYEPay(PayActivity.this, mPayParams.getOrderNo(), pwd, isCardPay,new PayActInterface() {
                            @Override
                            public void onPaySuccess(JewelVo result) {
                                ToastUtils.showShort("支付成功");
                            }
                        });
                        break;
                }
            }
        },"","");
        mPwdPopup.setTitle("输入密码");
        mPwdPopup.showReveal();
    }

}
