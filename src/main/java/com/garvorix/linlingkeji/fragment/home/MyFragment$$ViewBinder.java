/*
 * Wires the views of MyFragment's layout into its fields, routes seven clickable views to its
 * onViewClicked method, and clears those fields again on unbind. bind looks up each view by
 * resource id through the Finder, casts it to the field's declared type and stores it directly on
 * the target. Seven of the lookups also attach a debouncing click listener that forwards to the
 * fragment. unbind nulls every field that bind assigned, in the same order, so the fragment keeps
 * no view references once its view is torn down. The quoted description strings name the field or
 * method, and the Finder uses them in its error when a required view is absent or has the wrong
 * type.
 */
package com.garvorix.linlingkeji.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.linlingkeji.R;

/**
 * The binder is generic in T, so it also serves any subclass of MyFragment. Because it writes the
 * fields directly, MyFragment's bound fields must stay non-private, and this class must stay in
 * the same package.
 */
public class MyFragment$$ViewBinder<T extends com.garvorix.linlingkeji.fragment.home.MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView locates the view, then castView checks it
    // against the field's type; for example dymic_srl must be a SwipeRefreshLayout, and anything
    // else fails here with the quoted description.
    view = finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
    target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
    view = finder.findRequiredView(source, R.id.my_content, "field 'my_content'");
    target.my_content = finder.castView(view, R.id.my_content, "field 'my_content'");
    view = finder.findRequiredView(source, R.id.my_more_ib, "field 'my_more_ib'");
    target.my_more_ib = finder.castView(view, R.id.my_more_ib, "field 'my_more_ib'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_iv, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.most_top_cl, "field 'most_top_cl'");
    target.most_top_cl = finder.castView(view, R.id.most_top_cl, "field 'most_top_cl'");
    view = finder.findRequiredView(source, R.id.my_pull_ib, "field 'my_pull_ib'");
    target.my_pull_ib = finder.castView(view, R.id.my_pull_ib, "field 'my_pull_ib'");
    view = finder.findRequiredView(source, R.id.follow_val_tv, "field 'follow_val_tv'");
    target.follow_val_tv = finder.castView(view, R.id.follow_val_tv, "field 'follow_val_tv'");
    view = finder.findRequiredView(source, R.id.follow_til_tv, "field 'follow_til_tv'");
    target.follow_til_tv = finder.castView(view, R.id.follow_til_tv, "field 'follow_til_tv'");
    view = finder.findRequiredView(source, R.id.fan_val_tv, "field 'fan_val_tv'");
    target.fan_val_tv = finder.castView(view, R.id.fan_val_tv, "field 'fan_val_tv'");
    view = finder.findRequiredView(source, R.id.fan_til_tv, "field 'fan_til_tv'");
    target.fan_til_tv = finder.castView(view, R.id.fan_til_tv, "field 'fan_til_tv'");
    view = finder.findRequiredView(source, R.id.my_zan_val_tv, "field 'my_zan_val_tv'");
    target.my_zan_val_tv = finder.castView(view, R.id.my_zan_val_tv, "field 'my_zan_val_tv'");
    view = finder.findRequiredView(source, R.id.my_zan_til_tv, "field 'my_zan_til_tv'");
    target.my_zan_til_tv = finder.castView(view, R.id.my_zan_til_tv, "field 'my_zan_til_tv'");
    view = finder.findRequiredView(source, R.id.foll_count_cl, "field 'foll_count_cl'");
    target.foll_count_cl = finder.castView(view, R.id.foll_count_cl, "field 'foll_count_cl'");
    view = finder.findRequiredView(source, R.id.my_follow_tv, "field 'my_follow_tv'");
    target.my_follow_tv = finder.castView(view, R.id.my_follow_tv, "field 'my_follow_tv'");
    view = finder.findRequiredView(source, R.id.my_msg_tv, "field 'my_msg_tv'");
    target.my_msg_tv = finder.castView(view, R.id.my_msg_tv, "field 'my_msg_tv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
    target.name_tv = finder.castView(view, R.id.name_tv, "field 'name_tv'");
    view = finder.findRequiredView(source, R.id.linling_num_tv, "field 'linling_num_tv'");
    target.linling_num_tv = finder.castView(view, R.id.linling_num_tv, "field 'linling_num_tv'");
    view = finder.findRequiredView(source, R.id.my_name_lr, "field 'my_name_lr'");
    target.my_name_lr = finder.castView(view, R.id.my_name_lr, "field 'my_name_lr'");
    view = finder.findRequiredView(source, R.id.age_sex_tv, "field 'age_sex_tv'");
    target.age_sex_tv = finder.castView(view, R.id.age_sex_tv, "field 'age_sex_tv'");
    view = finder.findRequiredView(source, R.id.area_tv, "field 'area_tv'");
    target.area_tv = finder.castView(view, R.id.area_tv, "field 'area_tv'");
    view = finder.findRequiredView(source, R.id.city_tv, "field 'city_tv'");
    target.city_tv = finder.castView(view, R.id.city_tv, "field 'city_tv'");
    view = finder.findRequiredView(source, R.id.distance_tv, "field 'distance_tv'");
    target.distance_tv = finder.castView(view, R.id.distance_tv, "field 'distance_tv'");
    view = finder.findRequiredView(source, R.id.age_lr, "field 'age_lr'");
    target.age_lr = finder.castView(view, R.id.age_lr, "field 'age_lr'");
    view = finder.findRequiredView(source, R.id.banner_1, "field 'banner_1'");
    // banner_1 is cast to the XBanner type the fragment declares, so a layout with a plain view
    // under this id fails here rather than when setData is first called.
    target.banner_1 = finder.castView(view, R.id.banner_1, "field 'banner_1'");
    view = finder.findRequiredView(source, R.id.my_tab, "field 'my_tab'");
    target.my_tab = finder.castView(view, R.id.my_tab, "field 'my_tab'");
    view = finder.findRequiredView(source, R.id.msg_user_top_cl, "field 'msg_user_top_cl'");
    target.msg_user_top_cl = finder.castView(view, R.id.msg_user_top_cl, "field 'msg_user_top_cl'");
    view = finder.findRequiredView(source, R.id.my_pho_iv, "field 'my_pho_iv'");
    target.my_pho_iv = finder.castView(view, R.id.my_pho_iv, "field 'my_pho_iv'");
    view = finder.findRequiredView(source, R.id.msg_cl, "field 'msg_cl'");
    target.msg_cl = finder.castView(view, R.id.msg_cl, "field 'msg_cl'");
    view = finder.findRequiredView(source, R.id.msg_sv, "field 'msg_sv'");
    target.msg_sv = finder.castView(view, R.id.msg_sv, "field 'msg_sv'");
    view = finder.findRequiredView(source, R.id.my_pro_iv, "field 'my_pro_iv'");
    target.my_pro_iv = finder.castView(view, R.id.my_pro_iv, "field 'my_pro_iv'");
    view = finder.findRequiredView(source, R.id.more_ib, "field 'more_ib'");
    target.more_ib = finder.castView(view, R.id.more_ib, "field 'more_ib'");
    view = finder.findRequiredView(source, R.id.my_rolue_til_tv, "field 'my_rolue_til_tv'");
    target.my_rolue_til_tv = finder.castView(view, R.id.my_rolue_til_tv, "field 'my_rolue_til_tv'");
    view = finder.findRequiredView(source, R.id.my_rolue_desc_tv, "field 'my_rolue_desc_tv'");
    target.my_rolue_desc_tv = finder.castView(view, R.id.my_rolue_desc_tv, "field 'my_rolue_desc_tv'");
    view = finder.findRequiredView(source, R.id.my_rol_iv, "field 'my_rol_iv'");
    target.my_rol_iv = finder.castView(view, R.id.my_rol_iv, "field 'my_rol_iv'");
    view = finder.findRequiredView(source, R.id.my_rol_big_iv, "field 'my_rol_big_iv'");
    target.my_rol_big_iv = finder.castView(view, R.id.my_rol_big_iv, "field 'my_rol_big_iv'");
    view = finder.findRequiredView(source, R.id.my_pho_in_iv, "field 'my_pho_in_iv'");
    target.my_pho_in_iv = finder.castView(view, R.id.my_pho_in_iv, "field 'my_pho_in_iv'");
    view = finder.findRequiredView(source, R.id.my_protect_time_tv, "field 'my_protect_time_tv'");
    target.my_protect_time_tv = finder.castView(view, R.id.my_protect_time_tv, "field 'my_protect_time_tv'");
    view = finder.findRequiredView(source, R.id.my_rolue_oper_iv, "field 'my_rolue_oper_iv'");
    target.my_rolue_oper_iv = finder.castView(view, R.id.my_rolue_oper_iv, "field 'my_rolue_oper_iv'");
    view = finder.findRequiredView(source, R.id.my_pho_in_bom_iv, "field 'my_pho_in_bom_iv'");
    target.my_pho_in_bom_iv = finder.castView(view, R.id.my_pho_in_bom_iv, "field 'my_pho_in_bom_iv'");
    view = finder.findRequiredView(source, R.id.my_rolue_desc_iv, "field 'my_rolue_desc_iv'");
    target.my_rolue_desc_iv = finder.castView(view, R.id.my_rolue_desc_iv, "field 'my_rolue_desc_iv'");
    view = finder.findRequiredView(source, R.id.follow_cl, "field 'follow_cl'");
    target.follow_cl = finder.castView(view, R.id.follow_cl, "field 'follow_cl'");
    view = finder.findRequiredView(source, R.id.fan_cl, "field 'fan_cl'");
    target.fan_cl = finder.castView(view, R.id.fan_cl, "field 'fan_cl'");
    view = finder.findRequiredView(source, R.id.zan_cl, "field 'zan_cl'");
    target.zan_cl = finder.castView(view, R.id.zan_cl, "field 'zan_cl'");
    // From here on, the field names are camel case while the ids stay snake case. The description
    // quotes the field name, so an error for layout_my_follow_tv reports layoutMyFollowTv.
    view = finder.findRequiredView(source, R.id.layout_my_follow_tv, "field 'layoutMyFollowTv'");
    target.layoutMyFollowTv = finder.castView(view, R.id.layout_my_follow_tv, "field 'layoutMyFollowTv'");
    view = finder.findRequiredView(source, R.id.layout_my_msg_tv, "field 'layoutMyMsgTv'");
    target.layoutMyMsgTv = finder.castView(view, R.id.layout_my_msg_tv, "field 'layoutMyMsgTv'");
    // tv_balance_my_frag is both a field and a click source, so its description names both. The
    // same view object receives the listener right after the cast.
    view = finder.findRequiredView(source, R.id.tv_balance_my_frag, "field 'tvBalance' and method 'onViewClicked'");
    target.tvBalance = finder.castView(view, R.id.tv_balance_my_frag, "field 'tvBalance'");
    // The anonymous listener captures target, which is why the parameter is final. doClick passes
    // the clicked view through, so onViewClicked can switch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All seven listeners call this one method, and the view's id decides which screen
          // opens.
          target.onViewClicked(p0);
        }
      });
    // The card voucher text follows the same pattern as the balance text: it is a field, and it
    // also gets a click listener.
    view = finder.findRequiredView(source, R.id.tv_card_voucher_my_frag, "field 'tvCardVoucher' and method 'onViewClicked'");
    target.tvCardVoucher = finder.castView(view, R.id.tv_card_voucher_my_frag, "field 'tvCardVoucher'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The remaining five ids are bound only for their click method. No field is stored, and the
    // view is looked up just to attach the listener, yet it must still exist in the layout or bind
    // throws.
    view = finder.findRequiredView(source, R.id.tv_des_balance_my_frag, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dw_balance_my_frag, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // iv_to_work_my_frag is the only image in this click group; it shares the same handler as the
    // text views.
    view = finder.findRequiredView(source, R.id.iv_to_work_my_frag, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_des_card_voucher_my_frag, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dw_card_voucher_my_frag, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * unbind nulls every field that bind assigned; the five method-only views never had fields. The
   * listeners attached in bind stay on the views; only the fragment's references to them are
   * dropped.
   */
  @Override
  public void unbind(T target) {
    target.dymic_srl = null;
    target.my_content = null;
    target.my_more_ib = null;
    target.back_iv = null;
    target.most_top_cl = null;
    target.my_pull_ib = null;
    target.follow_val_tv = null;
    target.follow_til_tv = null;
    target.fan_val_tv = null;
    target.fan_til_tv = null;
    target.my_zan_val_tv = null;
    target.my_zan_til_tv = null;
    target.foll_count_cl = null;
    target.my_follow_tv = null;
    target.my_msg_tv = null;
    target.name_tv = null;
    target.linling_num_tv = null;
    target.my_name_lr = null;
    target.age_sex_tv = null;
    target.area_tv = null;
    target.city_tv = null;
    target.distance_tv = null;
    target.age_lr = null;
    target.banner_1 = null;
    target.my_tab = null;
    target.msg_user_top_cl = null;
    target.my_pho_iv = null;
    target.msg_cl = null;
    target.msg_sv = null;
    target.my_pro_iv = null;
    target.more_ib = null;
    target.my_rolue_til_tv = null;
    target.my_rolue_desc_tv = null;
    target.my_rol_iv = null;
    target.my_rol_big_iv = null;
    target.my_pho_in_iv = null;
    target.my_protect_time_tv = null;
    target.my_rolue_oper_iv = null;
    target.my_pho_in_bom_iv = null;
    target.my_rolue_desc_iv = null;
    target.follow_cl = null;
    target.fan_cl = null;
    target.zan_cl = null;
    target.layoutMyFollowTv = null;
    target.layoutMyMsgTv = null;
    target.tvBalance = null;
    target.tvCardVoucher = null;
  }
}
