/*
 * Drives the refund request screen and the return shipping screen against TestBackend. It checks
 * the order fields each submit writes and the photo keys stored, and that failed uploads, refused
 * statuses, a missing upload token and a screen closed mid-upload leave the orders unchanged. Each
 * test signs in user 1000001 first. build launches a screen with an order made from an id and an
 * optional type, and open also waits for the screen's oss field. addPhotos and tapItem drive the
 * add cell and the pop-up lists, and statuses reads the two orders the failure tests guard.
 */
package com.garvorix.linlingkeji;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.garvorix.linlingkeji.activity.home.person.buy.BuyOrderTuiActivity;
import com.garvorix.linlingkeji.activity.home.person.buy.TianWuliuActivity;
import com.garvorix.linlingkeji.model.response.BuyMangeVo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.linling.mylibrary.utils.JsonUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The refund request and the return shipping, with photos uploaded to the OSS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundTest {

    @Rule
    public final TestRule settle = TestBackend.settle();

    @Before
    public void signIn() {
        TestBackend.get();
        TestBackend.signIn("1000001");
    }

    /**
     * Gson reads this single-quoted literal leniently. The id is spliced in unescaped, so it must
     * hold no quote. totalPrice is fixed at 12.50, the amount the refund test expects to see shown
     * and refunded.
     */
    static <T extends Activity> ActivityController<T> build(Class<T> screen, String orderId, String type) {
        BuyMangeVo vo = JsonUtil.getGson().fromJson("{orderId:'" + orderId + "',totalPrice:'12.50'}", BuyMangeVo.class);
        return Robolectric.buildActivity(screen, new Intent().putExtra("BuyMangeVo", vo).putExtra("type", type)).setup();
    }

    static <T extends Activity> T open(Class<T> screen, String orderId, String type) throws Exception {
        T activity = build(screen, orderId, type).get();
        // Tests that call open start only once the screen's oss field is non-null; a test that
        // does not expect it to be filled uses build instead.
        TestBackend.waitFor(() -> ReflectionHelpers.getField(activity, "oss") != null);
        return activity;
    }

    static JsonObject order(String orderId) {
        return TestBackend.get().find("orders", "orderId", orderId);
    }

    /** Taps the add cell, chooses camera (0) or gallery (1) and answers with that result. */
    static RecyclerView addPhotos(Activity activity, int source, Intent result) {
        RecyclerView grid = activity.findViewById(R.id.pho_rv);
        // The add cell is the grid's last item, hence the index of count minus one.
        TestBackend.row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.publish_img_iv).performClick();
        tapItem(source);
        // The picker the screen started is taken from the shadow and answered with RESULT_OK and
        // the given intent, as the camera or gallery would answer.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
        return TestBackend.rows(grid.getAdapter());
    }

    /**
     * Clicks the row at the given position in the latest dialog's text_ll list, then idles the
     * main looper so the work the click posted has run before the caller checks the screen.
     */
    static void tapItem(int position) {
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.text_ll)).getChildAt(position).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Four bytes are enough, since the tests only need a readable file whose upload stores a
     * non-empty object.
     */
    static Uri file(String name) throws Exception {
        File f = File.createTempFile("pho" + name, ".png");
        Files.write(f.toPath(), new byte[]{1, 2, 3, 4});
        return Uri.fromFile(f);
    }

    @Test
    public void refundWithPhotosUploadsThemThenSendsTheRequest() throws Exception {
        BuyOrderTuiActivity activity = open(BuyOrderTuiActivity.class, "1201", "2");
        assertEquals("￥12.50", ((TextView) activity.findViewById(R.id.money_tol_tv)).getText().toString());
        View comit = activity.findViewById(R.id.comit_btn);
        // Submit stays disabled until a reason is chosen.
        assertFalse(comit.isEnabled());
        activity.findViewById(R.id.reason_cl).performClick();
        // Index 2 is the third reason in the list, whose text the next line checks.
        tapItem(2);
        assertEquals("空包裹", ((TextView) activity.findViewById(R.id.reason_val_tv)).getText().toString());
        assertTrue(comit.isEnabled());

        Intent picked = new Intent();
        // A multi-select gallery answer carries its picks as ClipData items, here two files.
        picked.setClipData(ClipData.newRawUri("", file("a")));
        picked.getClipData().addItem(new ClipData.Item(file("b")));
        addPhotos(activity, 1, picked);
        // A camera answer carries its picture as a Bitmap in the data extra.
        Intent taken = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        addPhotos(activity, 0, taken);
        // Two gallery photos and one camera photo, plus the trailing add cell, make four items.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.pho_rv)).getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.money_desc_et)).setText("外盒破了");

        comit.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vd_up_cl).getVisibility());
        assertEquals("正在上传图片", ((TextView) activity.findViewById(R.id.sts_tv)).getText().toString());
        // The screen finishes only after its request succeeds, so this waits for the whole upload
        // and submit.
        TestBackend.waitFor(activity::isFinishing);
        JsonObject order = order("1201");
        assertEquals("7", order.get("orderStatus").getAsString());
        assertEquals("2", order.get("refusedType").getAsString());
        // refusedType repeats the type extra of 2, and refundMoney repeats the order's 12.50
        // total.
        assertEquals("空包裹 外盒破了 12.50", order.get("refusedReason").getAsString() + " "
                + order.get("refusedExplain").getAsString() + " " + order.get("refundMoney").getAsString());
        assertEquals(3, order.getAsJsonArray("refusedImgs").size());
        for (JsonElement key : order.getAsJsonArray("refusedImgs")) {
            // Each key sits under the signed-in user's id and must name an object the backend
            // stored with content.
            assertTrue(key.getAsString().startsWith("android/action/1000001/"));
            assertTrue(TestBackend.get().objects.get(key.getAsString()).length > 0);
        }
    }

    @Test
    public void returnShippingWaitsForATrackingNumberAndMovesTheOrder() throws Exception {
        TianWuliuActivity activity = open(TianWuliuActivity.class, "1208", null);
        View comit = activity.findViewById(R.id.comit_btn);
        EditText num = activity.findViewById(R.id.num_et);
        // The submit button follows the tracking number field: it is enabled once the field has
        // text and disabled again when it is cleared.
        assertFalse(comit.isEnabled());
        num.setText("SF123");
        assertTrue(comit.isEnabled());
        num.setText("");
        assertFalse(comit.isEnabled());
        num.setText("SF1234567");
        ((EditText) activity.findViewById(R.id.ps_et)).setText("已寄回");
        comit.performClick();
        // Success is shown in a dialog, and the screen finishes only when the dialog's confirm
        // button is tapped.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("提交成功，等待卖家确认收货", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comit_tv).performClick();
        assertTrue(activity.isFinishing());
        JsonObject order = order("1208");
        assertEquals("9 SF1234567 已寄回", order.get("orderStatus").getAsString() + " " + order.get("refundCode").getAsString()
                + " " + order.get("refundRemark").getAsString());
    }

    @Test
    public void theGridHoldsFivePhotosAndGetsItsAddCellBackWhenOneGoes() throws Exception {
        BuyOrderTuiActivity activity = open(BuyOrderTuiActivity.class, "1105", "1");
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", file("0")));
        // Six files are picked in one answer, named 0 to 5.
        for (int i = 1; i < 6; i++) {
            picked.getClipData().addItem(new ClipData.Item(file("" + i)));
        }
        RecyclerView grid = addPhotos(activity, 1, picked);
        // Only five photos are kept and the add cell is dropped, so row 4 is a photo with its
        // remove button showing.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, TestBackend.row(grid, 4).findViewById(R.id.cancel_iv).getVisibility());
        TestBackend.row(grid, 0).findViewById(R.id.cancel_iv).performClick();
        // The grid is fetched again through rows because the removal changed the adapter.
        grid = TestBackend.rows(grid.getAdapter());
        assertEquals(5, grid.getAdapter().getItemCount());
        // Four photos and the returned add cell still make five items, and the add cell at row 4
        // has no remove button.
        assertEquals(View.GONE, TestBackend.row(grid, 4).findViewById(R.id.cancel_iv).getVisibility());
    }

    @Test
    public void theServerRefusesARefundOrAReturnInAnotherStatus() throws Exception {
        // The server refuses a refund for order 1107; its refusal arrives as a toast and the
        // screen stays open.
        BuyOrderTuiActivity refund = open(BuyOrderTuiActivity.class, "1107", "1");
        refund.findViewById(R.id.reason_cl).performClick();
        tapItem(0);
        refund.findViewById(R.id.comit_btn).performClick();
        TestBackend.waitFor(() -> "该订单不能申请退款".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refund.isFinishing());

        TianWuliuActivity ret = open(TianWuliuActivity.class, "1109", null);
        ((EditText) ret.findViewById(R.id.num_et)).setText("SF1");
        ret.findViewById(R.id.comit_btn).performClick();
        TestBackend.waitFor(() -> "订单不是待填写单号状态".equals(ShadowToast.getTextOfLatestToast()));
        // The refused return leaves order 1109's status at 9.
        assertEquals("9", order("1109").get("orderStatus").getAsString());
    }

    /** Picks the first refund reason. */
    static void reason(Activity refund) {
        refund.findViewById(R.id.reason_cl).performClick();
        tapItem(0);
    }

    /** Takes one photo with the camera. */
    static void photo(Activity activity) {
        addPhotos(activity, 0, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }

    /** Taps submit and waits until the user is told and the upload overlay is gone. */
    static void submitIsTold(Activity activity) throws Exception {
        // The toast count from before the tap is handed to BuyOrdersTest.toldUnreachable, so only
        // toasts shown after the tap count.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(R.id.comit_btn).performClick();
        BuyOrdersTest.toldUnreachable(shown);
        // The upload overlay must be hidden again and the screen still open after the failure.
        assertEquals(View.GONE, activity.findViewById(R.id.vd_up_cl).getVisibility());
        assertFalse(activity.isFinishing());
    }

    static String statuses() {
        // The failure tests expect "4 8" after every failed submit, one status per order.
        return order("1104").get("orderStatus").getAsString() + " " + order("1108").get("orderStatus").getAsString();
    }

    @Test
    public void withoutStorageAccessTheUserIsToldAndAPhotoSubmitFailsWithoutACrash() throws Exception {
        // The token endpoint is unserved only while both screens are built; the finally block
        // restores it even if an assertion fails.
        Runnable serve = TestBackend.unserved("api/common/alioss/distribute_token.htm");
        Activity refund;
        Activity ret;
        try {
            // The test uses build, not open, because open waits for the oss field and these
            // screens are built without a token to fill it.
            refund = build(BuyOrderTuiActivity.class, "1104", "1").get();
            // Building the refund screen without a token already tells the user, checked against a
            // starting toast count of zero.
            BuyOrdersTest.toldUnreachable(0);
            ret = build(TianWuliuActivity.class, "1108", null).get();
            TestBackend.answered();
        } finally {
            serve.run();
        }
        reason(refund);
        photo(refund);
        submitIsTold(refund);
        // The return screen gets a photo and a tracking number, just as the refund screen got a
        // reason and a photo, before the same check.
        photo(ret);
        ((EditText) ret.findViewById(R.id.num_et)).setText("SF1");
        submitIsTold(ret);
        assertEquals("4 8", statuses());
    }

    @Test
    public void aFailedUploadOrRefundRequestIsToldAndSendsNothing() throws Exception {
        Activity refund = open(BuyOrderTuiActivity.class, "1104", "1");
        reason(refund);
        photo(refund);
        Activity ret = open(TianWuliuActivity.class, "1108", null);
        photo(ret);
        ((EditText) ret.findViewById(R.id.num_et)).setText("SF1");
        // the photos' copies are gone (the system cleared the cache), so their uploads fail
        for (Activity screen : new Activity[]{refund, ret}) {
            // imgList holds file paths; the test asserts that deleting the first photo's file
            // succeeds, so the upload really has nothing to read.
            assertTrue(new File(((java.util.List<String>) ReflectionHelpers.getField(screen, "imgList")).get(0)).delete());
            submitIsTold(screen);
        }
        assertEquals("4 8", statuses());

        // This screen has no photo, so this time the failure comes from the refund request
        // endpoint being unserved.
        Runnable serve = TestBackend.unserved("buyGood/refundMoney.json");
        try {
            refund = open(BuyOrderTuiActivity.class, "1104", "1");
            reason(refund);
            submitIsTold(refund);
        } finally {
            serve.run();
        }
    }

    @Test
    public void leavingWhileAPhotoUploadsSendsNoRefund() throws Exception {
        ActivityController<BuyOrderTuiActivity> screen = build(BuyOrderTuiActivity.class, "1104", "1");
        BuyOrderTuiActivity refund = screen.get();
        // The controller is kept, unlike in open, so the screen's lifecycle can be ended by hand
        // after submit.
        TestBackend.waitFor(() -> ReflectionHelpers.getField(refund, "oss") != null);
        reason(refund);
        Uri big = file("big");
        // 16 << 20 writes 16 MiB of zeros, large enough that the upload is still running when the
        // screen is destroyed.
        Files.write(new File(big.getPath()).toPath(), new byte[16 << 20]);
        // A single gallery pick arrives as the intent's data rather than as ClipData.
        addPhotos(refund, 1, new Intent().setData(big));
        refund.findViewById(R.id.comit_btn).performClick();
        screen.pause().stop().destroy();
        OSSAsyncTask<?> task = ReflectionHelpers.getField(refund, "task");
        // Waiting for the upload task to complete gives any follow-up request its chance to run
        // before the statuses are checked.
        TestBackend.waitFor(task::isCompleted);
        TestBackend.answered();
        TestBackend.answered();
        assertEquals("4 8", statuses());
    }
}
