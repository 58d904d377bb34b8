/*
 * Robolectric tests of the app's start flow and main screen, each run against TestBackend under
 * the rule from TestBackend.settle. The static helpers build MainActivity, read the class of the
 * next recorded activity, advance the main looper, check which tab fragment is visible and send a
 * back key. The tests cover the first-launch guide and splash, tabs that require sign-in, the Me
 * drawer rows, the publish menu and image grid, the role banner, the update dialog with its
 * download and failure paths, the first location fix and the back key. A few tests change shared
 * backend data and restore it in finally blocks.
 */
package com.garvorix.linlingkeji;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvorix.linlingkeji.activity.common.LoginActivity;
import com.garvorix.linlingkeji.activity.common.MainActivity;
import com.garvorix.linlingkeji.activity.common.WebViewActivity;
import com.garvorix.linlingkeji.activity.home.SplashActivity;
import com.garvorix.linlingkeji.activity.home.dymic.DymPubImageGridActivity;
import com.garvorix.linlingkeji.activity.home.dymic.DymicPublishTextActivity;
import com.garvorix.linlingkeji.activity.home.dymic.VideoRecordActivity;
import com.garvorix.linlingkeji.activity.home.person.BuyMangeActivity;
import com.garvorix.linlingkeji.activity.home.person.SettingActivity;
import com.garvorix.linlingkeji.activity.home.person.ShopCarActivity;
import com.garvorix.linlingkeji.activity.home.person.TaskCenterActivity;
import com.garvorix.linlingkeji.activity.home.person.WalletActivity;
import com.garvorix.linlingkeji.activity.home.person.coupon.MyCouponActivity;
import com.garvorix.linlingkeji.activity.home.person.gold.MyGoldActivity;
import com.garvorix.linlingkeji.activity.home.person.sale.SaleMangeActivity;
import com.garvorix.linlingkeji.activity.home.shop.GoodManageActivity;
import com.garvorix.linlingkeji.activity.home.shop.MyCollectActivity;
import com.garvorix.linlingkeji.activity.home.shop.ZhangDanActivity;
import com.garvorix.linlingkeji.base.web.OffLineWebViewFrag;
import com.garvorix.linlingkeji.control.WelcomeActivity;
import com.garvorix.linlingkeji.fragment.HomeFragment;
import com.garvorix.linlingkeji.fragment.MsgFragment;
import com.garvorix.linlingkeji.fragment.home.MyFragment;
import com.garvorix.linlingkeji.view.popup.DymicAddPuopup;
import com.garvorix.linlingkeji.view.popup.UpdateAppPopup;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.linling.mylibrary.utils.SPUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * TestBackend.settle supplies this rule, and JUnit applies it around every test in this class.
     */
    @Rule
    public final TestRule settle = TestBackend.settle();

    /**
     * Makes sure the backend exists, then builds MainActivity with no intent through its whole
     * lifecycle; several tests call it again to get a fresh instance that reads what the previous
     * run stored.
     */
    static MainActivity main() {
        TestBackend.get();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the following
     * start or null when none is left.
     */
    static String next(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Advances the main looper's clock by one second and runs every task due within it.
     */
    static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Checks the first added fragment of the given class; returns false when none has been added,
     * so a tab never opened counts as not shown.
     */
    static boolean shown(MainActivity m, Class<? extends Fragment> tab) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return !f.isHidden();
            }
        }
        return false;
    }

    /**
     * Sends the back key straight to onKeyDown and returns whether the activity consumed it.
     */
    static boolean back(MainActivity m) {
        return m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseButtonGoesThroughTheSplashToMainAndTheNextLaunchSkipsIt() {
        TestBackend.get();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // On a first launch the welcome screen stays open and shows its guide pager.
        assertFalse(welcome.isFinishing());
        assertTrue(welcome.findViewById(R.id.grude_vp).isShown());
        welcome.findViewById(R.id.guide_ib).performClick();
        Intent splash = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // The splash starts nothing until its two-second delay has passed, then starts
        // MainActivity and finishes.
        assertNull(next(s));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(s));
        assertTrue(s.isFinishing());

        // A new welcome instance finishes at once and goes to the splash, so the first run's guide
        // button press is remembered.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(SplashActivity.class.getName(), next(again));
    }

    @Test
    public void aTapOnTheLastGuidePageEndsTheGuideToo() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.grude_vp);
        // A tap on the first page starts nothing.
        pager.getChildAt(0).findViewById(R.id.guide_cl).performClick();
        assertNull(next(welcome));
        // Jumps to the third page without animation, and idle lets the pager lay it out. Every
        // child is then tapped because the pager's child order need not match page order; only the
        // last page's tap should start the splash.
        pager.setCurrentItem(2, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.guide_cl).performClick();
        }
        assertEquals(SplashActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());
    }

    /**
     * findFirst().get() throws NoSuchElementException when no item has that id.
     */
    static int liked(RecyclerView feed, int dymicId) {
        return PostsTest.data(feed).stream().filter(v -> v.getId() == dymicId).findFirst().get().getIsZan();
    }

    @Test
    public void homeAndShopOpenFreelyWhileMessagesMeAndPublishAskForSignInFirst() throws Exception {
        MainActivity m = main();
        assertTrue(shown(m, HomeFragment.class));
        RecyclerView feed = m.findViewById(R.id.dymic_rv);
        // Waits until all seven feed items have loaded and at least one row is laid out, so row 0
        // can be read.
        TestBackend.waitFor(() -> feed.getAdapter().getItemCount() == 7 && feed.getChildCount() > 0);
        TestBackend.pictured(feed.getChildAt(0).findViewById(R.id.photo_iv));
        // Signed out, item 5 reads as not liked; after sign-in it turns to 1, so the feed reloads
        // with the user's state.
        assertEquals(0, liked(feed, 5));
        m.findViewById(R.id.mIconText2).performClick();
        idle();
        assertTrue(shown(m, OffLineWebViewFrag.class));
        // Signed out, each of messages, Me and publish starts LoginActivity instead of acting.
        for (int id : new int[]{R.id.mIconText3, R.id.mIconText4, R.id.add_ib}) {
            m.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), next(m));
        }
        // Those refused taps leave the shop tab selected.
        assertTrue(m.findViewById(R.id.mIconText2).isSelected());

        LoginActivity login = LoginTest.signIn("13800000001", null);
        TestBackend.waitFor(login::isFinishing);
        // Sign-in must finish before the feed refresh is awaited.
        TestBackend.waitFor(() -> liked(feed, 5) == 1);
        m.findViewById(R.id.mIconText3).performClick();
        idle();
        assertTrue(shown(m, MsgFragment.class));
        m.findViewById(R.id.mIconText4).performClick();
        idle();
        // Switching tabs hides the previous tab fragment and moves the selection.
        assertTrue(shown(m, MyFragment.class) && !shown(m, MsgFragment.class));
        assertTrue(m.findViewById(R.id.mIconText4).isSelected() && !m.findViewById(R.id.mIconText3).isSelected());
        m.findViewById(R.id.add_ib).performClick();
        // Once signed in, publish opens its menu dialog instead of the login screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DymicAddPuopup);
    }

    @Test
    public void theDrawerOpensFromTheMeTabAndEachRowOpensItsScreenAndClosesIt() throws Exception {
        MainActivity m = main();
        LoginActivity login = LoginTest.signIn("13800000001", null);
        TestBackend.waitFor(login::isFinishing);
        m.findViewById(R.id.mIconText4).performClick();
        idle();
        DrawerLayout drawer = m.findViewById(R.id.my_drawer_layout);
        // rows and screens are parallel arrays: row i must start screens[i], so a new row needs
        // its class at the same index.
        int[] rows = {R.id.ll_wallet, R.id.ll_bill, R.id.ll_center_task, R.id.ll_cart, R.id.ll_goods, R.id.ll_sale,
                R.id.ll_buy, R.id.ll_collect, R.id.ll_help, R.id.ll_setting, R.id.ll_money, R.id.ll_coupon};
        Class<?>[] screens = {WalletActivity.class, ZhangDanActivity.class, TaskCenterActivity.class, ShopCarActivity.class,
                GoodManageActivity.class, SaleMangeActivity.class, BuyMangeActivity.class, MyCollectActivity.class,
                WebViewActivity.class, SettingActivity.class, MyGoldActivity.class, MyCouponActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // The drawer's state is checked only after TestBackend.slide has run on it.
            m.findViewById(R.id.my_more_ib).performClick();
            TestBackend.slide(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.END));
            m.findViewById(rows[i]).performClick();
            Intent started = shadowOf(m).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (rows[i] == R.id.ll_help) {
                // Only the help row passes a URL extra to the web screen.
                assertEquals("http://web.shop.example/HelpCenter", started.getStringExtra("url"));
            }
            // A row tap also closes the drawer, checked after the next slide.
            TestBackend.slide(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        }
    }

    @Test
    public void thePublishMenuOpensItsThreeScreensAndTheImageGridAddsAndRemovesPictures() throws Exception {
        // Signs the user in on the backend before MainActivity is built, so no login screen is
        // involved.
        TestBackend.signIn("1000001");
        MainActivity m = main();
        Class<?>[] screens = {VideoRecordActivity.class, DymPubImageGridActivity.class, DymicPublishTextActivity.class};
        // The menu's three children, in order video, image-text and text, each close the menu and
        // start their screen.
        for (int i = 0; i < 3; i++) {
            m.findViewById(R.id.add_ib).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            ViewGroup row = menu.findViewById(R.id.dymic_add_ll);
            assertEquals(Arrays.asList("视频", "图文", "文字").get(i), ((TextView) row.getChildAt(i)).getText().toString());
            row.getChildAt(i).performClick();
            assertFalse(menu.isShowing());
            assertEquals(screens[i].getName(), next(m));
        }

        // A three-byte file in the cache directory stands as the picture returned by the picker.
        DymPubImageGridActivity grid = Robolectric.buildActivity(DymPubImageGridActivity.class).setup().get();
        RecyclerView rv = grid.findViewById(R.id.pho_rv);
        File picked = new File(grid.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Row 0 is the grid's only tile at first; its picture tap opens a dialog whose second
        // option starts an activity for a result.
        TestBackend.row(rv, 0).findViewById(R.id.publish_img_iv).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.text_ll)).getChildAt(1).performClick();
        Intent pick = shadowOf(grid).getNextStartedActivityForResult().intent;
        // Returning RESULT_OK with the file's Uri takes the grid from 1 tile to 2; removing the
        // picture brings it back to 1, and that remaining tile shows no remove icon.
        shadowOf(grid).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        assertEquals(2, rv.getAdapter().getItemCount());
        TestBackend.row(rv, 0).findViewById(R.id.cancel_iv).performClick();
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, TestBackend.row(rv, 0).findViewById(R.id.cancel_iv).getVisibility());
    }

    @Test
    public void aNewRoleShowsItsBannerWithItsPictureOnceWhichClosesAndLinksToTheRules() throws Exception {
        // Removing roleShown from user 1000005's record makes the banner due again for this run.
        TestBackend.get().find("users", "userId", "1000005").remove("roleShown");
        LoginActivity login = LoginTest.signIn("13800000005", null);
        TestBackend.waitFor(login::isFinishing);
        MainActivity m = main();
        assertEquals(View.VISIBLE, m.findViewById(R.id.role_rl).getVisibility());
        assertEquals("恭喜获得“木”属性！", ((TextView) m.findViewById(R.id.role_tv)).getText().toString());
        assertEquals("可将一位邻居未受保护的属性置换为下一种", ((TextView) m.findViewById(R.id.role_desc_tv)).getText().toString());
        TestBackend.pictured(m.findViewById(R.id.role_pho_iv));
        m.findViewById(R.id.role_wanfa_tv).performClick();
        Intent rules = shadowOf(m).getNextStartedActivity();
        // Title and URL are joined with a space so one assertion checks both extras.
        assertEquals("属性说明 https://web.shop.example/property", rules.getStringExtra("title") + " " + rules.getStringExtra("url"));
        m.findViewById(R.id.cha_iv).performClick();
        assertEquals(View.GONE, m.findViewById(R.id.role_rl).getVisibility());

        // A fresh MainActivity keeps the banner hidden, so it is shown only once.
        assertEquals(View.GONE, main().findViewById(R.id.role_rl).getVisibility());
    }

    @Test
    public void theUpdateShowsTheServersVersionDownloadsWithProgressAndDeletesAForeignFile() throws Exception {
        MainActivity m = main();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppPopup);
        Dialog pup = ShadowDialog.getLatestDialog();
        // The version text and notes come from the backend's appVersion row.
        assertEquals("发现新版本 V1.1.0", ((TextView) pup.findViewById(R.id.update_ver_tv)).getText().toString());
        assertTrue(((TextView) pup.findViewById(R.id.update_content_tv)).getText().toString().contains("图文"));
        // Confirming closes the dialog and shows the progress panel at once; the toast, status
        // text, 100% figure and hidden panel follow when the download ends.
        pup.findViewById(R.id.update_comit_tv).performClick();
        assertFalse(pup.isShowing());
        assertEquals(View.VISIBLE, m.findViewById(R.id.dymic_item_vd_down_cl).getVisibility());
        TestBackend.waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载完成", ((TextView) m.findViewById(R.id.sts_tv)).getText().toString());
        assertEquals("100%", ((TextView) m.findViewById(R.id.pro_tv)).getText().toString());
        assertEquals(View.GONE, m.findViewById(R.id.dymic_item_vd_down_cl).getVisibility());
        File apk = new File(Environment.getExternalStorageDirectory(), "download/linling.apk");
        // Waits until no file remains at the package path after the download.
        TestBackend.waitFor(() -> !apk.exists());
    }

    @Test
    public void aFailedDownloadHidesTheProgressAndSaysSo() throws Exception {
        // the package cannot be written where it goes
        File apk = new File(Environment.getExternalStorageDirectory(), "download/linling.apk");
        // A directory at the package's path blocks writing the file; assertTrue also proves the
        // path did not already exist.
        assertTrue(apk.mkdirs());
        MainActivity m = download();
        TestBackend.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, m.findViewById(R.id.dymic_item_vd_down_cl).getVisibility());

        // the connection drops before the package comes
        ShadowToast.reset();
        HttpServer server = TestBackend.get().server;
        // This handler closes each exchange without a reply, so the download connection drops;
        // removing it in finally restores the normal download for later tests.
        server.createContext("/download/linling.apk", HttpExchange::close);
        try {
            MainActivity again = download();
            TestBackend.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, again.findViewById(R.id.dymic_item_vd_down_cl).getVisibility());
        } finally {
            server.removeContext("/download/linling.apk");
        }
    }

    /** Opens the main screen and accepts its update offer. */
    static MainActivity download() throws Exception {
        MainActivity m = main();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppPopup);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_comit_tv).performClick();
        assertEquals(View.VISIBLE, m.findViewById(R.id.dymic_item_vd_down_cl).getVisibility());
        return m;
    }

    @Test
    public void statusThreeOffersNoUpdateAndCancelOnlyCloses() throws Exception {
        // ver is the backend's appVersion row, so changing its status changes what the next main()
        // is answered with.
        JsonObject ver = TestBackend.get().table("appVersion").get(0).getAsJsonObject();
        MainActivity m = main();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppPopup);
        Dialog pup = ShadowDialog.getLatestDialog();
        pup.findViewById(R.id.update_cancel_tv).performClick();
        assertFalse(pup.isShowing());
        assertEquals(View.GONE, m.findViewById(R.id.dymic_item_vd_down_cl).getVisibility());

        // After the reset, getLatestDialog is null unless a new dialog is shown.
        ShadowDialog.reset();
        ver.addProperty("status", "3");
        try {
            main();
            TestBackend.answered();
            idle();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Restores status 1 so later tests are offered the update again.
            ver.addProperty("status", "1");
        }
    }

    @Test
    public void theFirstFixStoresThePlaceAndItsCoordinatesPreferringTheDescriptionOverTheAddress() throws Exception {
        BaseApplication app = BaseApplication.getContext();
        // Grants location, storage, camera and install permissions up front so no permission
        // request interrupts startup.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        fix.setTime(System.currentTimeMillis());
        // The last known GPS fix is 30.25, 120.5, which should be stored as the strings "30.25"
        // and "120.5".
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address place = new Address(Locale.CHINA);
        place.setAddressLine(0, "浙江省杭州市西湖区文三路1号");
        // Reaches the geocoder inside the location service's client by field reflection, so its
        // shadow returns the one prepared address.
        Geocoder geocoder = ReflectionHelpers.getField(ReflectionHelpers.getField(app.locationService, "client"), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(place));

        // A one-element array lets the anonymous listener increment a counter captured from this
        // method.
        int[] fixes = {0};
        BDAbstractLocationListener counter = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                fixes[0]++;
            }
        };
        app.locationService.registerListener(counter);
        main();
        app.locationService.unregisterListener(counter);
        // Exactly one fix is delivered while MainActivity starts.
        assertEquals(1, fixes[0]);
        assertEquals("浙江省杭州市西湖区文三路1号", SPUtils.get(app, "linling_dist", ""));
        assertEquals("30.25", SPUtils.get(app, "linling_earthLat", ""));
        assertEquals("120.5", SPUtils.get(app, "linling_earthLng", ""));

        // Once the address has a feature name, the next start stores that name instead of the
        // address line.
        place.setFeatureName("西湖文化广场");
        main();
        assertEquals("西湖文化广场", SPUtils.get(app, "linling_dist", ""));
    }

    @Test
    public void backClosesAnOpenDrawerElseTwoPressesWithinTwoSecondsLeave() {
        MainActivity m = main();
        DrawerLayout drawer = m.findViewById(R.id.my_drawer_layout);
        m.openDrawer();
        TestBackend.slide(drawer);
        // With the drawer open, back is consumed and closes it without counting as a leave press.
        assertTrue(back(m));
        TestBackend.slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        // The first press on a closed drawer only arms the exit; the second comes without
        // advancing the clock, so it is within two seconds and finishes the activity.
        back(m);
        assertFalse(m.isFinishing());
        back(m);
        assertTrue(m.isFinishing());
    }
}
