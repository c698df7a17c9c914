/*
 * Covers signing in with an SMS code, the checks on empty and wrong input, and signing up an
 * unknown number through the user-info screen. The login field is shared by enter and requestCode,
 * so each test assigns it before using them. requestCode types the number and asks for a code. It
 * then waits until the test server holds a code for that number and types it in.
 */
package com.prinono.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.prinono.ppt.Utils.PreferenceUtils;
import com.prinono.ppt.View.CompleteUserInfoActivity;
import com.prinono.ppt.View.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppHarness {
    /**
     * Set by each test; the helpers read it.
     */
    private LoginActivity login;

    private void enter(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void requestCode(String mobile) {
        enter(R.id.edt_input_phone, mobile);
        click(login, R.id.layout_get_verification_code);
        // codeFor stays null until the request reaches the server, so this polls.
        waitFor(() -> server.codeFor(mobile) != null);
        enter(R.id.edt_input_verification_code, server.codeFor(mobile));
    }

    @Test
    public void signInWithTheCodeSavesTokenUserAndCountryCode() throws Exception {
        String userId = signUp("13800000001", "张三");
        // The account made by signUp stays; only the stored sign-in is cleared, so the login
        // screen faces a known number.
        PreferenceUtils.ClearUserInfo();
        login = launch(LoginActivity.class);
        click(login, R.id.layout_select_country_code);
        // The country code is changed before requesting a code, and the test later checks that
        // +852 is what gets saved.
        clickInDialog("+852");
        assertEquals("+852", text(login, R.id.tv_select_country_code));
        requestCode("13800000001");
        // A 60S countdown and a disabled button show that the code request went through and that a
        // second request is blocked for now.
        waitFor(() -> "60S".equals(text(login, R.id.tv_get_verification_code)));
        assertFalse(login.findViewById(R.id.layout_get_verification_code).isEnabled());
        click(login, R.id.tv_login);
        waitFor(() -> login.isFinishing());
        // The user id saved after login matches the one signUp returned.
        assertEquals(userId, PreferenceUtils.GetUserId());
        assertEquals("+852", PreferenceUtils.GetUserCountryCode());
        assertEquals("张三", api(null, "task", "queryUserInfo").get("trueName"));
    }

    @Test
    public void emptyPhoneOrCodeAndAWrongCodeAreRefused() {
        login = launch(LoginActivity.class);
        click(login, R.id.layout_get_verification_code);
        assertEquals(login.getString(R.string.ppt_string_11), ShadowToast.getTextOfLatestToast());
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.ppt_string_11), ShadowToast.getTextOfLatestToast());
        enter(R.id.edt_input_phone, "13800000001");
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.ppt_string_12), ShadowToast.getTextOfLatestToast());
        enter(R.id.edt_input_verification_code, "000000x");
        click(login, R.id.tv_login);
        // The wrong code does reach the server, and the test waits for its message 验证码错误.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // After the refusal, the login screen stays open and no other screen opens.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unknownNumberSignsUpWithNameAndAvatar() throws Exception {
        login = launch(LoginActivity.class);
        // Nothing in this test signed this number up, so logging in leads to the user-info screen
        // instead of finishing.
        requestCode("13900000009");
        click(login, R.id.tv_login);
        // peek leaves the intent queued, so polling does not use it up before the next line takes
        // it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CompleteUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", next.getStringExtra("mobile"));
        // The number and its code travel on, for the user-info screen to complete the sign-up.
        assertEquals(server.codeFor("13900000009"), next.getStringExtra("code"));

        CompleteUserInfoActivity complete = launch(CompleteUserInfoActivity.class, next);
        click(complete, R.id.tv_complete_user_info);
        // Without a name, ppt_string_15 is shown; with a name but no avatar, ppt_string_16 is
        // shown.
        assertEquals(complete.getString(R.string.ppt_string_15), ShadowToast.getTextOfLatestToast());
        ((EditText) complete.findViewById(R.id.edt_user_name)).setText("王五");
        click(complete, R.id.tv_complete_user_info);
        assertEquals(complete.getString(R.string.ppt_string_16), ShadowToast.getTextOfLatestToast());
        click(complete, R.id.imv_circle_select_header);
        // One picture is picked as the avatar.
        pickPictures(complete, 1);
        click(complete, R.id.tv_complete_user_info);
        waitFor(() -> complete.isFinishing());
        // Completing closes the user-info screen and the login screen under it.
        assertTrue(login.isFinishing());
        Object avatar = api(null, "task", "queryUserInfo").get("headImgUrl");
        // The avatar path the server reports starts with files/.
        assertTrue(String.valueOf(avatar).startsWith("files/"));
        assertEquals("王五", api(null, "task", "queryUserInfo").get("trueName"));
    }
}
