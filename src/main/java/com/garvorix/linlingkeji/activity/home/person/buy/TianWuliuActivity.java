/*
 * Collects a logistics number, an optional remark and up to five photos for the order passed in,
 * uploads the photos one at a time to OSS object storage, then posts the number, remark, order id
 * and uploaded object keys to the server. initData fetches upload credentials and builds the OSS
 * client, and the submit button stays disabled until the number field has text. A submit with
 * photos shows a progress overlay and calls upImg, whose success callback starts the next photo
 * or, after the last, calls httpFeedback; a submit without photos calls httpFeedback directly.
 * proCount, perCount and tolCount carry the upload position between these callbacks, and onDestroy
 * cancels an upload that is still running.
 */
package com.garvorix.linlingkeji.activity.home.person.buy;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.garvorix.linlingkeji.view.popup.DialogPopup;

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

public class TianWuliuActivity extends PhoBaseActivity {
    @Bind(R.id.comit_btn)
    ImageButton comit_btn;
    @Bind(R.id.num_et)
    EditText num_et;
    @Bind(R.id.pho_rv)
    RecyclerView pho_rv;
    @Bind(R.id.ps_et)
    EditText ps_et;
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
     * Photo paths shown in the grid, at most five entries. A blank entry at the end is the
     * add-photo tile, and it is there whenever fewer than five photos are held.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Object keys of the photos uploaded by the current submit, in upload order. Each submit with
     * photos clears it, and httpFeedback sends it as JSON.
     */
    private List<String> imgNameList = new ArrayList<>();
    private ReportImgAdapter adapter;
    /**
     * Order taken from the launching intent. httpFeedback reads its order id, so it must be set
     * before any submit.
     */
    private BuyMangeVo mangeVo;
    @Override
    protected void initArgs(Intent intent) {
        mangeVo = (BuyMangeVo) intent.getSerializableExtra("BuyMangeVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tian_wuliu);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The button starts disabled. The watcher below enables it once the number field has any
        // text and disables it again when the field is emptied.
        comit_btn.setEnabled(false);
        comit_btn.setBackground(getResources().getDrawable(R.mipmap.comit_nor_bg));
        num_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (num_et.getText().toString().length() == 0) {
                    comit_btn.setEnabled(false);
                    comit_btn.setBackgroundResource(R.mipmap.comit_nor_bg);
                } else {
                    comit_btn.setEnabled(true);
                    comit_btn.setBackgroundResource(R.mipmap.comit_sel_bg);
                }
            }
        });
        initPhoLis();
        initAdapter();
    }

    @Override
    protected void initData() {
        httpGetAccess();
    }
    @Subscribe
    public void upDymicVo(RefresVo vo) {

    }

    @OnClick({R.id.back,R.id.comit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comit_btn:
                // Size above one means at least one real photo, because a list holding only the
                // placeholder has size one.
                if (imgList.size() > 1) {
                    imgNameList.clear();
                    proCount = 0;
                    // a trailing blank entry is only the add-photo placeholder
                    tolCount = StringUtils.isBlank(imgList.get(imgList.size() - 1)) ? imgList.size() - 1 : imgList.size();
                    // Integer percent given to each photo: three photos give 100/3 = 33.
                    perCount = 100/tolCount;
                    pro_v.setCurrent(0);
                    pro_tv.setText("0%");
                    sts_tv.setText("正在上传图片");
                    vd_up_cl.setVisibility(View.VISIBLE);
                    upImg();
                } else {
                    httpFeedback();
                }
                break;
        }
    }
    private OSS oss;
    private OSSAsyncTask task;
    /**
     * Uploads the photo at index proCount under a new key and records that key. Its success
     * callback either starts the next photo or, after the last one, sends the form. The submit
     * click must set proCount, tolCount and perCount before the first call.
     */
    private void upImg() {
        // This check runs for each photo, so an empty number stops the chain before that upload
        // starts.
        if (StringUtils.isBlank(num_et.getText().toString())) {
            ToastShow("物流单号不能为空");
            return;
        }
        // oss is null when httpGetAccess failed; the upload then fails at once.
        if (oss == null) {
            upFail();
            return;
        }
        final String path = imgList.get(proCount);
        long timeMillis = System.currentTimeMillis();
        Date date = new Date(timeMillis);
        // The key joins operId and the formatted time, then timeMillis and proCount as text. For
        // example, millis 1000 and proCount 2 give 10002.png, so the photos of one submit get
        // different names.
        final String key = "android/action/" + SPUtils.get(this, "operId", "") + "/" + CalendarUtil.getTimeString(date, CalendarUtil.STR_FOMATER_DATA_TIME4) + "/" + timeMillis + proCount + ".png";
        // The key is recorded before the upload finishes, so the key of a failed upload stays in
        // the list until the next submit clears it.
        imgNameList.add(key);
        // 创建上传请求
        PutObjectRequest put = new PutObjectRequest("linlingwang", key, path);
        // 设置上传过程回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                // Progress arrives off the UI thread, so the view updates go through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Completed photos plus the sent share of the current one. With perCount
                        // 33, proCount 1 and 500 of 1000 bytes sent: 33*1 + 33*500/1000 = 33 + 16
                        // = 49.
                        int value = (int) (perCount*proCount+perCount*currentSize/totalSize) ;
                        pro_v.setCurrent(value);
                        pro_tv.setText(value+"%");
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
                // Moves to the UI thread, so proCount is read and changed there and the next upImg
                // call also starts there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // proCount equal to tolCount-1 marks the last photo. With tolCount 3,
                        // indexes 0, 1 and 2 are uploaded, and the form is sent after index 2.
                        if (proCount == tolCount-1) {
                            vd_up_cl.setVisibility(View.GONE);
                            pro_v.setCurrent(0);
                            pro_tv.setText("0%");
                            httpFeedback();
                        } else {
                            proCount++;
                            upImg();
                        }
                    }
                });


            }

            // A failure hides the overlay and tells the user. proCount is not advanced, and neither
            // the next upload nor httpFeedback runs. A cancel comes from leaving the screen
            // (onDestroy), and is not told.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // isCanceledException separates a cancel from other client errors. A service error
                // with no client exception always reaches upFail.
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

    /** Hides the overlay as a finished upload does and tells the user, who may submit again. */
    private void upFail() {
        vd_up_cl.setVisibility(View.GONE);
        pro_v.setCurrent(0);
        pro_tv.setText("0%");
        ToastUtils.ToastMessage(TianWuliuActivity.this, "网络异常，请稍后再试");
    }
    /**
     * Index in imgList of the photo being uploaded.
     */
    private int proCount = 0;
    /**
     * Integer percent given to each photo, set at submit.
     */
    private int perCount = 0;
    /**
     * Number of real photos to upload, not counting the placeholder.
     */
    private int tolCount = 0;
    public void initPhoLis() {
        // The trailing 5 passed below matches the five-entry limit that imgList keeps.
        reqPermission();
        setOnPhoListener(new OnPhoListener() {
            @Override
            public void onSave() {

            }

            @Override
            public void onWallSelFin() {
                // A gallery pick replaces the whole list, then adds the placeholder back unless
                // the list already holds five or more entries.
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
            public void onTakeFin() {
                // A camera shot goes in just before the last entry, so ["a", ""] becomes ["a",
                // "b", ""]. At five entries it overwrites the last entry instead, so the list
                // never grows past five.
                if (imgList.size() < 5) {
                    imgList.add(imgList.size()-1,imagePath);
                    adapter.notifyDataSetChanged();
                } else if (imgList.size() == 5) {
                    imgList.set(imgList.size()-1,imagePath);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onUpFin() {

            }
        },5);
    }

    public void initAdapter() {
        // The list starts with only the placeholder, so the grid first shows a single add tile.
        imgList.add("");
        GridLayoutManager manager = new GridLayoutManager(this,3);
        pho_rv.setLayoutManager(manager);
        pho_rv.addItemDecoration(new GridItemDecoration(3,getResources().getDimensionPixelSize(R.dimen.x6),getResources().getDimensionPixelSize(R.dimen.x6)));
        adapter = new ReportImgAdapter(imgList);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cancel_iv:
                        // After the removal, a placeholder is added back if the last entry is a
                        // photo. Removing one of five photos leaves four photos and then a blank
                        // tile.
                        imgList.remove(position);
                        if (!StringUtils.isBlank(imgList.get(imgList.size()-1))) {
                            imgList.add(imgList.size(), "");
                        }
                        TianWuliuActivity.this.adapter.notifyDataSetChanged();
                        break;
                    case R.id.publish_img_iv:
                        // Only the blank tile at the end opens the picker. Taps on photo tiles do
                        // nothing here.
                        if (imgList.size()-1 == position && StringUtils.isBlank(imgList.get(position))) {

                            showPhoGroup2();
                        }
                        break;
                }
            }
        });
        pho_rv.setAdapter(adapter);
    }
    /**
     * Runs from initData and is the only place oss is assigned. An error response or a res_code
     * other than "1" leaves oss null and shows only a toast.
     */
    private void httpGetAccess() {
        Map<String, Object> paramsMap = new HashMap<>();
        HttpUtils.okPost(this,Constants.URL_INDEXFIND_GETACCESS,paramsMap,new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                _ResponseVo<_ResponseHeadVo,Object> _responseVo = JsonUtil.getObject(json,_ResponseVo.class);
                _ResponseHeadVo _head = _responseVo.getRes_hd();
                // A res_code of "1" means success. Any other code shows the server's message.
                if (_head.getRes_code().equals("1")) {
                    JsonUtil.getGson().toJson(_responseVo.getRes_bd());
                    try {
                        // The upload credentials come from res_bd. A missing field throws, the
                        // exception is ignored, and oss stays unassigned, so an upload fails.
                        JSONObject jsonObject = new JSONObject(json).getJSONObject("res_bd");
                        final String keyId = jsonObject.getString("accessKeyId");
                        final String keySecret = jsonObject.getString("accessKeySecret");
                        ClientConfiguration conf = new ClientConfiguration();
                        //连接超时
                        conf.setConnectionTimeout(15 * 1000);
                        conf.setSocketTimeout(15 * 1000); //Socket超时
                        conf.setMaxConcurrentRequest(5); //最大并发请求数
                        conf.setMaxErrorRetry(2); //失败后最大重试次数
                        // The content of each request is signed on the device with the returned
                        // key id and secret, through OSSUtils.sign.
                        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
                            @Override
                            public String signContent(String content) {
                                return OSSUtils.sign(keyId, keySecret, content);

                            }
                        };
                        oss = new OSSClient(getApplicationContext(), ossEndpoint(conf, "https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider,conf);
                    } catch (Exception e) {

                    }

                } else {
                    ToastUtils.ToastMessage(TianWuliuActivity.this,_head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(TianWuliuActivity.this, "网络异常，请稍后再试");
            }
        });
    }
    /**
     * Checks the number again because a submit without photos comes here straight from the click,
     * with no upImg check before it.
     */
    private void httpFeedback() {
        final String num = num_et.getText().toString();
        if (TextUtils.isEmpty(num)) {
            ToastUtils.ToastMessage(this,"请输入物流单号");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // The keys go as one JSON array string in upload order, not as separate parameters.
        paramsMap.put("imgList",JsonUtil.getJsonString(imgNameList));
        paramsMap.put("orderId",mangeVo.getOrderId());
        paramsMap.put("refundCode",num);
        paramsMap.put("remark",ps_et.getText().toString());

        HttpUtils.okPost(this,Constants.url_buyGood_refundMoneyAndGood,paramsMap,new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                _ResponseVo<_ResponseHeadVo,Object> _responseVo = JsonUtil.getObject(json,_ResponseVo.class);
                _ResponseHeadVo _head = _responseVo.getRes_hd();
                // On success a dialog shows the server message. Only its confirm button posts
                // RefresVo to EventBus subscribers and closes this screen.
                if (_head.getRes_code().equals("1")) {
                    new DialogPopup(TianWuliuActivity.this, _head.getMsg(),"", "我知道了", new DialogPopup.CancelClick() {
                        @Override
                        public void onCancelClick(DialogPopup popup) {

                        }
                    }, new DialogPopup.ComitClick() {
                        @Override
                        public void onComitClick(DialogPopup popup) {
                            popup.dismiss();
                            EventBus.getDefault().post(new RefresVo());
                            finish();
                        }
                    }).showReveal();
                } else {
                    ToastUtils.ToastMessage(TianWuliuActivity.this,_head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(TianWuliuActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
        // An upload still running stops, so it goes on to no next photo and no request.
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
