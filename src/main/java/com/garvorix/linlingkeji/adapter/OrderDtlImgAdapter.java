/*
 * Shows a list of image URL strings in item_order_dtl_img rows. Each URL is loaded with Glide into
 * publish_img_iv, and taps on that image go to the adapter's item-child click listener, so the
 * host can act on the tapped position.
 */
package com.garvorix.linlingkeji.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.linlingkeji.BaseApplication;
import com.garvorix.linlingkeji.R;

import java.util.List;

public class OrderDtlImgAdapter extends BaseQuickAdapter<String> {

    public OrderDtlImgAdapter(List<String> data) {
        super(R.layout.item_order_dtl_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int adapterPosition = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.publish_img_iv,new OnItemChildClickListener());
        ImageView publishImgIv = helper.getView(R.id.publish_img_iv);
        Glide.with(BaseApplication.getContext()).load(item).into(publishImgIv);
    }
}
