/*
 * Signs the Tencent IM SDK in again as the user whose operId is stored, and turns the SDK's result
 * into a callback without arguments.
 */
package com.garvorix.linlingkeji.utils;

import android.content.Context;

import com.linling.mylibrary.utils.SPUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class TimUtils {

    public interface LoginCallBack {
        void onSuccess();

        void onError();
    }

    /** Logs the IM in again as the stored user (operId). */
    public static void timReLogin(Context ctx, final LoginCallBack callBack) {
        // An empty id is sent when no operId is stored. The SDK's error code and text are dropped
        // before callBack.onError.
        TIMManager.getInstance().login((String) SPUtils.get(ctx, "operId", ""), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError();
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }
        });
    }
}
