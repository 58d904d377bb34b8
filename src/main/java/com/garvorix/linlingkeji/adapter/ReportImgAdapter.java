/*
 * Shows report images from strings, drawing any blank entry as an add-image placeholder with no
 * cancel button. Taps on the image and on cancel go to the item-child click listener.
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

public class ReportImgAdapter extends BaseQuickAdapter<String> {


    public ReportImgAdapter(List<String> data) {
        super(R.layout.item_report_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int adapterPosition = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.publish_img_iv,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.cancel_iv,new OnItemChildClickListener());
        ImageView publishImgIv = helper.getView(R.id.publish_img_iv);
        ImageButton cancelIv = helper.getView(R.id.cancel_iv);
        // This check ignores position: every blank entry hides cancel, wherever it sits in the
        // list. With ["", "a"], the first row has no cancel button and the second has one.
        if(StringUtils.isBlank(item)){
            cancelIv.setVisibility(View.GONE);
            Glide.with(BaseApplication.getContext()).load(R.mipmap.up_good_add).into(publishImgIv);
        }else {
            cancelIv.setVisibility(View.VISIBLE);
            Glide.with(BaseApplication.getContext()).load(item).into(publishImgIv);
        }
    }
}
