/*
 * Connects a PayActivity instance to its inflated layout. bind looks up each view by resource id
 * in the source and casts it into the matching field of the target. It gives the three payment
 * rows, plus the back and confirm views, a debounced click listener that passes the clicked view
 * to target.onViewClicked. Because every listener calls that same method, the method must tell the
 * views apart by id. unbind clears the view fields, so it must follow bind, and the target must
 * not use those fields afterwards.
 */
package com.garvorix.linlingkeji.activity.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.linlingkeji.R;

public class PayActivity$$ViewBinder<T extends com.garvorix.linlingkeji.activity.pay.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted text names the
    // field in that error, so a layout missing any of these ids fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_money_pay_act, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money_pay_act, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_time_pay_act, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time_pay_act, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_ye_ed_pay_act, "field 'tvYeEd'");
    target.tvYeEd = finder.castView(view, R.id.tv_ye_ed_pay_act, "field 'tvYeEd'");
    view = finder.findRequiredView(source, R.id.iv_ye_check_status_pay_act, "field 'ivYeCheck'");
    target.ivYeCheck = finder.castView(view, R.id.iv_ye_check_status_pay_act, "field 'ivYeCheck'");
    view = finder.findRequiredView(source, R.id.layout_ye_pay_act, "field 'layoutYe' and method 'onViewClicked'");
    target.layoutYe = finder.castView(view, R.id.layout_ye_pay_act, "field 'layoutYe'");
    // The debouncing listener drops a click that arrives while another click is still being
    // dispatched, which keeps a fast double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat_check_status_pay_act, "field 'ivWechatCheck'");
    target.ivWechatCheck = finder.castView(view, R.id.iv_wechat_check_status_pay_act, "field 'ivWechatCheck'");
    view = finder.findRequiredView(source, R.id.layout_wechat_pay_act, "field 'layoutWechatPayAct' and method 'onViewClicked'");
    target.layoutWechatPayAct = finder.castView(view, R.id.layout_wechat_pay_act, "field 'layoutWechatPayAct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zfb_check_status_pay_act, "field 'ivZfbCheck'");
    target.ivZfbCheck = finder.castView(view, R.id.iv_zfb_check_status_pay_act, "field 'ivZfbCheck'");
    view = finder.findRequiredView(source, R.id.layout_zfb_pay_act, "field 'layoutZfb' and method 'onViewClicked'");
    target.layoutZfb = finder.castView(view, R.id.layout_zfb_pay_act, "field 'layoutZfb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and confirm views have no field; they are looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pay_sure, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners stay attached to the views and still refer to
    // the target.
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvYeEd = null;
    target.ivYeCheck = null;
    target.layoutYe = null;
    target.ivWechatCheck = null;
    target.layoutWechatPayAct = null;
    target.ivZfbCheck = null;
    target.layoutZfb = null;
  }
}
