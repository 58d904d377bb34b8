/*
 * Checks the offline web view fragment hosted in a bare FragmentActivity: the address it loads
 * from stored preferences, how its header title and back button follow the WebView history, and
 * how its JavaScript bridge starts the wallet and pay screens. Each test calls show() first,
 * because it fills the host and frag fields that title() and tapBack() read.
 */
package com.garvorix.linlingkeji;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvorix.linlingkeji.activity.home.person.WalletActivity;
import com.garvorix.linlingkeji.activity.pay.PayActivity;
import com.garvorix.linlingkeji.base.web.OffLineWebViewFrag;
import com.linling.mylibrary.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 shop tab, hosted in a plain activity until the main screen joins it. */
@RunWith(RobolectricTestRunner.class)
public class OffLineWebViewFragTest {

    private FragmentActivity host;
    private OffLineWebViewFrag frag;

    /**
     * Builds a fully set-up host, adds the fragment under the content view and returns the
     * fragment's WebView. commitNow attaches the view before the lookup; with a plain commit,
     * findViewById would return null until the looper ran.
     */
    private WebView show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        frag = OffLineWebViewFrag.newInstance("shop");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        return host.findViewById(R.id.web_view_offline);
    }

    private String title() {
        return ((TextView) host.findViewById(R.id.title)).getText().toString();
    }

    private void tapBack() {
        host.findViewById(R.id.back).performClick();
        // Idling the main looper runs whatever the click posted before the test checks the
        // history.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void loadsThePageWithTokenPlaceAndVersion() {
        // The preferences are written before show(), because the asserted address must already
        // contain them when the fragment loads.
        SPUtils.put(BaseApplication.getContext(), "accessToken", "token-9");
        SPUtils.put(BaseApplication.getContext(), "linling_earthLat", "30.27");
        SPUtils.put(BaseApplication.getContext(), "linling_earthLng", "120.15");
        String url = shadowOf(show()).getLastLoadedUrl();
        // The uid must be 36 hex digits and dashes followed by a fixed suffix, and t may be any
        // run of digits, so neither value is pinned.
        assertTrue(url, url.matches("https://h5\\.app\\.example/html/\\?token=token-9&lat=30\\.27&lng=120\\.15"
                + "&version=1\\.0\\.0&uid=[-0-9a-f]{36}-sihong-h&t=\\d+"));
    }

    @Test
    public void headerShowsThePageTitleAndBackStepsBackInHistory() {
        WebView web = show();
        ShadowWebView page = shadowOf(web);
        // With no history, back calls no goBack and onBackPressed returns false, which leaves the
        // press to the activity.
        tapBack();
        assertEquals(0, page.getGoBackInvocations());
        assertFalse(frag.onBackPressed());

        // a link or redirect is left to the WebView to load, so it moves and its history grows
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.app.example/html/list"));
        // The shadow keeps history only as it is pushed here, so these entries model the two pages
        // the link led to.
        page.pushEntryToHistory("https://h5.app.example/html/list");
        page.pushEntryToHistory("https://h5.app.example/html/kfc");
        page.getWebChromeClient().onReceivedTitle(web, "kfc");
        assertEquals(web.copyBackForwardList().getCurrentItem().getTitle(), title());
        page.pushEntryToHistory("app");
        page.getWebChromeClient().onReceivedTitle(web, "app");
        // After the entry named app gets its title, the header still shows the kfc page's address
        // instead.
        assertEquals("https://h5.app.example/html/kfc", title());

        tapBack();
        assertEquals("https://h5.app.example/html/kfc", web.copyBackForwardList().getCurrentItem().getUrl());
        // Once history can step back, onBackPressed consumes the press and returns true, moving
        // the current entry from kfc to list.
        assertTrue(frag.onBackPressed());
        assertEquals("https://h5.app.example/html/list", web.copyBackForwardList().getCurrentItem().getUrl());
    }

    @Test
    public void bridgeOpensTheWalletAndThePayScreen() {
        OffLineWebViewFrag.AndroidInterfaceForJS js =
                (OffLineWebViewFrag.AndroidInterfaceForJS) shadowOf(show()).getJavascriptInterface("android");
        ShadowActivity started = shadowOf(host);
        js.GoWallet("{}");
        assertEquals(WalletActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
        String json = "{\"orderNo\":\"K1\",\"money\":\"9.90\"}";
        js.isKFCPay(json);
        assertPay(started.getNextStartedActivity(), json, false);
        js.isMoviePay(json);
        assertPay(started.getNextStartedActivity(), json, false);
        js.isCardPay(json);
        assertPay(started.getNextStartedActivity(), json, true);
    }

    /**
     * A missing isCardPay extra reads as false, so when card is false this check also passes if
     * the extra is absent.
     */
    private static void assertPay(Intent pay, String json, boolean card) {
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(json, pay.getStringExtra("pay_json"));
        assertEquals(card, pay.getBooleanExtra("isCardPay", false));
    }
}
