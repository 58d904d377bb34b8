/*
 * Connects a SaleOrderTuiDtlActivity to its inflated layout. bind looks up six required views by
 * id and casts each into the matching activity field. It also sends clicks on the back view to
 * onViewClicked through a debouncing listener. unbind clears those six fields again, so bind must
 * run once the layout is set.
 */
package com.garvorix.linlingkeji.activity.home.person.sale;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.linlingkeji.R;

public class SaleOrderTuiDtlActivity$$ViewBinder<T extends SaleOrderTuiDtlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every id listed here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.comit_btn, "field 'comit_btn'");
    target.comit_btn = finder.castView(view, R.id.comit_btn, "field 'comit_btn'");
    view = finder.findRequiredView(source, R.id.pho_rv, "field 'pho_rv'");
    target.pho_rv = finder.castView(view, R.id.pho_rv, "field 'pho_rv'");
    view = finder.findRequiredView(source, R.id.money_tol_tv, "field 'money_tol_tv'");
    target.money_tol_tv = finder.castView(view, R.id.money_tol_tv, "field 'money_tol_tv'");
    view = finder.findRequiredView(source, R.id.money_desc_tv, "field 'money_desc_tv'");
    target.money_desc_tv = finder.castView(view, R.id.money_desc_tv, "field 'money_desc_tv'");
    view = finder.findRequiredView(source, R.id.money_desc_et, "field 'money_desc_et'");
    target.money_desc_et = finder.castView(view, R.id.money_desc_et, "field 'money_desc_et'");
    view = finder.findRequiredView(source, R.id.reason_val_tv, "field 'reason_val_tv'");
    target.reason_val_tv = finder.castView(view, R.id.reason_val_tv, "field 'reason_val_tv'");
    // The back view is not kept in a field; only its click listener is set, so unbind has nothing
    // of it to clear.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled; the listener attached to the back view stays on that view.
   */
  @Override public void unbind(T target) {
    target.comit_btn = null;
    target.pho_rv = null;
    target.money_tol_tv = null;
    target.money_desc_tv = null;
    target.money_desc_et = null;
    target.reason_val_tv = null;
  }
}
