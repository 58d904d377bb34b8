/*
 * Screen for a video post, giving TitleActivity the title and nothing else.
 */
package com.garvorix.linlingkeji.activity.home.dymic;

import com.garvorix.linlingkeji.base.TitleActivity;

/** Publishes a video post. */
public class VideoRecordActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "发布视频";
    }
}
