/*
 * Binds MsgFragment's three view fields to the views with the same ids in the given source during
 * bind, and sets them back to null in unbind.
 */
package com.garvorix.linlingkeji.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvorix.linlingkeji.R;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with a message naming the field when the id is not in the source;
        // castView converts the found view to the field's declared type.
        target.msg_til_tv = finder.castView(finder.findRequiredView(source, R.id.msg_til_tv, "field 'msg_til_tv'"), R.id.msg_til_tv, "field 'msg_til_tv'");
        target.msg_til_rv = finder.castView(finder.findRequiredView(source, R.id.msg_til_rv, "field 'msg_til_rv'"), R.id.msg_til_rv, "field 'msg_til_rv'");
        target.msg_rv = finder.castView(finder.findRequiredView(source, R.id.msg_rv, "field 'msg_rv'"), R.id.msg_rv, "field 'msg_rv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to the views once they are unbound.
        target.msg_til_tv = null;
        target.msg_til_rv = null;
        target.msg_rv = null;
    }
}
