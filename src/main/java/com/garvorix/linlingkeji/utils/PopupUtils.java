package com.garvorix.linlingkeji.utils;

import android.app.Dialog;
import android.content.Context;

import com.garvorix.linlingkeji.R;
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
        postAndShow(ctx, Constants.URL_USERPULLBACK_SAVEPULLBACK, type, beiUserId);
    }

    /** The menu of a user's profile: block the user, or report them. */
    public static void showLaHeiPopup(final Context ctx, final String type, final int userId) {
        final Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.popup_lahei);
        dialog.findViewById(R.id.lahei_tv).setOnClickListener(v -> {
            dialog.dismiss();
            httpPullback(ctx, type, userId);
        });
        dialog.findViewById(R.id.report_tv).setOnClickListener(v -> {
            dialog.dismiss();
            postAndShow(ctx, Constants.URL_USERREPORT_SAVEREPORT, type, userId);
        });
        dialog.findViewById(R.id.lahei_cancel_tv).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Sends the action on the user to the server and shows its answer. */
    private static void postAndShow(final Context ctx, String url, String type, int beiUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("beiUserId", beiUserId);
        HttpUtils.okPost(ctx, url, map, new HttpUtils.OnPostCall() {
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
