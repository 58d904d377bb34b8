/*
 * Binds order line items into item_order_dtl_sale rows. A row shows the buyer's name and circular
 * avatar, the product name, the unit and total price, the quantity, the message text and a rounded
 * product photo. Its status switch shows tui_tv only with the labels 退款中, 已拒绝 and 退款完成; no status
 * gives the plain 退款 label. Taps on the button still reach the item-child click listener. Two
 * time-out fields are exposed through getters and setters.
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
import com.garvorix.linlingkeji.model.response.OdtlGoodOreder;

import java.util.List;
import java.util.Locale;

public class OrderDtlSaleAdapter extends BaseQuickAdapter<OdtlGoodOreder> {

    private boolean isShowTimeOut = true;
    private int timeOutCount = 0;

    public OrderDtlSaleAdapter(List<OdtlGoodOreder> data) {
        super(R.layout.item_order_dtl_sale, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OdtlGoodOreder item) {
        int adapterPosition = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.tui_tv,new OnItemChildClickListener());
        ImageView userPhoIv = helper.getView(R.id.user_pho_iv);
        TextView tuiTv = helper.getView(R.id.tui_tv);
        ImageView phoIv = helper.getView(R.id.pho_iv);
        TextView priceTv = helper.getView(R.id.price_tv);

        //商品留言
        EditText psEt = helper.getView(R.id.ps_et);
        psEt.setText(item.getOrederDesc());
        // Reset to hidden on each bind. Statuses outside the cases below, including 0 to 6 and 10,
        // keep the button hidden on recycled rows.
        tuiTv.setVisibility(View.GONE);
        String orderStatus = item.getOrderStatus();
        // A null status throws NullPointerException. Statuses 7, 8, 9 and 11 all show 退款中, so
        // status 8 here gets that label rather than 填写单号.
        switch (orderStatus){
            case "7":
                tuiTv.setText("退款中");
                tuiTv.setVisibility(View.VISIBLE);
                break;
            case "8":
                tuiTv.setText("退款中");
                tuiTv.setVisibility(View.VISIBLE);
                break;
            case "9":
                tuiTv.setText("退款中");
                tuiTv.setVisibility(View.VISIBLE);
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
        // The unit price is inserted as given, inside <big>, so it keeps the incoming formatting.
        // The total below is always rounded to two decimals.
        helper.setText(R.id.per_price_tv, Html.fromHtml("¥" + "<font>" + "<big>" +item.getGoodPrice() + "</big>"+"</font>"));
        // getGoodPrice must parse as a number. The total is shown with two decimals, so "10" × 2
        // renders "¥20.00".
        double pricd = Double.valueOf(item.getGoodPrice()) * item.getGoodNumber();
        helper.setText(R.id.price_tv, Html.fromHtml("¥" + "<font>" + "<big>" +  String.format(Locale.CHINA, "%.2f", pricd) + "</big>"+"</font>"));
        helper.setText(R.id.per_num_tv, "×" + item.getGoodNumber());
        // For example, quantity 2 shows "×2" next to the price and "共计2件" in the summary.
        helper.setText(R.id.count_tv, "共计"+item.getGoodNumber()+"件");

        // Dimension y20, in pixels, sets the product image's corner radius, so it scales with
        // screen density.
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(size);
        // The product image URL gets the fixed query suffix and rounded corners; the avatar below
        // is circle-cropped. Both loads use the application context.
        Glide.with(BaseApplication.getContext()).load(item.getGoodImg()+"?x-oss-process=style/f400").apply(RequestOptions.bitmapTransform(roundedCorners)).into(phoIv);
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
