/*
 * Looks up each widget of the main screen by its resource id in the given source, casts it to the
 * type of the matching MainActivity field and stores it there. Twelve drawer rows also get a click
 * listener that forwards to the target's onClickedView. bind has to run after the layout holding
 * these ids is in place, because every lookup is required. unbind clears the same fields so that
 * the activity stops referring to the views.
 */
package com.garvorix.linlingkeji.activity.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.linlingkeji.R;

/**
 * The type parameter lets one binder serve MainActivity or a subclass. The target fields have
 * package visibility, which lets this class, in the same package, assign them directly.
 */
public class MainActivity$$ViewBinder<T extends com.garvorix.linlingkeji.activity.common.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides where the views come from, and source is the root handed to ButterKnife.bind
   * (the activity itself in MainActivity.initView). The description string goes into the exception
   * that findRequiredView or castView throws when an id is missing from the layout or the view has
   * a different class than the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each value is only needed until the cast
    // result has been stored in the target field or a listener has been attached.
    View view;
    // mContent is the frame into which MainActivity's fragment transactions add and show the tab
    // pages.
    view = finder.findRequiredView(source, R.id.mContent, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.mContent, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.mIconText1, "field 'mIconText1'");
    target.mIconText1 = finder.castView(view, R.id.mIconText1, "field 'mIconText1'");
    view = finder.findRequiredView(source, R.id.mIconText2, "field 'mIconText2'");
    target.mIconText2 = finder.castView(view, R.id.mIconText2, "field 'mIconText2'");
    view = finder.findRequiredView(source, R.id.mIconText3, "field 'mIconText3'");
    target.mIconText3 = finder.castView(view, R.id.mIconText3, "field 'mIconText3'");
    view = finder.findRequiredView(source, R.id.mIconText4, "field 'mIconText4'");
    target.mIconText4 = finder.castView(view, R.id.mIconText4, "field 'mIconText4'");
    view = finder.findRequiredView(source, R.id.mLLBottom, "field 'mLLBottom'");
    target.mLLBottom = finder.castView(view, R.id.mLLBottom, "field 'mLLBottom'");
    view = finder.findRequiredView(source, R.id.add_ib, "field 'add_ib'");
    target.add_ib = finder.castView(view, R.id.add_ib, "field 'add_ib'");
    view = finder.findRequiredView(source, R.id.mLLConstLayout, "field 'mLLConstLayout'");
    target.mLLConstLayout = finder.castView(view, R.id.mLLConstLayout, "field 'mLLConstLayout'");
    view = finder.findRequiredView(source, R.id.my_drawer_layout, "field 'my_drawer_layout'");
    target.my_drawer_layout = finder.castView(view, R.id.my_drawer_layout, "field 'my_drawer_layout'");
    view = finder.findRequiredView(source, R.id.my_nav_view, "field 'my_nav_view'");
    target.my_nav_view = finder.castView(view, R.id.my_nav_view, "field 'my_nav_view'");
    view = finder.findRequiredView(source, R.id.role_rl, "field 'role_rl'");
    target.role_rl = finder.castView(view, R.id.role_rl, "field 'role_rl'");
    view = finder.findRequiredView(source, R.id.role_tv, "field 'role_tv'");
    target.role_tv = finder.castView(view, R.id.role_tv, "field 'role_tv'");
    view = finder.findRequiredView(source, R.id.role_desc_tv, "field 'role_desc_tv'");
    target.role_desc_tv = finder.castView(view, R.id.role_desc_tv, "field 'role_desc_tv'");
    view = finder.findRequiredView(source, R.id.role_pho_iv, "field 'role_pho_iv'");
    target.role_pho_iv = finder.castView(view, R.id.role_pho_iv, "field 'role_pho_iv'");
    view = finder.findRequiredView(source, R.id.role_wanfa_tv, "field 'role_wanfa_tv'");
    target.role_wanfa_tv = finder.castView(view, R.id.role_wanfa_tv, "field 'role_wanfa_tv'");
    view = finder.findRequiredView(source, R.id.cha_iv, "field 'cha_iv'");
    target.cha_iv = finder.castView(view, R.id.cha_iv, "field 'cha_iv'");
    view = finder.findRequiredView(source, R.id.cancel_iv, "field 'cancel_iv'");
    target.cancel_iv = finder.castView(view, R.id.cancel_iv, "field 'cancel_iv'");
    view = finder.findRequiredView(source, R.id.pro_v, "field 'pro_v'");
    target.pro_v = finder.castView(view, R.id.pro_v, "field 'pro_v'");
    view = finder.findRequiredView(source, R.id.pro_tv, "field 'pro_tv'");
    target.pro_tv = finder.castView(view, R.id.pro_tv, "field 'pro_tv'");
    view = finder.findRequiredView(source, R.id.sts_tv, "field 'sts_tv'");
    target.sts_tv = finder.castView(view, R.id.sts_tv, "field 'sts_tv'");
    view = finder.findRequiredView(source, R.id.dymic_item_vd_down_cl, "field 'dymic_item_vd_down_cl'");
    target.dymic_item_vd_down_cl = finder.castView(view, R.id.dymic_item_vd_down_cl, "field 'dymic_item_vd_down_cl'");
    // This description names both the field and the method because one lookup feeds both. The
    // listener below is attached to the same view that was just stored in llWallet.
    view = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onClickedView'");
    target.llWallet = finder.castView(view, R.id.ll_wallet, "field 'llWallet'");
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself on
    // the main thread after an earlier one. A fast double tap on these rows therefore opens only
    // one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // p0 is the clicked row. onClickedView picks the screen to open by switching on its id.
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bill, "field 'llBill' and method 'onClickedView'");
    target.llBill = finder.castView(view, R.id.ll_bill, "field 'llBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_center_task, "field 'llCenterTask' and method 'onClickedView'");
    target.llCenterTask = finder.castView(view, R.id.ll_center_task, "field 'llCenterTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cart, "field 'llCart' and method 'onClickedView'");
    target.llCart = finder.castView(view, R.id.ll_cart, "field 'llCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_goods, "field 'llGoods' and method 'onClickedView'");
    target.llGoods = finder.castView(view, R.id.ll_goods, "field 'llGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sale, "field 'llSale' and method 'onClickedView'");
    target.llSale = finder.castView(view, R.id.ll_sale, "field 'llSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onClickedView'");
    target.llBuy = finder.castView(view, R.id.ll_buy, "field 'llBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClickedView'");
    target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onClickedView'");
    target.llHelp = finder.castView(view, R.id.ll_help, "field 'llHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClickedView'");
    target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickedView(p0);
      }
    });
    // popLayout is only stored and gets no listener, unlike the rows bound around it.
    view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout'");
    target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
    view = finder.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onClickedView'");
    target.llMoney = finder.castView(view, R.id.ll_money, "field 'llMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickedView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onClickedView'");
    target.llCoupon = finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickedView(p0);
      }
    });
  }

  /**
   * Only the fields are set to null here. Click listeners set during bind stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order bind filled them, so that a field added to bind
    // also needs a line here.
    target.mContent = null;
    target.mIconText1 = null;
    target.mIconText2 = null;
    target.mIconText3 = null;
    target.mIconText4 = null;
    target.mLLBottom = null;
    target.add_ib = null;
    target.mLLConstLayout = null;
    target.my_drawer_layout = null;
    target.my_nav_view = null;
    target.role_rl = null;
    target.role_tv = null;
    target.role_desc_tv = null;
    target.role_pho_iv = null;
    target.role_wanfa_tv = null;
    target.cha_iv = null;
    target.cancel_iv = null;
    target.pro_v = null;
    target.pro_tv = null;
    target.sts_tv = null;
    target.dymic_item_vd_down_cl = null;
    target.llWallet = null;
    target.llBill = null;
    target.llCenterTask = null;
    target.llCart = null;
    target.llGoods = null;
    target.llSale = null;
    target.llBuy = null;
    target.llCollect = null;
    target.llHelp = null;
    target.llSetting = null;
    target.popLayout = null;
    target.llMoney = null;
    target.llCoupon = null;
  }
}
