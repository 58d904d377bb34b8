/*
 * Connects OrderDtlActivity's view fields to its inflated layout and sends three views' clicks to
 * its onViewClicked method, following the ButterKnife ViewBinder contract. bind finds each id in
 * the source, casts the view to the field's declared type and assigns it to the target. unbind
 * later sets the same 29 fields back to null. A view added to or removed from bind has to be added
 * to or removed from unbind as well, so the two lists stay in step.
 */
package com.garvorix.linlingkeji.activity.home.person.buy;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.linlingkeji.R;

/**
 * T is OrderDtlActivity or a subclass. The class sits in the activity's package so it can write
 * the activity's package-private fields directly.
 */
public class OrderDtlActivity$$ViewBinder<T extends OrderDtlActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.good_stu_tv, "field 'good_stu_tv'");
        target.good_stu_tv = finder.castView(view, R.id.good_stu_tv, "field 'good_stu_tv'");
        view = finder.findRequiredView(source, R.id.good_stu_time_tv, "field 'good_stu_time_tv'");
        target.good_stu_time_tv = finder.castView(view, R.id.good_stu_time_tv, "field 'good_stu_time_tv'");
        view = finder.findRequiredView(source, R.id.good_stu_iv, "field 'good_stu_iv'");
        target.good_stu_iv = finder.castView(view, R.id.good_stu_iv, "field 'good_stu_iv'");
        view = finder.findRequiredView(source, R.id.good_stu_rl, "field 'good_stu_rl'");
        target.good_stu_rl = finder.castView(view, R.id.good_stu_rl, "field 'good_stu_rl'");
        view = finder.findRequiredView(source, R.id.wuliu_addr_tv, "field 'wuliu_addr_tv'");
        target.wuliu_addr_tv = finder.castView(view, R.id.wuliu_addr_tv, "field 'wuliu_addr_tv'");
        view = finder.findRequiredView(source, R.id.wuliu_time_tv, "field 'wuliu_time_tv'");
        target.wuliu_time_tv = finder.castView(view, R.id.wuliu_time_tv, "field 'wuliu_time_tv'");
        // One local is reused for every lookup. Where a view is both a field and a click target,
        // the listener is attached to that same instance right after the field is assigned.
        view = finder.findRequiredView(source, R.id.wuliu_rl, "field 'wuliu_rl' and method 'onViewClicked'");
        target.wuliu_rl = finder.castView(view, R.id.wuliu_rl, "field 'wuliu_rl'");
        // The debouncing listener ignores taps that follow an accepted one too quickly, so a
        // double tap on the logistics row does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.addr_name_tv, "field 'addr_name_tv'");
        target.addr_name_tv = finder.castView(view, R.id.addr_name_tv, "field 'addr_name_tv'");
        view = finder.findRequiredView(source, R.id.addr_addr_tv, "field 'addr_addr_tv'");
        target.addr_addr_tv = finder.castView(view, R.id.addr_addr_tv, "field 'addr_addr_tv'");
        view = finder.findRequiredView(source, R.id.addr_phone_tv, "field 'addr_phone_tv'");
        target.addr_phone_tv = finder.castView(view, R.id.addr_phone_tv, "field 'addr_phone_tv'");
        view = finder.findRequiredView(source, R.id.addr_rl, "field 'addr_rl'");
        target.addr_rl = finder.castView(view, R.id.addr_rl, "field 'addr_rl'");
        view = finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'");
        target.good_rv = finder.castView(view, R.id.good_rv, "field 'good_rv'");
        view = finder.findRequiredView(source, R.id.info_til_iv, "field 'info_til_iv'");
        target.info_til_iv = finder.castView(view, R.id.info_til_iv, "field 'info_til_iv'");
        view = finder.findRequiredView(source, R.id.num_val_tv, "field 'num_val_tv'");
        target.num_val_tv = finder.castView(view, R.id.num_val_tv, "field 'num_val_tv'");
        // The copy control is both a field and a click target. Its clicks reach onViewClicked with
        // the view itself, and that method switches on the view's id.
        view = finder.findRequiredView(source, R.id.num_copy_tv, "field 'num_copy_tv' and method 'onViewClicked'");
        target.num_copy_tv = finder.castView(view, R.id.num_copy_tv, "field 'num_copy_tv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.order_num_cl, "field 'order_num_cl'");
        target.order_num_cl = finder.castView(view, R.id.order_num_cl, "field 'order_num_cl'");
        view = finder.findRequiredView(source, R.id.create_time_tv, "field 'create_time_tv'");
        target.create_time_tv = finder.castView(view, R.id.create_time_tv, "field 'create_time_tv'");
        view = finder.findRequiredView(source, R.id.create_time_cl, "field 'create_time_cl'");
        target.create_time_cl = finder.castView(view, R.id.create_time_cl, "field 'create_time_cl'");
        view = finder.findRequiredView(source, R.id.pay_time_tv, "field 'pay_time_tv'");
        target.pay_time_tv = finder.castView(view, R.id.pay_time_tv, "field 'pay_time_tv'");
        view = finder.findRequiredView(source, R.id.pay_time_cl, "field 'pay_time_cl'");
        target.pay_time_cl = finder.castView(view, R.id.pay_time_cl, "field 'pay_time_cl'");
        view = finder.findRequiredView(source, R.id.fahuo_time_tv, "field 'fahuo_time_tv'");
        target.fahuo_time_tv = finder.castView(view, R.id.fahuo_time_tv, "field 'fahuo_time_tv'");
        view = finder.findRequiredView(source, R.id.fahuo_time_cl, "field 'fahuo_time_cl'");
        target.fahuo_time_cl = finder.castView(view, R.id.fahuo_time_cl, "field 'fahuo_time_cl'");
        view = finder.findRequiredView(source, R.id.finish_time_tv, "field 'finish_time_tv'");
        target.finish_time_tv = finder.castView(view, R.id.finish_time_tv, "field 'finish_time_tv'");
        view = finder.findRequiredView(source, R.id.finish_time_cl, "field 'finish_time_cl'");
        target.finish_time_cl = finder.castView(view, R.id.finish_time_cl, "field 'finish_time_cl'");
        view = finder.findRequiredView(source, R.id.info_cl, "field 'info_cl'");
        target.info_cl = finder.castView(view, R.id.info_cl, "field 'info_cl'");
        view = finder.findRequiredView(source, R.id.dtl_nsv, "field 'dtl_nsv'");
        target.dtl_nsv = finder.castView(view, R.id.dtl_nsv, "field 'dtl_nsv'");
        // The field name and the id differ here: one_btn fills bom_one_tv, and two_btn and thr_btn
        // below do the same for bom_two_tv and bom_thr_tv. The description quotes the field, not
        // the id.
        view = finder.findRequiredView(source, R.id.one_btn, "field 'bom_one_tv'");
        target.bom_one_tv = finder.castView(view, R.id.one_btn, "field 'bom_one_tv'");
        view = finder.findRequiredView(source, R.id.two_btn, "field 'bom_two_tv'");
        target.bom_two_tv = finder.castView(view, R.id.two_btn, "field 'bom_two_tv'");
        view = finder.findRequiredView(source, R.id.thr_btn, "field 'bom_thr_tv'");
        target.bom_thr_tv = finder.castView(view, R.id.thr_btn, "field 'bom_thr_tv'");
        // back is a click target only and has no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared. The click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.good_stu_tv = null;
        target.good_stu_time_tv = null;
        target.good_stu_iv = null;
        target.good_stu_rl = null;
        target.wuliu_addr_tv = null;
        target.wuliu_time_tv = null;
        target.wuliu_rl = null;
        target.addr_name_tv = null;
        target.addr_addr_tv = null;
        target.addr_phone_tv = null;
        target.addr_rl = null;
        target.good_rv = null;
        target.info_til_iv = null;
        target.num_val_tv = null;
        target.num_copy_tv = null;
        target.order_num_cl = null;
        target.create_time_tv = null;
        target.create_time_cl = null;
        target.pay_time_tv = null;
        target.pay_time_cl = null;
        target.fahuo_time_tv = null;
        target.fahuo_time_cl = null;
        target.finish_time_tv = null;
        target.finish_time_cl = null;
        target.info_cl = null;
        target.dtl_nsv = null;
        target.bom_one_tv = null;
        target.bom_two_tv = null;
        target.bom_thr_tv = null;
    }
}
