/*
 * Loads the order list from listUrl() with an empty form and shows it through the adapter that
 * newAdapter() builds. Both methods can be overridden, so a subclass can list other orders with
 * the same flow. The screen registers with EventBus in initView and unregisters in onDestroy, and
 * each RefresVo repeats the request and replaces the list.
 */
package com.garvorix.linlingkeji.activity.home.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.adapter.BuyMangeAdapter;
import com.garvorix.linlingkeji.base.TitleActivity;
import com.garvorix.linlingkeji.model.RefresVo;
import com.garvorix.linlingkeji.model.response.BuyMangeListVo;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.linling.mylibrary.utils.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The signed-in buyer's orders; reloaded from the server on every RefresVo. */
public class BuyMangeActivity extends TitleActivity {

    private final List<BuyMangeVo> list = new ArrayList<>();
    private BaseQuickAdapter<BuyMangeVo> adapter;

    @Override
    protected String getTitleText() {
        return "购卖管理";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mange_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EventBus.getDefault().register(this);
        RecyclerView rv = findViewById(R.id.mange_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = newAdapter(list);
        rv.setAdapter(adapter);
    }

    /**
     * Called once in initView. The adapter is built on the field list, which every reload clears
     * and refills in place.
     */
    protected BaseQuickAdapter<BuyMangeVo> newAdapter(List<BuyMangeVo> list) {
        return new BuyMangeAdapter(list);
    }

    protected String listUrl() {
        return Constants.URL_buyGood_orderList;
    }

    @Override
    protected void initData() {
        httpList();
    }

    private void httpList() {
        HttpUtils.okPost(this, listUrl(), new HashMap<>(), bd -> {
            list.clear();
            // The reply parses as a BuyMangeListVo, whose getList() supplies the rows.
            list.addAll(JsonUtil.getObjectFromObject(bd, BuyMangeListVo.class).getList());
            adapter.notifyDataSetChanged();
        });
    }

    @Subscribe
    public void getRefresh(RefresVo vo) {
        httpList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops a destroyed screen from receiving RefresVo and reloading.
        EventBus.getDefault().unregister(this);
    }
}
