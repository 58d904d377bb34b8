/*
 * Screen for a text post, giving TitleActivity the title and nothing else.
 */
package com.garvorix.linlingkeji.activity.home.dymic;

import com.garvorix.linlingkeji.base.TitleActivity;

/** Publishes a text post. */
public class DymicPublishTextActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "发布文字";
    }
}
