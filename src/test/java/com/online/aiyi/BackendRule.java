package com.online.aiyi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;

import org.junit.rules.ExternalResource;

import backend.BackendServer;

/**
 * The backend stand-in server in this process for one test, with the app pointed at it; and a wait for the
 * app's requests, which run on RxJava's io threads and answer on the main looper.
 */
public class BackendRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0);
        System.setProperty("aiyi.server", server.address());
    }

    @Override
    protected void after() {
        System.clearProperty("aiyi.server");
        server.stop();
        // An image load still under way would answer in the next test, to a screen of this one (the
        // home screen then shows its pop-up ad from settings that test has cleared): Glide's loads end
        // here, and their answers with this test's main looper.
        Glide.tearDown();
        if (MyApp.getMyApp() != null) {
            MyApp.getMyApp().clearUserBean();
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
