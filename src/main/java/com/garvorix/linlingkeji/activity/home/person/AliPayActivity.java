package com.garvorix.linlingkeji.activity.home.person;

import com.garvorix.linlingkeji.activity.common.WebViewActivity;

/** The Alipay page: shows the extra "title" and loads the extra "url". */
public class AliPayActivity extends WebViewActivity {
}
