/*
 * Runs the seller screens (sales list, order detail, refund detail and shipping number) as user
 * 1000001 and checks both the screen and the "orders" and "users" tables that TestBackend keeps.
 * Row lookup, taps, started intents and text are shared from BuyOrdersTest. A detail screen is
 * built either from the intent the list row really starts (fromList) or from a BuyMangeVo parsed
 * from JSON (open). offline() adds a context on TestBackend's HTTP server that closes each
 * exchange on one path unanswered. It runs a step, checks through BuyOrdersTest that the screen
 * reported the failure, and removes the context even when that check fails.
 */
package com.garvorix.linlingkeji;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garvorix.linlingkeji.activity.home.DymicImgDtlActivity;
import com.garvorix.linlingkeji.activity.home.person.ChatActivity;
import com.garvorix.linlingkeji.activity.home.person.buy.WuLiuActivity;
import com.garvorix.linlingkeji.activity.home.person.sale.OrderDtlSaleActivity;
import com.garvorix.linlingkeji.activity.home.person.sale.SaleMangeActivity;
import com.garvorix.linlingkeji.activity.home.person.sale.SaleOrderTuiDtlActivity;
import com.garvorix.linlingkeji.activity.home.person.sale.SerWuliuNumActivity;
import com.garvorix.linlingkeji.activity.home.shop.GoodsDtlActivity;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;
import com.garvorix.linlingkeji.model.response.DymicVo;
import com.google.gson.JsonObject;
import com.linling.mylibrary.utils.JsonUtil;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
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

