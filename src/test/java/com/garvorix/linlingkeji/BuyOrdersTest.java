/*
 * Drives the buyer's order list (BuyMangeActivity) and order detail (OrderDtlActivity) through
 * real taps under Robolectric, then checks shown texts, dialogs, toasts, started intents and the
 * rows of TestBackend's tables. Each test first signs in; helpers bind list rows through the
 * list's own adapter, tap and drain the main looper, and poll TestBackend.waitFor until
 * asynchronous loads land. The list orders carry ids "11" plus a two-digit status index, so the
 * list test walks statuses 0 to 13 in order.
 */
package com.garvorix.linlingkeji;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.linlingkeji.activity.home.person.BuyMangeActivity;
import com.garvorix.linlingkeji.activity.home.person.ChatActivity;
import com.garvorix.linlingkeji.activity.home.person.buy.BuyCodeActivity;
import com.garvorix.linlingkeji.activity.home.person.buy.BuyOrderTuiActivity;
import com.garvorix.linlingkeji.activity.home.person.buy.OrderDtlActivity;
import com.garvorix.linlingkeji.activity.home.person.buy.TianWuliuActivity;
import com.garvorix.linlingkeji.activity.home.person.buy.WuLiuActivity;
import com.garvorix.linlingkeji.activity.home.person.pay.OrderSuccActivity;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;
import com.garvorix.linlingkeji.model.response.OrderDtlVo;
import com.google.gson.JsonObject;
import com.linling.mylibrary.utils.JsonUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buyer's order list and order detail, with their buttons, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuyOrdersTest {

    @Rule
    public final TestRule settle = TestBackend.settle();

    /**
     * Each test starts as user 1000001; tests that act as another user sign in again.
     */
    @Before
    public void signIn() {
        TestBackend.get();
        TestBackend.signIn("1000001");
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if it is
     * absent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row of the order, bound by the list's own adapter. */
    static View row(RecyclerView rv, String orderId) {
        BaseQuickAdapter<BuyMangeVo> adapter = (BaseQuickAdapter<BuyMangeVo>) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getData().get(i).getOrderId().equals(orderId)) {
                // A fresh holder bound at the match shows the current data even when that row is
                // off screen; view type 0 is assumed for every row.
                BaseViewHolder holder = adapter.createViewHolder(rv, 0);
                adapter.bindViewHolder(holder, i);
                return holder.itemView;
            }
        }
        // Stays null while the order is not yet loaded, which is what waitFor polls on.
        return null;
    }

    static void tap(View v) {
        // performClick runs the listener at once; idle then runs what it posted to the main
        // looper, such as dialogs and view.post work.
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        // Each call consumes one started intent, oldest first, and returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static OrderDtlActivity detail(String orderId) throws Exception {
        // Gson's fromJson(String) reads leniently, so single quotes and bare keys parse; only
        // orderId is set.
        BuyMangeVo vo = JsonUtil.getGson().fromJson("{orderId:'" + orderId + "'}", BuyMangeVo.class);
        OrderDtlActivity activity = Robolectric.buildActivity(OrderDtlActivity.class, new Intent().putExtra("BuyMangeVo", vo)).setup().get();
        // A non-empty num_val_tv is taken as the sign that the server's detail has been bound.
        TestBackend.waitFor(() -> !text(activity.getWindow().getDecorView(), R.id.num_val_tv).isEmpty());
        return activity;
    }

    /** The pickup code screen that the intent opens shows the code picture fetched for the order. */
    static void codeShown(Intent intent, String orderId) throws Exception {
        // Class and order id are joined so one failure message shows both.
        assertEquals(BuyCodeActivity.class.getName() + " " + orderId, intent.getComponent().getClassName() + " "
                + ((BuyMangeVo) intent.getSerializableExtra("BuyMangeVo")).getOrderId());
        // The code screen is launched for real, so it fetches and draws the code picture that
        // pictured checks.
        BuyCodeActivity code = Robolectric.buildActivity(BuyCodeActivity.class, intent).setup().get();
        TestBackend.pictured(code.findViewById(R.id.code_iv));
    }

    static View btn(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void listShowsEachStatusAndItsButtonsAndReloadsAfterAChange() throws Exception {
        BuyMangeActivity activity = Robolectric.buildActivity(BuyMangeActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.mange_rv);
        // Waits for order 1113 to bind before reading any row.
        TestBackend.waitFor(() -> row(rv, "1113") != null);
        View unpaid = row(rv, "1100");
        assertEquals("周一鸣 手工皂礼盒 ×1 共1件商品 ¥12.50", text(unpaid, R.id.user_name_tv) + " " + text(unpaid, R.id.name_tv)
                + " " + text(unpaid, R.id.per_num_tv) + " " + text(unpaid, R.id.count_tv) + " " + text(unpaid, R.id.price_tv));
        TestBackend.pictured(unpaid.findViewById(R.id.pho_iv));
        // Index s matches order 11 followed by s in two digits: s = 7 is order 1107, badge 申请退款中,
        // first button 退款中.
        String[] badges = {"待支付", "等待卖家发货", "卖家已发货", "卖家已发货", "交易成功", "交易成功", "订单已取消", "申请退款中",
                "商家同意退款退货", "退款退货中", "卖家已发货", "正在退款中", "商家拒绝退款", "退款完成"};
        String[] firstButtons = {"去支付", "到店自取", "确认收货", "确认收货", "留言", "留言", "删除订单", "退款中", "填写单号", "退款中",
                "取件码", "退款中", "已拒绝", "退款完成"};
        for (int s = 0; s < 14; s++) {
            View r = row(rv, String.format("11%02d", s));
            assertEquals(badges[s] + " " + firstButtons[s], text(r, R.id.top_right_tv) + " " + text(r, R.id.bom_one_tv));
        }
        // Order 1114 lies outside the 14 statuses above.
        assertEquals("等待取货 取件码", text(row(rv, "1114"), R.id.top_right_tv) + " " + text(row(rv, "1114"), R.id.bom_one_tv));
        assertEquals(View.GONE, row(rv, "1106").findViewById(R.id.bom_two_tv).getVisibility());

        // The second button on 1112 opens the chat with user 1000002.
        tap(row(rv, "1112").findViewById(R.id.bom_two_tv));
        ChatInfo chat = (ChatInfo) next(activity).getSerializableExtra("chat_info_vo");
        assertEquals("1000002 周一鸣", chat.getId() + " " + chat.getChatName());
        tap(row(rv, "1108").findViewById(R.id.bom_one_tv));
        assertEquals(TianWuliuActivity.class.getName(), next(activity).getComponent().getClassName());
        tap(row(rv, "1114").findViewById(R.id.bom_one_tv));
        codeShown(next(activity), "1114");
        // For 1101 the first button asks for confirmation; only the confirm text opens the code
        // screen.
        tap(row(rv, "1101").findViewById(R.id.bom_one_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comit_tv));
        codeShown(next(activity), "1101");
        tap(row(rv, "1104").findViewById(R.id.good_item_cl));
        assertEquals("1104", ((BuyMangeVo) next(activity).getSerializableExtra("BuyMangeVo")).getOrderId());
        tap(row(rv, "1107").findViewById(R.id.bom_one_tv));
        assertEquals("等待商家确认", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.til_two_tv));
        // Advancing the clock 10 s, OrderTuiTipPopup.CLOSE_MS, runs the notice's delayed dismiss.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Confirming receipt on 1103 must toast and show 交易成功 once the row is bound again.
        tap(row(rv, "1103").findViewById(R.id.bom_one_tv));
        TestBackend.waitFor(() -> "交易成功".equals(text(row(rv, "1103"), R.id.top_right_tv)));
        assertTrue(ShadowToast.showedToast("已确认收货"));
    }

    @Test
    public void detailShowsTheServersOrderAndItsButtons() throws Exception {
        OrderDtlActivity activity = detail("1102");
        View root = activity.getWindow().getDecorView();
        assertEquals("林小满 13800000001 杭州市西湖区文三路1号", text(root, R.id.addr_name_tv) + " " + text(root, R.id.addr_phone_tv)
                + " " + text(root, R.id.addr_addr_tv));
        // Order 1102 is shipped, so the status line counts down the days to automatic receipt.
        assertEquals("卖家已发货 还剩7天自动收货", text(root, R.id.good_stu_tv) + " " + text(root, R.id.good_stu_time_tv));
        assertEquals("【杭州】快件已到达西湖区文三路营业点", text(root, R.id.wuliu_addr_tv));
        assertEquals("2026-12-03 16:00:00", text(root, R.id.fahuo_time_tv));
        // A shipped order shows its ship time and hides the finish time.
        assertEquals(View.VISIBLE, root.findViewById(R.id.fahuo_time_cl).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.finish_time_cl).getVisibility());
        assertEquals("确认收货 联系卖家", text(root, R.id.one_btn) + " " + text(root, R.id.two_btn));
        RecyclerView goods = activity.findViewById(R.id.good_rv);
        // Gives the RecyclerView a height of 800 so it lays out and
        // findViewHolderForAdapterPosition has a holder for position 0.
        TestBackend.laidOut(goods, 800);
        View item = goods.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("桂花蜜 共计3件 退款 ¥75.00", text(item, R.id.name_tv) + " " + text(item, R.id.count_tv) + " " + text(item, R.id.tui_tv)
                + " " + text(item, R.id.price_tv));

        // Refunding an item asks for confirmation, then opens BuyOrderTuiActivity with type "2".
        tap(item.findViewById(R.id.tui_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comit_tv));
        Intent refund = next(activity);
        assertEquals(BuyOrderTuiActivity.class.getName() + " 2", refund.getComponent().getClassName() + " " + refund.getStringExtra("type"));
    }

    @Test
    public void payAsksTheBalanceThenThePasswordAndThenPays() throws Exception {
        TestBackend.signIn("1000002");
        OrderDtlActivity activity = detail("1200");
        // Balances are compared as BigDecimal so subtracting the total at the end has no float
        // rounding.
        BigDecimal before = new BigDecimal(TestBackend.get().find("users", "userId", "1000002").get("jewel").getAsString());
        String total = TestBackend.get().find("orders", "orderId", "1200").get("totalPrice").getAsString();
        // Paying first fetches the balance; the confirm dialog with que_btn shows it as
        // pay_val_tv.
        tap(btn(activity, R.id.one_btn));
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.que_btn) != null);
        assertEquals(before.toPlainString(), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pay_val_tv));
        // que_btn opens the password dialog; typing six digits fires its callback, and 000000 is
        // refused with a toast.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.que_btn));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pwd_et)).setText("000000");
        TestBackend.waitFor(() -> ShadowToast.showedToast("支付密码错误"));

        tap(btn(activity, R.id.one_btn));
        // The latest dialog is still the password one, which has no que_btn, so this waits for the
        // new confirm dialog to show.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.que_btn) != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.que_btn));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pwd_et)).setText("654321");
        // A good password pays, finishes the detail and opens OrderSuccActivity for the order.
        TestBackend.waitFor(activity::isFinishing);
        Intent succ = next(activity);
        assertEquals(OrderSuccActivity.class.getName() + " 1200", succ.getComponent().getClassName() + " "
                + ((BuyMangeVo) succ.getSerializableExtra("BuyMangeVo")).getOrderId());
        // The balance falls by exactly totalPrice and the order's status becomes "1".
        assertEquals(before.subtract(new BigDecimal(total)).toPlainString(), TestBackend.get().find("users", "userId", "1000002").get("jewel").getAsString());
        assertEquals("1", TestBackend.get().find("orders", "orderId", "1200").get("orderStatus").getAsString());

        // User 1000003 has no pay password, so paying order 1300 only asks to set one.
        TestBackend.signIn("1000003");
        OrderDtlActivity noPwd = detail("1300");
        tap(btn(noPwd, R.id.one_btn));
        TestBackend.waitFor(() -> ShadowToast.showedToast("请先设置支付密码"));
    }

    @Test
    public void detailDeletesRemindsConfirmsCopiesAndOpensLogistics() throws Exception {
        // Deleting cancelled order 1206 removes it from the orders table, and the 订单不存在 toast is
        // awaited after that.
        OrderDtlActivity cancelled = detail("1206");
        tap(btn(cancelled, R.id.one_btn));
        TestBackend.waitFor(() -> ShadowToast.showedToast("删除成功"));
        assertNull(TestBackend.get().find("orders", "orderId", "1206"));
        TestBackend.waitFor(() -> ShadowToast.showedToast("订单不存在"));

        OrderDtlActivity paid = detail("1101");
        // On paid order 1101 the second button reminds the seller to ship.
        tap(btn(paid, R.id.two_btn));
        TestBackend.waitFor(() -> ShadowToast.showedToast("已提醒卖家发货"));
        // Copy puts the order id on the clipboard.
        tap(btn(paid, R.id.num_copy_tv));
        ClipboardManager clip = (ClipboardManager) paid.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1101", clip.getText().toString());
        assertTrue(ShadowToast.showedToast("已复制到剪切板"));

        OrderDtlActivity shipped = detail("1202");
        // The logistics row opens WuLiuActivity with the whole detail, whose goodOrder is 1202.
        tap(btn(shipped, R.id.wuliu_rl));
        Intent wuliu = next(shipped);
        assertEquals(WuLiuActivity.class.getName(), wuliu.getComponent().getClassName());
        assertEquals("1202", ((OrderDtlVo) wuliu.getSerializableExtra("OrderDtlVo")).getGoodOrder().getOrderId());
        // Confirming receipt of 1202 sets its status to "4".
        tap(btn(shipped, R.id.one_btn));
        TestBackend.waitFor(() -> ShadowToast.showedToast("已确认收货"));
        assertEquals("4", TestBackend.get().find("orders", "orderId", "1202").get("orderStatus").getAsString());
    }

    /** Waits for the toast that tells a request the stand-in did not serve, shown after the count. */
    static void toldUnreachable(int shown) throws Exception {
        // Requiring a count above shown keeps an earlier toast of the same text from ending the
        // wait.
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > shown && "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listTellsAPaymentTheServerCannotTakeAndARefusedDeleteOnce() throws Exception {
        // A deep copy of cancelled order 1106 renamed 1196 gives a row to delete without touching
        // 1106.
        JsonObject copy = TestBackend.get().find("orders", "orderId", "1106").deepCopy();
        copy.addProperty("orderId", "1196");
        TestBackend.get().table("orders").add(copy);
        BuyMangeActivity activity = Robolectric.buildActivity(BuyMangeActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.mange_rv);
        TestBackend.waitFor(() -> row(rv, "1196") != null);
        // unserved leaves accJewel.json unanswered until the returned Runnable runs; finally
        // restores it even when the wait fails.
        Runnable serve = TestBackend.unserved("userAccount/accJewel.json");
        try {
            tap(row(rv, "1100").findViewById(R.id.bom_one_tv));
            // Count 0: no toast has been shown yet in this test.
            toldUnreachable(0);
        } finally {
            serve.run();
        }
        // With the balance served again, the confirm and password dialogs appear and only the
        // payment request goes unanswered.
        serve = TestBackend.unserved("goodShopcar/payMoney.json");
        try {
            int shown = ShadowToast.shownToastCount();
            tap(row(rv, "1100").findViewById(R.id.bom_one_tv));
            TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.que_btn) != null);
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.que_btn));
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pwd_et)).setText("123456");
            toldUnreachable(shown);
        } finally {
            serve.run();
        }
        // The same bound view is tapped twice: the second delete must add exactly one toast,
        // 订单不存在.
        View cancelled = row(rv, "1196");
        tap(cancelled.findViewById(R.id.bom_one_tv));
        TestBackend.waitFor(() -> ShadowToast.showedToast("删除成功"));
        TestBackend.answered();
        int shown = ShadowToast.shownToastCount();
        tap(cancelled.findViewById(R.id.bom_one_tv));
        TestBackend.answered();
        assertEquals("订单不存在 " + (shown + 1), ShadowToast.getTextOfLatestToast() + " " + ShadowToast.shownToastCount());
    }

    @Test
    public void contactSellerOpensTheChatInEveryRefundStatus() throws Exception {
        // Ids 1107, 1108, 1109, 1111, 1112 and 1113 are statuses 7, 8, 9, 11, 12 and 13, the
        // refund ones; 1110, shipped with a pickup code, is left out.
        for (String id : new String[]{"1107", "1108", "1109", "1111", "1112", "1113"}) {
            OrderDtlActivity activity = detail(id);
            assertEquals("联系卖家", text(activity.getWindow().getDecorView(), R.id.two_btn));
            tap(btn(activity, R.id.two_btn));
            Intent chat = next(activity);
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("1000002", ((ChatInfo) chat.getSerializableExtra("chat_info_vo")).getId());
            // Opening the chat leaves the order in the table.
            assertTrue(TestBackend.get().find("orders", "orderId", id) != null);
        }
    }
}
