/*
 * Shows the detail page for one bought order and offers the actions its status allows. The order
 * summary arrives as a BuyMangeVo extra. httpDeatail fetches the full OrderDtlVo, fills the
 * address, goods row, logistics and time rows, copies key fields back into mangeVo and then calls
 * initBomBtnClick. initBomBtnClick sets the status header and up to three bottom buttons from
 * mangeVo's orderStatus. The buttons start payment, receipt confirmation, deletion, a seller
 * reminder, chat or other screens. After a successful deletion or payment a RefresVo is posted on
 * the default EventBus, and this activity receives it through getRefresh to reload the details.
 */
package com.garvorix.linlingkeji.activity.home.person.buy;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.person.ChatActivity;
import com.garvorix.linlingkeji.activity.home.person.WalletActivity;
import com.garvorix.linlingkeji.activity.home.person.pay.OrderSuccActivity;
import com.garvorix.linlingkeji.activity.home.shop.GoodsDtlActivity;
import com.garvorix.linlingkeji.adapter.OrderDtlAdapter;
import com.garvorix.linlingkeji.base.BaseActivity;
import com.garvorix.linlingkeji.model.RefresVo;
import com.garvorix.linlingkeji.model._ResponseHeadVo;
import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;
import com.garvorix.linlingkeji.model.response.JewelVo;
import com.garvorix.linlingkeji.model.response.MyGoodsVo;
import com.garvorix.linlingkeji.model.response.OdtlGoodOreder;
import com.garvorix.linlingkeji.model.response.OdtlUserAddr;
import com.garvorix.linlingkeji.model.response.OrderDtlVo;
import com.garvorix.linlingkeji.model.response.OrderTraceVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.view.popup.DialogContetPopup;
import com.garvorix.linlingkeji.view.popup.DialogPopup;
import com.garvorix.linlingkeji.view.popup.OrderTuiTipPopup;
import com.garvorix.linlingkeji.view.popup.PayConfimPopup;
import com.garvorix.linlingkeji.view.popup.PwdPopup;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDtlActivity extends BaseActivity {
    /**
     * These views are assigned by the generated OrderDtlActivity$$ViewBinder when initView calls
     * ButterKnife.bind. They are package-private so that binder can write them, and they are null
     * before that call.
     */
    @Bind(R.id.good_stu_tv)
    TextView good_stu_tv;
    @Bind(R.id.good_stu_time_tv)
    TextView good_stu_time_tv;
    @Bind(R.id.good_stu_iv)
    ImageView good_stu_iv;
    @Bind(R.id.good_stu_rl)
    RelativeLayout good_stu_rl;
    @Bind(R.id.wuliu_addr_tv)
    TextView wuliu_addr_tv;
    @Bind(R.id.wuliu_time_tv)
    TextView wuliu_time_tv;
    @Bind(R.id.wuliu_rl)
    RelativeLayout wuliu_rl;

    @Bind(R.id.addr_name_tv)
    TextView addr_name_tv;
    @Bind(R.id.addr_addr_tv)
    TextView addr_addr_tv;
    @Bind(R.id.addr_phone_tv)
    TextView addr_phone_tv;
    @Bind(R.id.addr_rl)
    RelativeLayout addr_rl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.info_til_iv)
    ImageView info_til_iv;
    @Bind(R.id.num_val_tv)
    TextView num_val_tv;
    @Bind(R.id.num_copy_tv)
    TextView num_copy_tv;
    @Bind(R.id.order_num_cl)
    ConstraintLayout order_num_cl;
    @Bind(R.id.create_time_tv)
    TextView create_time_tv;
    @Bind(R.id.create_time_cl)
    ConstraintLayout create_time_cl;
    @Bind(R.id.pay_time_tv)
    TextView pay_time_tv;
    @Bind(R.id.pay_time_cl)
    ConstraintLayout pay_time_cl;
    @Bind(R.id.fahuo_time_tv)
    TextView fahuo_time_tv;
    @Bind(R.id.fahuo_time_cl)
    ConstraintLayout fahuo_time_cl;
    @Bind(R.id.finish_time_tv)
    TextView finish_time_tv;
    @Bind(R.id.finish_time_cl)
    ConstraintLayout finish_time_cl;
    @Bind(R.id.info_cl)
    LinearLayout info_cl;
    @Bind(R.id.dtl_nsv)
    NestedScrollView dtl_nsv;
    /**
     * The three bottom buttons. initBomBtnClick hides all of them, then relabels, shows and
     * rewires the ones the current status needs, so their text and listeners change with each
     * reload.
     */
    @Bind(R.id.one_btn)
    Button bom_one_tv;
    @Bind(R.id.two_btn)
    Button bom_two_tv;
    @Bind(R.id.thr_btn)
    Button bom_thr_tv;
    /**
     * Goods list adapter. It is created empty, and httpDeatail replaces its contents with the
     * single goodOreder of the loaded order.
     */
    private OrderDtlAdapter adapter;
    /**
     * Goods part of the last successfully loaded detail. It is null until the first successful
     * httpDeatail. The chat, message and pay handlers read its seller id, user name and goods id.
     */
    private OdtlGoodOreder goodOreder;
    /**
     * Order summary taken from the intent. initBomBtnClick switches on it, most requests take the
     * order id from it and child screens receive it. httpDeatail overwrites several of its fields
     * with fresh values.
     */
    private BuyMangeVo mangeVo;
    /**
     * Full detail from the last successful load. It is passed to WuLiuActivity and read for the
     * remaining-time text in statuses "2" and "3".
     */
    private OrderDtlVo dtlVo;

    @Override
    protected void initArgs(Intent intent) {
        // The caller must supply a BuyMangeVo under the key "BuyMangeVo". A missing extra leaves
        // mangeVo null, and initAdapter and httpDeatail use it right away.
        mangeVo = (BuyMangeVo) intent.getSerializableExtra("BuyMangeVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, because the binder looks up each
        // required id in it and fails on any it cannot find.
        setContentView(R.layout.activity_order_dtl);
        ButterKnife.bind(this);
        // Registered here so getRefresh receives RefresVo events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The time rows start hidden, so httpDeatail shows only the rows whose value is not blank.
        initTime();
        initAdapter();
        setImmerSty(false, false);
        initNsvHeight();
    }

    @Override
    protected void initData() {
        // Until this request succeeds, initBomBtnClick has not run, so the bottom buttons keep
        // their layout state and goodOreder and dtlVo stay null.
        httpDeatail();
    }

    private void initAdapter() {
        // The adapter starts with no data. It also receives mangeVo, the same object that
        // httpDeatail later updates in place.
        adapter = new OrderDtlAdapter(null, mangeVo);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // httpDeatail puts exactly one row in the list, so this is the order's goods row.
                // The decision uses that row's own orderStatus, which is the value httpDeatail
                // also copied into mangeVo.
                OdtlGoodOreder goodOreder1 = (OdtlGoodOreder) adapter.getData().get(position);
                // Only taps on the refund child view, tui_tv, are handled. Other child clicks do
                // nothing.
                if (view.getId() == R.id.tui_tv) {
                    String orderStatus = goodOreder1.getOrderStatus();
                    // Statuses 1 to 5 offer a refund request, 6 does nothing, 8 opens
                    // TianWuliuActivity and closes this screen, and 7, 9, 11, 12 and 13 only show
                    // a tip. Any other value, such as "0" or "10", matches no case and does
                    // nothing. A null status makes the String switch throw a NullPointerException.
                    switch (orderStatus) {
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                        case "5":
                            // Both buttons start BuyOrderTuiActivity with mangeVo. The cancel
                            // button (仅退款, refund only) sends type "1", and the commit button
                            // (退货退款, return and refund) sends type "2".
                            DialogContetPopup dialogPopup = new DialogContetPopup(OrderDtlActivity.this, "退款操作申请仅限一次\n请提前与商家协商 谨慎退款！",
                                    "（若被商家拒绝 则不可再次申请退\n款 如有疑问请联系平台）", "仅退款", "退货退款", new DialogContetPopup.CancelClick() {
                                @Override
                                public void onCancelClick(DialogContetPopup dialog) {
                                    Intent intent = new Intent(OrderDtlActivity.this, BuyOrderTuiActivity.class);
                                    intent.putExtra("BuyMangeVo", mangeVo);
                                    intent.putExtra("type", "1");
                                    startActivity(intent);
                                }
                            }, new DialogContetPopup.ComitClick() {
                                @Override
                                public void onComitClick(DialogContetPopup dialog) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(OrderDtlActivity.this, BuyOrderTuiActivity.class);
                                    intent.putExtra("BuyMangeVo", mangeVo);
                                    intent.putExtra("type", "2");
                                    startActivity(intent);
                                }
                            });
                            // The content text is shown in red. Outside taps close the popup, and
                            // the cancel button gets the commit background and white text so both
                            // choices look like actions.
                            dialogPopup.setContentColor(Color.parseColor("#FE482B"));
                            dialogPopup.setOutCancel(true);
                            dialogPopup.setChaVis(View.VISIBLE);
                            dialogPopup.setCancelBtnBg(R.drawable.dialog_popup_comit_bg);
                            dialogPopup.setCancelTextCol(getResources().getColor(R.color.white));
                            dialogPopup.showReveal();
                            break;
                        case "6":
                            break;
                        case "7":
                            OrderTuiTipPopup popup = new OrderTuiTipPopup(OrderDtlActivity.this, "提交完成", "等待商家确认",
                                    "（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）", "10s后自动关闭");
                            popup.setOutCancel(true);
                            popup.showReveal();
                            break;
                        // Same action as the 填写单号 bottom button in status "8": open
                        // TianWuliuActivity with mangeVo and finish this screen.
                        case "8":
                            Intent intent4 = new Intent(OrderDtlActivity.this, TianWuliuActivity.class);
                            intent4.putExtra("BuyMangeVo", mangeVo);
                            startActivity(intent4);
                            finish();
                            break;
                        case "9":
                        case "13":
                            OrderTuiTipPopup popup3 = new OrderTuiTipPopup(OrderDtlActivity.this, "提交完成", "立即退款到钱包",
                                    "（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）", "10s后自动关闭");
                            popup3.setOutCancel(true);
                            popup3.showReveal();
                            break;
                        case "11":
                            OrderTuiTipPopup popup4 = new OrderTuiTipPopup(OrderDtlActivity.this, "提交完成", "7天之后退款至钱包",
                                    "（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）", "10s后自动关闭");
                            popup4.setOutCancel(true);
                            popup4.showReveal();
                            break;
                        case "12":
                            OrderTuiTipPopup popup2 = new OrderTuiTipPopup(OrderDtlActivity.this, "商家已拒绝", "可联系商家协商",
                                    "（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）", "10s后自动关闭");
                            popup2.setOutCancel(true);
                            popup2.setTilOneTextCol(Color.parseColor("#FE482B"));
                            popup2.showReveal();
                            break;
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        good_rv.setLayoutManager(layoutManager);
        good_rv.setAdapter(adapter);
    }

    /**
     * Loads the full details for mangeVo's order id (sent as "id") and redraws the screen. For any
     * result code other than "1", only the server message is toasted and the screen keeps what it
     * showed before. A transport error is toasted.
     */
    public void httpDeatail() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("id", mangeVo.getOrderId());
        HttpUtils.okPost(this, Constants.URL_buyGood_orderDeatail, param, new HttpUtils.OnPostCall() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(OrderDtlActivity.this, "网络异常，请稍后再试");
            }

            @Override
            public void onSuccess(String resString, Call call, Response response) {
                Log.d("OrderDtlActivity", resString);
                // The envelope is parsed first. res_hd carries the code and message; res_bd holds
                // the payload, which is converted only when the code is "1".
                _ResponseVo vo = JsonUtil.getObject(resString, _ResponseVo.class);
                _ResponseHeadVo resv_hd = vo.getRes_hd();
                if (resv_hd.getRes_code().equals("1")) {
                    dtlVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), OrderDtlVo.class);
                    goodOreder = dtlVo.getGoodOrder();
                    // These values are copied into mangeVo so that initBomBtnClick, which reads
                    // mangeVo's status, and the screens launched with mangeVo see the server's
                    // current values. takeCodeUrl is not copied, so statuses "3" and "10" still
                    // use the value that came with the intent.
                    mangeVo.setGoodImg(goodOreder.getGoodImg());
                    mangeVo.setIcoImg(goodOreder.getIcoImg());
                    mangeVo.setGoodName(goodOreder.getGoodName());
                    mangeVo.setGoodPrice(goodOreder.getGoodPrice());
                    mangeVo.setOrderTimeStr(goodOreder.getOrderTimeStr());
                    mangeVo.setReceiveUserMobile(goodOreder.getUserMobile());
                    mangeVo.setOrderStatus(goodOreder.getOrderStatus());
                    OdtlUserAddr receive = dtlVo.getUserReceiveAddress();
                    OrderTraceVo traceVo = dtlVo.getTraces();

                    // The receive address must be present in the payload. Its name, phone and
                    // address fill the address block.
                    addr_name_tv.setText(receive.getReceiveName());
                    addr_phone_tv.setText(receive.getReceiveMobile());
                    addr_addr_tv.setText(receive.getRealAddress());

                    // The list content is replaced rather than appended, so a reload after a
                    // RefresVo still shows one row.
                    adapter.getData().clear();
                    adapter.getData().add(goodOreder);
                    adapter.notifyDataSetChanged();

                    // create_time_tv first gets the order time. The branch below overwrites it
                    // with the creation date when that is not blank. If the creation date is
                    // blank, the row keeps the order time but stays hidden, because only that
                    // branch makes it visible.
                    num_val_tv.setText(goodOreder.getOrderId());
                    create_time_tv.setText(goodOreder.getOrderTimeStr());
                    // The logistics row appears only when a trace exists and both its station and
                    // its time are non-blank. Otherwise the row is removed from the layout.
                    if (traceVo != null && !StringUtils.isBlank(traceVo.getAcceptStation())
                            && !StringUtils.isBlank(traceVo.getAcceptTime())) {
                        wuliu_rl.setVisibility(View.VISIBLE);
                        wuliu_addr_tv.setText(traceVo.getAcceptStation());
                        wuliu_time_tv.setText(traceVo.getAcceptTime());
                    } else {
                        wuliu_rl.setVisibility(View.GONE);
                    }

                    // Each time row is only ever made visible here. Nothing hides it again on a
                    // later reload, so a row shown once stays shown until initTime runs in a new
                    // initView.
                    if (!StringUtils.isBlank(goodOreder.getCreateDateStr())) {
                        create_time_tv.setText(goodOreder.getCreateDateStr());
                        create_time_cl.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isBlank(goodOreder.getOrderTimeStr())) {
                        pay_time_tv.setText(goodOreder.getOrderTimeStr());
                        pay_time_cl.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isBlank(goodOreder.getConfirmTimeStr())) {
                        fahuo_time_tv.setText(goodOreder.getConfirmTimeStr());
                        fahuo_time_cl.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isBlank(goodOreder.getFinishDateStr())) {
                        finish_time_tv.setText(goodOreder.getFinishDateStr());
                        finish_time_cl.setVisibility(View.VISIBLE);
                    }
                    // Called last because it reads mangeVo's status, which was refreshed above,
                    // and the goodOreder and dtlVo just stored.
                    initBomBtnClick();
                } else {
                    ToastUtils.ToastMessage(OrderDtlActivity.this, resv_hd.getMsg());
                }
            }
        });
    }

    /**
     * Fixes the scroll area's height to the screen height minus the y292 dimension. For example, a
     * 1920 px screen with y292 at 300 px gives 1620 px. The cast requires dtl_nsv's parent to be a
     * ConstraintLayout.
     */
    public void initNsvHeight() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dtl_nsv.getLayoutParams();
        layoutParams.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y292);
        dtl_nsv.setLayoutParams(layoutParams);
    }

    /**
     * Hides the four time rows. It is called only from initView, before any data arrives, so
     * httpDeatail alone decides which rows appear.
     */
    public void initTime() {
        create_time_cl.setVisibility(View.GONE);
        pay_time_cl.setVisibility(View.GONE);
        fahuo_time_cl.setVisibility(View.GONE);
        finish_time_cl.setVisibility(View.GONE);
    }

    /**
     * Sets the status header and the bottom buttons from mangeVo's orderStatus, which httpDeatail
     * refreshes before calling this. All three buttons are hidden first, so a reload never leaves
     * a button from the previous status visible. A status outside the listed cases leaves all
     * three hidden and the header unchanged.
     */
    public void initBomBtnClick() {
        bom_one_tv.setVisibility(View.GONE);
        bom_two_tv.setVisibility(View.GONE);
        bom_thr_tv.setVisibility(View.GONE);
        // A null status makes the String switch throw. Each case sets its own labels, visibility
        // and listeners, and every case except "0" also sets the header text and icon.
        String orderStatus = mangeVo.getOrderStatus();
        switch (orderStatus) {
            // Unpaid: 去支付 starts balance payment through httpWithdrawal, and 联系卖家 opens the seller
            // chat.
            case "0":
                bom_one_tv.setText("去支付");
                bom_two_tv.setText("联系卖家");

                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);

                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpWithdrawal(mangeVo);
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodOreder.getShopUserId());
                        info.setChatName(goodOreder.getUserName());
                        Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        startActivity(intent);
                    }
                });
                break;
            // Paid but not yet shipped: the buttons offer self pickup after a warning dialog, a
            // reminder to the seller through httpShopUser, or chat.
            case "1":
                bom_one_tv.setText("到店自取");
                bom_two_tv.setText("提醒发货");
                bom_thr_tv.setText("联系卖家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_thr_tv.setVisibility(View.VISIBLE);

                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the 继续 button moves on to BuyCodeActivity with mangeVo. The cancel
                        // callback does nothing.
                        new DialogPopup(OrderDtlActivity.this, "请注意到店取货不支持线上退款", "取消", "继续",
                                new DialogPopup.CancelClick() {
                                    @Override
                                    public void onCancelClick(DialogPopup dialog) {

                                    }
                                }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup dialog) {
                                dialog.dismiss();
                                Intent intent = new Intent(OrderDtlActivity.this, BuyCodeActivity.class);
                                intent.putExtra("BuyMangeVo", mangeVo);
                                startActivity(intent);
                            }
                        }).showReveal();

                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpShopUser();
                    }
                });
                bom_thr_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodOreder.getShopUserId());
                        info.setChatName(goodOreder.getUserName());
                        Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        startActivity(intent);
                    }
                });

                good_stu_tv.setText("等待卖家发货");
                good_stu_time_tv.setText("宝贝出库中");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_dfh);
                break;
            // Shipped: 确认收货 sends httpConfirmGood, and 联系卖家 opens chat.
            case "2":
                bom_one_tv.setText("确认收货");
                bom_two_tv.setText("联系卖家");

                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_thr_tv.setVisibility(View.VISIBLE);

                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpConfirmGood();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodOreder.getShopUserId());
                        info.setChatName(goodOreder.getUserName());
                        Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        startActivity(intent);
                    }
                });
                bom_thr_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                good_stu_tv.setText("卖家已发货");
                // The guard skips the remaining-time text when no detail has loaded. For example,
                // a restTime of 5 reads 还剩5天自动收货.
                if (dtlVo != null) {
                    good_stu_time_tv.setText("还剩" + dtlVo.getRestTime() + "天自动收货");
                }
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_qrsh);
                break;
            // Status "3" has two forms, chosen by mangeVo's takeCodeUrl. With a pickup code it
            // shows 取件码 and chat. Without one it shows confirm receipt, logistics and chat, and a
            // restTime of 5 gives 还剩5自动确认.
            case "3":
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                if (!StringUtils.isBlank(mangeVo.getTakeCodeUrl())) {
                    bom_one_tv.setText("取件码");
                    bom_two_tv.setText("联系卖家");
                    good_stu_tv.setText("等待买家自取");
                    good_stu_time_tv.setText("宝贝等待中");
                    good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_dfh);
                } else {
                    bom_thr_tv.setVisibility(View.VISIBLE);
                    bom_one_tv.setText("确认收货");
                    bom_two_tv.setText("查看物流");
                    bom_thr_tv.setText("联系卖家");
                    good_stu_tv.setText("卖家已发货");
                    good_stu_time_tv.setText("还剩" + dtlVo.getRestTime() + "自动确认");
                    good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_qrsh);
                }
                // The listeners test takeCodeUrl again at click time, so they follow the same
                // branch as the labels chosen above as long as mangeVo is unchanged.
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isBlank(mangeVo.getTakeCodeUrl())) {
                            Intent intent = new Intent(OrderDtlActivity.this, BuyCodeActivity.class);
                            intent.putExtra("BuyMangeVo", mangeVo);
                            startActivity(intent);
                        } else {
                            httpConfirmGood();
                        }
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isBlank(mangeVo.getTakeCodeUrl())) {
                            ChatInfo info = new ChatInfo();
                            info.setType(TIMConversationType.C2C);
                            info.setId(goodOreder.getShopUserId());
                            info.setChatName(goodOreder.getUserName());
                            Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
                            intent.putExtra("chat_info_vo", info);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(OrderDtlActivity.this, WuLiuActivity.class);
                            intent.putExtra("OrderDtlVo", dtlVo);
                            startActivity(intent);
                        }
                    }
                });
                bom_thr_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodOreder.getShopUserId());
                        info.setChatName(goodOreder.getUserName());
                        Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        startActivity(intent);
                    }
                });
                break;
            // Statuses "4" and "5" build the same completed view: 留言 opens the goods page, and
            // 联系卖家 opens chat.
            case "4":
                bom_one_tv.setText("留言");
                bom_two_tv.setText("联系卖家");

                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);

                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyGoodsVo vo = new MyGoodsVo();
                        // goodId must be a decimal integer string; otherwise Integer.valueOf
                        // throws NumberFormatException.
                        vo.setId(Integer.valueOf(goodOreder.getGoodId()));
                        Intent intent1 = new Intent(OrderDtlActivity.this, GoodsDtlActivity.class);
                        intent1.putExtra("MyGoodsVo", vo);
                        startActivity(intent1);
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodOreder.getShopUserId());
                        info.setChatName(goodOreder.getUserName());
                        Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        startActivity(intent);
                    }
                });

                good_stu_tv.setText("交易成功");
                good_stu_time_tv.setText("");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
                break;
            case "5":
                bom_one_tv.setText("留言");
                bom_two_tv.setText("联系卖家");

                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);

                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyGoodsVo vo = new MyGoodsVo();
                        vo.setId(Integer.valueOf(goodOreder.getGoodId()));
                        Intent intent1 = new Intent(OrderDtlActivity.this, GoodsDtlActivity.class);
                        intent1.putExtra("MyGoodsVo", vo);
                        startActivity(intent1);
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodOreder.getShopUserId());
                        info.setChatName(goodOreder.getUserName());
                        Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        startActivity(intent);
                    }
                });

                good_stu_tv.setText("交易成功");
                good_stu_time_tv.setText("");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
                break;
            // Cancelled: deleting the order is the only action offered.
            case "6":
                bom_one_tv.setText("删除订单");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpDelGoodOrder();
                    }
                });

                good_stu_tv.setText("订单已取消");
                good_stu_time_tv.setText("");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
                break;
            // Statuses 7, 9, 11, 12 and 13 share one pattern. The first button repeats the tip
            // popup that the list's refund control shows for that status, and the second calls
            // chatSeller.
            case "7":
                bom_one_tv.setText("退款中");
                bom_two_tv.setText("联系卖家");

                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderTuiTipPopup popup = new OrderTuiTipPopup(OrderDtlActivity.this, "提交完成", "等待商家确认",
                                "（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）", "10s后自动关闭");
                        popup.setOutCancel(true);
                        popup.showReveal();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chatSeller();
                    }
                });

                good_stu_tv.setText("退款中");
                good_stu_time_tv.setText("等待卖家确认");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_tkz);
                break;
            // The second button calls chatSeller. 填写单号 opens TianWuliuActivity and closes this
            // screen, matching the list row's action for status 8.
            case "8":
                bom_one_tv.setText("填写单号");
                bom_two_tv.setText("联系卖家");

                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDtlActivity.this, TianWuliuActivity.class);
                        intent.putExtra("BuyMangeVo", mangeVo);
                        startActivity(intent);
                        finish();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chatSeller();
                    }
                });

                good_stu_tv.setText("商家已确认 请发货");
                good_stu_time_tv.setText("请填写单号");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_txtk);
                break;
            case "9":
                bom_one_tv.setText("退款中");
                bom_two_tv.setText("联系卖家");

                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderTuiTipPopup popup = new OrderTuiTipPopup(OrderDtlActivity.this, "提交完成", "立即退款到钱包",
                                "（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）", "10s后自动关闭");
                        popup.setOutCancel(true);
                        popup.showReveal();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chatSeller();
                    }
                });

                good_stu_tv.setText("退款中");
                good_stu_time_tv.setText("等待卖家确认");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_tkz);
                break;
            case "11":
                bom_one_tv.setText("退款中");
                bom_two_tv.setText("联系卖家");

                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderTuiTipPopup popup = new OrderTuiTipPopup(OrderDtlActivity.this, "提交完成", "7天之后退款至钱包",
                                "（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）", "10s后自动关闭");
                        popup.setOutCancel(true);
                        popup.showReveal();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chatSeller();
                    }
                });

                good_stu_tv.setText("退款中");
                good_stu_time_tv.setText("7个工作日后钱款将原路返还买家");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_tkz);
                break;
            // Status "10" always shows the pickup form. Its first button still checks takeCodeUrl
            // and confirms receipt through httpConfirmGood when there is none.
            case "10":
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setText("取件码");
                bom_two_tv.setText("联系卖家");
                good_stu_tv.setText("等待买家自取");
                good_stu_time_tv.setText("宝贝等待中");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_dfh);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isBlank(mangeVo.getTakeCodeUrl())) {
                            Intent intent = new Intent(OrderDtlActivity.this, BuyCodeActivity.class);
                            intent.putExtra("BuyMangeVo", mangeVo);
                            startActivity(intent);
                        } else {
                            httpConfirmGood();
                        }
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodOreder.getShopUserId());
                        info.setChatName(goodOreder.getUserName());
                        Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        startActivity(intent);
                    }
                });
                bom_thr_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodOreder.getShopUserId());
                        info.setChatName(goodOreder.getUserName());
                        Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        startActivity(intent);
                    }
                });
                break;
            case "12":
                bom_one_tv.setText("已拒绝");
                bom_two_tv.setText("联系卖家");

                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderTuiTipPopup popup = new OrderTuiTipPopup(OrderDtlActivity.this, "商家已拒绝", "可联系商家协商",
                                "（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）", "10s后自动关闭");
                        popup.setOutCancel(true);
                        popup.setTilOneTextCol(Color.parseColor("#FE482B"));
                        popup.showReveal();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chatSeller();
                    }
                });

                good_stu_tv.setText("已拒绝");
                good_stu_time_tv.setText("卖家拒绝退款申请");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_jjtk);
                break;
            case "13":
                bom_one_tv.setText("退款完成");
                bom_two_tv.setText("联系卖家");

                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderTuiTipPopup popup = new OrderTuiTipPopup(OrderDtlActivity.this, "提交完成", "立即退款到钱包",
                                "（若交易发生争议 可在我的-账单详\n情-交易详情进行投诉）", "10s后自动关闭");
                        popup.setOutCancel(true);
                        popup.showReveal();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chatSeller();
                    }
                });

                good_stu_tv.setText("已完成");
                good_stu_time_tv.setText("退款完成");
                // Unlike the other cases, the header icon is replaced by a background color
                // instead of a drawable.
                good_stu_iv.setBackgroundColor(getResources().getColor(R.color.translucent_background));
                break;
        }
    }


    /** Opens the one-to-one chat with the seller, as every other "联系卖家" button does. */
    private void chatSeller() {
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(goodOreder.getShopUserId());
        info.setChatName(goodOreder.getUserName());
        Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
        intent.putExtra("chat_info_vo", info);
        startActivity(intent);
    }

    /**
     * Deletes the order by orderId. On code "1" it toasts the message and posts a RefresVo, which
     * reaches this activity's getRefresh and any other subscriber. Any other code only toasts the
     * server message.
     */
    public void httpDelGoodOrder() {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", mangeVo.getOrderId());
        HttpUtils.okPost(this, Constants.URL_buyGood_delGoodOrder, param, new HttpUtils.OnPostCall() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(OrderDtlActivity.this, "网络异常，请稍后再试");
            }

            @Override
            public void onSuccess(String resString, Call call, Response response) {
                Log.d("WalletActivity", resString);
                _ResponseVo vo = JsonUtil.getObject(resString, _ResponseVo.class);
                _ResponseHeadVo resv_hd = vo.getRes_hd();
                if (resv_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(OrderDtlActivity.this, resv_hd.getMsg());
                    EventBus.getDefault().post(new RefresVo());
                } else {
                    ToastUtils.ToastMessage(OrderDtlActivity.this, resv_hd.getMsg());
                }
            }
        });
    }

    /**
     * Reads the account first to learn the balance and whether a pay password is set; the request
     * sends no parameters. The payment popup opens only when isPayPwd is "1". Otherwise the server
     * message is toasted and nothing is paid. goodsVo carries the order id on to httpPaymoney.
     */
    public void httpWithdrawal(BuyMangeVo goodsVo) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.okPost(this, Constants.URL_userAccount_accJewel, map, new HttpUtils.OnPostCall() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(OrderDtlActivity.this, "网络异常，请稍后再试");
            }

            @Override
            public void onSuccess(String resString, Call call, Response response) {
                Log.d("WalletActivity", resString);
                _ResponseVo vo = JsonUtil.getObject(resString, _ResponseVo.class);
                _ResponseHeadVo resVo = vo.getRes_hd();
                if (resVo.getRes_code().equals("1")) {
                    JewelVo jewelVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), JewelVo.class);
                    if (jewelVo.getIsPayPwd().equals("1")) {
                        String jewel = jewelVo.getJewel();
                        showPayPopup(jewelVo, goodsVo);
                    } else {
                        ToastUtils.ToastMessage(OrderDtlActivity.this, resVo.getMsg());
                    }
                } else {
                    ToastUtils.ToastMessage(OrderDtlActivity.this, resVo.getMsg());
                }
            }
        });
    }

    /**
     * Shows the balance with a confirm button. Confirming through que_btn sends a blank or zero
     * balance to WalletActivity; any other balance opens the password popup, whose callback calls
     * httpPaymoney.
     */
    public void showPayPopup(JewelVo jewelVo, BuyMangeVo goodsVo) {
        new PayConfimPopup(this, new PayConfimPopup.LiveCommentSendClick() {
            @Override
            public void onSendClick(PayConfimPopup popup, View v, int position) {
                popup.dismiss();
                if (v.getId() == R.id.que_btn) {
                    popup.dismiss();
                    String jewel = jewelVo.getJewel();
                    // Zero is matched as text. "0", "0.0", "0.00" or a blank value go to the
                    // wallet, while "0.000" or "12.50" go on to the password popup.
                    if (StringUtils.isBlank(jewel) || jewel.equals("0.0") || jewel.equals("0") || jewel.equals("0.00")) {
                        Intent intent = new Intent(OrderDtlActivity.this, WalletActivity.class);
                        startActivity(intent);
                    } else {
                        PwdPopup pwdPopup = new PwdPopup(OrderDtlActivity.this, new PwdPopup.LiveCommentSendClick() {
                            @Override
                            public void onSendClick(PwdPopup popup, View v, String s) {
                                popup.dismiss();
                                // Only a callback from the pwd_et view starts payment, and s is
                                // passed on as the pay password.
                                if (v.getId() == R.id.pwd_et) {
                                    popup.dismiss();
                                    httpPaymoney(goodsVo, s);
                                }
                            }
                        }, "", "");
                        pwdPopup.setTitle("输入密码");
                        pwdPopup.showReveal();
                    }
                }
            }
        }, "账户余额", jewelVo.getJewel()).showReveal();
    }

    /**
     * Pays the order from the balance with the entered password. The server message is always
     * toasted. On code "1" a RefresVo is posted, OrderSuccActivity opens with a new BuyMangeVo
     * holding only the order id and status "1", and this screen finishes.
     */
    private void httpPaymoney(BuyMangeVo goodsVo, String payPwd) {
        Map<String, Object> param = new HashMap<>();
        ArrayList<String> ids = new ArrayList<>();
        ids.add(goodOreder.getGoodId() + "");
        param.put("payPwd", payPwd);
        param.put("orderId", goodsVo.getOrderId());

        HttpUtils.okPost(this, Constants.URL_goodShopcar_payMoney, param, new HttpUtils.OnPostCall() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(OrderDtlActivity.this, "网络异常，请稍后再试");
            }

            @Override
            public void onSuccess(String resString, Call call, Response response) {
                Log.d("ShopCarActivity", resString);
                _ResponseVo vo = JsonUtil.getObject(resString, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                ToastUtils.ToastMessage(OrderDtlActivity.this, res_hd.getMsg());
                if (res_hd.getRes_code().equals("1")) {
                    EventBus.getDefault().post(new RefresVo());
                    BuyMangeVo vo1 = new BuyMangeVo();
                    vo1.setOrderStatus("1");
                    vo1.setOrderId(goodsVo.getOrderId());
                    Intent intent = new Intent(OrderDtlActivity.this, OrderSuccActivity.class);
                    intent.putExtra("BuyMangeVo", vo1);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    /**
     * Asks the server to remind the seller about this order, sending the order id under "id".
     * Either outcome only toasts the server message, and the screen is not reloaded.
     */
    private void httpShopUser() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("id", mangeVo.getOrderId());
        HttpUtils.okPost(this, Constants.URL_buyGood_remindShopUser, param, new HttpUtils.OnPostCall() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(OrderDtlActivity.this, "网络异常，请稍后再试");
            }

            @Override
            public void onSuccess(String resString, Call call, Response response) {
                Log.d("MyFragment", resString);
                _ResponseVo vo = JsonUtil.getObject(resString, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(OrderDtlActivity.this, res_hd.getMsg());
                } else {
                    ToastUtils.ToastMessage(OrderDtlActivity.this, res_hd.getMsg());
                }
            }
        });
    }

    /**
     * Confirms receipt for this order. Both outcomes only toast the server message. Nothing here
     * reloads the details, so the buttons keep the old status until a RefresVo arrives or the
     * screen is reopened.
     */
    private void httpConfirmGood() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("id", mangeVo.getOrderId());
        HttpUtils.okPost(OrderDtlActivity.this, Constants.URL_buyGood_confirmGood, param, new HttpUtils.OnPostCall() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(OrderDtlActivity.this, "网络异常，请稍后再试");
            }

            @Override
            public void onSuccess(String resString, Call call, Response response) {
                Log.d("MyFragment", resString);
                _ResponseVo vo = JsonUtil.getObject(resString, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(OrderDtlActivity.this, res_hd.getMsg());
                } else {
                    ToastUtils.ToastMessage(OrderDtlActivity.this, res_hd.getMsg());
                }
            }
        });
    }

    /**
     * Reloads the details whenever any RefresVo is posted, including the ones this activity posts
     * after deleting or paying. With the default EventBus thread mode, this runs on the posting
     * thread.
     */
    @Subscribe
    public void getRefresh(RefresVo vo) {
        httpDeatail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it, the bus would keep a reference to
        // this activity and keep delivering RefresVo to it after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the back, logistics-row and copy clicks wired by the generated binder.
     */
    @OnClick({R.id.back, R.id.wuliu_rl, R.id.num_copy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wuliu_rl:
                // Passes dtlVo, which is null if no detail has loaded yet.
                Intent intent = new Intent(OrderDtlActivity.this, WuLiuActivity.class);
                intent.putExtra("OrderDtlVo", dtlVo);
                startActivity(intent);
                break;
            case R.id.num_copy_tv:
                // Copies the order number as it is currently displayed, so before the first load
                // it copies whatever text the layout holds.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String content = num_val_tv.getText().toString();
                clipboardManager.setText(content);
                ToastUtils.ToastMessage(OrderDtlActivity.this, "已复制到剪切板");
                break;
        }
    }
}
