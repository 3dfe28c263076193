/*
 * Drives UserLoginActivity and UserSettingActivity and checks the sign-in state that LoginUtil
 * reports. A login attempt with no phone number keeps the user signed out on the login screen with
 * a toast. After signIn from the base class, the state holds until the settings screen's logout
 * button clears it and finishes that screen.
 */
package com.nortarex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.page.personal.login.UserLoginActivity;
import com.nortarex.shoppingguide.page.personal.setting.UserSettingActivity;
import com.nortarex.shoppingguide.util.log.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GuideTestSupport {

    @Test
    public void emptyNumberStaysWithItsMessage() {
        UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
        // The phone field is never filled, so this click hits the empty-number check.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginUtil.isLogin(login));
    }

    @Test
    public void signInLastsUntilSignOutInSettings() throws Exception {
        signIn("13800000001");
        // The state is read through the application context, so it must outlive the login screen
        // that set it.
        assertTrue(LoginUtil.isLogin(RuntimeEnvironment.getApplication()));
        assertEquals("小橙", LoginUtil.getUser(RuntimeEnvironment.getApplication()).getName());

        UserSettingActivity setting = Robolectric.setupActivity(UserSettingActivity.class);
        setting.findViewById(R.id.btn_logout).performClick();
        assertFalse(LoginUtil.isLogin(setting));
        assertTrue(setting.isFinishing());
    }
}
