/*
 * Lists the posts the user has collected, and lets the user like a post, open its author, or
 * remove it from the collection. initData fetches the list into dymicVos, and any RefresVo posted
 * on EventBus runs that fetch again. DymicCollAdapter draws the list and sends taps back here.
 * Most tap handling is borrowed from MyDymicFragment's static helpers. The lifecycle methods keep
 * the shared video player in step with the screen: pause and resume follow the screen, and all
 * videos are released when it is destroyed.
 */
package com.garvorix.linlingkeji.activity.home.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.person.OtherPerInfoActivity;
import com.garvorix.linlingkeji.adapter.DymicCollAdapter;
import com.garvorix.linlingkeji.base.TitleActivity;
import com.garvorix.linlingkeji.fragment.my.MyDymicFragment;
import com.garvorix.linlingkeji.model.RefresVo;
import com.garvorix.linlingkeji.model.response.DymicVo;
import com.garvorix.linlingkeji.utils.ActivityUtil;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.view.JcVideoPlayerDymic;
import com.linling.mylibrary.utils.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

/** 我的收藏: the posts the user collected; each can be taken out of the collection. */
public class MyCollectActivity extends TitleActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    /**
     * The adapter holds this same list, so clearing, filling or removing here followed by
     * notifyDataSetChanged is how rows change.
     */
    private final List<DymicVo> dymicVos = new ArrayList<>();
    private DymicCollAdapter adapter;

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dymic_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        RecyclerView rv = findViewById(R.id.dymic_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DymicCollAdapter(dymicVos);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        // A tap on a row's player opens the post's screen, and the player view becomes the shared
        // element of the transition.
        adapter.setOnItemClickListener((jc, v, vo, position) -> MyDymicFragment.openDtl(this, jc, vo, position));
        adapter.setOnShareItemClickListener((jc, v, vo, position) -> MyDymicFragment.share(this, vo));
        // When a row's player replaces its post, the new object is stored at that index so later
        // taps and deletes see it.
        adapter.setUpdateVoListener((vo, position) -> dymicVos.set(position, vo));
        rv.setAdapter(adapter);
        // Registration is paired with the unregister in onDestroy, so refresh events are delivered
        // only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The request has no parameters, and the whole answer replaces the list, so an empty array
        // leaves an empty list.
        HttpUtils.okPost(this, Constants.URL_dymicColl_collList, new HashMap<>(), bd -> {
            dymicVos.clear();
            dymicVos.addAll(Arrays.asList(JsonUtil.getObjectFromObject(bd, DymicVo[].class)));
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Any RefresVo posted anywhere reloads the collection on the main thread, whatever the event
     * holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefresh(RefresVo vo) {
        initData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
        switch (view.getId()) {
            case R.id.zan_iv:
                MyDymicFragment.zan(this, adapter, position);
                break;
            case R.id.photo_iv:
                startActivity(new Intent(this, OtherPerInfoActivity.class).putExtra("userId", dymicVos.get(position).getUserId()));
                break;
            // Removing from the collection needs no confirmation, unlike deleting one's own post
            // in MyDymicFragment.
            case R.id.del_tv:
                DymicVo vo = dymicVos.get(position);
                Map<String, Object> map = new HashMap<>();
                map.put("dymicId", vo.getId());
                HttpUtils.okPost(this, Constants.URL_dymicColl_delColl, map, bd -> {
                    // The row is removed by the object sent in the request rather than by index,
                    // because rows can shift before the answer arrives.
                    dymicVos.remove(vo);
                    adapter.notifyDataSetChanged();
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the rows' popups and transitions run on the current activity
        ActivityUtil.setCurrActivity(this);
        // The current player is resumed only when it is this list's JcVideoPlayerDymic type, and
        // any other player is left alone.
        if (JCVideoPlayerManager.getCurrentJcvd() instanceof JcVideoPlayerDymic) {
            ((JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd()).resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (JCVideoPlayerManager.getCurrentJcvd() instanceof JcVideoPlayerDymic) {
            ((JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd()).pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releasing all videos here stops playback that would otherwise outlive the screen.
        JCVideoPlayer.releaseAllVideos();
    }
}
