/*
 * Tests the message tab, MsgFragment, hosted in a plain FragmentActivity under a tall screen
 * qualifier so both lists can lay out many rows. Most tests first feed IM conversations through
 * TIMManager.receive. show() then signs in, adds the fragment with commitNow and waits for four
 * tiles and at least two conversation rows. rv() lays a list out before every read, so row views
 * exist. The tests tap tiles and rows and check badge counts, started intents, dialogs, toasts and
 * the rows the backend recorded. They also check the pushState value that changes as the tab is
 * hidden or shown.
 */
package com.garvorix.linlingkeji;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvorix.linlingkeji.activity.home.msg.FanListActivity;
import com.garvorix.linlingkeji.activity.home.msg.SysChageListActivity;
import com.garvorix.linlingkeji.activity.home.msg.SysMsgListActivity;
import com.garvorix.linlingkeji.activity.home.person.ChatActivity;
import com.garvorix.linlingkeji.activity.home.person.ChatGroupActivity;
import com.garvorix.linlingkeji.adapter.MsgConteAdapter;
import com.garvorix.linlingkeji.adapter.MsgTilAdapter;
import com.garvorix.linlingkeji.fragment.MsgFragment;
import com.garvorix.linlingkeji.model.response.MsgContVo;
import com.google.gson.JsonObject;
import com.linling.mylibrary.utils.CalendarUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static com.garvorix.linlingkeji.TestBackend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab, hosted in a plain activity, against the backend and IM stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MsgFragmentTest {

    @Rule
    public final TestRule settle = TestBackend.settle();

    /**
     * Assigned by show(), which each test calls before touching host or frag.
     */
    private FragmentActivity host;
    private MsgFragment frag;

    /**
     * Wraps a single element in a new message, the form receive() takes.
     */
    private static TIMMessage message(TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }

    private static TIMMessage text(String words) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(words);
        return message(elem);
    }

    /** Shows the tab signed in as 1000001 (or signed out) and waits for its lists. */
    private void show(boolean signedIn) throws Exception {
        TestBackend.get();
        if (signedIn) {
            TestBackend.signIn("1000001");
        }
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        frag = new MsgFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        // Only a signed-in tab is awaited. Four tiles plus the two fixed notice rows at positions
        // 0 and 1 mark a loaded tab, and IM conversations follow from position 2.
        if (signedIn) {
            TestBackend.waitFor(() -> tiles().getData().size() == 4 && cons().getData().size() >= 2);
        }
    }

    private RecyclerView rv(int id) {
        // Every access lays the list out again, with 6000 passed in, so rows far down have bound
        // views. tiles(), cons() and child() all go through here.
        return TestBackend.laidOut(frag.getView().findViewById(id), 6000);
    }

    private MsgTilAdapter tiles() {
        return (MsgTilAdapter) rv(R.id.msg_til_rv).getAdapter();
    }

    private MsgConteAdapter cons() {
        return (MsgConteAdapter) rv(R.id.msg_rv).getAdapter();
    }

    /**
     * Linear search of the conversation data by getId. -1 means no row, which tests use to show a
     * conversation was filtered out or deleted.
     */
    private int rowOf(String peer) {
        for (int i = 0; i < cons().getData().size(); i++) {
            if (peer.equals(cons().getData().get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private View child(int position, int id) {
        return row(rv(R.id.msg_rv), position).findViewById(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private JsonObject user(String id) {
        return TestBackend.get().find("users", "userId", id);
    }

    private String push(String id) {
        // A missing pushState reads as "", so a wait for "0" or "1" only passes once the server
        // has stored a value.
        return user(id).has("pushState") ? user(id).get("pushState").getAsString() : "";
    }

    @Test
    public void loadShowsServerCountsNoticeRowsAndConversations() throws Exception {
        TIMManager im = TIMManager.getInstance();
        TIMMessage hello = text("你好");
        // Two texts from one peer make a single conversation, whose expected preview is the later
        // text and whose unread count is 2.
        im.receive(TIMConversationType.C2C, "2201", "阿杰", hello);
        im.receive(TIMConversationType.C2C, "2201", "阿杰", text("在吗"));
        im.receive(TIMConversationType.Group, "g2201", "邻居群", message(new TIMImageElem()));
        // Peer 107 and the System conversation are received too, but the -1 checks below require
        // that neither becomes a row.
        im.receive(TIMConversationType.C2C, "107", "客服", text("hi"));
        im.receive(TIMConversationType.System, "sys2201", "", message(new TIMGroupSystemElem()));
        show(true);
        // Notice rows come first, so the peer's conversation is ready only once it sits at
        // position 2 or later.
        TestBackend.waitFor(() -> rowOf("2201") >= 2);

        View fans = row(rv(R.id.msg_til_rv), 0);
        assertEquals("粉丝", text(fans, R.id.msg_til_name_tv));
        int[] counts = new int[4];
        for (int i = 0; i < 4; i++) {
            counts[i] = tiles().getData().get(i).getCount();
        }
        // The four tile counts are compared in order as one string. The last one is 0, and the
        // next check shows a zero count hides its badge.
        assertEquals("[2, 1, 3, 0]", java.util.Arrays.toString(counts));
        assertEquals(View.GONE, row(rv(R.id.msg_til_rv), 3).findViewById(R.id.msg_til_count_tv).getVisibility());

        View sys = row(rv(R.id.msg_rv), 0);
        // Title, content, time and unread count of the system-notice row are joined with spaces to
        // compare in one assertion.
        assertEquals("系统通知 社区公约已更新 2026-12-15 10:30:00 2", text(sys, R.id.msg_con_til_tv) + " "
                + text(sys, R.id.msg_con_content_tv) + " " + text(sys, R.id.msg_con_time_tv) + " " + text(sys, R.id.msg_con_count_tv));
        assertEquals("支付通知 充值到账 100.00", text(row(rv(R.id.msg_rv), 1), R.id.msg_con_til_tv) + " "
                + text(row(rv(R.id.msg_rv), 1), R.id.msg_con_content_tv));

        View chat = row(rv(R.id.msg_rv), rowOf("2201"));
        assertEquals("阿杰 在吗 2", text(chat, R.id.msg_con_til_tv) + " " + text(chat, R.id.msg_con_content_tv) + " " + text(chat, R.id.msg_con_count_tv));
        // The expected time comes from the first message's timestamp. That timestamp is in
        // seconds, hence the factor of 1000 before formatting with the date-time pattern.
        assertEquals(CalendarUtil.getTimeString(new Date(hello.timestamp() * 1000), CalendarUtil.STR_FOMATER_DATA_TIME), text(chat, R.id.msg_con_time_tv));
        MsgContVo group = cons().getData().get(rowOf("g2201"));
        // An image element is previewed as a bracketed placeholder rather than message text.
        assertEquals("邻居群 [图片]", group.getTil() + " " + group.getContent());
        assertEquals(-1, rowOf("107"));
        assertEquals(-1, rowOf("sys2201"));
    }

    @Test
    public void tileTapClearsItsBadgeAndOpensItsList() throws Exception {
        show(true);
        row(rv(R.id.msg_til_rv), 0).findViewById(R.id.msg_til_cl).performClick();
        // The tap zeroes the tile's count in the adapter data and hides its badge, and also starts
        // the list activity.
        assertEquals(0, tiles().getData().get(0).getCount());
        assertEquals(View.GONE, row(rv(R.id.msg_til_rv), 0).findViewById(R.id.msg_til_count_tv).getVisibility());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(FanListActivity.class.getName(), intent.getComponent().getClassName());
        // The fan list is opened for the signed-in user's own id.
        assertEquals("1000001", intent.getStringExtra("otherUserId"));
    }

    @Test
    public void noticeRowsClearTheirBadgeAndOpenTheirLists() throws Exception {
        show(true);
        // Row 0 is the system notice and row 1 the payment notice. Each tap zeroes its own badge
        // and starts its own list activity.
        child(0, R.id.msg_con_cl).performClick();
        assertEquals(0, cons().getData().get(0).getCount());
        assertEquals(SysMsgListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        child(1, R.id.msg_con_cl).performClick();
        assertEquals(View.GONE, child(1, R.id.msg_con_count_tv).getVisibility());
        assertEquals(SysChageListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void conversationTapOpensItsChatOnceUntilTheChatCloses() throws Exception {
        TIMManager.getInstance().receive(TIMConversationType.C2C, "2301", "小美", text("在吗"));
        TIMManager.getInstance().receive(TIMConversationType.Group, "g2301", "楼栋群", text("开会"));
        show(true);
        TestBackend.waitFor(() -> rowOf("2301") >= 2 && rowOf("g2301") >= 2);

        child(rowOf("2301"), R.id.msg_con_cl).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, cons().getData().get(rowOf("2301")).getCount());
        // While a chat opened from the tab is still alive, tapping another conversation starts
        // nothing.
        child(rowOf("g2301"), R.id.msg_con_cl).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());

        // The chat is built from the very intent the tab started, so the title check shows the
        // peer name travels in it.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        assertEquals("小美", ((TextView) chat.get().findViewById(R.id.title_tv)).getText().toString());
        // Destroying the chat is what lets the next conversation tap start an activity again.
        chat.pause().stop().destroy();

        child(rowOf("g2301"), R.id.msg_con_cl).performClick();
        intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatGroupActivity.class.getName(), intent.getComponent().getClassName());
        // Group chats receive a ChatInfo extra that carries id, name and conversation type.
        ChatInfo info = (ChatInfo) intent.getSerializableExtra("chat_info_vo");
        assertEquals("g2301 楼栋群 Group", info.getId() + " " + info.getChatName() + " " + info.getType());
        Robolectric.buildActivity(ChatGroupActivity.class, intent).setup().pause().stop().destroy();
        // After the group chat is destroyed, MsgFragment.chatIsDest is true again, so the next tap
        // may open a chat.
        assertTrue(MsgFragment.chatIsDest);
    }

    @Test
    public void blockAsksFirstAndConfirmIsRecordedByTheServer() throws Exception {
        TIMManager.getInstance().receive(TIMConversationType.C2C, "2401", "老李", text("广告"));
        show(true);
        TestBackend.waitFor(() -> rowOf("2401") >= 2);
        // The table size is taken first, so the final check proves that exactly one row was added
        // over both dialog attempts, and that cancel added none.
        int before = TestBackend.get().table("pullbacks").size();

        child(rowOf("2401"), R.id.iv_lahei).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_cancel_tv).performClick();
        assertFalse(dialog.isShowing());

        child(rowOf("2401"), R.id.iv_lahei).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The second attempt shows the same confirm dialog, and this time it is confirmed.
        assertEquals("拉黑对方后,对方无法向您发送任何消息", ((TextView) dialog.findViewById(R.id.dialog_msg_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_comit_tv).performClick();
        assertFalse(dialog.isShowing());
        TestBackend.waitFor(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, TestBackend.get().table("pullbacks").size());
        JsonObject block = TestBackend.get().find("pullbacks", "beiUserId", "2401");
        // The new row names the signed-in user as userId, the peer as beiUserId, and type 1.
        assertEquals("1000001 1", block.get("userId").getAsString() + " " + block.get("type").getAsString());
    }

    @Test
    public void deleteRemovesTheConversationFromTheImAndTheList() throws Exception {
        TIMManager.getInstance().receive(TIMConversationType.C2C, "2501", "阿强", text("再见"));
        show(true);
        TestBackend.waitFor(() -> rowOf("2501") >= 2);
        // Delete needs no dialog. Both the adapter data and the IM conversation list lose the peer
        // at once.
        child(rowOf("2501"), R.id.iv_del).performClick();
        assertEquals(-1, rowOf("2501"));
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            assertFalse(c.getPeer().equals("2501"));
        }
    }

    @Test
    public void incomingMessageReloadsAndHidingTheTabHoldsPushes() throws Exception {
        show(true);
        // While the tab is shown, the signed-in user's pushState settles at "0".
        TestBackend.waitFor(() -> "0".equals(push("1000001")));
        TIMManager.getInstance().receive(TIMConversationType.C2C, "2601", "小周", text("新消息"));
        TestBackend.waitFor(() -> rowOf("2601") >= 2);

        // Hiding the tab moves pushState to "1", and showing it again moves it back to "0".
        host.getSupportFragmentManager().beginTransaction().hide(frag).commitNow();
        TestBackend.waitFor(() -> "1".equals(push("1000001")));
        host.getSupportFragmentManager().beginTransaction().show(frag).commitNow();
        TestBackend.waitFor(() -> "0".equals(push("1000001")));
    }

    @Test
    public void aMessageAfterTheTabIsGoneNoLongerReachesIt() throws Exception {
        show(true);
        // No assertion follows. The test passes if a message received after removal, with the
        // backend answered and two seconds of main-looper time run, raises nothing.
        host.getSupportFragmentManager().beginTransaction().remove(frag).commitNow();
        TIMManager.getInstance().receive(TIMConversationType.C2C, "2701", "小陈", text("晚上好"));
        TestBackend.answered();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pushStateLoopResendsUntilTheServerAgreesThenStops() throws Exception {
        show(false);
        // Signed out, hiding the tab only produces the login-prompt toast.
        host.getSupportFragmentManager().beginTransaction().hide(frag).commitNow();
        TestBackend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // After a late sign-in, the server value is forced back to "0". One second of looper time
        // must bring it to "1", so the tab keeps resending until it agrees.
        TestBackend.signIn("1000002");
        user("1000002").addProperty("pushState", "0");

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.waitFor(() -> "1".equals(push("1000002")));
        TestBackend.answered();

        // Once the server has agreed, resetting to "0" and running another second leaves it at
        // "0", which shows the resend loop has stopped.
        user("1000002").addProperty("pushState", "0");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.answered();
        assertEquals("0", push("1000002"));
    }
}
