/*
 * Lets the user enter a logistics tracking number for an order and save it. Each edit copies the
 * text into numStr and enables the submit view only while that text is not blank. Tapping submit
 * posts the order id and the number. On success a dialog shows the ShipperName and ShipperCode
 * read from the response. Confirming the dialog posts a RefresVo on the default EventBus and
 * closes the screen. The activity registers with EventBus in initView and unregisters in
 * onDestroy.
 */
package com.garvorix.linlingkeji.activity.home.person.sale;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.base.BaseActivity;
import com.garvorix.linlingkeji.model.RefresVo;
import com.garvorix.linlingkeji.model._ResponseHeadVo;
import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.view.popup.DialogContetPopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SerWuliuNumActivity extends BaseActivity {

    @Bind(R.id.comit_tv)
    TextView comit_tv;
    @Bind(R.id.num_et)
    EditText num_et;
    /**
     * Order handed over by the caller; only its orderId is used, sent as the id in the save
     * request.
     */
    private BuyMangeVo buyMangeVo;
    /**
     * Mirrors the text field after every edit, starting empty; the save request sends this value.
     */
    private String numStr="";
    /**
     * Filled from the save response and passed to the confirmation dialog; both stay null until a
     * successful response.
     */
    private String ShipperCode,ShipperName;

    @Override
    protected void initArgs(Intent intent) {
        buyMangeVo=(BuyMangeVo)intent.getSerializableExtra("BuyMangeVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ser_wuliu_num);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; EventBus rejects registering a class with no
        // @Subscribe method, which getRefresh supplies.
        EventBus.getDefault().register(this);
        num_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field itself rather than the Editable, so numStr holds the full
                // current text after each change.
                numStr=num_et.getText().toString();
                // Non-blank text switches to the active background and enables submit; blank text
                // restores the inactive background and disables it.
                if(!StringUtils.isBlank(numStr)){
                    comit_tv.setBackgroundResource(R.drawable.dymic_dtl_follow_btn_bg);
                    comit_tv.setEnabled(true);
                }else{
                    comit_tv.setBackgroundResource(R.drawable.dymic_dtl_follow_nor_btn_bg);
                    comit_tv.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops later RefresVo posts from reaching this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.comit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Submit sends numStr as last captured by the text watcher.
            case R.id.comit_tv:
                httpOrderNumber();
                break;
        }
    }


    @Subscribe
    public void getRefresh(RefresVo resfreshVo){
    }

    /*保存物流单号*/
    private void httpOrderNumber() {
        Map<String, Object> map = new HashMap<>();
        // The order id is sent under the key "id", not "orderId".
        map.put("id", buyMangeVo.getOrderId());
        map.put("orderNumber", numStr);
        HttpUtils.okPost(SerWuliuNumActivity.this, Constants.URL_buyGood_saveOrderNumber, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                // Logs the raw response body, tagged with the class name, before parsing.
                Log.d("SerWuliuNumActivity",data);
                _ResponseVo res = JsonUtil.getObject(data, _ResponseVo.class);
                _ResponseHeadVo hdVo = res.getRes_hd();
                if (hdVo.getRes_code().equals("1")) {
                    try {
                        // The body is turned back into a JSON string and parsed with org.json. A
                        // missing ShipperName or ShipperCode throws JSONException, which is only
                        // printed, and the dialog still opens with whatever was read.
                        JSONObject jsonObject=new JSONObject(JsonUtil.getJsonString(res.getRes_bd()));
                        ShipperName= jsonObject.getString("ShipperName");
                        ShipperCode= jsonObject.getString("ShipperCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The cancel callback has an empty body, so only the confirm callback closes
                    // the dialog and leaves the screen.
                    new DialogContetPopup(SerWuliuNumActivity.this,ShipperName,ShipperCode,"","确认", new DialogContetPopup.CancelClick() {
                        @Override
                        public void onCancelClick(DialogContetPopup dialogContetPopup) {

                        }
                    }, new DialogContetPopup.ComitClick() {
                        @Override
                        public void onComitClick(DialogContetPopup dialogContetPopup) {
                            dialogContetPopup.dismiss();
                            // Posts RefresVo to every registered subscriber, including this
                            // activity's own getRefresh, before finish closes the screen.
                            EventBus.getDefault().post(new RefresVo());
                            finish();
                        }
                    }).showReveal();

                } else {
                    ToastUtils.ToastMessage(SerWuliuNumActivity.this, hdVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A transport failure shows a fixed network-error toast and keeps the screen open,
                // so the user can tap submit again.
                ToastUtils.ToastMessage(SerWuliuNumActivity.this, "网络异常，请稍后再试");
            }
        });
    }
}
