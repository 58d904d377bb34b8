/*
 * Shows one sale order from the seller's side and offers the actions allowed by its current
 * status. initArgs reads a BuyMangeVo from the intent, and initView binds views, hides the four
 * timestamp rows, sets up the goods list and sizes the scroll view. initData then calls
 * httpDeatail, which posts the order id and fills the screen from the reply. It copies the
 * server's order status into mangeVo and calls initBomBtnClick, which switches on that status
 * string to set the banner and up to three bottom buttons. The action requests post the order id,
 * and on success most of them reload through httpDeatail and post a RefresVo on the default
 * EventBus so that other screens can refresh.
 */
package com.garvorix.linlingkeji.activity.home.person.sale;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import com.garvorix.linlingkeji.activity.home.person.buy.WuLiuActivity;
import com.garvorix.linlingkeji.activity.home.shop.GoodsDtlActivity;
import com.garvorix.linlingkeji.adapter.OrderDtlSaleAdapter;
import com.garvorix.linlingkeji.base.BaseActivity;
import com.garvorix.linlingkeji.model.RefresVo;
import com.garvorix.linlingkeji.model._ResponseHeadVo;
import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;
import com.garvorix.linlingkeji.model.response.MyGoodsVo;
import com.garvorix.linlingkeji.model.response.OdtlGoodOreder;
import com.garvorix.linlingkeji.model.response.OdtlUserAddr;
import com.garvorix.linlingkeji.model.response.OrderDtlVo;
import com.garvorix.linlingkeji.model.response.OrderTraceVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.view.popup.DialogContetPopup;
import com.garvorix.linlingkeji.view.popup.DialogPopup;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OrderDtlSaleActivity extends BaseActivity {

    /**
     * The next three views form the status banner: a title, a sub-line and an icon.
     * initBomBtnClick rewrites all three for each order status it knows.
     */
    @Bind(R.id.good_stu_tv)
    TextView good_stu_tv;
    @Bind(R.id.good_stu_time_tv)
    TextView good_stu_time_tv;
    @Bind(R.id.good_stu_iv)
    ImageView good_stu_iv;
    @Bind(R.id.good_stu_rl)
    RelativeLayout good_stu_rl;
    /**
     * Tracking row: httpDeatail shows it only when the reply holds both a station and a time.
     */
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
    /**
     * Order number text. The copy action in onViewClicked reads it back from this view, not from
     * the model.
     */
    @Bind(R.id.num_val_tv)
    TextView num_val_tv;
    @Bind(R.id.num_copy_tv)
    TextView num_copy_tv;
    @Bind(R.id.order_num_cl)
    ConstraintLayout order_num_cl;
    /**
     * Each timestamp row pairs a text view with a container. initTime hides the containers, and
     * httpDeatail reveals only those whose value is not blank.
     */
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
     * Bottom action buttons. The names end in _tv but they are Buttons bound to one_btn, two_btn
     * and thr_btn, and initBomBtnClick hides them, relabels them and reassigns their listeners on
     * every call.
     */
    @Bind(R.id.one_btn)
    Button bom_one_tv;
    @Bind(R.id.two_btn)
    Button bom_two_tv;
    @Bind(R.id.thr_btn)
    Button bom_thr_tv;
    /**
     * Row leading to the refund details. Only statuses "11", "12" and "13" make it visible.
     */
    @Bind(R.id.tui_dtl_cl)
    ConstraintLayout tui_dtl_cl;
    private OrderDtlSaleAdapter adapter;
    /**
     * Order summary received from the caller. It supplies the order id for every request, the chat
     * partner's id and name, the goods id and the refund type. httpDeatail overwrites its order
     * status, and it is forwarded as the "BuyMangeVo" extra to the shipping and refund-detail
     * screens.
     */
    private BuyMangeVo mangeVo;
    /**
     * The single order shown in good_rv. It is replaced on each successful detail load.
     */
    private OdtlGoodOreder goodOreder;
    /**
     * Full detail reply. It stays null until the first successful load, and it is read for the
     * remaining days in status "3" and passed to WuLiuActivity.
     */
    private OrderDtlVo dtlVo;
    /**
     * mangeVo must be present under "BuyMangeVo", because httpDeatail and every action read its
     * order id.
     */
    @Override
    protected void initArgs(Intent intent) {
        mangeVo = (BuyMangeVo) intent.getSerializableExtra("BuyMangeVo");
    }

    /**
     * Order matters here. The content view must be set before ButterKnife.bind, and the time rows
     * are hidden before any data arrives. initNsvHeight needs dtl_nsv already bound.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_dtl);
        ButterKnife.bind(this);
        initTime();
        initAdapter();
        setImmerSty(false,false);
        initNsvHeight();
    }

    /**
     * Starts the only detail load. Later reloads come from the action callbacks.
     */
    @Override
    protected void initData() {
        httpDeatail();
    }

    /**
     * The adapter starts without data, and httpDeatail later clears and refills getData() with the
     * one order from the reply.
     */
    private void initAdapter() {
        adapter = new OrderDtlSaleAdapter(null);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                    OdtlGoodOreder goodOreder = OrderDtlSaleActivity.this.adapter.getData().get(i);
                    switch (view.getId()) {
                        default:
                            break;
                    }
                }
            });
        // Vertical list, so the order rows stack top to bottom inside the scroll view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(layoutManager);
        good_rv.setAdapter(adapter);
    }
    /**
     * Posts {"id": orderId} and treats res_code "1" as success. On success it refreshes every
     * data-driven part of the screen, so the action methods call it again to pick up a changed
     * status.
     */
    public void httpDeatail() {
        Map<String,Object> params= new HashMap<>();
        params.put("id",mangeVo.getOrderId());
        HttpUtils.okPost(this, Constants.URL_buyGood_orderDeatail, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                Log.d("OrderDtlActivity",info);
                _ResponseVo res = JsonUtil.getObject(info,_ResponseVo.class);
                _ResponseHeadVo res_hd = res.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    dtlVo = JsonUtil.getObjectFromObject(res.getRes_bd(),OrderDtlVo.class);
                    goodOreder = dtlVo.getGoodOrder();
                    // initBomBtnClick switches on mangeVo's status, not on goodOreder's. Without
                    // this copy, a reload after an action would keep showing the buttons for the
                    // old status.
                    mangeVo.setOrderStatus(goodOreder.getOrderStatus());
                    OdtlUserAddr userReceiveAddress = dtlVo.getUserReceiveAddress();
                    OrderTraceVo traces = dtlVo.getTraces();

                    addr_name_tv.setText(userReceiveAddress.getReceiveName());
                    addr_phone_tv.setText(userReceiveAddress.getReceiveMobile());
                    addr_addr_tv.setText(userReceiveAddress.getRealAddress());
                    // The list is emptied before adding, so repeated reloads keep exactly one row
                    // instead of appending duplicates.
                    adapter.getData().clear();
                    adapter.getData().add(goodOreder);
                    adapter.notifyDataSetChanged();
                    num_val_tv.setText(goodOreder.getOrderId());
                    // create_time_tv is first given the order time. A non-blank create date below
                    // replaces it, so the order time remains only when the create date is blank.
                    create_time_tv.setText(goodOreder.getOrderTimeStr());
                    // Shows tracking only when traces exist and both the station and the time are
                    // non-blank. Any other reply hides the row, so a reload can also remove it.
                    if (traces != null && !StringUtils.isBlank(traces.getAcceptStation()) &&
                            !StringUtils.isBlank(traces.getAcceptTime())) {
                        wuliu_rl.setVisibility(View.VISIBLE);
                        wuliu_addr_tv.setText(traces.getAcceptStation());
                        wuliu_time_tv.setText(traces.getAcceptTime());
                    } else {
                        wuliu_rl.setVisibility(View.GONE);
                    }
                    // Each row is revealed only for a non-blank value. Nothing in this method sets
                    // the rows back to GONE, so a row shown by one load stays visible on later
                    // loads.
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
                    // Runs after the status copy above, so the buttons reflect the status just
                    // received.
                    initBomBtnClick();
                } else {
                    // On a non-"1" code only the server message is shown, and the views and fields
                    // keep their previous content.
                    ToastUtils.ToastMessage(OrderDtlSaleActivity.this,res_hd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception error) {
                // Network failure: a fixed retry message is shown and the screen is left
                // unchanged.
                ToastUtils.ToastMessage(OrderDtlSaleActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * Sets the scroll view to the screen height minus the y292 dimension, so it fills the space
     * above the bottom bar. For example, a 1920 px screen with y292 resolving to 300 px gives 1620
     * px. The cast requires dtl_nsv's parent to be a ConstraintLayout.
     */
    public void initNsvHeight() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dtl_nsv.getLayoutParams();
        layoutParams.height = getScrnHeight()-getResources().getDimensionPixelSize(R.dimen.y292);
        dtl_nsv.setLayoutParams(layoutParams);
    }

    /**
     * Hides all four timestamp rows so that httpDeatail can reveal only those the reply fills.
     */
    public void initTime() {
        create_time_cl.setVisibility(View.GONE);
        pay_time_cl.setVisibility(View.GONE);
        fahuo_time_cl.setVisibility(View.GONE);
        finish_time_cl.setVisibility(View.GONE);
    }

    /**
     * Resets the three buttons and the refund row to GONE first, so each case shows only what it
     * needs. A status string outside "0"–"13" leaves all of them hidden and the banner unchanged.
     * setOnClickListener keeps a single listener, so each call replaces the earlier handlers of
     * the buttons a case touches.
     */
    public void initBomBtnClick() {
        bom_one_tv.setVisibility(View.GONE);
        bom_two_tv.setVisibility(View.GONE);
        bom_thr_tv.setVisibility(View.GONE);
        tui_dtl_cl.setVisibility(View.GONE);
        switch (mangeVo.getOrderStatus()) {
            // Awaiting payment: one button that opens a chat with the other party.
            case "0":
                bom_one_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every chat button builds the same one-to-one ChatInfo from mangeVo's
                        // shop user id and user name and passes it as "chat_info_vo" to
                        // ChatActivity.
                        ChatInfo chat = new ChatInfo();
                        chat.setType(TIMConversationType.C2C);
                        chat.setId(mangeVo.getShopUserId());
                        chat.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this,ChatActivity.class);
                        intent.putExtra("chat_info_vo", chat);
                        startActivity(intent);
                    }
                });
                good_stu_tv.setText("等待买家支付");
                good_stu_time_tv.setText("宝贝出库中");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_dfh);
                break;
            // Awaiting shipment: the first button opens SerWuliuNumActivity with mangeVo, and the
            // second opens the chat. The third button is made visible here, but no text is set for
            // it in this case.
            case "1":
                bom_one_tv.setText("发货");
                bom_two_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_thr_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDtlSaleActivity.this,SerWuliuNumActivity.class);
                        intent.putExtra("BuyMangeVo",mangeVo);
                        startActivity(intent);
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chat = new ChatInfo();
                        chat.setType(TIMConversationType.C2C);
                        chat.setId(mangeVo.getShopUserId());
                        chat.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this,ChatActivity.class);
                        intent.putExtra("chat_info_vo", chat);
                        startActivity(intent);
                    }
                });
                bom_thr_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                good_stu_tv.setText("等待发货");
                good_stu_time_tv.setText("宝贝出库中");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_dfh);
                break;
            // Shipped: the first button sends a receipt reminder through httpRemindUserSign, and
            // the second opens the chat.
            case "2":
                bom_one_tv.setText("提醒收货");
                bom_two_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpRemindUserSign();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chat = new ChatInfo();
                        chat.setType(TIMConversationType.C2C);
                        chat.setId(mangeVo.getShopUserId());
                        chat.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this,ChatActivity.class);
                        intent.putExtra("chat_info_vo", chat);
                        startActivity(intent);
                    }
                });
                good_stu_tv.setText("卖家已发货");
                good_stu_time_tv.setText("等待买家收货");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_qrsh);
                break;
            // Same buttons as "2", but the sub-line counts down to automatic receipt.
            case "3":
                bom_one_tv.setText("提醒收货");
                bom_two_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                good_stu_tv.setText("卖家已发货");
                // dtlVo is assigned in the same success callback before this method runs, so it is
                // set here. A rest time of 5 produces "还剩5天自动收货".
                good_stu_time_tv.setText("还剩" + dtlVo.getRestTime() + "天自动收货");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_qrsh);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpRemindUserSign();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chat = new ChatInfo();
                        chat.setType(TIMConversationType.C2C);
                        chat.setId(mangeVo.getShopUserId());
                        chat.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this,ChatActivity.class);
                        intent.putExtra("chat_info_vo", chat);
                        startActivity(intent);
                    }
                });
                break;
            // Completed: the one button opens GoodsDtlActivity for the goods. Integer.valueOf
            // throws NumberFormatException if getGoodId is not a decimal integer.
            case "4":
                bom_one_tv.setText("查看留言");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyGoodsVo myGoodsVo = new MyGoodsVo();
                        myGoodsVo.setId(Integer.valueOf(mangeVo.getGoodId()));
                        Intent intent = new Intent(OrderDtlSaleActivity.this,GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo",myGoodsVo);
                        startActivity(intent);
                    }
                });
                good_stu_tv.setText("交易成功");
                good_stu_time_tv.setText("");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
                break;
            // Completed, with an added chat button. The goods-detail button behaves the same as in
            // "4".
            case "5":
                bom_one_tv.setText("查看留言");
                bom_two_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyGoodsVo myGoodsVo = new MyGoodsVo();
                        myGoodsVo.setId(Integer.valueOf(mangeVo.getGoodId()));
                        Intent intent = new Intent(OrderDtlSaleActivity.this,GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo",myGoodsVo);
                        startActivity(intent);
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chat = new ChatInfo();
                        chat.setType(TIMConversationType.C2C);
                        chat.setId(mangeVo.getShopUserId());
                        chat.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this,ChatActivity.class);
                        intent.putExtra("chat_info_vo", chat);
                        startActivity(intent);
                    }
                });
                good_stu_tv.setText("交易成功");
                good_stu_time_tv.setText("");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
                break;
            // Cancelled. bom_one_tv gets two listeners in this case; the one set later, which
            // calls httpDelGoodOrder, replaces the goods-detail one, so a tap deletes the order.
            case "6":
                bom_one_tv.setText("删除订单");
                bom_two_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyGoodsVo myGoodsVo = new MyGoodsVo();
                        myGoodsVo.setId(Integer.valueOf(mangeVo.getGoodId()));
                        Intent intent = new Intent(OrderDtlSaleActivity.this,GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo",myGoodsVo);
                        startActivity(intent);
                    }
                });
                good_stu_tv.setText("已取消");
                good_stu_time_tv.setText("订单已取消");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpDelGoodOrder();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chat = new ChatInfo();
                        chat.setType(TIMConversationType.C2C);
                        chat.setId(mangeVo.getShopUserId());
                        chat.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this,ChatActivity.class);
                        intent.putExtra("chat_info_vo", chat);
                        startActivity(intent);
                    }
                });
                break;
            // Refund requested. The first button's label depends on refusedType "1" or "2". Any
            // other value leaves whatever text the button last had, and a null refusedType throws
            // here.
            case "7":
                if (mangeVo.getRefusedType().equals("1")) {
                    bom_one_tv.setText("确认退款");
                } else if (mangeVo.getRefusedType().equals("2")) {
                    bom_one_tv.setText("同意退款");
                }
                bom_two_tv.setText("拒绝退款");
                bom_thr_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_thr_tv.setVisibility(View.VISIBLE);
                good_stu_tv.setText("买家申请退款");
                good_stu_time_tv.setText("申请退款中 请及时回应");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_tkz);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agreeing to the refund asks for confirmation first. Only the confirm
                        // path dismisses the dialog and calls httpRefused, while the cancel
                        // handler does nothing itself.
                        new DialogPopup(OrderDtlSaleActivity.this, "是否确认同意退款？", "取消",
                                "确认", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup popup) {

                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup popup) {
                                popup.dismiss();
                                httpRefused(mangeVo);
                            }
                        }).showReveal();
                    }
                });
                // Refusing the refund sends the request at once, with no confirmation dialog.
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpDisagreeRefused(mangeVo);
                    }
                });
                bom_thr_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chat = new ChatInfo();
                        chat.setType(TIMConversationType.C2C);
                        chat.setId(mangeVo.getShopUserId());
                        chat.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this,ChatActivity.class);
                        intent.putExtra("chat_info_vo", chat);
                        startActivity(intent);
                    }
                });
                break;
            // Refund under way, waiting on the buyer. Only the chat button is shown, so the
            // listener set on bom_two_tv below cannot be reached in this state.
            case "8":
                bom_one_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                good_stu_tv.setText("退款中");
                good_stu_time_tv.setText("等待买家填写单号");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_tkz);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chat = new ChatInfo();
                        chat.setType(TIMConversationType.C2C);
                        chat.setId(mangeVo.getShopUserId());
                        chat.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this,ChatActivity.class);
                        intent.putExtra("chat_info_vo", chat);
                        startActivity(intent);
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            // Refund goods on their way back: the seller confirms receipt through a dialog, and
            // only the confirm path calls httpConfirmGood.
            case "9":
                bom_one_tv.setText("确认收货");
                bom_two_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                good_stu_tv.setText("退款中");
                good_stu_time_tv.setText("等待卖家收货确认");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_tkz);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogPopup(OrderDtlSaleActivity.this, "是否确认收货？", "取消",
                                "确认", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup popup) {

                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup popup) {
                                popup.dismiss();
                                httpConfirmGood(mangeVo);
                            }
                        }).showReveal();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chat = new ChatInfo();
                        chat.setType(TIMConversationType.C2C);
                        chat.setId(mangeVo.getShopUserId());
                        chat.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this,ChatActivity.class);
                        intent.putExtra("chat_info_vo", chat);
                        startActivity(intent);
                    }
                });
                break;
            // Waiting for the buyer to pick up: only the chat button is shown.
            case "10":
                bom_one_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chat = new ChatInfo();
                        chat.setType(TIMConversationType.C2C);
                        chat.setId(mangeVo.getShopUserId());
                        chat.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this,ChatActivity.class);
                        intent.putExtra("chat_info_vo", chat);
                        startActivity(intent);
                    }
                });
                good_stu_tv.setText("等待买家取货");
                good_stu_time_tv.setText("等待中");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_dfh);
                break;
            // Statuses "11" to "13" are refund outcomes. They reveal tui_dtl_cl, which
            // onViewClicked sends to SaleOrderTuiDtlActivity, and they offer only the chat button.
            case "11":
                tui_dtl_cl.setVisibility(View.VISIBLE);
                bom_one_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                good_stu_tv.setText("退款中");
                good_stu_time_tv.setText("7个工作日后钱款将原路返还买家");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_tkz);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chat = new ChatInfo();
                        chat.setType(TIMConversationType.C2C);
                        chat.setId(mangeVo.getShopUserId());
                        chat.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this,ChatActivity.class);
                        intent.putExtra("chat_info_vo", chat);
                        startActivity(intent);
                    }
                });
                break;
            case "12":
                tui_dtl_cl.setVisibility(View.VISIBLE);
                bom_one_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                good_stu_tv.setText("已拒绝");
                good_stu_time_tv.setText("拒绝退款申请");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_jjtk);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chat = new ChatInfo();
                        chat.setType(TIMConversationType.C2C);
                        chat.setId(mangeVo.getShopUserId());
                        chat.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this,ChatActivity.class);
                        intent.putExtra("chat_info_vo", chat);
                        startActivity(intent);
                    }
                });
                break;
            case "13":
                tui_dtl_cl.setVisibility(View.VISIBLE);
                bom_one_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                good_stu_tv.setText("已完成");
                good_stu_time_tv.setText("退款完成");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo chat = new ChatInfo();
                        chat.setType(TIMConversationType.C2C);
                        chat.setId(mangeVo.getShopUserId());
                        chat.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this,ChatActivity.class);
                        intent.putExtra("chat_info_vo", chat);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * Deletes the order by posting its orderId. On success it posts RefresVo and closes the screen
     * instead of reloading. On failure or network error the screen stays open with a toast.
     */
    public void httpDelGoodOrder() {
        Map<String,Object> params= new HashMap<>();
        params.put("orderId",mangeVo.getOrderId());
        HttpUtils.okPost(this, Constants.URL_buyGood_delGoodOrder, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                Log.d("WalletActivity",info);
                _ResponseVo res = JsonUtil.getObject(info,_ResponseVo.class);
                _ResponseHeadVo res_hd = res.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(OrderDtlSaleActivity.this,res_hd.getMsg());
                    EventBus.getDefault().post(new RefresVo());
                    OrderDtlSaleActivity.this.finish();
                } else {
                    ToastUtils.ToastMessage(OrderDtlSaleActivity.this,res_hd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception error) {
                ToastUtils.ToastMessage(OrderDtlSaleActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    /** * 同意退款 *
     * @param vo */
    public void httpRefused(BuyMangeVo vo) {
        // The action requests send the key "orderId", while the detail request sends "id". Both
        // carry mangeVo's order id.
        Map<String,Object> params= new HashMap<>();
        params.put("orderId",vo.getOrderId());
        HttpUtils.okPost(this, Constants.url_sellGood_agreeRefused, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                Log.d("WalletActivity",info);
                _ResponseVo res = JsonUtil.getObject(info,_ResponseVo.class);
                _ResponseHeadVo res_hd = res.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    // On success an info dialog with the server message is shown. The detail
                    // reload and the refresh event below run without waiting for it to be
                    // dismissed.
                    new DialogContetPopup(OrderDtlSaleActivity.this, "操作成功",
                            res_hd.getMsg(), "", "我知道了", new DialogContetPopup.CancelClick() {
                        @Override
                        public void onCancelClick(DialogContetPopup popup) {

                        }
                    }, new DialogContetPopup.ComitClick() {
                        @Override
                        public void onComitClick(DialogContetPopup popup) {
                            popup.dismiss();
                        }
                    }).showReveal();

                    // The reload fetches the new status, which rebuilds the buttons through
                    // initBomBtnClick.
                    httpDeatail();
                    EventBus.getDefault().post(new RefresVo());
                } else {
                    ToastUtils.ToastMessage(OrderDtlSaleActivity.this,res_hd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception error) {
                ToastUtils.ToastMessage(OrderDtlSaleActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    /** * 拒绝退款 *
     * @param vo */
    public void httpDisagreeRefused(BuyMangeVo vo) {
        Map<String,Object> params= new HashMap<>();
        params.put("orderId",vo.getOrderId());
        // Same request and response handling as httpRefused, but sent to the disagree endpoint.
        // The reload then moves the screen to the status that the server returns.
        HttpUtils.okPost(this, Constants.url_sellGood_disagreeRefused, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                Log.d("WalletActivity",info);
                _ResponseVo res = JsonUtil.getObject(info,_ResponseVo.class);
                _ResponseHeadVo res_hd = res.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    new DialogContetPopup(OrderDtlSaleActivity.this, "操作成功",
                            res_hd.getMsg(), "", "我知道了", new DialogContetPopup.CancelClick() {
                        @Override
                        public void onCancelClick(DialogContetPopup popup) {

                        }
                    }, new DialogContetPopup.ComitClick() {
                        @Override
                        public void onComitClick(DialogContetPopup popup) {
                            popup.dismiss();
                        }
                    }).showReveal();
                    httpDeatail();
                    EventBus.getDefault().post(new RefresVo());
                } else {
                    ToastUtils.ToastMessage(OrderDtlSaleActivity.this,res_hd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception error) {
                ToastUtils.ToastMessage(OrderDtlSaleActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    /** * 确认收货 *
     * @param vo */
    public void httpConfirmGood(BuyMangeVo vo) {
        Map<String,Object> params= new HashMap<>();
        params.put("orderId",vo.getOrderId());
        // Confirms that the returned goods arrived. On success it shows a toast rather than a
        // dialog, then reloads and posts RefresVo.
        HttpUtils.okPost(this, Constants.url_sellGood_confirmGood, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                Log.d("WalletActivity",info);
                _ResponseVo res = JsonUtil.getObject(info,_ResponseVo.class);
                _ResponseHeadVo res_hd = res.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(OrderDtlSaleActivity.this,res_hd.getMsg());
                    httpDeatail();
                    EventBus.getDefault().post(new RefresVo());
                } else {
                    ToastUtils.ToastMessage(OrderDtlSaleActivity.this,res_hd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception error) {
                ToastUtils.ToastMessage(OrderDtlSaleActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    /** * 提醒收货 *  */
    public void httpRemindUserSign() {
        Map<String,Object> params= new HashMap<>();
        params.put("orderId",mangeVo.getOrderId());
        // Sends the receipt reminder. The server message is shown whatever the result code, and
        // there is no reload or event because nothing on this screen depends on the reply.
        HttpUtils.okPost(this, Constants.URL_sellGood_remindUserSign, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                Log.d("WalletActivity",info);
                _ResponseVo res = JsonUtil.getObject(info,_ResponseVo.class);
                _ResponseHeadVo res_hd = res.getRes_hd();
                ToastUtils.ToastMessage(OrderDtlSaleActivity.this,res_hd.getMsg());
            }
            @Override
            public void onError(Call call, Response response, Exception error) {
                ToastUtils.ToastMessage(OrderDtlSaleActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shared handler for the four ids wired to it, chosen by the tapped view's id. The buttons in
     * initBomBtnClick use their own listeners instead of this method.
     */
    @OnClick({R.id.back, R.id.num_copy_tv, R.id.wuliu_rl, R.id.tui_dtl_cl})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.num_copy_tv:
                // Copies the text currently shown in num_val_tv, which is the order id from the
                // last successful load.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(num_val_tv.getText().toString());
                ToastUtils.ToastMessage(this,"已复制到剪切板");
                break;
            // Opens the refund details with the same mangeVo, including the status copied from the
            // last load.
            case R.id.tui_dtl_cl:
                intent = new Intent(this,SaleOrderTuiDtlActivity.class);
                intent.putExtra("BuyMangeVo",mangeVo);
                startActivity(intent);
                break;
            // Passes dtlVo, which is still null if no detail load has succeeded yet.
            case R.id.wuliu_rl:
                intent = new Intent(this,WuLiuActivity.class);
                intent.putExtra("OrderDtlVo",dtlVo);
                startActivity(intent);
                break;
        }
    }
}
