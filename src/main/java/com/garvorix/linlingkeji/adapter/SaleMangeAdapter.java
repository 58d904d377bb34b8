/*
 * Binds a seller's orders into list rows and turns each order's status code into a top-right
 * status label plus up to two action buttons. convert first fills the fields every row shares: the
 * names, the unit and total price, the quantity, the two images, and a row click that opens the
 * order detail. It then hides every optional view, and a switch on getOrderStatus shows and wires
 * only the buttons that status needs. Each button either opens another screen with the order,
 * opens a one-to-one chat, or calls one of the four http methods, which post the orderId and
 * report the server's res_hd message. Three of those methods post a RefresVo on the default
 * EventBus after a res_code of "1"; httpRemindUserSign never does.
 */
package com.garvorix.linlingkeji.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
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
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.linlingkeji.BaseApplication;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.person.ChatActivity;
import com.garvorix.linlingkeji.activity.home.person.sale.OrderDtlSaleActivity;
import com.garvorix.linlingkeji.activity.home.person.sale.SaleOrderTuiDtlActivity;
import com.garvorix.linlingkeji.activity.home.person.sale.SerWuliuNumActivity;
import com.garvorix.linlingkeji.activity.home.shop.GoodsDtlActivity;
import com.garvorix.linlingkeji.model.RefresVo;
import com.garvorix.linlingkeji.model._ResponseHeadVo;
import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;
import com.garvorix.linlingkeji.model.response.MyGoodsVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.view.popup.DialogContetPopup;
import com.garvorix.linlingkeji.view.popup.DialogPopup;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Each row is a BuyMangeVo drawn with item_sale_mange. All intents, dialogs, toasts and requests
 * below use mContext, the context BaseQuickAdapter holds for the list.
 */
public class SaleMangeAdapter extends BaseQuickAdapter<BuyMangeVo> {

    private boolean isShowTimeOut = true;
    private int timeOutCount = 0;

