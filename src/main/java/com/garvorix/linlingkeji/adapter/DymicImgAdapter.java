/*
 * Binds each picture URL to an image cell. Glide loads the image from the network, center-crops it
 * and rounds its corners.
 */
package com.garvorix.linlingkeji.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.linlingkeji.BaseApplication;
import com.garvorix.linlingkeji.R;

import java.util.List;

/** A post's pictures as a grid of square cells; a tap on a cell goes to the child-click listener. */
public class DymicImgAdapter extends BaseQuickAdapter<String> {

    public DymicImgAdapter(List<String> data) {
        super(R.layout.item_dymic_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A fresh child-click listener is set on each bind, so a tap reports the holder's current
        // position rather than the one from an earlier bind.
        helper.setOnClickListener(R.id.dymic_img_iv, new OnItemChildClickListener());
        ImageView img = helper.getView(R.id.dymic_img_iv);
        // The corner radius is read from the y10 dimension in pixels, so it scales with the
        // screen's dimension resources.
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y10);
        // A fixed processing-style query is appended to each URL. The gray color shows in the cell
        // until the load finishes.
        Glide.with(BaseApplication.getContext()).load(item + "?x-oss-process=style/f360")
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)))
                        .placeholder(R.color.bg_gray))
                .into(img);
    }
}
