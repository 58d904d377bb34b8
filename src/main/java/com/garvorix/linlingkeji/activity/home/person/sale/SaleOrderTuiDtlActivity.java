/*
 * Shows the refund details of one sale order. initArgs stores the passed-in BuyMangeVo, and
 * initView fills the total and maximum-amount labels from it and builds a three-column image grid.
 * initData posts the order id to fetch the refund record. A success response overwrites those
 * labels with the server's total, fills the refund explanation and reason, and appends the
 * returned images to the grid. Tapping an image opens DymicImgDtlActivity with a shared-element
 * transition, using the image list held in goodOrderBean.
 */
package com.garvorix.linlingkeji.activity.home.person.sale;

import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.DymicImgDtlActivity;
import com.garvorix.linlingkeji.adapter.OrderDtlImgAdapter;
import com.garvorix.linlingkeji.base.BaseActivity;
import com.garvorix.linlingkeji.model._ResponseHeadVo;
import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;
import com.garvorix.linlingkeji.model.response.DymicVo;
import com.garvorix.linlingkeji.model.response.SaleOrderTuiDtlVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.view.GridItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 卖家退的详情
 */
public class SaleOrderTuiDtlActivity extends BaseActivity {

    @Bind(R.id.comit_btn)
    ImageButton comit_btn;
    @Bind(R.id.pho_rv)
    RecyclerView pho_rv;
    @Bind(R.id.money_tol_tv)
    TextView money_tol_tv;
    @Bind(R.id.money_desc_tv)
    TextView money_desc_tv;
    /**
     * Order summary handed over by the caller; it supplies the first prices shown and the orderId
     * sent in the detail request.
     */
    private BuyMangeVo mangeVo;
    @Bind(R.id.money_desc_et)
    EditText money_desc_et;
    @Bind(R.id.reason_val_tv)
    TextView reason_val_tv;

    /**
     * Set only by a successful detail response; the image click handler reads its image list, so
     * it stays null until that response arrives.
     */
    private SaleOrderTuiDtlVo.GoodOrderBean goodOrderBean;
    private OrderDtlImgAdapter adapter;

    @Override
    protected void initArgs(Intent intent) {
        // The extra under the key "BuyMangeVo" is required, since initView and the detail request
        // both dereference mangeVo.
        mangeVo = (BuyMangeVo)intent.getSerializableExtra("BuyMangeVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sale_order_tui_dtl);
        // Binding must follow setContentView because the binder looks views up in the layout just
        // inflated; the label writes below need the bound fields.
        ButterKnife.bind(this);
        // Shows the passed-in total at once, e.g. a total of 88 renders as "￥88"; the detail
        // response later overwrites both labels with the server's value.
        money_tol_tv.setText("￥"+mangeVo.getTotalPrice());
        money_desc_tv.setText("最多￥"+mangeVo.getTotalPrice());

        initAdapter();
    }

    @Override
    protected void initData() {
        httpRefusedDetails();
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        if(view.getId()==R.id.back){
            finish();
        }
    }


    public void initAdapter() {
        // Three columns, matching the column count given to GridItemDecoration so the spacing
        // lines up with the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        pho_rv.setLayoutManager(gridLayoutManager);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.x6), getResources().getDimensionPixelSize(R.dimen.x6));
        pho_rv.addItemDecoration(gridItemDecoration);
        // Created without data; images arrive only when the detail response appends them to
        // getData().
        adapter = new OrderDtlImgAdapter(null);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the publish_img_iv child open the viewer; other child clicks are
                // ignored.
                if (view.getId() == R.id.publish_img_iv) {
                    final ImageView dymic_img_iv = (ImageView) view.findViewById(R.id.publish_img_iv);//动态图片的ImageView
                    /*-- Click Img */
                    DymicVo dymicVo = new DymicVo();
                    // The viewer gets the whole image list plus the tapped position, so it can
                    // start at that image.
                    dymicVo.setImgList(goodOrderBean.getImgList());
                    Intent intent = new Intent(SaleOrderTuiDtlActivity.this,DymicImgDtlActivity.class);
                    intent.putExtra("dymicVo",dymicVo);
                    intent.putExtra("position",position);
                    intent.putExtra("showZhuan",false);
                    // Maps the transition name to the tapped ImageView so the exit transition uses
                    // the same view as makeSceneTransitionAnimation below; the name
                    // "dymic_img_share_trans" must match in both places.
                    setExitSharedElementCallback(new SharedElementCallback(){
                        @Override
                        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                            super.onMapSharedElements(names, sharedElements);
                            if(dymic_img_iv!=null){
                                sharedElements.put("dymic_img_share_trans",dymic_img_iv);
                            }
                        }
                    });
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SaleOrderTuiDtlActivity.this,dymic_img_iv, "dymic_img_share_trans").toBundle());
                }
            }
        });
        pho_rv.setAdapter(adapter);
    }


    /*获取退款详情*/
    private void httpRefusedDetails(){
        // The request carries only the order id taken from the passed-in order.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", mangeVo.getOrderId());
        HttpUtils.okPost(SaleOrderTuiDtlActivity.this, Constants.url_sellGood_refusedDetails, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                _ResponseVo res = JsonUtil.getObject(data, _ResponseVo.class);
                _ResponseHeadVo hdVo = res.getRes_hd();
                // A res_code of "1" marks success; any other code shows the server's msg as a
                // toast and leaves the screen as it was.
                if (hdVo.getRes_code().equals("1")) {
                    SaleOrderTuiDtlVo vo = JsonUtil.getObjectFromObject(res.getRes_bd(), SaleOrderTuiDtlVo.class);
                    goodOrderBean=vo.getGoodOrder();
                    // Appends rather than replaces, then notifies the adapter so the grid redraws;
                    // a second successful response would add the same images again.
                    adapter.getData().addAll(goodOrderBean.getImgList());
                    adapter.notifyDataSetChanged();

                    money_desc_et.setText(goodOrderBean.getRefusedExplain());
                    reason_val_tv.setText(goodOrderBean.getRefusedReason());
                    // The server's total replaces the value first shown from the intent extra, in
                    // both the total and the maximum labels.
                    money_tol_tv.setText("￥"+goodOrderBean.getTotalPrice());
                    money_desc_tv.setText("最多￥"+goodOrderBean.getTotalPrice());
                } else {
                    ToastUtils.ToastMessage(SaleOrderTuiDtlActivity.this, hdVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Any transport failure shows a fixed network-error toast; the labels keep the
                // values taken from the extra.
                ToastUtils.ToastMessage(SaleOrderTuiDtlActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
