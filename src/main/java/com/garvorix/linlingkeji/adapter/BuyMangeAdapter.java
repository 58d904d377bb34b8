/*
 * Binds each row of a buyer's order list: the goods image, the seller avatar, the price lines and
 * a status badge, plus up to three action buttons chosen by the order's status string. A button
 * either opens another screen with the row's BuyMangeVo, opens a one-to-one chat with the seller,
 * shows an information popup, or posts to the server through HttpUtils.okPost. The delete, remind,
 * confirm and pay requests parse the reply into _ResponseVo, toast the header message and, on code
 * "1", post a RefresVo on the default EventBus. Paying is a chain of calls: httpWithdrawal fetches
 * the balance, showPayPopup asks for confirmation, PwdPopup takes the password, and httpPaymoney
 * submits the payment.
 */
package com.garvorix.linlingkeji.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.linlingkeji.BaseApplication;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.person.ChatActivity;
import com.garvorix.linlingkeji.activity.home.person.WalletActivity;
import com.garvorix.linlingkeji.activity.home.person.buy.BuyCodeActivity;
import com.garvorix.linlingkeji.activity.home.person.buy.OrderDtlActivity;
import com.garvorix.linlingkeji.activity.home.person.buy.TianWuliuActivity;
import com.garvorix.linlingkeji.activity.home.person.pay.OrderSuccActivity;
import com.garvorix.linlingkeji.activity.home.shop.GoodsDtlActivity;
import com.garvorix.linlingkeji.model.RefresVo;
import com.garvorix.linlingkeji.model._ResponseHeadVo;
import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;
import com.garvorix.linlingkeji.model.response.JewelVo;
import com.garvorix.linlingkeji.model.response.MyGoodsVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.view.popup.DialogPopup;
import com.garvorix.linlingkeji.view.popup.OrderTuiTipPopup;
import com.garvorix.linlingkeji.view.popup.PayConfimPopup;
import com.garvorix.linlingkeji.view.popup.PwdPopup;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Each click handler set in convert captures that bind's BuyMangeVo. A handler therefore acts on
 * the order the row showed when it was last bound, not on whatever sits at that position now.
 */
public class BuyMangeAdapter extends BaseQuickAdapter<BuyMangeVo> {
    private boolean isShowTimeOut = true;
    private int timeOutCount = 0;

    /**
     * Every row inflates item_buy_mange, and the given list becomes the adapter's data.
     */
    public BuyMangeAdapter(List<BuyMangeVo> data) {
        super(R.layout.item_buy_mange, data);
    }