    public SaleMangeAdapter(List<BuyMangeVo> dataList ) {
        // The list passed in becomes the adapter's data, and item_sale_mange is inflated for every
        // row.
        super(R.layout.item_sale_mange, dataList);
    }
    /**
     * BaseQuickAdapter calls this each time a row is bound or rebound. A recycled row still
     * carries the last order's text, visibility and listeners, so every state a status relies on
     * has to be set again here. goodsVo is final because the click listeners below capture it;
     * each bind installs new listeners that hold the current order.
     */
    @Override
    protected void convert(BaseViewHolder helper,final BuyMangeVo goodsVo) {
        int position = helper.getAdapterPosition();

        ImageView userPhoIv =  helper.getView(R.id.user_pho_iv);
        ImageView phoIv =  helper.getView(R.id.pho_iv);
        TextView priceTv=helper.getView(R.id.price_tv);

        // The same userName is reused later as the chat title, so the header and the chat show the
        // same name.
        helper.setText(R.id.user_name_tv, goodsVo.getUserName());
        // Removing line breaks keeps a multi-line goods name from splitting the name row. For
        // example, "Tea\nSet" is shown as "TeaSet".
        helper.setText(R.id.name_tv, goodsVo.getGoodName().replace("\n",""));
        // Html.fromHtml renders the number inside <big>, so the price is drawn larger than the
        // currency sign in front of it.
        helper.setText(R.id.per_price_tv, Html.fromHtml("¥<font><big>"+goodsVo.getGoodPrice()+"</big></font>" ));
        // The total is unit price times quantity, computed as a double and shown with two decimals
        // like the server's prices. For example, 19.90 × 3 gives 59.70 and 10 × 2 gives 20.00. If
        // the price is held as text, it must parse as a number or this bind throws.
        double allpice=Double.valueOf(goodsVo.getGoodPrice())*goodsVo.getGoodNumber();
        // The fixed Locale.CHINA keeps the decimal separator a period on any device. A device
        // locale that uses commas would otherwise show 59,70 instead of 59.70.
        helper.setText(R.id.price_tv, Html.fromHtml("¥<font><big>"+String.format(Locale.CHINA, "%.2f", allpice)+"</big></font>" ));
        // The quantity appears twice: as "×3" beside the unit price, and as "共3件商品" in the summary
        // line.
        helper.setText(R.id.per_num_tv,"×"+goodsVo.getGoodNumber());
        helper.setText(R.id.count_tv,"共"+goodsVo.getGoodNumber()+"件商品");


        // The corner radius comes from the y20 dimension and is converted to pixels, so the
        // rounding follows that resource on each screen density.
        int round=mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(round);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        // The load is given the application context, so Glide ties the request to the
        // application's lifecycle rather than to the hosting screen's.
        Glide.with(BaseApplication.getContext())
                .load(goodsVo.getGoodImg())
                .apply(options)
                .into(phoIv);

        // CircleCrop crops the buyer avatar to a circle, while the goods picture above only gets
        // rounded corners.
        Glide.with(BaseApplication.getContext())
                .load(goodsVo.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(userPhoIv);

        ConstraintLayout goodItemCl=helper.getView(R.id.good_item_cl);
        // Tapping anywhere on the goods block opens OrderDtlSaleActivity with the whole order
        // under the "BuyMangeVo" key. This is the same key SerWuliuNumActivity and
        // SaleOrderTuiDtlActivity receive below, which requires BuyMangeVo to be Serializable or
        // Parcelable.
        goodItemCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OrderDtlSaleActivity.class);
                intent.putExtra("BuyMangeVo", goodsVo);
                mContext.startActivity(intent);
            }
        });

        TextView bomOneTv=helper.getView(R.id.bom_one_tv);
        TextView bomTwoTv=helper.getView(R.id.bom_two_tv);
        TextView bomThrTv=helper.getView(R.id.bom_thr_tv);
        TextView liuyanConTv=helper.getView(R.id.liuyan_con_tv);
        TextView liuyanTv=helper.getView(R.id.liuyan_tv);
        TextView psTilTv=helper.getView(R.id.ps_til_tv);
        TextView topRightTv=helper.getView(R.id.top_right_tv);

        // These resets make each bind start from a clean row. Without them, a row that last showed
        // a two-button status would keep its second button when rebound to status "0" or "10". The
        // two message views and bomThrTv are never shown again by any case in the switch.
        liuyanConTv.setVisibility(View.GONE);
        liuyanTv.setVisibility(View.GONE);
        bomOneTv.setVisibility(View.GONE);
        bomTwoTv.setVisibility(View.GONE);
        bomThrTv.setVisibility(View.GONE);
        psTilTv.setVisibility(View.GONE);


        // Switching on a null String throws a NullPointerException, so getOrderStatus must not
        // return null. A status outside "0" to "13" matches no case: all three bottom buttons stay
        // hidden, and topRightTv gets no new text.
        switch (goodsVo.getOrderStatus()){
            case "0"://买家下单，待买家付款
                bomOneTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                // Every case gives the label this same background and the amber ARGB color
                // #FFFEB72B; only its text changes between statuses.
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("等待买家付款");
                // In status "0" the buyer has not paid yet, so chatting with the buyer is the only
                // action offered.
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
                        ChatInfo chatInfo = new ChatInfo();
                        // C2C makes this a one-to-one conversation. The peer id is the order's
                        // getShopUserId and the title is the userName shown in the row header. The
                        // same four steps are repeated in every case below.
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        // ChatActivity has to read the ChatInfo under this exact key,
                        // "chat_info_vo"; every chat button in this switch uses it.
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "1"://买家已付款，待卖家填写单号
                // Status "1" is the only state with a ship button. It hands the order to
                // SerWuliuNumActivity, and that screen, not this adapter, takes the tracking
                // number.
                bomOneTv.setText("发货");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("买家已付款");
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转发货界面
                        Intent intent = new Intent(mContext, SerWuliuNumActivity.class);
                        intent.putExtra("BuyMangeVo", goodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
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
            case "2"://卖家已发货，可提醒买家收货
                bomOneTv.setText("提醒收货");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("已发货");
                // The reminder posts at once, with no confirmation dialog. The row keeps its
                // status label because httpRemindUserSign posts no RefresVo.
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 提醒收货
                        httpRemindUserSign(goodsVo);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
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
            // Status "3" has the same two buttons as status "2", and the same remind and chat
            // behaviour; only the label text differs.
            case "3"://等待买家收货
                bomOneTv.setText("提醒收货");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("等待买家收货");
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 提醒收货
                        httpRemindUserSign(goodsVo);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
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
            case "4"://买家已签收
                bomOneTv.setText("查看留言");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("已签收");
                // Integer.valueOf parses goodId only when the button is tapped. A non-numeric or
                // null id therefore throws a NumberFormatException at the tap, not at bind time.
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转商品详情界面
                        MyGoodsVo myGoodsVo = new MyGoodsVo();
                        String id = goodsVo.getGoodId();
                        // Only the id is filled in on MyGoodsVo, so GoodsDtlActivity receives the
                        // goods id and nothing else from this order.
                        myGoodsVo.setId(Integer.valueOf(id));
                        Intent intent = new Intent(mContext, GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo",myGoodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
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
            // Status "5" repeats the status "4" buttons: the first one opens the goods page by
            // goodId, and the second opens the chat.
            case "5"://交易成功
                bomOneTv.setText("查看留言");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("交易成功");
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转商品详情界面
                        MyGoodsVo myGoodsVo = new MyGoodsVo();
                        String id = goodsVo.getGoodId();
                        myGoodsVo.setId(Integer.valueOf(id));
                        Intent intent = new Intent(mContext, GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo",myGoodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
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
            case "6"://交易取消
                bomOneTv.setText("删除订单");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("订单已取消");
                // Deleting a cancelled order calls httpDelGoodOrder straight away, with no
                // confirmation dialog; statuses "7" and "9" ask first.
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 删除订单
                        httpDelGoodOrder(goodsVo);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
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
            case "7"://买家申请退款，待卖家操作
                //1.同意退款2.联系买家3.买家申请退款
                if (goodsVo.getRefusedType().equals("1")){
                    bomOneTv.setText("确认退款");
                }else if (goodsVo.getRefusedType().equals("2")){
                    bomOneTv.setText("同意退款");
                }
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("买家申请退款");
                // Both refund labels lead to the same confirmation dialog, which then calls
                // httpRefused for this order.
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 同意退款
                        new DialogPopup(mContext, "是否确认同意退款？", "取消", "确认", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup popup) {

                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup popup) {
                                // The dialog is dismissed before the request is sent. It is gone
                                // before any response arrives, and a failure is reported only by
                                // toast.
                                popup.dismiss();
                                httpRefused(goodsVo);
                            }
                        }).showReveal();
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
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
            case "8"://等待买家填写单号
                bomOneTv.setText("查看详情");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("等待买家填写单号");
                // Statuses "8", "11", "12" and "13" all open SaleOrderTuiDtlActivity with the full
                // order, so one screen handles every refund-related view.
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转详情
                        Intent intent = new Intent(mContext, SaleOrderTuiDtlActivity.class);
                        intent.putExtra("BuyMangeVo", goodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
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
            // Status "9" sets its label after wiring the buttons, and it also shows psTilTv.
            // Statuses "11" to "13" do the same.
            case "9"://等待收货
                bomOneTv.setText("确认收货");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 确认收货
                        new DialogPopup(mContext, "是否确认收货？", "取消", "确认", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup popup) {

                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup popup) {
                                popup.dismiss();
                                httpConfirmGood(goodsVo);
                            }
                        }).showReveal();
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("等待收货");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                // psTilTv is made visible only for statuses "9", "11", "12" and "13"; the reset at
                // the top hides it for every other status.
                psTilTv.setVisibility(View.VISIBLE);
                break;
            // Only bomOneTv is wired for self-pickup orders. bomTwoTv stays hidden from the reset
            // above.
            case "10"://买家下单，买家自取。只显示"联系买家"
                bomOneTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("等待买家自取");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                break;
            // Statuses "11", "12" and "13" share the same buttons, detail screen and psTilTv; only
            // the label text tells them apart.
            case "11"://买家正在退款
                bomOneTv.setText("查看详情");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转详情
                        Intent intent = new Intent(mContext, SaleOrderTuiDtlActivity.class);
                        intent.putExtra("BuyMangeVo", goodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("正在退款中");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                psTilTv.setVisibility(View.VISIBLE);
                break;
            case "12"://卖家拒绝退款
                bomOneTv.setText("查看详情");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转详情
                        Intent intent = new Intent(mContext, SaleOrderTuiDtlActivity.class);
                        intent.putExtra("BuyMangeVo", goodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("拒绝退款");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                psTilTv.setVisibility(View.VISIBLE);
                break;
            case "13"://退款完成
                bomOneTv.setText("查看详情");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转详情
                        Intent intent = new Intent(mContext, SaleOrderTuiDtlActivity.class);
                        intent.putExtra("BuyMangeVo", goodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转聊天界面
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(goodsVo.getShopUserId());
                        chatInfo.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        mContext.startActivity(intent);
                    }
                });
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("退款完成");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                psTilTv.setVisibility(View.VISIBLE);
                break;
        }


    }


    /**
     * Posts the orderId to the remind endpoint and toasts the server message whatever res_code is.
     * No RefresVo is posted, so the list is not reloaded. A network failure is toasted as such.
     */
    public void httpRemindUserSign(BuyMangeVo buyMangeVo){
        // The request body carries nothing but the orderId; the server is expected to know the
        // state change from the endpoint alone. The other three methods build the same map.
        Map<String,Object> map=new HashMap<>();
        map.put("orderId",buyMangeVo.getOrderId());
        // HttpUtils.okPost takes the context, the endpoint constant and the body, then reports
        // back through onSuccess or onError.
        HttpUtils.okPost(mContext, Constants.URL_sellGood_remindUserSign, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("WalletActivity",json);
                // res_hd is the response head, and getMsg is read from it. Even a non-success
                // res_code reaches this callback as a success, so the server message is what tells
                // the user the outcome.
                _ResponseHeadVo _responseHeadVo = JsonUtil.getObject(json, _ResponseVo.class).getRes_hd();

                // Unlike the other three methods, res_code is never checked here, so a rejected
                // reminder shows its message the same way an accepted one does.
                ToastUtils.ToastMessage(mContext, _responseHeadVo.getMsg());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(mContext, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * res_code "1" is treated as success: toast, then post RefresVo. Any other code only toasts
     * the server message. A network failure is toasted as such.
     */
    public void httpDelGoodOrder(BuyMangeVo buyMangeVo){
        Map<String,Object> map=new HashMap<>();
        map.put("orderId",buyMangeVo.getOrderId());
        // URL_buyGood_delGoodOrder is the deletion endpoint, the only buyGood constant in this
        // seller adapter.
        HttpUtils.okPost(mContext, Constants.URL_buyGood_delGoodOrder, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("WalletActivity",json);
                _ResponseHeadVo _responseHeadVo = JsonUtil.getObject(json, _ResponseVo.class).getRes_hd();
                // Success is matched by the exact text "1"; a numeric code such as "01" takes the
                // else branch.
                if (_responseHeadVo.getRes_code().equals("1")){
                    ToastUtils.ToastMessage(mContext, _responseHeadVo.getMsg());
                    // The RefresVo is posted after the toast and carries no data. Subscribers know
                    // only that something changed, not which order.
                    EventBus.getDefault().post(new RefresVo());
                }else {
                    ToastUtils.ToastMessage(mContext, _responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(mContext, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * On res_code "1" a dialog shows the server message, then RefresVo is posted right away. The
     * post does not wait for the dialog to be dismissed. Any other code only toasts, and so does
     * a network failure.
     */
    public void httpRefused(BuyMangeVo buyMangeVo){
        Map<String,Object> map=new HashMap<>();
        map.put("orderId",buyMangeVo.getOrderId());
        HttpUtils.okPost(mContext, Constants.url_sellGood_agreeRefused, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("WalletActivity",json);
                _ResponseHeadVo _responseHeadVo = JsonUtil.getObject(json, _ResponseVo.class).getRes_hd();
                if (_responseHeadVo.getRes_code().equals("1")){
                    // On success a "操作成功" dialog shows the server message with a single "我知道了"
                    // button that dismisses it. The left button text is empty.
                    new DialogContetPopup(mContext, "操作成功",_responseHeadVo.getMsg(),"", "我知道了", new DialogContetPopup.CancelClick() {
                        @Override
                        public void onCancelClick(DialogContetPopup popup) {

                        }
                    }, new DialogContetPopup.ComitClick() {
                        @Override
                        public void onComitClick(DialogContetPopup popup) {
                            popup.dismiss();
                        }
                    }).showReveal();
                    // This post runs as soon as the dialog is shown, so the list may reload
                    // underneath the open dialog.
                    EventBus.getDefault().post(new RefresVo());
                }else {
                    ToastUtils.ToastMessage(mContext, _responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(mContext, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * Posts the orderId to the confirm-goods endpoint. A res_code of "1" shows a toast and then
     * posts a RefresVo; any other code only shows the server message, and a network failure shows
     * the fixed network-error toast.
     */
    public void httpConfirmGood(BuyMangeVo buyMangeVo){
        Map<String,Object> map=new HashMap<>();
        map.put("orderId",buyMangeVo.getOrderId());
        HttpUtils.okPost(mContext, Constants.url_sellGood_confirmGood, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("WalletActivity",json);
                _ResponseHeadVo _responseHeadVo = JsonUtil.getObject(json, _ResponseVo.class).getRes_hd();
                // This has the same success rule as httpDelGoodOrder, so only an exact "1" posts a
                // RefresVo.
                if (_responseHeadVo.getRes_code().equals("1")){
                    ToastUtils.ToastMessage(mContext, _responseHeadVo.getMsg());
                    EventBus.getDefault().post(new RefresVo());
                }else {
                    ToastUtils.ToastMessage(mContext, _responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Both a failed call and an error response end here with the same fixed message,
                // so the server's own text is not shown.
                ToastUtils.ToastMessage(mContext, "网络异常，请稍后再试");
            }
        });
    }

}
