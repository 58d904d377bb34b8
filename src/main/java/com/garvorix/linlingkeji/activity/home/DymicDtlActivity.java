/*
 * Shows one post passed as the Serializable extra "dymicVo": the author's round avatar, name,
 * relative time and text. Below that comes either a video player or a three-column picture grid,
 * chosen by the post's contentType. initView builds the views from the passed object, and initData
 * fetches the post's comments by its id into the comments list. Tapping a comment's like icon or
 * count posts the like and copies the server's like state back into that comment. The player
 * pauses when the screen pauses, and all videos are released on destroy.
 */
package com.garvorix.linlingkeji.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.adapter.DymicDtlAdapter;
import com.garvorix.linlingkeji.adapter.DymicImgAdapter;
import com.garvorix.linlingkeji.base.TitleActivity;
import com.garvorix.linlingkeji.model.response.DymicDtlListVo;
import com.garvorix.linlingkeji.model.response.DymicVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.view.JcVideoPlayerDymic;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/** A post in full (text, pictures or video) and its comments, which can be liked. */
public class DymicDtlActivity extends TitleActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    private DymicVo dymicVo;
    private final List<DymicDtlListVo> comments = new ArrayList<>();
    private DymicDtlAdapter adapter;
    private JcVideoPlayerDymic player;

    @Override
    protected String getTitleText() {
        return "动态详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dymic_dtl;
    }

    @Override
    protected void initArgs(Intent intent) {
        // Must be set here, because initView reads every header field from this object.
        dymicVo = (DymicVo) intent.getSerializableExtra("dymicVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Glide.with(this).load(dymicVo.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.dymic_pho_place)).into((ImageView) findViewById(R.id.dymic_dtl_photo_iv));
        ((TextView) findViewById(R.id.dymic_dtl_name_tv)).setText(dymicVo.getUserName());
        ((TextView) findViewById(R.id.dymic_dtl_time_tv)).setText(CalendarUtil.friendly_time(dymicVo.getCreateDateStr()));
        ((TextView) findViewById(R.id.dymic_dtl_content_tv)).setText(dymicVo.getActionContent());
        player = findViewById(R.id.dymic_dtl_player);
        // contentType "1" is a video post: the player is shown with the post's width and height,
        // with its cover as the thumbnail. Any value other than "1" or "2" leaves both the player
        // and the grid at their layout visibility.
        if ("1".equals(dymicVo.getContentType())) {
            player.setVisibility(View.VISIBLE);
            player.setVideoWidthHeight(dymicVo.getVideoWidth(), dymicVo.getVideoHeight());
            player.setUp(dymicVo.getVideoUrl(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            Glide.with(this).load(dymicVo.getCoverUrl()).into(player.thumbImageView);
        } else if ("2".equals(dymicVo.getContentType())) {
            RecyclerView imgRv = findViewById(R.id.dymic_dtl_img_rv);
            imgRv.setVisibility(View.VISIBLE);
            imgRv.setLayoutManager(new GridLayoutManager(this, 3));
            DymicImgAdapter imgAdapter = new DymicImgAdapter(dymicVo.getImgList());
            // Tapping a picture opens the full-screen viewer with the whole post and the tapped
            // index, at which the viewer opens.
            imgAdapter.setOnRecyclerViewItemChildClickListener((a, v, position) -> {
                Intent intent = new Intent(this, DymicImgDtlActivity.class);
                intent.putExtra("dymicVo", dymicVo);
                intent.putExtra("position", position);
                startActivity(intent);
            });
            imgRv.setAdapter(imgAdapter);
        }
        RecyclerView rv = findViewById(R.id.dymic_dtl_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the comments list itself, so the fetch and like callbacks change that
        // list and then only notify.
        adapter = new DymicDtlAdapter(comments);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("dymicId", dymicVo.getId());
        HttpUtils.okPost(this, Constants.URL_dymicComment_commentList, map, bd -> {
            comments.clear();
            // Clears first and parses the reply body as an array of comments, so running initData
            // again replaces the rows instead of duplicating them.
            comments.addAll(Arrays.asList(JsonUtil.getObjectFromObject(bd, DymicDtlListVo[].class)));
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
        // The like icon and its count both act as the like button; other child clicks are ignored.
        switch (view.getId()) {
            case R.id.dymic_dtl_item_zan:
            case R.id.dymic_dtl_item_zan_tv:
                // The callback writes into this captured object instead of looking the position up
                // again, copying isZan and zanCount from the reply. Only commentId is sent, so the
                // server decides whether the tap likes or unlikes.
                DymicDtlListVo comment = comments.get(position);
                Map<String, Object> map = new HashMap<>();
                map.put("commentId", comment.getId());
                HttpUtils.okPost(this, Constants.URL_dymicComment_zanComment, map, bd -> {
                    DymicDtlListVo zan = JsonUtil.getObjectFromObject(bd, DymicDtlListVo.class);
                    comment.setIsZan(zan.getIsZan());
                    comment.setZanCount(zan.getZanCount());
                    adapter.notifyDataSetChanged();
                });
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is looked up for every post type, so it can be paused here even when it stays
        // hidden.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player, not just this screen's one.
        JCVideoPlayer.releaseAllVideos();
    }
}