import static com.garvorix.linlingkeji.BuyOrdersTest.next;
import static com.garvorix.linlingkeji.BuyOrdersTest.row;
import static com.garvorix.linlingkeji.BuyOrdersTest.tap;
import static com.garvorix.linlingkeji.BuyOrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The seller's order list, order detail, refund detail and shipping number, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SaleOrdersTest {

    @Rule
    public final TestRule settle = TestBackend.settle();

    @Before
    public void signIn() {
        // Gets TestBackend before signing in, so each test starts as seller 1000001.
        TestBackend.get();
        TestBackend.signIn("1000001");
    }

    static <T extends Activity> T open(Class<T> screen, String order) {
        // Parses with the app's own Gson, so only the fields in the JSON are set;
        // "{orderId:'1313',totalPrice:'38.00'}" leaves every other field at its default.
        BuyMangeVo vo = JsonUtil.getGson().fromJson(order, BuyMangeVo.class);
        return Robolectric.buildActivity(screen, new Intent().putExtra("BuyMangeVo", vo)).setup().get();
    }

    /** The intent that the order's row in the sales list starts. */
    static Intent fromList(String orderId) throws Exception {
        // A new list screen each time; the row is tapped only once the list has loaded it.
        SaleMangeActivity list = Robolectric.buildActivity(SaleMangeActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.mange_rv);
        TestBackend.waitFor(() -> row(rv, orderId) != null);
        tap(row(rv, orderId).findViewById(R.id.good_item_cl));
        return next(list);
    }

    static OrderDtlSaleActivity detail(String orderId) throws Exception {
        return detail(fromList(orderId));
    }

    static OrderDtlSaleActivity detail(Intent intent) throws Exception {
        OrderDtlSaleActivity activity = Robolectric.buildActivity(OrderDtlSaleActivity.class, intent).setup().get();
        // The order number is filled only after the server's answer, so empty text means that the
        // detail has not loaded yet.
        TestBackend.waitFor(() -> !text(activity.getWindow().getDecorView(), R.id.num_val_tv).isEmpty());
        return activity;
    }

    static String header(Activity a) {
        View root = a.getWindow().getDecorView();
        // Joins the status and its time line with one space; either part may itself contain
        // spaces.
        return text(root, R.id.good_stu_tv) + " " + text(root, R.id.good_stu_time_tv);
    }

    static View dialog(int id) {
        // Only the newest dialog is searched, so a test must have opened a new one first.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static String status(String orderId) {
        // Throws NullPointerException if the order has been deleted, since find then gives null.
        return TestBackend.get().find("orders", "orderId", orderId).get("orderStatus").getAsString();
    }

    /** Does the step while the stand-in drops each request to the path unanswered, as a lost connection does; the screen says so. */
    static void offline(String path, Runnable step) throws Exception {
        // Closing the exchange sends no response, so the client sees a dropped connection; the
        // added path is more specific than the one normally serving it, so it takes precedence.
        HttpContext dropped = TestBackend.get().server.createContext("/" + path, HttpExchange::close);
        try {
            // The toast count from before the step lets toldUnreachable check that the step added
            // a message.
            int shown = ShadowToast.shownToastCount();
            step.run();
            BuyOrdersTest.toldUnreachable(shown);
        } finally {
            TestBackend.get().server.removeContext(dropped);
        }
    }

    @Test
    public void listShowsEachStatusAndEachButtonWorks() throws Exception {
        JsonObject three = TestBackend.get().find("orders", "orderId", "1310");
        // 19.90 × 3 = 59.70, which both the list row and the detail must show.
        three.addProperty("goodPrice", "19.90");
        three.addProperty("goodNumber", 3);
        SaleMangeActivity activity = Robolectric.buildActivity(SaleMangeActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.mange_rv);
        TestBackend.waitFor(() -> row(rv, "1313") != null);
        assertEquals("¥59.70", text(row(rv, "1310"), R.id.price_tv));
        String[] badges = {"等待买家付款", "买家已付款", "已发货", "等待买家收货", "已签收", "交易成功", "订单已取消", "买家申请退款",
                "等待买家填写单号", "等待收货", "等待买家自取", "正在退款中", "拒绝退款", "退款完成"};
        String[] firstButtons = {"联系买家", "发货", "提醒收货", "提醒收货", "查看留言", "查看留言", "删除订单", "确认退款", "查看详情",
                "确认收货", "联系买家", "查看详情", "查看详情", "查看详情"};
        // Orders 1300 to 1313 hold the fourteen statuses in order, so index s is order 1300 + s.
        for (int s = 0; s < 14; s++) {
            View r = row(rv, String.valueOf(1300 + s));
            assertEquals(badges[s] + " " + firstButtons[s], text(r, R.id.top_right_tv) + " " + text(r, R.id.bom_one_tv));
        }
        assertEquals(View.VISIBLE, row(rv, "1309").findViewById(R.id.ps_til_tv).getVisibility());

        // On order 1312 the second button opens a chat with the buyer.
        tap(row(rv, "1312").findViewById(R.id.bom_two_tv));
        ChatInfo chat = (ChatInfo) next(activity).getSerializableExtra("chat_info_vo");
        assertEquals("1000003 陈星", chat.getId() + " " + chat.getChatName());
        tap(row(rv, "1301").findViewById(R.id.bom_one_tv));
        assertEquals(SerWuliuNumActivity.class.getName(), next(activity).getComponent().getClassName());
        tap(row(rv, "1308").findViewById(R.id.bom_one_tv));
        assertEquals("1308", ((BuyMangeVo) next(activity).getSerializableExtra("BuyMangeVo")).getOrderId());
        tap(row(rv, "1305").findViewById(R.id.bom_one_tv));
        assertEquals(GoodsDtlActivity.class.getName(), next(activity).getComponent().getClassName());
        tap(row(rv, "1310").findViewById(R.id.good_item_cl));
        RecyclerView goods = detail(next(activity)).findViewById(R.id.good_rv);
        assertEquals("¥59.70", text(TestBackend.row(TestBackend.laidOut(goods, 800), 0), R.id.price_tv));

        // Reminding the buyer only shows a toast; the row itself does not change.
        tap(row(rv, "1302").findViewById(R.id.bom_one_tv));
        TestBackend.waitFor(() -> ShadowToast.showedToast("已提醒买家收货"));
        tap(row(rv, "1307").findViewById(R.id.bom_one_tv));
        // The refund on 1307 goes through a confirm dialog; after it a result dialog opens and the
        // row's badge changes.
        tap(dialog(R.id.dialog_comit_tv));
        TestBackend.waitFor(() -> "正在退款中".equals(text(row(rv, "1307"), R.id.top_right_tv)));
        assertEquals("操作成功", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_til_tv));
        tap(row(rv, "1309").findViewById(R.id.bom_one_tv));
        tap(dialog(R.id.dialog_comit_tv));
        TestBackend.waitFor(() -> "退款完成".equals(text(row(rv, "1309"), R.id.top_right_tv)));
        // Deleting order 1306 needs no confirm here; the row just disappears.
        tap(row(rv, "1306").findViewById(R.id.bom_one_tv));
        TestBackend.waitFor(() -> row(rv, "1306") == null);
    }

    @Test
    public void detailShowsTheOrderCopiesOpensLogisticsAndAgreesToAReturn() throws Exception {
        OrderDtlSaleActivity activity = detail("1407");
        View root = activity.getWindow().getDecorView();
        // Order 1407 is waiting on the seller's answer to a refund request.
        assertEquals("买家申请退款 申请退款中 请及时回应", header(activity));
        assertEquals("同意退款 拒绝退款 联系买家", text(root, R.id.one_btn) + " " + text(root, R.id.two_btn) + " " + text(root, R.id.thr_btn));
        assertEquals("周一鸣 13800000002", text(root, R.id.addr_name_tv) + " " + text(root, R.id.addr_phone_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.fahuo_time_cl).getVisibility());
        tap(root.findViewById(R.id.num_copy_tv));
        // Copying puts the order number on the system clipboard.
        assertEquals("1407", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        tap(root.findViewById(R.id.wuliu_rl));
        assertEquals(WuLiuActivity.class.getName(), next(activity).getComponent().getClassName());
        tap(root.findViewById(R.id.thr_btn));
        assertEquals("1000002", ((ChatInfo) next(activity).getSerializableExtra("chat_info_vo")).getId());

        tap(root.findViewById(R.id.one_btn));
        assertEquals("是否确认同意退款？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_msg_tv));
        // Agreeing moves the order to status "8" on the server and hides the refuse button.
        tap(dialog(R.id.dialog_comit_tv));
        TestBackend.waitFor(() -> header(activity).equals("退款中 等待买家填写单号"));
        assertEquals("8", status("1407"));
        assertEquals(View.GONE, root.findViewById(R.id.two_btn).getVisibility());
    }

    @Test
    public void detailRefusesARefundConfirmsReturnedGoodsAndDeletes() throws Exception {
        OrderDtlSaleActivity refused = detail("1417");
        // Refusing goes without a confirm dialog and reports its result in a dialog afterwards.
        tap(refused.findViewById(R.id.two_btn));
        TestBackend.waitFor(() -> header(refused).equals("已拒绝 拒绝退款申请"));
        assertEquals("已拒绝退款申请", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content_tv));
        tap(refused.findViewById(R.id.tui_dtl_cl));
        assertEquals(SaleOrderTuiDtlActivity.class.getName(), next(refused).getComponent().getClassName());

        // Read before the refund, so that the buyer's balance can be checked to rise by exactly
        // 12.50; BigDecimal equality keeps the two decimal places.
        BigDecimal before = new BigDecimal(TestBackend.get().find("users", "userId", "1000002").get("jewel").getAsString());
        OrderDtlSaleActivity returned = detail("1409");
        tap(returned.findViewById(R.id.one_btn));
        tap(dialog(R.id.dialog_comit_tv));
        TestBackend.waitFor(() -> header(returned).equals("已完成 退款完成"));
        assertEquals(before.add(new BigDecimal("12.50")), new BigDecimal(TestBackend.get().find("users", "userId", "1000002").get("jewel").getAsString()));

        Intent cancelledOrder = fromList("1406");
        // Two detail screens from one intent. The first delete finishes its screen and removes the
        // order; the stale screen's delete must then add exactly one "订单不存在" toast.
        OrderDtlSaleActivity stale = detail(cancelledOrder);
        OrderDtlSaleActivity cancelled = detail(cancelledOrder);
        tap(cancelled.findViewById(R.id.one_btn));
        TestBackend.waitFor(cancelled::isFinishing);
        assertNull(TestBackend.get().find("orders", "orderId", "1406"));
        // Waits until requests have been answered, so the toast count is taken only after earlier
        // answers have shown their toasts.
        TestBackend.answered();
        int shown = ShadowToast.shownToastCount();
        tap(stale.findViewById(R.id.one_btn));
        TestBackend.answered();
        assertEquals("订单不存在 " + (shown + 1), ShadowToast.getTextOfLatestToast() + " " + ShadowToast.shownToastCount());
    }

    @Test
    public void refundDetailShowsTheRequestAndAPhotoOpensTheViewer() throws Exception {
        SaleOrderTuiDtlActivity activity = open(SaleOrderTuiDtlActivity.class, "{orderId:'1313',totalPrice:'38.00'}");
        View root = activity.getWindow().getDecorView();
        // The reason arrives from the server, so its label is polled before the fields are read.
        TestBackend.waitFor(() -> !text(root, R.id.reason_val_tv).isEmpty());
        assertEquals("空包裹 收到的是空盒子 ￥38.00 最多￥38.00", text(root, R.id.reason_val_tv) + " " + text(root, R.id.money_desc_et)
                + " " + text(root, R.id.money_tol_tv) + " " + text(root, R.id.money_desc_tv));
        RecyclerView photos = activity.findViewById(R.id.pho_rv);
        TestBackend.laidOut(photos, 800);
        assertEquals(3, photos.getAdapter().getItemCount());
        TestBackend.pictured(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.publish_img_iv));
        // Tapping photo 1 opens the viewer on that picture with showZhuan false, and passes the
        // photos inside a DymicVo.
        tap(photos.findViewHolderForAdapterPosition(1).itemView);
        Intent viewer = next(activity);
        assertEquals(DymicImgDtlActivity.class.getName() + " 1 false", viewer.getComponent().getClassName() + " "
                + viewer.getIntExtra("position", -1) + " " + viewer.getBooleanExtra("showZhuan", true));
        assertTrue(((DymicVo) viewer.getSerializableExtra("dymicVo")).getImgList().get(1).endsWith("media/r2.png"));
    }

    @Test
    public void shippingNumberIsSentItsCourierShownAndTheListMovesOn() throws Exception {
        SaleMangeActivity list = Robolectric.buildActivity(SaleMangeActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.mange_rv);
        TestBackend.waitFor(() -> row(rv, "1401") != null);
        // The list is opened first, so that its row for 1401 can be seen to change after shipping
        // without a reload.
        SerWuliuNumActivity activity = open(SerWuliuNumActivity.class, "{orderId:'1401'}");
        View submit = activity.findViewById(R.id.comit_tv);
        EditText num = activity.findViewById(R.id.num_et);
        assertTrue(!submit.isEnabled());
        num.setText("  ");
        // A number of spaces alone does not enable submit.
        assertTrue(!submit.isEnabled());
        num.setText("SF123");
        assertTrue(submit.isEnabled());
        tap(submit);
        TestBackend.waitFor(() -> ShadowToast.showedToast("无法识别该物流单号"));
        // An unrecognised number leaves the order in status "1".
        assertEquals("1", status("1401"));

        num.setText("SF123456789012");
        tap(submit);
        // A recognised number opens a dialog naming the courier, with its code as the content.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && "顺丰速运".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_til_tv)));
        assertEquals("SF", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content_tv));
        tap(dialog(R.id.dialog_comit_tv));
        // Confirming closes the screen at once; the list updates its row afterwards.
        assertTrue(activity.isFinishing());
        TestBackend.waitFor(() -> "已发货".equals(text(row(rv, "1401"), R.id.top_right_tv)));
    }

    @Test
    public void aLostConnectionIsToldOnEachScreen() throws Exception {
        SaleMangeActivity list = Robolectric.buildActivity(SaleMangeActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.mange_rv);
        TestBackend.waitFor(() -> row(rv, "1427") != null);
        tap(row(rv, "1427").findViewById(R.id.bom_one_tv));
        offline("sellGood/agreeRefused.json", () -> tap(dialog(R.id.dialog_comit_tv)));
        tap(row(rv, "1427").findViewById(R.id.good_item_cl));
        Intent intent = next(list);
        // The detail is built once while its endpoint is dropped, then again below with the
        // connection back, so that its buttons can be tried.
        offline("buyGood/orderDeatail.json", () -> Robolectric.buildActivity(OrderDtlSaleActivity.class, intent).setup());
        OrderDtlSaleActivity detail = detail(intent);
        offline("sellGood/disagreeRefused.json", () -> tap(detail.findViewById(R.id.two_btn)));
        // The dropped agree and refuse calls leave order 1427 in status "7".
        assertEquals("7", status("1427"));

        offline("sellGood/refusedDetails.json", () -> open(SaleOrderTuiDtlActivity.class, "{orderId:'1313',totalPrice:'38.00'}"));
        SerWuliuNumActivity shipping = open(SerWuliuNumActivity.class, "{orderId:'1301'}");
        ((EditText) shipping.findViewById(R.id.num_et)).setText("SF123456789012");
        offline("buyGood/saveOrderNumber.json", () -> tap(shipping.findViewById(R.id.comit_tv)));
        // The dropped save leaves order 1301 in status "1".
        assertEquals("1", status("1301"));
    }

    @Test
    public void onlyTheSellerAnswersARefundAndARefundDetailNeedsARequest() throws Exception {
        Intent intent = fromList("1427");
        // The intent comes from the seller's list, but the answer is sent as buyer 1000002, whom
        // the server turns away without changing the order.
        TestBackend.signIn("1000002");
        OrderDtlSaleActivity buyer = detail(intent);
        tap(buyer.findViewById(R.id.one_btn));
        tap(dialog(R.id.dialog_comit_tv));
        TestBackend.waitFor(() -> ShadowToast.showedToast("订单不存在"));
        assertEquals("7", status("1427"));

        TestBackend.signIn("1000001");
        // Order 1305 has no refund request, so its refund detail gets a toast instead of data.
        open(SaleOrderTuiDtlActivity.class, "{orderId:'1305',totalPrice:'25.00'}");
        TestBackend.waitFor(() -> ShadowToast.showedToast("该订单没有退款申请"));
    }
}
