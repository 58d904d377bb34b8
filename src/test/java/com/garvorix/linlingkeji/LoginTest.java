/*
 * Drives the login screen under Robolectric. signIn enters the phone, presses send and waits for
 * the send toast. It then reads the code the backend kept in its smsCodes table and submits either
 * that code or a given one. The first test checks that ActivityUtil.goLoginActivity starts
 * LoginActivity while nobody is signed in. It then checks that a good code finishes the screen,
 * stores token, id, role and user data in SPUtils, and logs the IM user in, after which the gate
 * returns false. The second test checks the server's error toasts.
 */
package com.garvorix.linlingkeji;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garvorix.linlingkeji.activity.common.LoginActivity;
import com.garvorix.linlingkeji.utils.ActivityUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.tencent.imsdk.TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestRule settle = TestBackend.settle();

    /** Asks for a code for the phone and signs in with the given one (null: the code the server kept). */
    static LoginActivity signIn(String phone, String code) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        login.findViewById(R.id.login_send_tv).performClick();
        // Waiting for the send toast orders the steps, so smsCodes is read only after the send
        // request has been answered.
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The lookup runs even when an explicit code is passed, so the phone needs a row in
        // smsCodes either way.
        String kept = TestBackend.get().find("smsCodes", "phone", phone).get("code").getAsString();
        ((EditText) login.findViewById(R.id.login_code_et)).setText(code == null ? kept : code);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void theGateOpensTheLoginScreenUntilTheKeptCodeSignsIn() throws Exception {
        TestBackend.get();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ActivityUtil.getInstance().goLoginActivity(host));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = signIn("13800000002", null);
        TestBackend.waitFor(login::isFinishing);
        // Each value is read with the default SPUtils returns for a missing key, so an empty or
        // zero result means the login did not store it.
        assertEquals("token-1002", SPUtils.get(login, "accessToken", ""));
        assertEquals("1000002", SPUtils.get(login, "operId", ""));
        assertEquals(2, SPUtils.get(login, "linling_userRoles", 0));
        assertEquals("1", SPUtils.get(login, "linling_type", ""));
        assertTrue(((String) SPUtils.get(login, "linling_rolesContent", "")).contains("置换"));
        assertTrue(((String) SPUtils.get(login, "linling_userInfoData", "")).contains("周一鸣"));
        // The stored user JSON carries the profile name but must not carry a payPwd field.
        assertFalse(((String) SPUtils.get(login, "linling_userInfoData", "")).contains("payPwd"));
        // Once a token is stored, the gate returns false and starts nothing.
        assertFalse(ActivityUtil.getInstance().goLoginActivity(host));
        // The IM login completes after the HTTP login, hence the wait on the logged-in IM user id.
        TestBackend.waitFor(() -> "1000002".equals(TIMManager.getInstance().getLoginUser()));
    }

    @Test
    public void aWrongCodeOrAnUnknownPhoneShowsTheServersMessage() throws Exception {
        TestBackend.get();
        LoginActivity login = signIn("13800000003", "000000x");
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A rejected code leaves the token empty and the login screen open.
        assertEquals("", SPUtils.get(login, "accessToken", ""));

        // The unregistered phone still passes the send step, because signIn waits for the send
        // toast, so the error comes from the login call.
        signIn("13900000009", null);
        TestBackend.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
