/*
 * Extends JieCao's standard player for a post list row. The adapter binds each row through the
 * setters: the post, its position, the width and height of its video, and the listeners. After
 * that, initData routes the replay overlay's clicks back into onClick. When a video completes in
 * the list, onAutoCompletion marks the post for replay, shows the overlay and reports the change
 * to the list. A replay click reverses that and starts again. startWindowFullscreen picks the
 * full-screen orientation from the stored video size.
 */
package com.garvorix.linlingkeji.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.adapter.DymicPageRvAdapter;
import com.garvorix.linlingkeji.model.response.DymicVo;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The post player: JieCao's standard player with a blurred cover behind the picture and, once a
 * video has played to its end, a replay overlay (replay, share). A tap on the picture outside
 * full screen goes to the list (the post opens); the start button plays in place.
 */
public class JcVideoPlayerDymic extends JCVideoPlayerStandard {

    /**
     * These views come from jc_layout_dymic and are looked up in init, once the parent class has
     * inflated that layout.
     */
    public View replay_cl;
    public ImageView top_shade_iv;
    public ImageView thumb_bg;
    public ImageView top_thumb;

    private DymicVo dymicVo;
    private int currPosi;
    private int videoWidth;
    private int videoHeight;
    private DymicPageRvAdapter.OnItemClickListener onItemClickListener;
    private DymicPageRvAdapter.OnShareItemClickListener onShareItemClickListener;
    private DymicPageRvAdapter.UpdateVoListener updateVoListener;
    private OnDelCall onDelCall;

    /** The post was deleted from the full-screen player: the list leaves full screen and rebinds. */
    public interface OnDelCall {
        void onDel();
    }

    public JcVideoPlayerDymic(Context context) {
        super(context);
    }

    public JcVideoPlayerDymic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        replay_cl = findViewById(R.id.replay_cl);
        top_shade_iv = findViewById(R.id.top_shade_iv);
        thumb_bg = findViewById(R.id.thumb_bg);
        top_thumb = findViewById(R.id.top_thumb);
    }

    @Override
    public int getLayoutId() {
        // The parent class inflates whichever layout this returns, so the ids looked up in init
        // must exist in it.
        return R.layout.jc_layout_dymic;
    }

    /** Ties the replay overlay's controls of this bound row to the player. */
    public void initData(JcVideoPlayerDymic player) {
        // The player itself becomes the listener, so these clicks reach the onClick below.
        player.findViewById(R.id.replay_iv).setOnClickListener(player);
        player.findViewById(R.id.replay_share_iv).setOnClickListener(player);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.replay_iv) {
            // The replay flag is cleared and reported before playback restarts, so a rebound row
            // will not show the overlay again. dymicVo and updateVoListener must be set by this
            // point.
            dymicVo.setReplay(false);
            replay_cl.setVisibility(GONE);
            updateVoListener.onVoUpdate(dymicVo, currPosi);
            startVideo();
        } else if (id == R.id.replay_share_iv) {
            onShareItemClickListener.onShareItemClick(this, v, dymicVo, currPosi);
        } else if (id == R.id.thumb && currentScreen != SCREEN_WINDOW_FULLSCREEN && onItemClickListener != null) {
            onItemClickListener.onItemClick(this, v, dymicVo, currPosi);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // The overlay is used only in the list. In full screen the standard completion handling is
        // kept as it is.
        if (dymicVo != null && currentScreen != SCREEN_WINDOW_FULLSCREEN) {
            dymicVo.setReplay(true);
            // The start button and the bottom bar are hidden so that only the replay overlay shows
            // over the finished video.
            startButton.setVisibility(GONE);
            bottomContainer.setVisibility(GONE);
            replay_cl.setVisibility(VISIBLE);
            if (updateVoListener != null) {
                updateVoListener.onVoUpdate(dymicVo, currPosi);
            }
        }
    }

    @Override
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int coverImg, int bottomPro) {
        super.setAllControlsVisible(topCon, bottomCon, startBtn, loadingPro, thumbImg, coverImg, bottomPro);
        // The blurred cover follows the thumbnail's visibility in every UI state.
        thumb_bg.setVisibility(thumbImg);
    }

    /** A portrait video goes full screen upright, any other on its side. */
    @Override
    public void startWindowFullscreen() {
        // If no size was set, both sides are 0 and the video goes full screen in landscape.
        FULLSCREEN_ORIENTATION = videoHeight > videoWidth ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        super.startWindowFullscreen();
    }

    public void pause() {
        // The pause acts on the shared JCMediaManager player, and only when this view is playing.
        // The UI state is switched to match.
        if (currentState == CURRENT_STATE_PLAYING) {
            JCMediaManager.instance().mediaPlayer.pause();
            setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
        }
    }

    public void resume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            // This restarts only from the paused state, so resume cannot start a video that never
            // played.
            JCMediaManager.instance().mediaPlayer.start();
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        }
    }

    public void setVideoWidthHeight(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setDymicVo(DymicVo dymicVo) {
        this.dymicVo = dymicVo;
    }

    public void setCurrPosi(int currPosi) {
        this.currPosi = currPosi;
    }

    public void setOnItemClickListener(DymicPageRvAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnShareItemClickListener(DymicPageRvAdapter.OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }

    public void setUpdateVoListener(DymicPageRvAdapter.UpdateVoListener updateVoListener) {
        this.updateVoListener = updateVoListener;
    }

    public void setOnDelCall(OnDelCall onDelCall) {
        this.onDelCall = onDelCall;
    }
}
