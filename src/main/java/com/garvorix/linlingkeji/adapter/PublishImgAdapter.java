/*
 * Shows images picked for publishing, with a blank string drawn as an add-image placeholder. Taps
 * on the image and on its cancel button both go to the item-child click listener, which tells them
 * apart by view id.
 */
package com.garvorix.linlingkeji.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.linlingkeji.BaseApplication;
import com.garvorix.linlingkeji.R;

import java.util.List;

public class PublishImgAdapter extends BaseQuickAdapter<String> {
    public PublishImgAdapter(List<String> data) {
        super(R.layout.item_publish_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int adapterPosition = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.publish_img_iv,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.cancel_iv,new OnItemChildClickListener());
        ImageView publishImgIv = helper.getView(R.id.publish_img_iv);
        // Blank strings, as judged by StringUtils.isBlank, get the placeholder drawable instead of
        // a URL load.
        if(StringUtils.isBlank(item)){
            Glide.with(BaseApplication.getContext()).load(R.mipmap.dymic_add_img_add).into(publishImgIv);
        }else {
            Glide.with(BaseApplication.getContext()).load(item).into(publishImgIv);
        }
        ImageButton cancelIv = helper.getView(R.id.cancel_iv);
        // Cancel is hidden only for a blank entry in the last position. With ["a", "b", ""], the
        // row at position 2 has no cancel button, while a blank at position 0 of that list would
        // still show one.
        if(getData().size()-1 == adapterPosition && StringUtils.isBlank(item)){
            cancelIv.setVisibility(View.GONE);
        }else {
            cancelIv.setVisibility(View.VISIBLE);
        }
    }
}
