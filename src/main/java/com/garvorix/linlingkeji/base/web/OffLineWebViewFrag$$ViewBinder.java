/*
 * Looks up the fragment's back button, title text and offline web view in the inflated view tree
 * and stores them in the target's fields. It also routes back-button clicks through a debouncing
 * listener to the target's onViewClicked. A view that is missing from the layout makes
 * findRequiredView throw.
 */
package com.garvorix.linlingkeji.base.web;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.linlingkeji.R;

public class OffLineWebViewFrag$$ViewBinder<T extends com.garvorix.linlingkeji.base.web.OffLineWebViewFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.web_view_offline, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view_offline, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all three fields drops the fragment's references to views it no longer shows, so
    // bind must run again before they are used.
    target.ivBack = null;
    target.tvTitle = null;
    target.mWebView = null;
  }
}
