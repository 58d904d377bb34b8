/*
 * Ties SerWuliuNumActivity's submit text view and number field to their layout views. Clicks on
 * both the submit view and the back view go to the same onViewClicked, each through its own
 * debouncing listener, and unbind clears the two fields.
 */
package com.garvorix.linlingkeji.activity.home.person.sale;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.linlingkeji.R;

public class SerWuliuNumActivity$$ViewBinder<T extends SerWuliuNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // comit_tv is both stored in a field and made clickable, so its lookup description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.comit_tv, "field 'comit_tv' and method 'onViewClicked'");
    target.comit_tv = finder.castView(view, R.id.comit_tv, "field 'comit_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.num_et, "field 'num_et'");
    target.num_et = finder.castView(view, R.id.num_et, "field 'num_et'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.comit_tv = null;
    target.num_et = null;
  }
}
