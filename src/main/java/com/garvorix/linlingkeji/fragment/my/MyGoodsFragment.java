/*
 * Shows the goods of one user, fetched from the goods request and kept in the adapter's own data
 * list. refresh runs on first data load and may be called again from outside. A tap on a row opens
 * GoodsDtlActivity with that goods item. setRvEnable switches whether the list drives its own
 * nested scrolling or leaves drags to the page around it.
 */
package com.garvorix.linlingkeji.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.shop.GoodsDtlActivity;
import com.garvorix.linlingkeji.base.BaseFragment;
import com.garvorix.linlingkeji.model.response.MyGoodsVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The signed-in user's goods in a list; a tap opens the goods page. */
public class MyGoodsFragment extends BaseFragment {

    private RecyclerView goodsRv;
    /**
     * The row layout shows the name and the price with a ¥ prefix. The whole item area reports
     * taps as child clicks.
     */
    private final BaseQuickAdapter<MyGoodsVo> adapter = new BaseQuickAdapter<MyGoodsVo>(R.layout.item_my_goods, null) {
        @Override
        protected void convert(BaseViewHolder helper, MyGoodsVo item) {
            helper.setText(R.id.goods_name_tv, item.getGoodName())
                    .setText(R.id.goods_price_tv, "¥" + item.getPrice())
                    .setOnClickListener(R.id.goods_item_cl, new OnItemChildClickListener());
        }
    };

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_goods);
        goodsRv = mView.findViewById(R.id.goods_rv);
        goodsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling starts off, so drags go to the enclosing page until setRvEnable(true).
        goodsRv.setNestedScrollingEnabled(false);
        goodsRv.setAdapter(adapter);
        adapter.setOnRecyclerViewItemChildClickListener((a, view, position) -> {
            Intent intent = new Intent(getActivity(), GoodsDtlActivity.class);
            // The extra key must match the one GoodsDtlActivity reads, or that screen gets no
            // item.
            intent.putExtra("MyGoodsVo", adapter.getData().get(position));
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        refresh();
    }

    /** Whose goods these are. */
    protected String getUserId() {
        // Read from preferences under operId, with "" when nothing is stored. Subclasses override
        // this to show another user's goods.
        return (String) SPUtils.get(getContext(), "operId", "");
    }

    public void refresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        HttpUtils.okPost(getContext(), Constants.URL_good_userGoods, map, bd -> {
            // The answer is a map, and only its list entry is parsed, into an array of goods.
            MyGoodsVo[] list = JsonUtil.getObjectFromObject(((Map<?, ?>) bd).get("list"), MyGoodsVo[].class);
            // The adapter's own list is refilled in place, so the bound data object never changes.
            adapter.getData().clear();
            adapter.getData().addAll(Arrays.asList(list));
            adapter.notifyDataSetChanged();
        });
    }

    /** Lets the list scroll by itself (true) or leaves the drag to the page around it (false). */
    public void setRvEnable(boolean enable) {
        // Before initView has run, goodsRv is null and the call does nothing.
        if (goodsRv != null) {
            goodsRv.setNestedScrollingEnabled(enable);
        }
    }
}
