/*
 * Exercises HttpUtils.okPost from request to callback. One case posts to a real endpoint as a
 * signed-in user and parses the response envelope. The other points at a closed local port. Both
 * go through Seen, which keeps the body or the exception and whether the callback ran on the main
 * looper. Each test waits on the field it expects to be set before asserting.
 */
package com.garvorix.linlingkeji;

import android.os.Looper;

import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.model.response.JewelVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.linling.mylibrary.utils.JsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Rule
    public final TestRule settle = TestBackend.settle();

    /** Records the answer and the thread it came on. */
    static class Seen implements HttpUtils.OnPostCall {
        /**
         * Stays null until onSuccess runs, which is the condition the success test waits on.
         */
        String body;
        Exception error;
        /**
         * Set by whichever callback runs, by comparing the calling thread's looper with the main
         * looper.
         */
        boolean onMain;

        @Override
        public void onSuccess(String content, Call call, Response response) {
            body = content;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            error = e;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Test
    public void successEnvelopeReachesOnSuccessOnTheMainThreadWithTheToken() throws Exception {
        TestBackend.get();
        TestBackend.signIn("1000001");
        Seen seen = new Seen();
        HttpUtils.okPost(BaseApplication.getContext(), Constants.URL_userAccount_accJewel, new HashMap<>(), seen);
        TestBackend.waitFor(() -> seen.body != null);
        // The callback must be delivered on the main thread, not on OkHttp's worker thread.
        assertTrue(seen.onMain);
        // The envelope has a header holding res_code, where "1" is expected for success. Its body
        // is converted to JewelVo in a second step with getObjectFromObject.
        _ResponseVo vo = JsonUtil.getObject(seen.body, _ResponseVo.class);
        assertEquals("1", vo.getRes_hd().getRes_code());
        assertEquals("200.00", JsonUtil.getObjectFromObject(vo.getRes_bd(), JewelVo.class).getJewel());
    }

    @Test
    public void aServerThatIsDownReachesOnErrorOnTheMainThread() throws Exception {
        Seen down = new Seen();
        // Nothing listens on port 1 of the loopback address, so the connection fails without any
        // sign-in, and only onError should fire.
        HttpUtils.okPost(BaseApplication.getContext(), "http://127.0.0.1:1/none.json", new HashMap<>(), down);
        TestBackend.waitFor(() -> down.error != null);
        assertTrue(down.onMain);
    }
}
