/*
 * Lists report reasons as selectable rows. Each row shows the item's content text and a background
 * chosen by item.isSel(). Tapping report_item_cl goes to the item-child click listener. Selection
 * is stored in the items, so the host changes isSel and rebinds the row to update its look.
 */
package com.garvorix.linlingkeji.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.model.response.RecuitJubaoVo;

import java.util.List;

public class RecuitJubaoAdapter extends BaseQuickAdapter<RecuitJubaoVo> {

    public RecuitJubaoAdapter(List<RecuitJubaoVo> data) {
        super(R.layout.item_recuit_jubao, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecuitJubaoVo item) {
        int adapterPosition = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.report_item_cl,new OnItemChildClickListener());
        helper.setText(R.id.con_tv,item.getContent());
        ImageView selIb = helper.getView(R.id.sel_ib);
        // Both branches set the background, so a recycled row never keeps the previous item's
        // selection look.
        if(item.isSel()){
            selIb.setBackgroundResource(R.mipmap.recurit_report_item_sel_bg);
        }else {
            selIb.setBackgroundResource(R.mipmap.recurit_report_item_nor_bg);
        }
    }
}
