package com.garvorix.linlingkeji.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.linling.mylibrary.utils.SPUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The answer to a request, handed over on the main thread. */
    public interface OnPostCall {
        void onSuccess(String content, Call call, Response response);

        void onError(Call call, Response response, Exception e);
    }

    /** POSTs the parameters as a form, with the stored accessToken beside them. */
    public static void okPost(Context ctx, String url, Map<String, Object> params, final OnPostCall cb) {
        FormBody.Builder body = new FormBody.Builder();
        body.add("accessToken", (String) SPUtils.get(ctx, "accessToken", ""));
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    body.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(() -> cb.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final String content = response.body().string();
                    mainHandler.post(() -> cb.onSuccess(content, call, response));
                } catch (final IOException e) {
                    mainHandler.post(() -> cb.onError(call, response, e));
                }
            }
        });
    }
}
