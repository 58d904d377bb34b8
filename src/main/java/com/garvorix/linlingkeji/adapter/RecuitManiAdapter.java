/*
 * Lists job postings in swipeable rows. Each row shows the job title, salary, experience,
 * education, workplace, the poster's name and a circular avatar loaded with Glide. Taps on the
 * content, on recuit_ib and on the delete view go to the item-child click listener. When isColl is
 * true, binding enables the swipe layout.
 */
package com.garvorix.linlingkeji.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.model.response.RecuitMainVo;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class RecuitManiAdapter extends BaseQuickAdapter<RecuitMainVo> {

    private boolean isColl = false;
    public RecuitManiAdapter(List<RecuitMainVo> data) {
        super(R.layout.item_recuit_main, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RecuitMainVo item) {
        int adapterPosition = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.msg_con_cl,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.recuit_ib,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.iv_del,new OnItemChildClickListener());
        SwipeMenuLayout smlItem = helper.getView(R.id.sml_item);
        // Closes any open swipe menu so a recycled row starts closed.
        smlItem.quickClose();
        // Only the true case is applied; when false, the layout's enabled state is left as it was.
        if(isColl){
            smlItem.setEnabled(true);
        }
        helper.setText(R.id.recuit_til_tv,item.getJobName());
        helper.setText(R.id.recuit_salary_tv,item.getSalaryMoney());
        helper.setText(R.id.time_tv,item.getWorkExperience());
        helper.setText(R.id.education_tv,item.getEducationExperience());
        helper.setText(R.id.city_tv,item.getWorkPlace());
        helper.setText(R.id.name_tv,item.getUserName());
        ImageView phoIv = helper.getView(R.id.pho_iv);
        // The avatar is circle-cropped and loaded with the adapter's context rather than the
        // application context.
        Glide.with(mContext).load(item.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(phoIv);
    }

    public boolean isColl() {
        return isColl;
    }

    public void setColl(boolean coll) {
        isColl = coll;
    }
}
