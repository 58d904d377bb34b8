/*
 * Binds each tile's click target, icon resource, title and count. A tap goes to the child-click
 * listener.
 */
package com.garvorix.linlingkeji.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.model.response.MsgTilVo;

import java.util.List;

/** The message tab's counter tiles: icon, title, and a badge while the count is above 0. */
public class MsgTilAdapter extends BaseQuickAdapter<MsgTilVo> {

    public MsgTilAdapter(List<MsgTilVo> data) {
        super(R.layout.item_msg_til, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgTilVo item) {
        // Each bind gets a new listener, so the position reported is the holder's current one.
        helper.setOnClickListener(R.id.msg_til_cl, new OnItemChildClickListener());
        ((ImageView) helper.getView(R.id.msg_til_iv)).setImageResource(item.getImg());
        helper.setText(R.id.msg_til_name_tv, item.getTil());
        helper.setText(R.id.msg_til_count_tv, String.valueOf(item.getCount()));
        // The badge text is set even when zero, but it shows only for counts above 0: 0 hides it,
        // and 5 shows "5".
        helper.getView(R.id.msg_til_count_tv).setVisibility(item.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
