/*
 * Binds each message row: its icon, title, text, time and unread badge. It also decides whether
 * the row's swipe menu can be opened.
 */
package com.garvorix.linlingkeji.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.model.response.MsgContVo;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * The message list: the two notice rows, then the IM conversations. Only a conversation row
 * (msgType 2) swipes open its block and delete buttons.
 */
public class MsgConteAdapter extends BaseQuickAdapter<MsgContVo> {

    public MsgConteAdapter(List<MsgContVo> data) {
        super(R.layout.item_msg_con, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgContVo item) {
        // The whole row and both swipe buttons send their taps to the child-click listener, which
        // tells them apart by view id.
        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.iv_lahei, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.iv_del, new OnItemChildClickListener());
        SwipeMenuLayout smlItem = helper.getView(R.id.sml_item);
        // A recycled row may still be swiped open from its last item, so each bind closes it
        // first.
        smlItem.quickClose();
        boolean im = item.getMsgType() == 2;
        // Non-conversation rows get a listener that consumes their touches. Conversation rows get
        // null, which also clears the listener a recycled notice row left behind.
        smlItem.setOnTouchListener(im ? null : (v, event) -> true);

        ImageView iconIv = helper.getView(R.id.msg_con_iv);
        // The Object cast makes both branches one type, so either getter's type goes to Glide's
        // load(Object).
        Glide.with(mContext).load(im ? item.getImImg() : (Object) item.getImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iconIv);
        helper.setText(R.id.msg_con_til_tv, item.getTil());
        helper.setText(R.id.msg_con_content_tv, item.getContent());
        helper.setText(R.id.msg_con_time_tv, item.getTime());
        helper.setText(R.id.msg_con_count_tv, String.valueOf(item.getCount()));
        // The count text is always written, but it is visible only when the count is positive: 0
        // hides it, and 3 shows "3".
        helper.getView(R.id.msg_con_count_tv).setVisibility(item.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
