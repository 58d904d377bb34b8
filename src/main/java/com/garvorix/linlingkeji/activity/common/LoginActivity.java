/*
 * Sends the phone number to the server either to ask for an SMS code or, together with the code,
 * to sign in. initView wires both buttons to post(), whose flag decides what the reply means. On
 * success, onSuccess reads res_hd.res_code, where only "1" counts as success, and then either
 * calls signedIn() or shows a toast.
 */
package com.garvorix.linlingkeji.activity.common;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.base.TitleActivity;
import com.garvorix.linlingkeji.model.RefresVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.utils.TimUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sign-in with the phone number and the SMS code the server sends to it. On success it stores
 * what the screens read (the token, the user id, the user, the role), signs the IM in, has the
 * lists load again for the user and closes.
 */
public class LoginActivity extends TitleActivity {

    private EditText phoneEt;
    private EditText codeEt;

    @Override
    protected String getTitleText() {
        return "登录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        phoneEt = findViewById(R.id.login_phone_et);
        codeEt = findViewById(R.id.login_code_et);
        findViewById(R.id.login_send_tv).setOnClickListener(v -> post(Constants.URL_ACCOUNT_SEND_CODE, false));
        findViewById(R.id.login_btn).setOnClickListener(v -> post(Constants.URL_ACCOUNT_LOGIN, true));
    }

    /**
     * A blank phone stops here with a toast before any request is made; the same reply handling
     * then serves both URLs.
     */
    private void post(String url, final boolean login) {
        String phone = phoneEt.getText().toString().trim();
        if (StringUtils.isBlank(phone)) {
            ToastUtils.ToastMessage(this, "请输入手机号");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // The code goes only into the sign-in form and is sent even if blank, so the server's
        // reply decides whether it is accepted.
        if (login) {
            map.put("code", codeEt.getText().toString().trim());
        }
        HttpUtils.okPost(this, url, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                JsonObject vo = new JsonParser().parse(content).getAsJsonObject();
                JsonObject head = vo.getAsJsonObject("res_hd");
                // Any res_code other than "1", say "0", shows the server's msg for either button.
                // With "1", the login flag captured when the button was pressed picks between
                // storing the session and confirming the SMS.
                if (!head.get("res_code").getAsString().equals("1")) {
                    ToastUtils.ToastMessage(LoginActivity.this, head.get("msg").getAsString());
                } else if (login) {
                    signedIn(vo.getAsJsonObject("res_bd"));
                } else {
                    ToastUtils.ToastMessage(LoginActivity.this, "验证码已发送");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(LoginActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * Reads res_bd. The accessToken and the user's userId are stored as accessToken and operId,
     * and the whole user JSON as linling_userInfoData. userRoles is stored as an int, and the role
     * picture, role text and type as strings. These writes happen before the IM sign-in and the
     * RefresVo post, so the values are already in place when those run.
     */
    private void signedIn(JsonObject bd) {
        JsonObject user = bd.getAsJsonObject("user");
        SPUtils.put(this, "accessToken", bd.get("accessToken").getAsString());
        SPUtils.put(this, "operId", user.get("userId").getAsString());
        SPUtils.put(this, "linling_userInfoData", user.toString());
        SPUtils.put(this, "linling_userRoles", user.get("userRoles").getAsInt());
        SPUtils.put(this, "linling_userRolesImg", bd.get("rolesImg").getAsString());
        SPUtils.put(this, "linling_rolesContent", bd.get("rolesContent").getAsString());
        SPUtils.put(this, "linling_type", bd.get("type").getAsString());
        // The IM result is only logged; the screen closes without waiting for it.
        TimUtils.timReLogin(this, new TimUtils.LoginCallBack() {
            @Override
            public void onSuccess() {
                Log.d("LoginActivity", "IM signed in");
            }

            @Override
            public void onError() {
                Log.e("LoginActivity", "IM sign-in failed");
            }
        });
        // RefresVo makes subscribers such as the order lists reload for the newly signed-in user.
        EventBus.getDefault().post(new RefresVo());
        finish();
    }
}
