/*
 * Looks up each view of the profile screen by resource id in the given source and stores it, cast
 * to the field's declared type, into the matching field of the activity. It also wires the ten
 * drawer rows to the activity's onClickedView through debouncing click listeners. bind must run
 * after the layout has been set on the source, because every lookup is required and fails when an
 * id is absent. unbind sets each of those fields back to null, and the activity's null checks on
 * views depend on that once it is torn down.
 */
package com.garvorix.linlingkeji.activity.home.person;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidkun.xtablayout.XTabLayout;
import com.garvorix.linlingkeji.R;
import com.stx.xhb.xbanner.XBanner;

public class OtherPerInfoActivity$$ViewBinder<T extends OtherPerInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Walks the ids one at a time, reusing a single view local. findRequiredView resolves the id
     * in source and throws with the description string when it is missing. castView then casts the
     * view to the field's declared type and fails on a mismatch. Because binding stops at the
     * first failure, a layout that lacks one id leaves every later field unassigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The pull-to-refresh container. Its refresh listener is set later in the activity's
        // initScrollView, so it must be bound before that runs.
        view = finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
        target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");

        // The frame that the activity adds its tab fragments into, and whose height initConHeig
        // recomputes.
        view = finder.findRequiredView(source, R.id.my_content, "field 'my_content'");
        target.my_content = finder.castView(view, R.id.my_content, "field 'my_content'");

        // Header button that opens the side drawer. The activity shows it only on one's own
        // profile.
        view = finder.findRequiredView(source, R.id.my_more_ib, "field 'my_more_ib'");
        target.my_more_ib = finder.castView(view, R.id.my_more_ib, "field 'my_more_ib'");

        view = finder.findRequiredView(source, R.id.back_iv, "field 'back_iv'");
        target.back_iv = finder.castView(view, R.id.back_iv, "field 'back_iv'");

        // Top bar that the activity hides once the outer scroll view has moved past its first
        // threshold.
        view = finder.findRequiredView(source, R.id.most_top_cl, "field 'most_top_cl'");
        target.most_top_cl = finder.castView(view, R.id.most_top_cl, "field 'most_top_cl'");

        // Button that toggles the scroll view's collapsed top margin and swaps its own image to
        // reflect the state.
        view = finder.findRequiredView(source, R.id.my_pull_ib, "field 'my_pull_ib'");
        target.my_pull_ib = finder.castView(view, R.id.my_pull_ib, "field 'my_pull_ib'");

        // Of the count and title pairs that follow, only the value views (follow_val_tv,
        // fan_val_tv, my_zan_val_tv) receive numbers from the loaded user; the title views are
        // only bound.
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

        // my_follow_tv and my_msg_tv are cast to ImageView to match the activity's field types.
        // They serve as the follow-or-edit button and the message-or-settings button.
        view = finder.findRequiredView(source, R.id.my_follow_tv, "field 'my_follow_tv'");
        target.my_follow_tv = finder.castView(view, R.id.my_follow_tv, "field 'my_follow_tv'");

        view = finder.findRequiredView(source, R.id.my_msg_tv, "field 'my_msg_tv'");
        target.my_msg_tv = finder.castView(view, R.id.my_msg_tv, "field 'my_msg_tv'");

        // Name and number text. linling_num_tv is also clickable, and tapping it copies the tail
        // of its text to the clipboard.
        view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
        target.name_tv = finder.castView(view, R.id.name_tv, "field 'name_tv'");

        view = finder.findRequiredView(source, R.id.linling_num_tv, "field 'linling_num_tv'");
        target.linling_num_tv = finder.castView(view, R.id.linling_num_tv, "field 'linling_num_tv'");

        view = finder.findRequiredView(source, R.id.my_name_lr, "field 'my_name_lr'");
        target.my_name_lr = finder.castView(view, R.id.my_name_lr, "field 'my_name_lr'");

        // age_sex_tv and area_tv are ImageViews that receive badge images. city_tv and distance_tv
        // hold text and are hidden when it is blank.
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

        // Typed as XBanner. The activity feeds it image paths and starts or stops its autoplay in
        // onResume and onStop.
        view = finder.findRequiredView(source, R.id.banner_1, "field 'banner_1'");
        target.banner_1 = finder.castView(view, R.id.banner_1, "field 'banner_1'");

        // Tab strip of type XTabLayout that holds the two page tabs.
        view = finder.findRequiredView(source, R.id.my_tab, "field 'my_tab'");
        target.my_tab = finder.castView(view, R.id.my_tab, "field 'my_tab'");

        // Header block whose measured height is used to size my_content.
        view = finder.findRequiredView(source, R.id.msg_user_top_cl, "field 'msg_user_top_cl'");
        target.msg_user_top_cl = finder.castView(view, R.id.msg_user_top_cl, "field 'msg_user_top_cl'");

        // Avatar whose measured height feeds the collapsed margin computed on first window focus.
        view = finder.findRequiredView(source, R.id.my_pho_iv, "field 'my_pho_iv'");
        target.my_pho_iv = finder.castView(view, R.id.my_pho_iv, "field 'my_pho_iv'");

        view = finder.findRequiredView(source, R.id.msg_cl, "field 'msg_cl'");
        target.msg_cl = finder.castView(view, R.id.msg_cl, "field 'msg_cl'");

        // Outer NestedScrollView whose scroll and touch listeners drive the header hiding and the
        // collapse logic.
        view = finder.findRequiredView(source, R.id.msg_sv, "field 'msg_sv'");
        target.msg_sv = finder.castView(view, R.id.msg_sv, "field 'msg_sv'");

        view = finder.findRequiredView(source, R.id.my_pro_iv, "field 'my_pro_iv'");
        target.my_pro_iv = finder.castView(view, R.id.my_pro_iv, "field 'my_pro_iv'");

        // Shown instead of my_more_ib when viewing another user; it opens a popup for that user.
        view = finder.findRequiredView(source, R.id.more_ib, "field 'more_ib'");
        target.more_ib = finder.castView(view, R.id.more_ib, "field 'more_ib'");

        // Role section views, filled by initUserRuleData after the role query returns.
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

        // Countdown text, refreshed once a second while the protect state is on.
        view = finder.findRequiredView(source, R.id.my_protect_time_tv, "field 'my_protect_time_tv'");
        target.my_protect_time_tv = finder.castView(view, R.id.my_protect_time_tv, "field 'my_protect_time_tv'");

        // Role action button. Its background and click action depend on whether the stored role
        // value is 1 or 2.
        view = finder.findRequiredView(source, R.id.my_rolue_oper_iv, "field 'my_rolue_oper_iv'");
        target.my_rolue_oper_iv = finder.castView(view, R.id.my_rolue_oper_iv, "field 'my_rolue_oper_iv'");

        view = finder.findRequiredView(source, R.id.my_pho_in_bom_iv, "field 'my_pho_in_bom_iv'");
        target.my_pho_in_bom_iv = finder.castView(view, R.id.my_pho_in_bom_iv, "field 'my_pho_in_bom_iv'");

        view = finder.findRequiredView(source, R.id.my_rolue_desc_iv, "field 'my_rolue_desc_iv'");
        target.my_rolue_desc_iv = finder.castView(view, R.id.my_rolue_desc_iv, "field 'my_rolue_desc_iv'");

        // Tappable count blocks that open the follow, fan and zan lists for the viewed user.
        view = finder.findRequiredView(source, R.id.follow_cl, "field 'follow_cl'");
        target.follow_cl = finder.castView(view, R.id.follow_cl, "field 'follow_cl'");

        view = finder.findRequiredView(source, R.id.fan_cl, "field 'fan_cl'");
        target.fan_cl = finder.castView(view, R.id.fan_cl, "field 'fan_cl'");

        view = finder.findRequiredView(source, R.id.zan_cl, "field 'zan_cl'");
        target.zan_cl = finder.castView(view, R.id.zan_cl, "field 'zan_cl'");

        // The drawer layout and its navigation view. The activity locks the drawer closed against
        // swipes and opens it only from my_more_ib.
        view = finder.findRequiredView(source, R.id.my_drawer_layout, "field 'my_drawer_layout'");
        target.my_drawer_layout = finder.castView(view, R.id.my_drawer_layout, "field 'my_drawer_layout'");

        view = finder.findRequiredView(source, R.id.my_nav_view, "field 'my_nav_view'");
        target.my_nav_view = finder.castView(view, R.id.my_nav_view, "field 'my_nav_view'");

        // Drawer rows get both a field binding and a click binding, so the description names the
        // method too. Every row routes to the single onClickedView, which switches on the clicked
        // id.
        view = finder.findRequiredView(source, R.id.ll_wallet_other, "field 'llWalletOther' and method 'onClickedView'");
        target.llWalletOther = finder.castView(view, R.id.ll_wallet_other, "field 'llWalletOther'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still being handled in the same main-thread pass, so a double tap does not start two
        // activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClickedView(clicked);
            }
        });

        // Same pattern as the row above. The clicked row itself is passed on, which lets
        // onClickedView tell the rows apart by id.
        view = finder.findRequiredView(source, R.id.ll_bill_other, "field 'llBillOther' and method 'onClickedView'");
        target.llBillOther = finder.castView(view, R.id.ll_bill_other, "field 'llBillOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClickedView(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_center_task_other, "field 'llCenterTaskOther' and method 'onClickedView'");
        target.llCenterTaskOther = finder.castView(view, R.id.ll_center_task_other, "field 'llCenterTaskOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClickedView(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_cart_other, "field 'llCartOther' and method 'onClickedView'");
        target.llCartOther = finder.castView(view, R.id.ll_cart_other, "field 'llCartOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClickedView(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_goods_other, "field 'llGoodsOther' and method 'onClickedView'");
        target.llGoodsOther = finder.castView(view, R.id.ll_goods_other, "field 'llGoodsOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClickedView(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_sale_other, "field 'llSaleOther' and method 'onClickedView'");
        target.llSaleOther = finder.castView(view, R.id.ll_sale_other, "field 'llSaleOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClickedView(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_buy_other, "field 'llBuyOther' and method 'onClickedView'");
        target.llBuyOther = finder.castView(view, R.id.ll_buy_other, "field 'llBuyOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClickedView(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_collect_other, "field 'llCollectOther' and method 'onClickedView'");
        target.llCollectOther = finder.castView(view, R.id.ll_collect_other, "field 'llCollectOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClickedView(clicked);
            }
        });

        // Bound like the other rows; only the handling in onClickedView differs, since this row
        // opens an in-app web page.
        view = finder.findRequiredView(source, R.id.ll_help_other, "field 'llHelpOther' and method 'onClickedView'");
        target.llHelpOther = finder.castView(view, R.id.ll_help_other, "field 'llHelpOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClickedView(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_setting_other, "field 'llSettingOther' and method 'onClickedView'");
        target.llSettingOther = finder.castView(view, R.id.ll_setting_other, "field 'llSettingOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClickedView(clicked);
            }
        });

        // popLayout is bound as a plain field with no click handler.
        view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout'");
        target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
    }

    /**
     * Clears every field assigned in bind, so the activity no longer holds its views; listeners
     * stay attached to the views themselves. The activity reaches this through ButterKnife.unbind
     * in onDestroy, after which its null guards, such as the one on fan_val_tv, return early.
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
        target.my_drawer_layout = null;
        target.my_nav_view = null;
        // The drawer row fields are cleared last, in the same order they were bound.
        target.llWalletOther = null;
        target.llBillOther = null;
        target.llCenterTaskOther = null;
        target.llCartOther = null;
        target.llGoodsOther = null;
        target.llSaleOther = null;
        target.llBuyOther = null;
        target.llCollectOther = null;
        target.llHelpOther = null;
        target.llSettingOther = null;
        target.popLayout = null;
    }
}
