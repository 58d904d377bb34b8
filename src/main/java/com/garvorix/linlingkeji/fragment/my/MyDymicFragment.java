/*
 * Loads a list of posts from getListUrl with getListParams and shows them through MyPageRvAdapter,
 * along with like, author, delete, open and share actions. refresh replaces the whole list, and it
 * runs on first data load and on each RefresVo event. The static helpers zan, openDtl and share
 * take the activity or adapter as arguments, so other post screens reuse them. A subclass changes
 * the list by overriding getListUrl and getListParams. The page around the list can turn list
 * scrolling off through setRvEnable.
 */
package com.garvorix.linlingkeji.fragment.my;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.DymicDtlActivity;
import com.garvorix.linlingkeji.activity.home.person.OtherPerInfoActivity;
import com.garvorix.linlingkeji.adapter.MyDymicPageRvAdapter;
import com.garvorix.linlingkeji.base.BaseFragment;
import com.garvorix.linlingkeji.model.RefresVo;
import com.garvorix.linlingkeji.model.response.DymicVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.view.JcVideoPlayerDymic;
import com.garvorix.linlingkeji.view.popup.DialogPopup;
import com.garvorix.linlingkeji.view.popup.DymicSharePopup;
import com.linling.mylibrary.utils.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's own posts (the "动态" tab of the profile), with their review state and
 * delete. The other post lists are this one with another request.
 */
public class MyDymicFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    /**
     * Kept protected so subclasses, such as the home tab, can reach the list and adapter after
     * initView.
     */
    protected RecyclerView dymic_rv;
    protected MyDymicPageRvAdapter adapter;
    /**
     * Shared with the adapter. Every change here must be followed by notifyDataSetChanged.
     */
    protected final List<DymicVo> dymicVos = new ArrayList<>();
    /** False while the page around the list scrolls instead of the list. */
    private boolean rvEnable = true;

    /**
     * The request that fills the list; subclasses override it to show other posts.
     */
    protected String getListUrl() {
        return Constants.URL_dymic_myDymicList;
    }

    /**
     * Sent with every refresh; the default is an empty map.
     */
    protected Map<String, Object> getListParams() {
        return new HashMap<>();
    }

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dymic);
        dymic_rv = mView.findViewById(R.id.dymic_rv);
        // The anonymous manager lets rvEnable veto vertical scrolling without replacing the
        // RecyclerView.
        dymic_rv.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                // Scrolling needs both the flag and the base check. With rvEnable false the list
                // never scrolls, so drags reach the enclosing page.
                return rvEnable && super.canScrollVertically();
            }
        });
        adapter = new MyDymicPageRvAdapter(dymicVos);
        // The adapter gets the hosting activity, which may be null if initView ran while the
        // fragment was detached.
        adapter.setActivity(getActivity());
        adapter.setOnRecyclerViewItemChildClickListener(this);
        adapter.setOnItemClickListener((jc, v, vo, position) -> openDtl(getActivity(), jc, vo, position));
        adapter.setOnShareItemClickListener((jc, v, vo, position) -> share(getActivity(), vo));
        // When a row's player swaps its post, the new object replaces the old at that index.
        adapter.setUpdateVoListener((vo, position) -> dymicVos.set(position, vo));
        dymic_rv.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefresh(RefresVo vo) {
        refresh();
    }

    public void refresh() {
        // The whole answer replaces the list, so an empty array clears it.
        HttpUtils.okPost(getActivity(), getListUrl(), getListParams(), bd -> {
            dymicVos.clear();
            dymicVos.addAll(Arrays.asList(JsonUtil.getObjectFromObject(bd, DymicVo[].class)));
            adapter.notifyDataSetChanged();
        });
    }

    public void setRvEnable(boolean enable) {
        rvEnable = enable;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
        switch (view.getId()) {
            case R.id.zan_iv:
                zan(getActivity(), adapter, position);
                break;
            case R.id.photo_iv:
                startActivity(new Intent(getActivity(), OtherPerInfoActivity.class).putExtra("userId", dymicVos.get(position).getUserId()));
                break;
            // Deleting one's own post asks first. Only the 删除 button dismisses the dialog and
            // sends the request.
            case R.id.del_iv:
                new DialogPopup(getActivity(), "确定删除这条动态吗？", "取消", "删除", d -> {
                }, d -> {
                    d.dismiss();
                    // The index is read when the user confirms, so it must still point at the same
                    // post then.
                    httpDel(dymicVos.get(position));
                }).showReveal();
                break;
        }
    }

    private void httpDel(DymicVo vo) {
        Map<String, Object> map = new HashMap<>();
        map.put("dymicId", vo.getId());
        HttpUtils.okPost(getActivity(), Constants.URL_dymic_delDymic, map, bd -> {
            // The post is removed by object, not index, because rows can shift while the request
            // is in flight.
            dymicVos.remove(vo);
            adapter.notifyDataSetChanged();
        });
    }

    /** Likes the row's post, or unlikes it, and shows what the server kept. */
    public static void zan(Context ctx, BaseQuickAdapter<DymicVo> adapter, int position) {
        // The post is taken from the adapter's data rather than any fragment list, so any DymicVo
        // adapter can use this.
        DymicVo vo = adapter.getData().get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("dymicId", vo.getId());
        HttpUtils.okPost(ctx, Constants.URL_dymic_zanDymic, map, bd -> {
            DymicVo zan = JsonUtil.getObjectFromObject(bd, DymicVo.class);
            // Only the like state and count are copied from the answer, and the rest of the shown
            // post is kept.
            vo.setIsZan(zan.getIsZan());
            vo.setZanCount(zan.getZanCount());
            adapter.notifyDataSetChanged();
        });
    }

    /** Opens the post; a video post's player moves over to the post's screen. */
    public static void openDtl(Activity act, JcVideoPlayerDymic jc, DymicVo vo, int position) {
        Intent intent = new Intent(act, DymicDtlActivity.class);
        intent.putExtra("dymicVo", vo);
        intent.putExtra("position", position);
        // The player view is the shared element. DymicDtlActivity must give its player the same
        // transition name for the move to animate.
        act.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(act, jc, "dymic_vdo_share_trans").toBundle());
    }

    public static void share(Activity act, DymicVo vo) {
        // The popup closes on any option, and it passes the post id as a string along with a fixed
        // second value.
        new DymicSharePopup(act, (popup, v, position) -> popup.dismiss(), String.valueOf(vo.getId()), "100").showReveal();
    }
}
