/*
 * Reuses the whole order-list flow of its parent and changes only the title, the adapter built for
 * the shared list and the URL the list is fetched from. The EventBus reloads are inherited
 * unchanged.
 */
package com.garvorix.linlingkeji.activity.home.person.sale;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.linlingkeji.activity.home.person.BuyMangeActivity;
import com.garvorix.linlingkeji.adapter.SaleMangeAdapter;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;
import com.garvorix.linlingkeji.utils.Constants;

import java.util.List;

/** The signed-in seller's orders, each row naming the buyer; reloaded on every RefresVo. */
public class SaleMangeActivity extends BuyMangeActivity {

    @Override
    protected String getTitleText() {
        return "销售管理";
    }

    @Override
    protected BaseQuickAdapter<BuyMangeVo> newAdapter(List<BuyMangeVo> list) {
        return new SaleMangeAdapter(list);
    }

    @Override
    protected String listUrl() {
        return Constants.URL_sellGood_orderList;
    }
}
