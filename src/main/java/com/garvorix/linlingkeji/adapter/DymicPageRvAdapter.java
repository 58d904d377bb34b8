package com.garvorix.linlingkeji.adapter;

import android.view.View;

import com.garvorix.linlingkeji.model.response.DymicVo;
import com.garvorix.linlingkeji.view.JcVideoPlayerDymic;

/** What the post lists and their video player share: the picture being viewed and the player's callbacks. */
public class DymicPageRvAdapter {

    /** The picture shown in the viewer; the list maps its cell back when the viewer closes. */
    public static int selImgIndex;

    /** A tap inside a row's player. */
    public interface OnItemClickListener {
        void onItemClick(JcVideoPlayerDymic jc, View v, DymicVo vo, int position);
    }

    /** The player's own share control. */
    public interface OnShareItemClickListener {
        void onShareItemClick(JcVideoPlayerDymic jc, View v, DymicVo vo, int position);
    }

    /** The player changed its post (it has played to the end). */
    public interface UpdateVoListener {
        void onVoUpdate(DymicVo vo, int position);
    }
}
