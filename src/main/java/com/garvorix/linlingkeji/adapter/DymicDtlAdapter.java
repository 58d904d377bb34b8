/*
 * Binds each DymicDtlListVo into an item_dymic_dtl row: name, friendly creation time, text, role
 * badge, photo, age/sex badge, like icon and count, and a reply label. Clicks on seven child views
 * go through BaseQuickAdapter's item-child click mechanism, so the host tells them apart by view
 * id.
 */
package com.garvorix.linlingkeji.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.linlingkeji.BaseApplication;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.model.response.DymicDtlListVo;
import com.garvorix.linlingkeji.utils.UserUtil;

import java.util.List;

public class DymicDtlAdapter extends BaseQuickAdapter<DymicDtlListVo> {
    int imgArr[] = new int[]{R.mipmap.jin,R.mipmap.mu,R.mipmap.shui,R.mipmap.huo,R.mipmap.tu};
    public DymicDtlAdapter(List<DymicDtlListVo> data) {
        super(R.layout.item_dymic_dtl, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DymicDtlListVo item) {
        helper.setOnClickListener(R.id.dymic_dtl_item_in_cl,new OnItemChildClickListener());

        helper.setOnClickListener(R.id.dymic_dtl_item_photo_iv,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.dymic_dtl_item_content,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.dymic_dtl_item_more,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.dymic_dtl_item_zan,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.dymic_dtl_item_zan_tv,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.reply_tv,new OnItemChildClickListener());
        helper.setText(R.id.dymic_dtl_item_til_tv,item.getUserName());
        helper.setText(R.id.dymic_dtl_item_time_tv, CalendarUtil.friendly_time(item.getCreateDateStr()));
        helper.setText(R.id.dymic_dtl_item_content,item.getActionContent());
        ImageView dymic_dtl_item_pro_iv = helper.getView(R.id.dymic_dtl_item_pro_iv);
        // The role badge id comes from UserUtil.getUserRoles.
        Glide.with(BaseApplication.getContext())
                .load(UserUtil.getUserRoles(item.getUserRoles()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(dymic_dtl_item_pro_iv);

        final ImageButton dymic_dtl_item_zan = helper.getView(R.id.dymic_dtl_item_zan);
        final TextView dymic_dtl_item_zan_tv = helper.getView(R.id.dymic_dtl_item_zan_tv);
        UserUtil.setZanLp(mContext,dymic_dtl_item_zan_tv,item.getIsZan());

        Drawable zanDrawable;
        // isZan 0 shows the like icon, and any other value shows the gray liked icon. Bounds must
        // be set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws nothing for a drawable with empty bounds.
        if(item.getIsZan() == 0){
            zanDrawable= ResourceUtils.getDrawable(R.mipmap.like);
        }else{
            zanDrawable= ResourceUtils.getDrawable(R.mipmap.icon_gray_liked);
        }
        zanDrawable.setBounds(0, 0, zanDrawable.getMinimumWidth(),
                zanDrawable.getMinimumHeight());
        dymic_dtl_item_zan_tv.setCompoundDrawables(null, null, zanDrawable, null);

        ImageView age_sex_tv = helper.getView(R.id.age_sex_tv);
        // Same rule as the list rows: sex "1" selects the male set and anything else the female
        // set, with the age appended to the file name.
        if(!StringUtils.isBlank(item.getUserSex()) && item.getUserSex().equals("1")){
            String url = "https://img.example/ageSex/male/1-"+item.getAge()+".png";
            Glide.with(BaseApplication.getContext())
                    .load(url)
                    .into(age_sex_tv);
        }else{
            String url = "https://img.example/ageSex/female/2-"+item.getAge()+".png";
            Glide.with(BaseApplication.getContext())
                    .load(url)
                    .into(age_sex_tv);
        }

        TextView reply_tv = helper.getView(R.id.reply_tv);
        Drawable rightDrawable = null;
        // With replies, the label shows the count and a trailing arrow, e.g. 3 gives "3条回复". With
        // none it shows the plain label and passes a null drawable, which clears any arrow left on
        // a recycled row.
        if(item.getCommentCount() > 0){
            helper.setText(R.id.reply_tv,item.getCommentCount()+"条回复");
            rightDrawable = mContext.getResources().getDrawable(R.mipmap.report_arr);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                    rightDrawable.getMinimumHeight());
        }else{
            helper.setText(R.id.reply_tv,"回复");
        }
        // The like count is shown as a raw integer, with no number formatting.
        helper.setText(R.id.dymic_dtl_item_zan_tv,""+item.getZanCount());
        reply_tv.setCompoundDrawables(null, null, rightDrawable, null);

        ImageView dymic_dtl_item_photo_iv = helper.getView(R.id.dymic_dtl_item_photo_iv);

        Glide.with(BaseApplication.getContext())
                .load(item.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(dymic_dtl_item_photo_iv);
    }
}
