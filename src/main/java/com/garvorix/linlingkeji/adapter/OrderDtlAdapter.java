/*
 * Binds each order line item into an item_order_dtl row. A row shows the buyer's name and circular
 * avatar, the product name, the unit price, the quantity, a two-decimal line total, the item's
 * message text and a rounded product photo. The order status string sets the text and visibility
 * of the tui_tv button. Taps on that button go to the adapter's item-child click listener, so the
 * host screen decides what a tap does. The constructor also keeps a BuyMangeVo, and two time-out
 * fields are exposed through getters and setters.
 */
package com.garvorix.linlingkeji.adapter;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.linlingkeji.BaseApplication;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;
import com.garvorix.linlingkeji.model.response.OdtlGoodOreder;

import java.util.List;
import java.util.Locale;

public class OrderDtlAdapter extends BaseQuickAdapter<OdtlGoodOreder> {
    BuyMangeVo mangeVo;
    private boolean isShowTimeOut = true;
    private int timeOutCount = 0;
    /**
     * Uses the item_order_dtl layout for every row and keeps the given BuyMangeVo in mangeVo.
     */
    public OrderDtlAdapter(List<OdtlGoodOreder> data,BuyMangeVo mangeVo) {
        super(R.layout.item_order_dtl, data);
        this.mangeVo=mangeVo;
    }

    @Override
    protected void convert(BaseViewHolder helper, OdtlGoodOreder item) {
        int adapterPosition = helper.getAdapterPosition();
        // The child click is registered on each bind, so taps on tui_tv reach the adapter's
        // item-child click handler for this row.
        helper.setOnClickListener(R.id.tui_tv,new OnItemChildClickListener());
        ImageView userPhoIv = helper.getView(R.id.user_pho_iv);
        TextView tuiTv = helper.getView(R.id.tui_tv);
        ImageView phoIv = helper.getView(R.id.pho_iv);
        TextView priceTv = helper.getView(R.id.price_tv);
        //商品留言
        EditText psEt = helper.getView(R.id.ps_et);
        // Rows are recycled, so the message is set on every bind; otherwise the EditText would
        // keep the previous item's text.
        psEt.setText(item.getOrederDesc());
        // Hiding the button first means statuses 0, 6 and 10, and any status not matched below,
        // leave it hidden instead of keeping what a recycled row showed.
        tuiTv.setVisibility(View.GONE);
        String orderStatus = item.getOrderStatus();
        // A null status makes this switch throw NullPointerException. Statuses 1 to 5 show 退款
        // (refund); 7, 9 and 11 show 退款中 (refund in progress); 8 shows 填写单号; 12 shows 已拒绝
        // (refused); 13 shows 退款完成 (refund completed).
        switch (orderStatus){
            case "0":
                tuiTv.setVisibility(View.GONE);
                break;
            case "1":
                tuiTv.setText("退款");
                tuiTv.setVisibility(View.VISIBLE);
                break;
            case "2":
                tuiTv.setText("退款");
                tuiTv.setVisibility(View.VISIBLE);
                break;
            case "3":
            case "4":
            case "5":
                tuiTv.setText("退款");
                tuiTv.setVisibility(View.VISIBLE);
                break;
            case "6":
                tuiTv.setVisibility(View.GONE);
                break;
            case "7":
                tuiTv.setText("退款中");
                tuiTv.setVisibility(View.VISIBLE);
                break;
            case "8":
                tuiTv.setText("填写单号");
                tuiTv.setVisibility(View.VISIBLE);
                break;
            case "9":
                tuiTv.setText("退款中");
                tuiTv.setVisibility(View.VISIBLE);
                break;
            case "10":
                tuiTv.setVisibility(View.GONE);
                break;
            case "11":
                tuiTv.setText("退款中");
                tuiTv.setVisibility(View.VISIBLE);
                break;
            case "12":
                tuiTv.setText("已拒绝");
                tuiTv.setVisibility(View.VISIBLE);
                break;
            case "13":
                tuiTv.setText("退款完成");
                tuiTv.setVisibility(View.VISIBLE);
                break;
        }

        helper.setText(R.id.user_name_tv,item.getUserName());

        helper.setText(R.id.name_tv, item.getGoodName());
        // The raw price string is wrapped in <big>, so Html.fromHtml renders it larger after the ¥
        // sign. Unlike the total, it is not reformatted, so "12.5" stays ¥12.5.
        helper.setText(R.id.per_price_tv, Html.fromHtml("¥" + "<font>" + "<big>" +item.getGoodPrice() + "</big>"+"</font>"));
        // getGoodPrice must parse as a number, or Double.valueOf throws NumberFormatException. The
        // total is shown with two decimals, so "10" × 2 renders "¥20.00" and "12.5" × 3 "¥37.50".
        double pricd = Double.valueOf(item.getGoodPrice()) * item.getGoodNumber();
        helper.setText(R.id.price_tv, Html.fromHtml("¥" + "<font>" + "<big>" +  String.format(Locale.CHINA, "%.2f", pricd) + "</big>"+"</font>"));
        // Quantity appears twice: as "×3" beside the price, and as "共计3件" (3 items in total) in
        // the summary.
        helper.setText(R.id.per_num_tv, "×" + item.getGoodNumber());
        helper.setText(R.id.count_tv, "共计"+item.getGoodNumber()+"件");

        // The corner radius comes from dimension y20, converted to pixels, so it scales with
        // screen density.
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(size);
        // A fixed query suffix is appended to the product image URL before loading, and Glide then
        // rounds the corners.
        Glide.with(BaseApplication.getContext()).load(item.getGoodImg()+"?x-oss-process=style/f400").apply(RequestOptions.bitmapTransform(roundedCorners)).into(phoIv);
        // The avatar is circle-cropped. Both loads use the application context, so they follow the
        // application's lifecycle rather than the hosting screen's.
        Glide.with(BaseApplication.getContext()).load(item.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userPhoIv);
    }

    public boolean isShowTimeOut() {
        return isShowTimeOut;
    }

    public void setShowTimeOut(boolean showTimeOut) {
        isShowTimeOut = showTimeOut;
    }

    public int getTimeOutCount() {
        return timeOutCount;
    }

    public void setTimeOutCount(int timeOutCount) {
        this.timeOutCount = timeOutCount;
    }
}
