/*
 * Posts form requests to the server and hands the answers to the main thread. The base okPost adds
 * the stored accessToken, enqueues the call on one shared OkHttpClient, and posts either the body
 * text or the error to the main Looper. The second okPost unwraps the _ResponseVo envelope on top
 * of it. The pay and balance helpers build their parameter maps and call one of the two.
 */
package com.garvorix.linlingkeji.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvorix.linlingkeji.base.itf.NetJewelInterface;
import com.garvorix.linlingkeji.base.itf.PayActInterface;
import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.model.response.JewelVo;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    /**
     * One client is shared by all calls, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Callbacks run on OkHttp's threads; this handler moves every result onto the main thread for
     * the UI.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The answer to a request, handed over on the main thread. */
    public interface OnPostCall {
        void onSuccess(String content, Call call, Response response);

        void onError(Call call, Response response, Exception e);
    }

    /** POSTs the parameters as a form, with the stored accessToken beside them. */
    public static void okPost(Context ctx, String url, Map<String, Object> params, final OnPostCall cb) {
        FormBody.Builder body = new FormBody.Builder();
        // The token is always sent, as an empty string when none is stored.
        body.add("accessToken", (String) SPUtils.get(ctx, "accessToken", ""));
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Null values are left out. Others become text, so true becomes "true" and 5
                // becomes "5".
                if (e.getValue() != null) {
                    body.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // No response exists on a network failure, so onError gets null for it.
                mainHandler.post(() -> cb.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status goes down the error path, for example as "HTTP 500",
                        // with the response still attached.
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read here on the worker thread, because string() does I/O and
                    // consumes the body. Only the finished text is posted.
                    final String content = response.body().string();
                    mainHandler.post(() -> cb.onSuccess(content, call, response));
                } catch (final IOException e) {
                    mainHandler.post(() -> cb.onError(call, response, e));
                }
            }
        });
    }

    /** What an answer with res_code "1" holds: its res_bd. */
    public interface OnOk {
        void onOk(Object resBd);
    }

    /** okPost for an answer in the envelope: res_bd on res_code "1"; any other code toasts the message. */
    public static void okPost(final Context ctx, String url, Map<String, Object> params, final OnOk ok) {
        okPost(ctx, url, params, new OnPostCall() {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                _ResponseVo vo = JsonUtil.getObject(content, _ResponseVo.class);
                // The constant is on the left, so a null res_code falls into the toast branch
                // instead of throwing.
                if ("1".equals(vo.getRes_hd().getRes_code())) {
                    ok.onOk(vo.getRes_bd());
                } else {
                    ToastUtils.ToastMessage(ctx, vo.getRes_hd().getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    /** The signed-in user's balance and pay-password flag; a refusal is toasted. */
    public static void httpWithdrawal(final Activity act, final NetJewelInterface cb) {
        // The lambda selects the OnOk overload, because OnPostCall has two methods and cannot be a
        // lambda target. The empty map sends only the accessToken.
        okPost(act, Constants.URL_userAccount_accJewel, new HashMap<>(),
                bd -> cb.onSuccess(JsonUtil.getObjectFromObject(bd, JewelVo.class)));
    }

    /** Pays the order from the balance with the pay password; a refusal is toasted. */
    public static void httpYEPay(final Activity act, String orderNo, String payPwd, boolean isCardPay, final PayActInterface cb) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("payPwd", payPwd);
        // The boolean travels as "true" or "false".
        map.put("isCardPay", isCardPay);
        okPost(act, Constants.URL_pay_yePay, map, bd -> cb.onPaySuccess(JsonUtil.getObjectFromObject(bd, JewelVo.class)));
    }

    /** Asks the server for a WeChat payment of the amount and shows its answer. */
    public static void httpWechatPay(final Activity act, String money) {
        Map<String, Object> map = new HashMap<>();
        map.put("money", money);
        okPost(act, Constants.URL_pay_wechatPay, map, new OnPostCall() {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                // The message is toasted whatever res_code says, so success and refusal look alike
                // here.
                ToastUtils.ToastMessage(act, JsonUtil.getObject(content, _ResponseVo.class).getRes_hd().getMsg());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }
}
