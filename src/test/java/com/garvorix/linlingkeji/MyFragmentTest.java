/*
 * Tests the Me tab as MainActivity shows it when started with nowPage 4. open() copies the user's
 * backend row, marks it isMe and signs in. It stores that JSON and the role in SPUtils before
 * building the activity. tab() finds MyFragment among the activity's fragments and waits until its
 * role-skill text is filled. tap() idles the main looper and clears earlier launches, so each
 * returned intent belongs to that click. The tests cover profile and wallet display, links,
 * banner, drawer, goods refresh, role swap, balance text sizing and the pay-password redirect.
 */
package com.garvorix.linlingkeji;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.garvorix.linlingkeji.activity.common.MainActivity;
import com.garvorix.linlingkeji.activity.common.WebViewActivity;
import com.garvorix.linlingkeji.activity.home.person.SetPayPwdActivity;
import com.garvorix.linlingkeji.activity.home.person.WalletActivity;
import com.garvorix.linlingkeji.activity.home.person.coupon.MyCouponActivity;
import com.garvorix.linlingkeji.fragment.home.MyFragment;
import com.garvorix.linlingkeji.fragment.my.MyGoodsFragment;
import com.google.gson.JsonObject;
import com.linling.mylibrary.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, hosted by MainActivity as the app opens it (nowPage 4). */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Rule
    public final TestRule settle = TestBackend.settle();

    static ActivityController<MainActivity> open(String me) throws Exception {
        // deepCopy keeps the isMe flag out of the backend's own users row.
        JsonObject user = TestBackend.get().find("users", "userId", me).deepCopy();
        user.addProperty("isMe", "1");
        TestBackend.signIn(me);
        SPUtils.put(BaseApplication.getContext(), "linling_userInfoData", user.toString());
        SPUtils.put(BaseApplication.getContext(), "linling_userRoles", user.get("userRoles").getAsInt());
        // nowPage 4 selects the Me tab. setup runs the activity through resume before the window
        // focus change is delivered.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("nowPage", 4)).setup().windowFocusChanged(true);
    }

    static MyFragment tab(MainActivity activity) throws Exception {
        // A one-element array lets the lambda store the found fragment, since locals captured by a
        // lambda must be effectively final.
        MyFragment[] tab = {null};
        TestBackend.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyFragment) {
                    tab[0] = (MyFragment) f;
                }
            }
            // A found fragment is not enough: its role-skill text must also start with its label,
            // so the returned tab has its profile filled.
            return tab[0] != null && text(tab[0], R.id.my_rolue_desc_tv).startsWith("属性技能");
        });
        return tab[0];
    }

    static String text(MyFragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    static Intent tap(MyFragment tab, int id) {
        // Idling first runs pending posts, so no earlier launch lands after the clear and gets
        // mistaken for this click's intent.
        shadowOf(getMainLooper()).idle();
        shadowOf(tab.getActivity()).clearNextStartedActivities();
        tab.getView().findViewById(id).performClick();
        return shadowOf(tab.getActivity()).getNextStartedActivity();
    }

    @Test
    public void meTabShowsTheProfileRoleWalletBannerAndTabsAndOpensItsScreens() throws Exception {
        MainActivity activity = open("1000001").get();
        MyFragment tab = tab(activity);
        assertEquals("林小满", text(tab, R.id.name_tv));
        assertEquals("·邻零号: 1000001", text(tab, R.id.linling_num_tv));
        assertEquals("3", text(tab, R.id.fan_val_tv));
        assertEquals("杭州", text(tab, R.id.city_tv));
        assertEquals("离家0.5km", text(tab, R.id.distance_tv));
        assertEquals("当前属性: 金", text(tab, R.id.my_rolue_til_tv));
        assertEquals(R.mipmap.my_rolue_prot_bg, shadowOf(tab.getView().findViewById(R.id.my_rolue_oper_iv).getBackground()).getCreatedFromResId());
        // The balance arrives later than the profile, so it is waited for rather than asserted
        // directly.
        TestBackend.waitFor(() -> text(tab, R.id.tv_balance_my_frag).equals("200.00"));
        assertEquals("2", text(tab, R.id.tv_card_voucher_my_frag));

        assertEquals(WalletActivity.class.getName(), tap(tab, R.id.tv_balance_my_frag).getComponent().getClassName());
        assertEquals(MyCouponActivity.class.getName(), tap(tab, R.id.tv_dw_card_voucher_my_frag).getComponent().getClassName());
        assertEquals("1000001", tap(tab, R.id.follow_cl).getStringExtra("otherUserId"));
        tap(tab, R.id.linling_num_tv);
        // Tapping the id shows a toast and copies only the bare id, without the label shown in the
        // text view.
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1000001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        Intent roles = tap(tab, R.id.my_rolue_desc_iv);
        assertEquals("属性说明 https://web.shop.example/property", roles.getStringExtra("title") + " " + roles.getStringExtra("url"));

        ViewGroup banner = tab.getView().findViewById(R.id.banner_1);
        TestBackend.waitFor(() -> banner.getChildCount() == 2);
        TestBackend.pictured(banner.getChildAt(0));
        shadowOf(activity).clearNextStartedActivities();
        banner.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The banner's page link comes with the signed-in user's id appended as a userId query
        // parameter.
        assertEquals("https://web.example/active/1?userId=1000001", page.getStringExtra("url"));

        View bottom = activity.findViewById(R.id.mLLConstLayout);
        // The pull button toggles the host's bottom bar: the first tap hides it and the second
        // shows it again.
        tab.getView().findViewById(R.id.my_pull_ib).performClick();
        assertEquals(View.GONE, bottom.getVisibility());
        tab.getView().findViewById(R.id.my_pull_ib).performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());

        tab.getView().findViewById(R.id.my_more_ib).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.my_drawer_layout);
        TestBackend.slide(drawer);
        // The more button opens the host's drawer at the END edge.
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));

        ((XTabLayout) tab.getView().findViewById(R.id.my_tab)).getTabAt(1).select();
        // Tab 1 hosts MyGoodsFragment. goods() returns 0 until that fragment has a view, so this
        // wait covers both creation and loading.
        TestBackend.waitFor(() -> goods(tab) == 2);
        JsonObject added = new JsonObject();
        added.addProperty("id", 599);
        added.addProperty("userId", "1000001");
        // The extra goods row is removed in finally, so other tests see the original two rows even
        // if the refresh check fails.
        TestBackend.get().table("goods").add(added);
        try {
            // SwipeRefreshLayout keeps its listener in the private mListener field. It is read by
            // reflection and called directly in place of a swipe gesture.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.getView().findViewById(R.id.dymic_srl))).onRefresh();
            TestBackend.waitFor(() -> goods(tab) == 3);
        } finally {
            TestBackend.get().table("goods").remove(added);
        }
    }

    @Test
    public void swappingTheOwnRoleTellsTheServersChangeAndShowsTheNewRole() throws Exception {
        MyFragment tab = tab(open("1000002").get());
        JsonObject me = TestBackend.get().find("users", "userId", "1000002");
        Dialog before = ShadowDialog.getLatestDialog();
        try {
            tab.getView().findViewById(R.id.my_rolue_oper_iv).performClick();
            // The click shows no dialog at once. The role-change dialog appears only after the
            // server answers, hence the identity check and then the wait.
            assertTrue(ShadowDialog.getLatestDialog() == before);
            TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != before);
            assertEquals("属性由「木」置换为「水」", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.role_change_tv)).getText().toString());
            TestBackend.waitFor(() -> text(tab, R.id.my_rolue_desc_tv).equals("属性技能: 水属性暂无主动技能"));
            assertEquals("当前属性: 水", text(tab, R.id.my_rolue_til_tv));
        } finally {
            // The swap changed the backend row, so role 2 is put back for later tests.
            me.addProperty("userRoles", 2);
        }
    }

    @Test
    public void aLongBalanceIsShrunkAndAShortOneGetsItsSizeBack() throws Exception {
        ActivityController<MainActivity> main = open("1000002");
        TextView balance = tab(main.get()).getView().findViewById(R.id.tv_balance_my_frag);
        TestBackend.waitFor(() -> balance.getText().toString().equals("35.50"));
        // The text size at the short balance is the reference for both later checks.
        float normal = balance.getTextSize();
        JsonObject me = TestBackend.get().find("users", "userId", "1000002");
        try {
            me.addProperty("jewel", "123456.00");
            // Pausing and resuming makes the tab load the balance again, which picks up the edited
            // jewel value.
            main.pause().resume();
            TestBackend.waitFor(() -> balance.getText().toString().equals("123456.00"));
            // The nine-character balance must be drawn smaller than the reference size.
            assertTrue(balance.getTextSize() < normal);
        } finally {
            me.addProperty("jewel", "35.50");
        }
        main.pause().resume();
        TestBackend.waitFor(() -> balance.getText().toString().equals("35.50"));
        // Back at the short balance, the size must equal the reference exactly (delta 0).
        assertEquals(normal, balance.getTextSize(), 0);
    }

    /** The rows of the goods tab, once it is shown. */
    static int goods(MyFragment tab) {
        // Only the tab's child fragments are searched. A MyGoodsFragment that has no view yet
        // counts as 0 rows.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof MyGoodsFragment && f.getView() != null) {
                return ((RecyclerView) f.getView().findViewById(R.id.goods_rv)).getAdapter().getItemCount();
            }
        }
        return 0;
    }

    @Test
    public void withoutAPayPasswordTheTabSendsToSetOneAndTheHostCloses() throws Exception {
        MainActivity activity = open("1000003").get();
        // User 1000003 has no pay password, and the host finishes by itself.
        TestBackend.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Several activities may have been started, so the loop skips ahead to the
        // SetPayPwdActivity intent, which must carry pwdType "1".
        while (next != null && !SetPayPwdActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("1", next.getStringExtra("pwdType"));
    }
}
