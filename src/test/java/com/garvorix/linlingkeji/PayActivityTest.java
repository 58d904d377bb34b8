/*
 * Drives PayActivity under Robolectric and checks both the screen and the "jewel" balance that
 * TestBackend keeps in its users table. Each test signs a user in and starts the activity with the
 * order as a JSON string in "pay_json" and a card flag in "isCardPay". Every click is followed by
 * draining the main looper, so work posted by the click has run before any assertion. The balance
 * path picks the balance row, confirms, then types the password into the newest dialog. The seeded
 * users differ: 1000002 pays with password 654321, and 1000003 has no pay password at all.
 */
package com.garvorix.linlingkeji;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvorix.linlingkeji.activity.home.person.AliPayActivity;
import com.garvorix.linlingkeji.activity.home.person.SetPayPwdActivity;
import com.garvorix.linlingkeji.activity.pay.PayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier, opened as the H5 shop opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Rule
    public final TestRule settle = TestBackend.settle();

    /**
     * Signs in before building the activity, so that the requests the activity makes while
     * starting go out as this user.
     */
    private static PayActivity open(String userId, String orderNo, String money, long createTime, boolean card) {
        TestBackend.signIn(userId);
        // The JSON is built by concatenation, so orderNo and money must not contain quotes; for
        // example ("A1", "19.99", t) gives {"orderNo":"A1","money":"19.99","createTime":t}, where
        // createTime is epoch milliseconds.
        String json = "{\"orderNo\":\"" + orderNo + "\",\"money\":\"" + money + "\",\"createTime\":" + createTime + "}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("pay_json", json).putExtra("isCardPay", card);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // setup() takes the activity through create, start and resume; the idle then runs whatever
        // those steps posted to the main looper.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String text(PayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that the ImageView's drawable was created from, so a check mark can
     * be compared against R.mipmap ids.
     */
    private static int icon(PayActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void tap(PayActivity a, int id) {
        a.findViewById(id).performClick();
        // Without this idle, handlers that the click posts to the main looper would not have run
        // when the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    /** Picks the balance, confirms and types the password into the popup. */
    private static void payFromBalance(PayActivity a, String pwd) {
        // Order matters: the balance row must be selected before the confirm tap, or the confirm
        // tap goes down another payment path.
        tap(a, R.id.layout_ye_pay_act);
        tap(a, R.id.iv_pay_sure);
        Dialog popup = ShadowDialog.getLatestDialog();
        // No submit tap follows the password; the callers wait for a toast right after the text is
        // set, so entering the text is what sends the payment.
        assertTrue(popup.isShowing());
        ((EditText) popup.findViewById(R.id.pwd_et)).setText(pwd);
    }

    /**
     * Kept as BigDecimal because assertEquals compares scale too: a stored "100.00" minus "12.50"
     * is "87.50" and matches only a stored "87.50", not "87.5".
     */
    private static BigDecimal balance(String userId) {
        return new BigDecimal(TestBackend.get().find("users", "userId", userId).get("jewel").getAsString());
    }

    private static void waitForToast(String text) throws Exception {
        // Polls until the newest toast equals the text; an earlier toast with the same text does
        // not count.
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheOrderAndMovesTheCheckMark() throws Exception {
        // createTime one minute in the past leaves time on the clock, so the label shows a
        // countdown with at least two minute digits.
        PayActivity a = open("1000001", "KFC-X", "19.99", System.currentTimeMillis() - 60000, false);
        assertEquals("¥ 19.99", text(a, R.id.tv_money_pay_act));
        assertTrue(text(a, R.id.tv_time_pay_act).matches("剩余支付时间： \\d{2,}:\\d{2}"));
        // With nothing tapped yet, the WeChat row is the one that starts checked.
        assertEquals(R.mipmap.icon_checked, icon(a, R.id.iv_wechat_check_status_pay_act));
        tap(a, R.id.layout_zfb_pay_act);
        assertEquals(R.mipmap.icon_checked, icon(a, R.id.iv_zfb_check_status_pay_act));
        assertEquals(R.mipmap.icon_check, icon(a, R.id.iv_wechat_check_status_pay_act));
        assertEquals(R.mipmap.icon_check, icon(a, R.id.iv_ye_check_status_pay_act));
        // The balance label is filled only once the server answers, so it is polled rather than
        // read at once.
        TestBackend.waitFor(() -> text(a, R.id.tv_ye_ed_pay_act).startsWith("可用余额:  ¥"));
    }

    @Test
    public void balancePaysWithTheRightPasswordOnly() throws Exception {
        PayActivity a = open("1000002", "MOV202612170002", "12.50", System.currentTimeMillis(), false);
        BigDecimal before = balance("1000002");
        payFromBalance(a, "000000");
        waitForToast("支付密码错误");
        // A wrong password must leave the balance exactly as it was.
        assertEquals(before, balance("1000002"));
        payFromBalance(a, "654321");
        waitForToast("支付成功");
        assertEquals(before.subtract(new BigDecimal("12.50")), balance("1000002"));
        // A successful balance payment does not close the cashier.
        assertFalse(a.isFinishing());
    }

    @Test
    public void cardPaymentShowsAndChargesEightOnceAndALateOrderTimesOut() throws Exception {
        // The card flag overrides the order: "30.00" is shown and charged as 8. A createTime one
        // minute ahead still shows the order as timed out.
        PayActivity a = open("1000002", "CARD202612170003", "30.00", System.currentTimeMillis() + 60000, true);
        assertEquals("¥ 8", text(a, R.id.tv_money_pay_act));
        assertEquals("订单超时", text(a, R.id.tv_time_pay_act));
        BigDecimal before = balance("1000002");
        payFromBalance(a, "654321");
        waitForToast("支付成功");
        assertEquals(before.subtract(new BigDecimal("8")), balance("1000002"));
        payFromBalance(a, "654321");
        waitForToast("订单已支付");
        // The second payment of the same order is turned down, so the balance is still lower by 8
        // only once.
        assertEquals(before.subtract(new BigDecimal("8")), balance("1000002"));
        tap(a, R.id.layout_zfb_pay_act);
        tap(a, R.id.iv_pay_sure);
        // The Alipay amount is in cents, so 8 becomes "&amount=800&".
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").contains("&amount=800&"));
    }

    @Test
    public void aUserWithNoPayPasswordIsSentToSetOne() throws Exception {
        PayActivity a = open("1000003", "KFC-X", "19.99", System.currentTimeMillis(), false);
        // The activity closes itself once it learns the user has no pay password.
        TestBackend.waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SetPayPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("pwdType"));
    }

    @Test
    public void weChatShowsTheServersUnpaidAnswer() throws Exception {
        PayActivity a = open("1000001", "KFC-X", "19.99", System.currentTimeMillis(), false);
        // WeChat is the default choice, so one confirm tap is enough to reach the server's answer.
        tap(a, R.id.iv_pay_sure);
        waitForToast("微信支付未开通，订单未支付");
    }

    @Test
    public void alipayOpensThePayPageWithTheAmountInCents() {
        PayActivity a = open("1000001", "KFC-X", "19.99", System.currentTimeMillis(), false);
        tap(a, R.id.layout_zfb_pay_act);
        tap(a, R.id.iv_pay_sure);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // 19.99 becomes amount=1999 in cents; the token is the one the signed-in test user
        // carries.
        assertTrue(url, url.endsWith("?accessToken=token-1001&amount=1999&payType=1"));
        // The page is built from the very intent the cashier started, to check that its WebView
        // loads exactly that URL.
        AliPayActivity page = Robolectric.buildActivity(AliPayActivity.class, next).setup().get();
        assertEquals("支付宝支付", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