    /**
     * Runs for every row that scrolls into view, including recycled views that still hold the
     * previous order's text, visibility and listeners. For that reason the bottom buttons are
     * hidden before the status switch, and each case sets the badge's background, text and colour
     * again. A new case must do the same to avoid showing stale values.
     */
    @Override
    protected void convert(BaseViewHolder helper, BuyMangeVo goodsVo) {
        ImageView user_pho_iv = helper.getView(R.id.user_pho_iv);
        ImageView pho_iv = helper.getView(R.id.pho_iv);

        TextView price_tv = helper.getView(R.id.price_tv);

        helper.setText(R.id.user_name_tv,goodsVo.getUserName());
        // Newlines in the goods name are removed so it shows as one run of text. A null name
        // throws NullPointerException here.
        helper.setText(R.id.name_tv,  goodsVo.getGoodName().replace("\n", ""));
        // The unit price goes in raw, after a yen sign and inside a big tag, so "12.5" shows as
        // ¥12.5 and not ¥12.50. Only the total line below is formatted.
        helper.setText(R.id.per_price_tv,  Html.fromHtml("\u00A5<font><big>" + goodsVo.getGoodPrice() + "</big></font>"));
        // Total = unit price parsed as a double, times the quantity, shown with two decimals. For
        // example, "12.5" × 3 shows 37.50 and "0.1" × 3 shows 0.30. A price that is not numeric
        // throws NumberFormatException while the row binds.
        helper.setText(R.id.price_tv,  Html.fromHtml("\u00A5<font><big>" + String.format(Locale.CHINA, "%.2f", Double.valueOf(goodsVo.getGoodPrice()) * goodsVo.getGoodNumber()) + "</big></font>"));
        // The same quantity feeds two labels. A quantity of 3 gives "×3" here and "共3件商品" (3 items
        // in all) on the next line.
        helper.setText(R.id.per_num_tv,  "×" + goodsVo.getGoodNumber());
        helper.setText(R.id.count_tv,  "共" + goodsVo.getGoodNumber() + "件商品");



        // The corner radius comes from the y20 dimension in pixels, so the rounding follows the
        // device's resource set and not a fixed number.
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        // Glide is started with the application context, so the load is not bound to the hosting
        // Activity's lifecycle. The goods image gets rounded corners.
        Glide.with(BaseApplication.getContext())
                .load(goodsVo.getGoodImg())
                .apply(RequestOptions.bitmapTransform(roundedCorners))
                .into(pho_iv);

        // The seller avatar is cropped to a circle instead of given rounded corners.
        Glide.with(BaseApplication.getContext())
                .load(goodsVo.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(user_pho_iv);


        // A tap anywhere on the card opens the order detail screen with the whole row object under
        // the extra key "BuyMangeVo". The "view order" button in status "4" uses the same key.
        helper.getView(R.id.good_item_cl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDtlActivity.class);
                intent.putExtra("BuyMangeVo",goodsVo);
                mContext.startActivity(intent);
            }
        });



        // These three buttons keep fixed positions, and each case fills them from the first one.
        // psTilTv is hidden on every bind and no case shows it again.
        TextView bomOneTv = helper.getView(R.id.bom_one_tv);
        TextView bomTwoTv = helper.getView(R.id.bom_two_tv);
        TextView bomThrTv = helper.getView(R.id.bom_thr_tv);
        TextView psTilTv = helper.getView(R.id.ps_til_tv);

        // The badge is not reset before the switch, so each case sets its background drawable,
        // text colour and text.
        TextView topRightTv = helper.getView(R.id.top_right_tv);
        // Hiding all buttons first lets each case show only the ones it uses. Without this, a
        // recycled row could keep a button from an order in a different state.
        bomOneTv.setVisibility(View.GONE);
        bomTwoTv.setVisibility(View.GONE);
        bomThrTv.setVisibility(View.GONE);
        psTilTv.setVisibility(View.GONE);

        // A String switch compares with equals, so only the exact strings "0" to "13" match. Any
        // other value, such as "14" or " 1", matches no case and leaves every button hidden and
        // the badge as it was. A null status throws NullPointerException.
        switch (goodsVo.getOrderStatus()){
            // Unpaid order: the pay and contact-seller buttons, with the red_bg badge.
            case "0":
                bomOneTv.setText("去支付");
                bomTwoTv.setText("联系卖家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_red_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFE482B"));
                topRightTv.setText("待支付");

                // Pay does not send the payment straight away. It first asks for the account
                // balance, and httpWithdrawal then decides whether the confirm popup appears.
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpWithdrawal(goodsVo);
                    }
                });
                // Opens a C2C conversation whose id is the shop user's id and whose title is the
                // row's user name, passed to ChatActivity under "chat_info_vo". Every case except
                // "2" and "6" repeats this same block, so a change to chat opening has to be made
                // in each copy.
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Paid and waiting for shipment: pick up in store, remind the seller to ship, and
            // contact seller.
            case "1":
                bomOneTv.setText("到店自取");
                bomTwoTv.setText("提醒发货");
                bomThrTv.setText("联系卖家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                bomThrTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_red_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFE482B"));
                topRightTv.setText("等待卖家发货");

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before the pickup-code screen, a dialog warns that in-store pickup
                        // cannot be refunded online. The cancel callback does nothing itself. Only
                        // "continue" dismisses the dialog and opens BuyCodeActivity with the
                        // order.
                        DialogPopup popup = new DialogPopup(mContext, "请注意到店取货不支持线上退款", "取消", "继续", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup popup) {

                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup popup) {
                                popup.dismiss();
                                Intent intent = new Intent(mContext, BuyCodeActivity.class);
                                intent.putExtra("BuyMangeVo",goodsVo);
                                mContext.startActivity(intent);
                            }
                        });
                        popup.showReveal();
                    }
                });
                // Remind to ship is a server request with no confirmation step, so each tap sends
                // one more reminder.
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpShopUser(goodsVo);
                    }
                });
                bomThrTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });

                break;
            // Shipped: one confirm-receipt button. Unlike status "3", this case never looks at the
            // pickup code.
            case "2":
                bomOneTv.setText("确认收货");
                bomOneTv.setVisibility(View.VISIBLE);


                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_red_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFE482B"));
                topRightTv.setText("卖家已发货");

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpConfirmGood(goodsVo);

                    }
                });

                break;
            // Only the second label is fixed here. The first button's label and the badge text
            // depend on the pickup-code URL checked below. The badge uses the plain bg drawable.
            case "3":
                bomTwoTv.setText("联系卖家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));

                // A blank takeCodeUrl means there is nothing to collect, so the row behaves like a
                // shipped order (confirm receipt). Otherwise it reads "waiting for pickup", and
                // the button shows the pickup code.
                if (StringUtils.isBlank(goodsVo.getTakeCodeUrl())) {
                    topRightTv.setText("卖家已发货");
                    bomOneTv.setText("确认收货");
                }else{
                    topRightTv.setText("等待取货");
                    bomOneTv.setText("取件码");
                }

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click checks the same field of the captured order again, so as long
                        // as that object is not changed, the action matches the label chosen at
                        // bind time.
                        if (!StringUtils.isBlank(goodsVo.getTakeCodeUrl())){
                            Intent intent = new Intent(mContext, BuyCodeActivity.class);
                            intent.putExtra("BuyMangeVo",goodsVo);
                            mContext.startActivity(intent);
                        }else{
                            httpConfirmGood(goodsVo);
                        }

                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });

                break;
            // Trade completed: leave a message, view order and contact seller, with the gree_bg
            // badge.
            case "4":

                bomOneTv.setText("留言");
                bomTwoTv.setText("查看订单");
                bomThrTv.setText("联系卖家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                bomThrTv.setVisibility(View.VISIBLE);


                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_gree_bg);
                topRightTv.setText("交易成功");
                topRightTv.setTextColor(Color.parseColor("#00ffff"));

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The goods id is parsed with Integer.valueOf, so "105" becomes 105, and a
                        // non-numeric id throws NumberFormatException on the click rather than at
                        // bind time. The MyGoodsVo handed to the goods detail screen carries only
                        // that id.
                        int goodsId = Integer.valueOf(goodsVo.getGoodId());

                        MyGoodsVo goods = new MyGoodsVo();
                        goods.setId(goodsId);
                        Intent intent = new Intent(mContext, GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo",goods);
                        mContext.startActivity(intent);
                    }
                });
                // Opens the same order detail screen as tapping the card.
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OrderDtlActivity.class);
                        intent.putExtra("BuyMangeVo",goodsVo);
                        mContext.startActivity(intent);

                    }
                });
                bomThrTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });

                break;
            // Also shown as a completed trade, with the same badge as "4" but without the
            // view-order button. The message button again opens goods detail with only the parsed
            // id.
            case "5":
                bomOneTv.setText("留言");
                bomTwoTv.setText("联系卖家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);


                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_gree_bg);
                topRightTv.setText("交易成功");
                topRightTv.setTextColor(Color.parseColor("#00ffff"));
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int goodId = Integer.valueOf(goodsVo.getGoodId());
                        MyGoodsVo myGoodsVo = new MyGoodsVo();
                        myGoodsVo.setId(goodId);

                        Intent intent = new Intent(mContext, GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo",myGoodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Cancelled order: the only action is delete.
            case "6":
                bomOneTv.setText("删除订单");
                bomOneTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_gree_bg);
                topRightTv.setText("订单已取消");
                topRightTv.setTextColor(Color.parseColor("#00ffff"));

                // Delete is sent on the first tap, with no confirmation popup.
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpDelGoodOrder(goodsVo);
                    }
                });
                break;
            // Refund requested: the first button is only a label for the refund state. Tapping it
            // shows a popup saying the request was submitted and is waiting for the merchant's
            // confirmation. No request is sent.
            case "7":
                bomOneTv.setText("退款中");
                bomTwoTv.setText("联系卖家");

                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("申请退款中");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderTuiTipPopup popup = new OrderTuiTipPopup(mContext,"提交完成","等待商家确认","（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）",
                                "10s后自动关闭");
                        popup.setOutCancel(true);
                        popup.showReveal();
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });

                break;
            // The seller agreed to a return and refund: the first button opens TianWuliuActivity
            // with the order, where a tracking number is entered.
            case "8":
                bomOneTv.setText("填写单号");
                bomTwoTv.setText("联系卖家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("商家同意退款退货");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));

                // The whole row object is passed, so the next screen gets the order id and goods
                // fields without another request.
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, TianWuliuActivity.class);
                        intent.putExtra("BuyMangeVo",goodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Return in progress: the same two buttons as "7". Only the badge text and the popup's
            // second line differ, here saying the refund goes to the wallet immediately.
            case "9":
                bomOneTv.setText("退款中");
                bomTwoTv.setText("联系卖家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("退款退货中");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderTuiTipPopup popup = new OrderTuiTipPopup(mContext,"提交完成","立即退款到钱包","（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）", "10s后自动关闭");
                        popup.setOutCancel(true);
                        popup.showReveal();
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });

                break;
            // Shipped for pickup: the first button always opens the pickup-code screen. Status "3"
            // opens it only when takeCodeUrl is not blank.
            case "10":
                bomOneTv.setText("取件码");
                bomTwoTv.setText("联系卖家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);


                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("卖家已发货");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, BuyCodeActivity.class);
                        intent.putExtra("BuyMangeVo",goodsVo);
                        mContext.startActivity(intent);
                    }
                });

                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });

                break;
            // Refund under way: the popup says the money goes back to the wallet after 7 days.
            case "11":
                bomOneTv.setText("退款中");
                bomTwoTv.setText("联系卖家");

                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);


                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("正在退款中");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        OrderTuiTipPopup popup = new OrderTuiTipPopup(mContext,"提交完成","7天之后退款至钱包","（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）", "10s后自动关闭");
                        popup.setOutCancel(true);
                        popup.showReveal();
                    }
                });

                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);

                    }
                });

                break;
            // The merchant refused the refund: the popup's first title reads "merchant refused"
            // and is recoloured, and its second line suggests contacting the merchant.
            case "12":
                bomOneTv.setText("已拒绝");
                bomTwoTv.setText("联系卖家");

                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("商家拒绝退款");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        OrderTuiTipPopup popup = new OrderTuiTipPopup(mContext,"商家已拒绝","可联系商家协商","（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）", "10s后自动关闭");

                        popup.setOutCancel(true);
                        // Only this popup sets a colour for its first title line. The other refund
                        // popups keep the popup's own colour.
                        popup.setTilOneTextCol(Color.parseColor("#FE482B"));
                        popup.showReveal();
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);


                    }
                });

                break;
            // Refund complete: the gree_bg badge like the completed trades, and the same popup
            // text as status "9".
            case "13":
                bomOneTv.setText("退款完成");
                bomTwoTv.setText("联系卖家");

                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_gree_bg);
                topRightTv.setText("退款完成");
                topRightTv.setTextColor(Color.parseColor("#00ffff"));
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        OrderTuiTipPopup popup = new OrderTuiTipPopup(mContext,"提交完成","立即退款到钱包","（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）", "10s后自动关闭");
                        popup.setOutCancel(true);
                        popup.showReveal();
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });
                break;


        }


    }


    /**
     * Deletes the order by orderId. Response code "1" means success, and RefresVo asks the list to
     * reload. On a transport error the row stays as it was and the user is told.
     */
    public void httpDelGoodOrder(BuyMangeVo orderBean) {
        // The order is sent under the key "orderId". The remind and confirm requests send the same
        // id under "id", so the key depends on the endpoint.
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderId", orderBean.getOrderId());

        String url = Constants.URL_buyGood_delGoodOrder;
        HttpUtils.okPost(mContext, url, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                // The raw reply is logged before parsing, so a malformed body can still be seen in
                // the log.
                Log.d("WalletActivity", res);
                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();

                // The server message is shown once, whether or not the request succeeded.
                if (head.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(mContext, head.getMsg());
                    EventBus.getDefault().post(new RefresVo());
                } else {
                    ToastUtils.ToastMessage(mContext, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(mContext, "网络异常，请稍后再试");
            }
        });

    }


    /**
     * Step one of paying. It posts with no parameters, and on code "1" it turns res_bd into a
     * JewelVo holding the balance and a pay-password flag. Only isPayPwd "1" continues to
     * showPayPopup. Any other flag only toasts the header message, and the payment stops there. A
     * null flag throws NullPointerException.
     */
    public void httpWithdrawal(BuyMangeVo goodsVo) {
        // The order is not part of this request. goodsVo is only carried forward to the popups and
        // then to httpPaymoney.
        HashMap<String, Object> map = new HashMap<>();


        HttpUtils.okPost(mContext, Constants.URL_userAccount_accJewel, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("WalletActivity", res);
                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    // The body is read only after the header code is "1", so a failed reply never
                    // reaches the JewelVo conversion.
                    JewelVo jewelVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), JewelVo.class);

                    if (jewelVo.getIsPayPwd().equals("1")) {
                        showPayPopup(jewelVo,goodsVo);

                    } else {
                        ToastUtils.ToastMessage(mContext, res_hd.getMsg());
                    }

                } else {
                    ToastUtils.ToastMessage(mContext, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(mContext, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * Shows a confirm popup with the label "账户余额" (account balance) and the raw balance string.
     * The popup is dismissed on any click, and only the que_btn click goes on to check the
     * balance.
     */
    public void showPayPopup(JewelVo jewelVo, BuyMangeVo goodsVo) {
        PayConfimPopup popup = new PayConfimPopup(mContext,
                new PayConfimPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(PayConfimPopup commentDialog, View cView, int position) {
                        commentDialog.dismiss();
                        int id = cView.getId();
                        if (id == R.id.que_btn) {
                            commentDialog.dismiss();

                            // An empty balance is detected by string comparison. Blank, "0", "0.0"
                            // or "0.00" opens WalletActivity, while "0.000" or "0.5" goes on to
                            // the password popup. The balance is not compared with the order total
                            // here.
                            String jewel = jewelVo.getJewel();
                            if (StringUtils.isBlank(jewel) || jewel.equals("0.0") || jewel.equals("0") || jewel.equals("0.00")) {
                                //钱包不够的情况
                                Intent intent = new Intent(mContext, WalletActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                // The password popup returns the entered text with the view that
                                // fired. Only a callback from pwd_et submits the payment with that
                                // password. The two empty strings are passed to PwdPopup as they
                                // are.
                                PwdPopup pwdPopup = new PwdPopup(mContext, new PwdPopup.LiveCommentSendClick() {
                                    @Override
                                    public void onSendClick(PwdPopup commentDialog, View cView, String pwd) {
                                        commentDialog.dismiss();
                                        int id = cView.getId();
                                        if (id == R.id.pwd_et) {
                                            //确定
                                            commentDialog.dismiss();

                                            httpPaymoney(goodsVo, pwd);
                                        }
                                    }
                                }, "", "");
                                // The title is set after construction and before showReveal, so it
                                // is in place when the popup appears.
                                pwdPopup.setTitle("输入密码");
                                pwdPopup.showReveal();
                            }
                        }
                    }
                }, "账户余额", jewelVo.getJewel());
        popup.showReveal();
    }
    /**
     * Submits the payment with the password and the order id. The header message is toasted
     * whatever the code is. On code "1" it posts RefresVo and opens OrderSuccActivity with a new
     * BuyMangeVo that holds only status "1" and the order id, not the row object.
     */
    private void httpPaymoney(BuyMangeVo goodsVo,String payPwd) {
        //支付
        final Map<String, Object> map = new HashMap<String, Object>();



        List<String> stringList = new ArrayList<>();

        stringList.add(goodsVo.getGoodId() + "");

        map.put("payPwd",payPwd);
        map.put("orderId", goodsVo.getOrderId());
        // Called only from the password popup, after the balance request and the confirm popup, so
        // the password never goes out without both earlier steps.
        String url = Constants.URL_goodShopcar_payMoney;
        HttpUtils.okPost(mContext, url, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("ShopCarActivity", res);

                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                ToastUtils.ToastMessage(mContext, head.getMsg());
                if (head.getRes_code().equals("1")) {
                    EventBus.getDefault().post(new RefresVo());
                    // Status "1" matches this adapter's waiting-for-shipment case, so the success
                    // screen gets an order in its new paid state. The list row itself changes only
                    // when the RefresVo reload arrives.
                    BuyMangeVo mange = new BuyMangeVo();
                    mange.setOrderStatus("1");
                    mange.setOrderId(goodsVo.getOrderId());
                    Intent intent = new Intent(mContext, OrderSuccActivity.class);
                    intent.putExtra("BuyMangeVo", mange);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(mContext, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * 提醒发货
     *
     * @param buyMangeVo
     */
    private void httpShopUser(BuyMangeVo buyMangeVo) {
        // Sends the order id under the key "id". On code "1" it also posts RefresVo, and on
        // failure only the server message or the network error text is shown.
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", buyMangeVo.getOrderId());
        String url = Constants.URL_buyGood_remindShopUser;
        HttpUtils.okPost(mContext, url, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("MyFragment", res);
                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                if (head.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(mContext, head.getMsg());
                    EventBus.getDefault().post(new RefresVo());
                } else {
                    ToastUtils.ToastMessage(mContext, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(mContext, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * 确认收货
     *
     * @param buyMangeVo
     */
    private void httpConfirmGood(BuyMangeVo buyMangeVo) {
        // Confirms receipt for the order, again sending its id under the key "id". Success reloads
        // the list through RefresVo, and a transport error is toasted.
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", buyMangeVo.getOrderId());
        String url = Constants.URL_buyGood_confirmGood;
        HttpUtils.okPost(mContext, url, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("MyFragment", res);
                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                if (head.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(mContext, head.getMsg());
                    EventBus.getDefault().post(new RefresVo());
                } else {
                    ToastUtils.ToastMessage(mContext, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(mContext, "网络异常，请稍后再试");
            }
        });
    }


}
