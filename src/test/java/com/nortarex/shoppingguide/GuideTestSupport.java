package com.nortarex.shoppingguide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
