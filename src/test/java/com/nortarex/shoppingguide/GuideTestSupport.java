package com.nortarex.shoppingguide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.page.personal.login.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.GuideServer;

/**
 * Every test runs against a fresh stand-in server, which points ApiClient at itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GuideTestSupport {

    protected GuideServer server;

    @Before
    public void startServer() throws Exception {
        server = new GuideServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock too, until the condition holds, for at most five seconds.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Signs in through the login screen, as the user does.
     */
    protected static void signIn(String phone) throws Exception {
        final UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(phone);
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
    }
}
