/*
 * Finds the guide button and the guide ViewPager in the activity's views, assigns them to the
 * target's fields, and nulls both on unbind. A missing view makes findRequiredView throw.
 */
package com.garvorix.linlingkeji.control;

import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.linlingkeji.R;

public class WelcomeActivity$$ViewBinder<T extends com.garvorix.linlingkeji.control.WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_ib, "field 'guide_ib'");
    target.guide_ib = finder.castView(view, R.id.guide_ib, "field 'guide_ib'");
    view = finder.findRequiredView(source, R.id.grude_vp, "field 'grude_vp'");
    target.grude_vp = finder.castView(view, R.id.grude_vp, "field 'grude_vp'");
  }

  @Override
  public void unbind(T target) {
    target.guide_ib = null;
    target.grude_vp = null;
  }
}
