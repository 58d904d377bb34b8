/*
 * Lets a buyer request a refund for an order: the user picks a reason from a popup, may attach up
 * to five photos and a note, and then submits. At start the screen fetches storage credentials and
 * builds an OSS client. On submit with photos, upImg uploads them one at a time behind a progress
 * overlay, and httpFeedback posts the refund only after the last upload succeeds. imgList is
 * shared with the grid adapter, while proCount, perCount and tolCount carry upload progress
 * between callbacks. A successful refund posts RefresVo on the EventBus and closes the screen.
 */
package com.garvorix.linlingkeji.activity.home.person.buy;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.adapter.ReportImgAdapter;
import com.garvorix.linlingkeji.base.PhoBaseActivity;
import com.garvorix.linlingkeji.model.RefresVo;
import com.garvorix.linlingkeji.model._ResponseHeadVo;
import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.view.CircleProgressView;
import com.garvorix.linlingkeji.view.GridItemDecoration;
import com.garvorix.linlingkeji.view.popup.TextPopup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class BuyOrderTuiActivity extends PhoBaseActivity {

    @Bind(R.id.comit_btn)
    ImageButton comit_btn;
    @Bind(R.id.pho_rv)
    RecyclerView pho_rv;
    @Bind(R.id.money_tol_tv)
    TextView money_tol_tv;
    @Bind(R.id.money_desc_tv)
    TextView money_desc_tv;
    @Bind(R.id.money_desc_et)
    EditText money_desc_et;
    @Bind(R.id.reason_val_tv)
    TextView reason_val_tv;
    @Bind(R.id.vd_up_cl)
    ConstraintLayout vd_up_cl;
    @Bind(R.id.cancel_iv)
    ImageView cancel_iv;
    @Bind(R.id.pro_v)
    CircleProgressView pro_v;
    @Bind(R.id.pro_tv)
    TextView pro_tv;
    @Bind(R.id.sts_tv)
    TextView sts_tv;


    /**
     * Order being refunded, read from the "BuyMangeVo" extra; its total price fills both money
     * labels and is sent as the refund amount.
     */
    private BuyMangeVo mangeVo;
    /**
     * Passed through unchanged as the "type" field of the refund request.
     */
    private String type;
    /**
     * Local image paths shown in the grid. The adapter holds this same list, so every change must
     * be followed by notifyDataSetChanged. It has at most five entries and ends in an empty
     * placeholder whenever fewer than five photos are chosen.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * OSS object keys of this submit's uploads, sent as the refund's imgList; it is cleared at
     * each submit that has photos.
     */
    private List<String> imgNameList = new ArrayList<>();
    private ReportImgAdapter adapter;
    private OSS oss;
    private String reasonStr;
    /**
     * Index in imgList of the image now uploading.
     */
    private int proCount = 0;
    /**
     * Whole-percent share of the progress bar given to each image, 100 / tolCount.
     */
    private int perCount = 0;
    /**
     * Number of real photos to upload, not counting the placeholder.
     */
    private int tolCount = 0;
    /**
     * Most recent upload, kept so onDestroy can cancel it.
     */
    private OSSAsyncTask task;

    /**
     * Labels offered by the reason popup; the tapped position indexes this array, and the label
     * text itself is sent as the reason.
     */
    private String[] reasonArr = {"不喜欢/不想要","多拍/拍错了","空包裹","快递/物流一直未送到","快递/物流无跟踪记录","货物破损已拒签","其他"};

    @Override
    protected void initArgs(Intent intent) {
        // initView reads mangeVo at once to show the totals, so the screen depends on this extra
        // being present.
        mangeVo = (BuyMangeVo) intent.getSerializableExtra("BuyMangeVo");
        type = intent.getStringExtra("type");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_order_tui);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Submit starts disabled and is enabled only in the reason popup callback, so no refund
        // can be sent before a reason is chosen.
        comit_btn.setEnabled(false);
        comit_btn.setBackground(getResources().getDrawable(R.mipmap.comit_nor_bg));
        money_tol_tv.setText("￥" + mangeVo.getTotalPrice());
        money_desc_tv.setText("最多￥" + mangeVo.getTotalPrice());
        comit_btn.setEnabled(false);
        comit_btn.setBackgroundResource(R.mipmap.comit_nor_bg);
        initPhoLis();
        initAdapter();
    }

    @Override
    protected void initData() {
        // Credentials are fetched up front; if this fails, oss stays null and a later submit with
        // photos ends in upFail.
        httpGetAccess();
    }

    @OnClick({R.id.back, R.id.comit_btn,R.id.reason_cl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comit_btn:
                // More than one entry means at least one real photo, since a list with no photos
                // holds only the placeholder.
                if (imgList.size() > 1) {
                    //上传图片
                    imgNameList.clear();
                    proCount = 0;
                    // the trailing empty entry is the "add" placeholder and is not uploaded
                    tolCount = StringUtils.isBlank(imgList.get(imgList.size() - 1)) ? imgList.size() - 1 : imgList.size();
                    // Example: ["a", "b", ""] gives tolCount 2 and perCount 50; three photos with
                    // a placeholder give tolCount 3 and perCount 33.
                    perCount = 100 / tolCount;
                    pro_v.setCurrent(0);
                    pro_tv.setText("0%");
                    sts_tv.setText("正在上传图片");
                    vd_up_cl.setVisibility(View.VISIBLE);
                    // The overlay stays up until the last upload succeeds or one fails.
                    upImg();
                } else {
                    // With no photos the refund goes out directly, with no overlay and no upload.
                    httpFeedback();
                }
                break;
            case R.id.reason_cl:
                // The popup lists reasonArr and reports the tapped index; any choice stores that
                // label and enables submit.
                TextPopup popup = new TextPopup(this, new TextPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(TextPopup popup, View view,int position) {
                        popup.dismiss();
                        reasonStr = reasonArr[position];
                        reason_val_tv.setText(reasonStr);
                        comit_btn.setEnabled(true);
                        comit_btn.setBackgroundResource(R.mipmap.comit_sel_bg);
                    }
                }, reasonArr);
                popup.setTitle("退款原因");
                popup.showReveal();
                break;
        }
    }

    /**
     * Uploads imgList[proCount] and, on success, starts the next index, so images go up strictly
     * one at a time. proCount is only changed on the UI thread. oss is set only after
     * httpGetAccess succeeds; without it the upload fails at once. The submit button is enabled
     * only once a reason is picked, so this check normally passes.
     */
    private void upImg() {
        if (StringUtils.isBlank(reasonStr)){
            ToastShow("退款原因不能为空");
            return;
        }
        if (oss == null) {
            upFail();
            return;
        }
        String path = imgList.get(proCount);


        // 构造上传请求。
        final long upLoadTimeStamp = System.currentTimeMillis();
        Date day = new Date(upLoadTimeStamp);
        // The key is built from the operId saved in preferences, the upload day formatted by
        // CalendarUtil, and the millisecond time with the image index appended as text.
        String objectKey = "android/action/" + SPUtils.get(this, "operId", "") + "/" + CalendarUtil.getTimeString(day, CalendarUtil.STR_FOMATER_DATA_TIME4) + "/" + upLoadTimeStamp + proCount +  ".png";

        // The key is recorded before the upload runs, so after a failure the list still holds the
        // failed key until the next submit clears it.
        imgNameList.add(objectKey);
        PutObjectRequest put = new PutObjectRequest("linlingwang", objectKey, path);
        // 异步上传时可以设置进度回调。
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                // Progress arrives off the main thread, so the views are updated through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Example: with perCount 50, the second image (proCount 1) half sent gives
                        // 50 * 1 + 50 * 1/2 = 75.
                        int num = (int) (perCount * proCount + perCount * currentSize / totalSize);
                        pro_v.setCurrent(num);
                        pro_tv.setText(num + "%");
                    }
                });
            }
        });

        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reaching tolCount - 1 means every real photo is stored; the placeholder
                        // at index tolCount is never uploaded.
                        if (proCount == tolCount - 1) {
                            vd_up_cl.setVisibility(View.GONE);
                            pro_v.setCurrent(0);
                            pro_tv.setText("0%");
                            // imgNameList now holds one key for each photo, in upload order.
                            httpFeedback();
                        } else {
                            proCount++;
                            upImg();
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // A cancel comes from leaving the screen (onDestroy), and is not told.
                if (clientExcepion == null || !clientExcepion.isCanceledException()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            upFail();
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the overlay as a finished upload does and tells the user, who may submit again; the
     * refund is not sent.
     */
    private void upFail() {
        vd_up_cl.setVisibility(View.GONE);
        pro_v.setCurrent(0);
        pro_tv.setText("0%");
        ToastUtils.ToastMessage(BuyOrderTuiActivity.this, "网络异常，请稍后再试");
    }


    public void initPhoLis() {
        reqPermission();
        setOnPhoListener(new OnPhoListener() {
            @Override
            public void onSave() {

            }

            @Override
            public void onTakeFin() {
                // Below five entries the list still has its placeholder, so the photo from the
                // inherited imagePath goes just before it. At exactly five the last slot is
                // replaced: four photos plus the placeholder become five photos, while five photos
                // have their fifth overwritten.
                if (imgList.size() < 5) {
                    imgList.add(imgList.size() - 1, imagePath);
                    adapter.notifyDataSetChanged();
                } else if (imgList.size() == 5) {
                    imgList.set(imgList.size() - 1, imagePath);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onWallSelFin() {
                // A gallery pick replaces the whole selection with the inherited images, then adds
                // the placeholder back if there is room, so three picks give [p1, p2, p3, ""].
                imgList.clear();
                for (ImageItem item : images) {
                    imgList.add(item.path);
                }
                if (imgList.size() < 5) {
                    imgList.add("");
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onUpFin() {

            }
        }, 5);
    }

    public void initAdapter() {
        // Seeds the placeholder so the three-column grid opens with a single add tile.
        imgList.add("");
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        pho_rv.setLayoutManager(manager);
        pho_rv.addItemDecoration(new GridItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.x6),
                getResources().getDimensionPixelSize(R.dimen.x6)));
        adapter = new ReportImgAdapter(imgList);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.publish_img_iv:
                        // Only the trailing empty tile opens photo picking; tapping a real photo
                        // does nothing here.
                        if (imgList.size() - 1 == position && StringUtils.isBlank(imgList.get(position))) {
                            showPhoGroup2();
                        }
                        break;
                    case R.id.cancel_iv:
                        // After a removal the placeholder is restored if the list now ends in a
                        // photo. Removing one of five photos leaves four and adds the placeholder
                        // back, while removing "a" from [a, b, ""] leaves [b, ""] as it is.
                        imgList.remove(position);
                        if (!StringUtils.isBlank(imgList.get(imgList.size() - 1))) {
                            imgList.add(imgList.size(), "");
                        }
                        BuyOrderTuiActivity.this.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        pho_rv.setAdapter(adapter);
    }

    private void httpGetAccess() {

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        HttpUtils.okPost(BuyOrderTuiActivity.this, Constants.URL_INDEXFIND_GETACCESS, paramsMap, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String res_json, Call call, Response response) {
                _ResponseVo vo = JsonUtil.getObject(res_json, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                // Only res_code "1" counts as success; any other code shows the server's message
                // and leaves oss null.
                if (res_hd.getRes_code().equals("1")) {
                    JsonUtil.getGson().toJson(vo.getRes_bd());
                    try {
                        JSONObject object = new JSONObject(res_json);
                        JSONObject res_bd = object.getJSONObject("res_bd");
                        // The key pair read from res_bd is used by the custom signer to sign each
                        // upload request on the device.
                        String keyId = res_bd.getString("accessKeyId");
                        String keySecret = res_bd.getString("accessKeySecret");
                        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
                            @Override
                            public String signContent(String content) {
                                return OSSUtils.sign(keyId, keySecret, content);
                            }
                        };
                        // Connect and socket timeouts of 15 s, at most five concurrent requests
                        // and two retries on error apply to every upload through this client.
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000);
                        conf.setSocketTimeout(15 * 1000);
                        conf.setMaxConcurrentRequest(5);
                        conf.setMaxErrorRetry(2);
                        // oss stays null until this line runs, and upImg fails the upload without it.
                        oss = new OSSClient(getApplicationContext(), ossEndpoint(conf, "https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtils.ToastMessage(BuyOrderTuiActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(BuyOrderTuiActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    private void httpFeedback() {
        // Guards the path without photos, which comes here straight from submit; the upload path
        // has already checked the reason in upImg.
        if (TextUtils.isEmpty(reasonStr)) {
            ToastUtils.ToastMessage(BuyOrderTuiActivity.this,"请选择退款原因");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The stored object keys are sent as one JSON string, not the local file paths.
        paramsMap.put("imgList", JsonUtil.getJsonString(imgNameList));
        paramsMap.put("orderId", mangeVo.getOrderId());
        paramsMap.put("reason", reasonStr);
        paramsMap.put("explain",money_desc_et.getText().toString());
        // The amount is always the order's full total price; the typed note goes separately as
        // explain.
        paramsMap.put("money", mangeVo.getTotalPrice());
        paramsMap.put("type", type);
        HttpUtils.okPost(BuyOrderTuiActivity.this, Constants.url_buyGood_refundMoney, paramsMap, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String res_json, Call call, Response response) {
                _ResponseVo vo = JsonUtil.getObject(res_json, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    // Other subscribers refresh on RefresVo, while this screen's own handler
                    // ignores it; the screen then closes.
                    EventBus.getDefault().post(new RefresVo());
                    finish();
                } else {
                    ToastUtils.ToastMessage(BuyOrderTuiActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(BuyOrderTuiActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    @Subscribe
    public void upDymicVo(RefresVo vo) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        // An upload still running stops, so it goes on to no next image and no refund.
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Adds nothing to the base class's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
