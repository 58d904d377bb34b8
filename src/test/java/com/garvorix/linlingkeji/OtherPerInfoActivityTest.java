/*
 * Tests the profile screen as seen by another user and by its owner, against TestBackend data. It
 * covers follow and unfollow with the stored fan count, chat and list intents, the report menu,
 * the post and goods tabs, the ten-entry drawer, role protect and swap, the collapsible header,
 * the banner, copying the id, and reloads tied to the screen's lifecycle. open writes the sign-in
 * preferences, builds the screen and waits until the role description has loaded, so every test
 * starts from a filled screen. The other helpers read text, background resource ids and started
 * intents, and find a tab's list once it has rows.
 */
package com.garvorix.linlingkeji;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvorix.linlingkeji.activity.common.WebViewActivity;
import com.garvorix.linlingkeji.activity.home.msg.FanListActivity;
import com.garvorix.linlingkeji.activity.home.msg.FollowListActivity;
import com.garvorix.linlingkeji.activity.home.msg.ZanListActivity;
import com.garvorix.linlingkeji.activity.home.person.BuyMangeActivity;
import com.garvorix.linlingkeji.activity.home.person.ChatActivity;
import com.garvorix.linlingkeji.activity.home.person.EditInfoActivity;
import com.garvorix.linlingkeji.activity.home.person.OtherPerInfoActivity;
import com.garvorix.linlingkeji.activity.home.person.SettingActivity;
import com.garvorix.linlingkeji.activity.home.person.ShopCarActivity;
import com.garvorix.linlingkeji.activity.home.person.TaskCenterActivity;
import com.garvorix.linlingkeji.activity.home.person.WalletActivity;
import com.garvorix.linlingkeji.activity.home.person.sale.SaleMangeActivity;
import com.garvorix.linlingkeji.activity.home.shop.GoodManageActivity;
import com.garvorix.linlingkeji.activity.home.shop.MyCollectActivity;
import com.garvorix.linlingkeji.activity.home.shop.ZhangDanActivity;
import com.garvorix.linlingkeji.fragment.my.OtherDymicFragment;
import com.garvorix.linlingkeji.model.response.ActiveVo;
import com.garvorix.linlingkeji.fragment.my.OtherGoodsFragment;
import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.JsonObject;
import com.linling.mylibrary.utils.SPUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherPerInfoActivityTest {

    @Rule
    public final TestRule settle = TestBackend.settle();

    /** Signs the user in as the login does (token, id, cached profile, role) and opens the profile of userId. */
    static OtherPerInfoActivity open(String me, String userId) throws Exception {
        // The signed-in user's own record supplies the cached profile JSON and the integer role
        // stored next to it.
        JsonObject user = TestBackend.get().find("users", "userId", me);
        TestBackend.signIn(me);
        SPUtils.put(BaseApplication.getContext(), "linling_userInfoData", user.toString());
        SPUtils.put(BaseApplication.getContext(), "linling_userRoles", user.get("userRoles").getAsInt());
        OtherPerInfoActivity activity = Robolectric.buildActivity(OtherPerInfoActivity.class,
                new Intent().putExtra("userId", userId)).setup().windowFocusChanged(true).get();
        // The role description gets this prefix only once the profile has loaded, so the check
        // marks the screen as ready.
        TestBackend.waitFor(() -> text(activity, R.id.my_rolue_desc_tv).startsWith("属性技能"));
        return activity;
    }

    static String text(OtherPerInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int bg(OtherPerInfoActivity activity, int id) {
        // Returns the resource id the view's background drawable was inflated from, which the
        // tests compare with mipmap ids.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static Intent tap(OtherPerInfoActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the intent the click started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list of the tab's fragment once it is shown. */
    static RecyclerView list(OtherPerInfoActivity activity, Class<? extends Fragment> tab, int id) throws Exception {
        // A one-slot array lets the lambda store the view it finds, since a local variable the
        // lambda captures must stay effectively final.
        View[] list = {null};
        TestBackend.waitFor(() -> {
            // The fragments are scanned on every poll because the tab's fragment and its view may
            // appear later; if several match, the last one wins.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(id);
                }
            }
            // The wait ends only when the list also has at least one item.
            return list[0] != null && ((RecyclerView) list[0]).getAdapter().getItemCount() > 0;
        });
        return (RecyclerView) list[0];
    }

    static int fans(String userId) {
        return TestBackend.get().find("users", "userId", userId).get("countFans").getAsInt();
    }

    @Test
    public void anotherUsersProfileFollowsUnfollowsChatsAndShowsTheirTabs() throws Exception {
        OtherPerInfoActivity activity = open("1000004", "1000002");
        assertEquals("周一鸣", text(activity, R.id.name_tv));
        assertEquals("·邻零号: 1000002", text(activity, R.id.linling_num_tv));
        assertEquals("离家3.2km", text(activity, R.id.distance_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_ib).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.banner_1).getVisibility());
        assertEquals(R.mipmap.my_folow_add, bg(activity, R.id.my_follow_tv));

        // The fan count is read from the backend first, so the checks that follow are relative to
        // it.
        int before = fans("1000002");
        activity.findViewById(R.id.my_follow_tv).performClick();
        TestBackend.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, fans("1000002"));
        assertEquals(R.mipmap.my_follow_added, bg(activity, R.id.my_follow_tv));
        // Unfollowing asks for confirmation first, and the dialog's confirm button sends the
        // request.
        activity.findViewById(R.id.my_follow_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comit_tv).performClick();
        TestBackend.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, fans("1000002"));

        Intent chat = tap(activity, R.id.my_msg_tv);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1000002", ((ChatInfo) chat.getSerializableExtra("chat_info_vo")).getId());
        // Each of the follow, fan and zan rows passes the viewed user's id as otherUserId.
        for (int id : new int[]{R.id.follow_cl, R.id.fan_cl, R.id.zan_cl}) {
            assertEquals("1000002", tap(activity, id).getStringExtra("otherUserId"));
        }
        activity.findViewById(R.id.more_ib).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("拉黑", ((TextView) menu.findViewById(R.id.lahei_tv)).getText().toString());
        assertEquals("举报", ((TextView) menu.findViewById(R.id.report_tv)).getText().toString());
        menu.findViewById(R.id.report_tv).performClick();
        TestBackend.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView posts = list(activity, OtherDymicFragment.class, R.id.dymic_rv);
        // Tapping the photo in the first post opens a screen for the viewed user.
        TestBackend.row(TestBackend.laidOut(posts, 800), 0).findViewById(R.id.photo_iv).performClick();
        assertEquals("1000002", shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));
        ((XTabLayout) activity.findViewById(R.id.my_tab)).getTabAt(1).select();
        // Selecting the second tab shows the goods fragment, whose list holds one item for this
        // user.
        assertEquals(1, list(activity, OtherGoodsFragment.class, R.id.goods_rv).getAdapter().getItemCount());
    }

    @Test
    public void ownProfileOffersEditSettingsAndTheDrawersTenEntries() throws Exception {
        OtherPerInfoActivity activity = open("1000001", "1000001");
        // On one's own profile the follow button becomes an edit button and the message button
        // opens settings.
        assertEquals(R.mipmap.my_edit_btn, bg(activity, R.id.my_follow_tv));
        assertEquals(EditInfoActivity.class.getName(), tap(activity, R.id.my_follow_tv).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(activity, R.id.my_msg_tv).getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_1).getVisibility());

        DrawerLayout drawer = activity.findViewById(R.id.my_drawer_layout);
        List<Class<?>> opened = new ArrayList<>();
        int[] rows = {R.id.ll_wallet_other, R.id.ll_bill_other, R.id.ll_center_task_other, R.id.ll_cart_other, R.id.ll_goods_other,
                R.id.ll_sale_other, R.id.ll_buy_other, R.id.ll_collect_other, R.id.ll_help_other, R.id.ll_setting_other};
        // Each pass opens the drawer from the more button, taps one entry and checks that the
        // drawer has closed; opened records the targets in the order of rows.
        for (int row : rows) {
            activity.findViewById(R.id.my_more_ib).performClick();
            TestBackend.slide(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.END));
            Intent next = tap(activity, row);
            opened.add(Class.forName(next.getComponent().getClassName()));
            TestBackend.slide(drawer);
            assertFalse(drawer.isDrawerVisible(GravityCompat.END));
        }
        assertEquals(Arrays.asList(WalletActivity.class, ZhangDanActivity.class, TaskCenterActivity.class, ShopCarActivity.class,
                GoodManageActivity.class, SaleMangeActivity.class, BuyMangeActivity.class, MyCollectActivity.class,
                WebViewActivity.class, SettingActivity.class), opened);
    }

    @Test
    public void protectShowsTheCountdownAndSwapShowsTheChangeTheServerMade() throws Exception {
        OtherPerInfoActivity own = open("1000004", "1000004");
        assertEquals(R.mipmap.my_rolue_prot_bg, bg(own, R.id.my_rolue_oper_iv));
        // The countdown stays invisible until protect is tapped; it then shows hours, minutes and
        // seconds, with the hours at 23 or 24.
        assertEquals(View.INVISIBLE, own.findViewById(R.id.my_protect_time_tv).getVisibility());
        own.findViewById(R.id.my_rolue_oper_iv).performClick();
        TestBackend.waitFor(() -> own.findViewById(R.id.my_protect_time_tv).getVisibility() == View.VISIBLE);
        assertTrue(text(own, R.id.my_protect_time_tv).matches("2[34]:\\d\\d:\\d\\d"));

        // User 1000005 views user 1000007, whose role the swap changes on the server.
        OtherPerInfoActivity other = open("1000005", "1000007");
        assertEquals("当前属性: 火", text(other, R.id.my_rolue_til_tv));
        assertEquals(View.GONE, other.findViewById(R.id.age_sex_tv).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        other.findViewById(R.id.my_rolue_oper_iv).performClick();
        // Right after the tap no new dialog has appeared, because the result dialog waits for the
        // server's answer.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("属性由「火」置换为「土」", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.role_change_tv)).getText().toString());
        // The swap is stored on the backend as role 5, and the screen then reloads the role text
        // to match.
        assertEquals(5, TestBackend.get().find("users", "userId", "1000007").get("userRoles").getAsInt());
        TestBackend.waitFor(() -> text(other, R.id.my_rolue_desc_tv).equals("属性技能: 土属性暂无主动技能"));
        assertEquals("当前属性: 土", text(other, R.id.my_rolue_til_tv));
    }

    @Test
    public void headerCollapsesAndExpandsBannerOpensItsPageAndTheIdIsCopied() throws Exception {
        OtherPerInfoActivity activity = open("1000001", "1000001");
        View sv = activity.findViewById(R.id.msg_sv);
        activity.findViewById(R.id.my_pull_ib).performClick();
        // The first tap gives the scroll view a positive top margin, and the second tap sets it
        // back to zero.
        assertTrue(((ViewGroup.MarginLayoutParams) sv.getLayoutParams()).topMargin > 0);
        activity.findViewById(R.id.my_pull_ib).performClick();
        assertEquals(0, ((ViewGroup.MarginLayoutParams) sv.getLayoutParams()).topMargin);

        ViewGroup banner = activity.findViewById(R.id.banner_1);
        // The banner fills asynchronously, so the test waits until it holds two items.
        TestBackend.waitFor(() -> banner.getChildCount() == 2);
        banner.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The banner's page address gets the signed-in user's id appended as a query parameter.
        assertEquals("https://web.example/active/1?userId=1000001", page.getStringExtra("url"));
        assertEquals("邻里互助周", page.getStringExtra("title"));
        assertEquals(1, ((ActiveVo) page.getSerializableExtra("ActiveVo")).getId());

        // Only the number is copied, without the label shown in front of it.
        activity.findViewById(R.id.linling_num_tv).performClick();
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1000001", clip.getText().toString());
    }

    @Test
    public void closingTheProfileBeforeItsAnswersArriveLeavesThemUnshown() throws Exception {
        // A second screen is destroyed right after create, before its requests are answered.
        open("1000001", "1000001");
        Robolectric.buildActivity(OtherPerInfoActivity.class, new Intent().putExtra("userId", "1000001")).create().destroy();
        TestBackend.answered();
    }

    @Test
    public void closingTheEditScreenReloadsTheProfile() throws Exception {
        OtherPerInfoActivity activity = open("1000003", "1000003");
        JsonObject me = TestBackend.get().find("users", "userId", "1000003");
        String name = me.get("userName").getAsString();
        // The stored name is changed behind the screen so that the reload can be seen; the finally
        // block restores it even if the wait fails.
        me.addProperty("userName", "陈星星");
        try {
            // Building and destroying the edit screen stands for the user leaving it, which makes
            // the profile load itself again.
            Robolectric.buildActivity(EditInfoActivity.class).setup().destroy();
            TestBackend.waitFor(() -> text(activity, R.id.name_tv).equals("陈星星"));
        } finally {
            me.addProperty("userName", name);
        }
    }
}
