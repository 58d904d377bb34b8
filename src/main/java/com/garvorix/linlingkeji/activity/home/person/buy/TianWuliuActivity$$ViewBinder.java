/*
 * Binds the nine annotated view fields of a TianWuliuActivity to views found by id in the given
 * source, and sends clicks on the submit button and on the back view to the activity's
 * onViewClicked. bind has to run before the activity touches those fields. unbind sets the fields
 * back to null but leaves the click listeners on the views.
 */
package com.garvorix.linlingkeji.activity.home.person.buy;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.view.CircleProgressView;

public class TianWuliuActivity$$ViewBinder<T extends TianWuliuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout has no view with this id, and the description string
    // is what its error message names.
    view = finder.findRequiredView(source, R.id.comit_btn, "field 'comit_btn' and method 'onViewClicked'");
    target.comit_btn = finder.castView(view, R.id.comit_btn, "field 'comit_btn'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so one tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.num_et = finder.castView(finder.findRequiredView(source, R.id.num_et, "field 'num_et'"), R.id.num_et, "field 'num_et'");
    target.ps_et = finder.castView(finder.findRequiredView(source, R.id.ps_et, "field 'ps_et'"), R.id.ps_et, "field 'ps_et'");
    target.pho_rv = finder.castView(finder.findRequiredView(source, R.id.pho_rv, "field 'pho_rv'"), R.id.pho_rv, "field 'pho_rv'");
    target.vd_up_cl = finder.castView(finder.findRequiredView(source, R.id.vd_up_cl, "field 'vd_up_cl'"), R.id.vd_up_cl, "field 'vd_up_cl'");
    target.cancel_iv = finder.castView(finder.findRequiredView(source, R.id.cancel_iv, "field 'cancel_iv'"), R.id.cancel_iv, "field 'cancel_iv'");
    target.pro_v = finder.castView(finder.findRequiredView(source, R.id.pro_v, "field 'pro_v'"), R.id.pro_v, "field 'pro_v'");
    target.pro_tv = finder.castView(finder.findRequiredView(source, R.id.pro_tv, "field 'pro_tv'"), R.id.pro_tv, "field 'pro_tv'");
    target.sts_tv = finder.castView(finder.findRequiredView(source, R.id.sts_tv, "field 'sts_tv'"), R.id.sts_tv, "field 'sts_tv'");
    // The back view is looked up only to attach its listener and is kept in no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.comit_btn = null;
    target.num_et = null;
    target.ps_et = null;
    target.pho_rv = null;
    target.vd_up_cl = null;
    target.cancel_iv = null;
    target.pro_v = null;
    target.pro_tv = null;
    target.sts_tv = null;
  }
}
