/*
 * Reads title and url from the intent in initArgs, so both are set before getTitleText and
 * initData use them. initData then loads the page in the layout's WebView with JavaScript enabled.
 */
package com.garvorix.linlingkeji.activity.common;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.base.TitleActivity;

/** Shows the page of the extra "url" under the extra "title". */
public class WebViewActivity extends TitleActivity {

    private String title;
    private String url;

    @Override
    protected void initArgs(Intent intent) {
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initData() {
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
