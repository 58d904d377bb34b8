/*
 * Supplies only its title to TitleActivity; the class adds no other behavior.
 */
package com.garvorix.linlingkeji.activity.home.msg;

import com.garvorix.linlingkeji.base.TitleActivity;

/** The signed-in user's 评论. */
public class CommListActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "评论";
    }
}
