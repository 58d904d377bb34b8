package com.garvorix.linlingkeji.utils;

import android.content.Context;

import com.garvorix.linlingkeji.model._ResponseVo;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PopupUtils {

    /**
     * Blocks the user: the server records it and answers with the message shown.
     *
     * @param type where the block comes from: "1" the message list, "2" a profile
     */
    public static void httpPullback(final Context ctx, String type, int beiUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("beiUserId", beiUserId);
        HttpUtils.okPost(ctx, Constants.URL_USERPULLBACK_SAVEPULLBACK, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                ToastUtils.ToastMessage(ctx, JsonUtil.getObject(content, _ResponseVo.class).getRes_hd().getMsg());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }
}
