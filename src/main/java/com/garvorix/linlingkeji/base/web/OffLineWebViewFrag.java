/*
 * Shows an H5 page in a WebView inside a fragment. initArgs appends the stored token, stored
 * coordinates, app version, a fresh random id and a timestamp to the base address. initView
 * inflates the layout, binds the views and calls initWebSetting, which configures the WebView,
 * loads that address and installs its clients, so the address must be complete before then. The
 * header title follows the current history entry, and both back presses and the back button step
 * back through that history. Page scripts call into the app through the object registered as
 * "android", which opens the wallet or the pay screen.
 */
package com.garvorix.linlingkeji.base.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.linling.mylibrary.utils.SPUtils;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.person.WalletActivity;
import com.garvorix.linlingkeji.activity.pay.PayActivity;
import com.garvorix.linlingkeji.base.BackHandledFragment;
import com.garvorix.linlingkeji.utils.AppUtils;

import java.util.UUID;

public class OffLineWebViewFrag extends BackHandledFragment {
    @Bind(R.id.back)
    ImageButton ivBack;
    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.web_view_offline)
    WebView mWebView;

    /**
     * Base address only: initArgs builds the full address by appending to this field, so each
     * further call appends another set of parameters to the current value.
     */
    private String url = "https://h5.app.example/html/?token=";


    public static OffLineWebViewFrag newInstance(String msg) {
        Bundle args = new Bundle();
        args.putString("msg", msg);

        OffLineWebViewFrag fragment = new OffLineWebViewFrag();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // Missing keys fall back to defaults: a token of "123456" and coordinates of "0.0", so the
        // page still loads with placeholder values.
        String token = (String) SPUtils.get(getActivity(),"accessToken","123456");
        String lat = (String) SPUtils.get(getActivity(),"linling_earthLat","0.0");
        String lng = (String) SPUtils.get(getActivity(),"linling_earthLng","0.0");
        String uuid = getMyUUID()+"-sihong-h";
        String reqId = com.blankj.utilcode.util.SPUtils.getInstance().getString("sp_req_id");
        String versions = AppUtils.getAppVersionName(getActivity());
        long nowTime = System.currentTimeMillis();
        // The values are joined without URL encoding. For example, token abc, lat 30.1 and lng
        // 120.2 give
        // "...?token=abc&lat=30.1&lng=120.2&version=<version>&uid=<uuid>-sihong-h&t=<millis>".
        url = url+token+"&lat="+lat+"&lng="+lng+"&version="+versions+"&uid="+uuid+"&t="+nowTime;

        // 日志中隐藏 token
        LogUtils.d("地址：",url.replace("token="+token,"token=***"));

    }
    /**
     * Each call draws a new random UUID, so every fragment instance sends a different uid. The id
     * is also written to the debug log.
     */
    public static String getMyUUID() {
        UUID uuid = UUID.randomUUID();
        String uniqueId = uuid.toString();
        Log.d("debug", "----->UUID" + uuid);
        return uniqueId;
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_off_webline_layout);
        ButterKnife.bind(this,mView);
        initWebSetting();
    }

    /**
     * Returning true tells the caller the press was consumed by stepping back in page history.
     * False, returned when there is no history, leaves the press to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * When the WebView has no history, a tap on the back button does nothing.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        if (mWebView.canGoBack()) {
            ivBack.setVisibility(View.VISIBLE);
            mWebView.goBack();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields set by the generated binder so the destroyed view tree is not held by
        // the fragment.
        ButterKnife.unbind(this);
    }

    private void initWebSetting() {
        // Every @JavascriptInterface method of the registered object becomes callable from page
        // scripts as window.android.
        mWebView.addJavascriptInterface(new AndroidInterfaceForJS(), "android");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 移除JS注入漏洞
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Loads the address assembled in initArgs with the settings above already applied.
        mWebView.loadUrl(url);

        // The title argument is only logged. getWebTitle reads the title from the current history
        // entry instead.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.d("title: H5", title);
                getWebTitle();
            }
        });

        // Every override here only logs and keeps the default WebViewClient behaviour.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.d("mWebView","onPageStarted");

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d("mWebView","onPageFinished");

            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                LogUtils.d("mWebView","shouldOverrideKeyEvent");
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.d("mWebView","shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(view, request);
            }

            // Returning false lets the WebView load the address itself, so links and redirects
            // open in it and join its history.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("mWebView","shouldOverrideUrlLoading2 url");
                return false;//返回false表示由WebView自己加载此地址
            }
        });
    }


    /**
     * Takes the title from a snapshot of the back-forward list. The header is left unchanged when
     * there is no current entry or its title is "app".
     */
    private void getWebTitle() {
        WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
        WebHistoryItem mCurrentWebHistoryItem = mWebBackForwardList.getCurrentItem();

        LogUtils.d("webView 监听 title:",mCurrentWebHistoryItem == null ? null : mCurrentWebHistoryItem.getTitle());
        if(mCurrentWebHistoryItem != null && !"app".equals(mCurrentWebHistoryItem.getTitle())) {
            tvTitle.setText(mCurrentWebHistoryItem.getTitle());
        }
    }

    /**
     * H5交互返回对象
     */
    @SuppressLint("JavascriptInterface")
    public class AndroidInterfaceForJS {
        /**
         * JavaScript calls these methods on the WebView's bridge thread, not the UI thread. The
         * data argument is ignored here.
         */
        @JavascriptInterface
        public void GoWallet(String data) {
            Intent intent = new Intent(getActivity(), WalletActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void isKFCPay(String payJson) {
            // 跳转到 收银台 页面
            LogUtils.json("isKFCPay回调参数：", payJson);

            // Passes the page's raw JSON string to PayActivity under "pay_json".
            Intent intentPay = new Intent(getActivity(), PayActivity.class);
            intentPay.putExtra("pay_json", payJson);
            startActivity(intentPay);
        }

        @JavascriptInterface
        public void isMoviePay(String payJson) {
            // 跳转到 收银台 页面
            LogUtils.json("isMoviePay回调参数：", payJson);

            Intent intentPay = new Intent(getActivity(), PayActivity.class);
            intentPay.putExtra("pay_json", payJson);
            startActivity(intentPay);
        }

        @JavascriptInterface
        public void isCardPay(String payJson) {
            LogUtils.json("isCardPay：", payJson);

            Intent intentPay = new Intent(getActivity(), PayActivity.class);
            intentPay.putExtra("pay_json", payJson);
            // This is the only pay path that sets the isCardPay extra. The other two pay callbacks
            // send the JSON alone.
            intentPay.putExtra("isCardPay", true);
            startActivity(intentPay);
        }

        @JavascriptInterface
        public void isLat(String data) {
        }

        @JavascriptInterface
        public void isLogin(String data) {
            LogUtils.json("isLogin回调参数：", data);
        }
    }
}
