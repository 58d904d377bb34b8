/*
 * Binds BuyOrderTuiActivity's views for ButterKnife. bind finds each annotated id in the source,
 * casts it to the field's type and stores it on the target. It also hooks the submit button, back
 * button and reason row to the target's one onViewClicked handler. unbind clears the view fields
 * so the activity keeps no view references afterwards. Every lookup is required, so bind must run
 * after the layout has been set.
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

public class BuyOrderTuiActivity$$ViewBinder<T extends com.garvorix.linlingkeji.activity.home.person.buy.BuyOrderTuiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is missing from the layout, so a
    // layout that drops any of these ids fails at bind time instead of leaving a null field for
    // later.
    view = finder.findRequiredView(source, R.id.comit_btn, "field 'comit_btn' and method 'onViewClicked'");
    target.comit_btn = finder.castView(view, R.id.comit_btn, "field 'comit_btn'");
    // All three click targets share onViewClicked, which tells them apart by view id; the
    // debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pho_rv = finder.castView(finder.findRequiredView(source, R.id.pho_rv, "field 'pho_rv'"), R.id.pho_rv, "field 'pho_rv'");
    target.money_tol_tv = finder.castView(finder.findRequiredView(source, R.id.money_tol_tv, "field 'money_tol_tv'"), R.id.money_tol_tv, "field 'money_tol_tv'");
    target.money_desc_tv = finder.castView(finder.findRequiredView(source, R.id.money_desc_tv, "field 'money_desc_tv'"), R.id.money_desc_tv, "field 'money_desc_tv'");
    target.money_desc_et = finder.castView(finder.findRequiredView(source, R.id.money_desc_et, "field 'money_desc_et'"), R.id.money_desc_et, "field 'money_desc_et'");
    target.reason_val_tv = finder.castView(finder.findRequiredView(source, R.id.reason_val_tv, "field 'reason_val_tv'"), R.id.reason_val_tv, "field 'reason_val_tv'");
    target.vd_up_cl = finder.castView(finder.findRequiredView(source, R.id.vd_up_cl, "field 'vd_up_cl'"), R.id.vd_up_cl, "field 'vd_up_cl'");
    target.cancel_iv = finder.castView(finder.findRequiredView(source, R.id.cancel_iv, "field 'cancel_iv'"), R.id.cancel_iv, "field 'cancel_iv'");
    target.pro_v = finder.castView(finder.findRequiredView(source, R.id.pro_v, "field 'pro_v'"), R.id.pro_v, "field 'pro_v'");
    target.pro_tv = finder.castView(finder.findRequiredView(source, R.id.pro_tv, "field 'pro_tv'"), R.id.pro_tv, "field 'pro_tv'");
    target.sts_tv = finder.castView(finder.findRequiredView(source, R.id.sts_tv, "field 'sts_tv'"), R.id.sts_tv, "field 'sts_tv'");
    // back and reason_cl get listeners only, with no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reason_cl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners stay on the views themselves.
    target.comit_btn = null;
    target.pho_rv = null;
    target.money_tol_tv = null;
    target.money_desc_tv = null;
    target.money_desc_et = null;
    target.reason_val_tv = null;
    target.vd_up_cl = null;
    target.cancel_iv = null;
    target.pro_v = null;
    target.pro_tv = null;
    target.sts_tv = null;
  }
}
