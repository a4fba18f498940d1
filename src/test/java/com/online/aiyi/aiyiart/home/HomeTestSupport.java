package com.online.aiyi.aiyiart.home;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.util.SharePreferUtil;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the home tests: logging in, a tap after a pause, waiting for the screen, the texts on show. */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /**
     * The app's stored settings as on a fresh install: SharePreferUtil keeps the preferences of the
     * Application it was first made with, while Robolectric makes a new Application for each test.
     */
    public static void freshSettings() throws Exception {
        Field instance = SharePreferUtil.class.getDeclaredField("mInstence");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Logs in with the password, the way a user does. */
    public static void logIn(String account, String password) throws Exception {
        FastLoginActivity login = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_change_login_type));
        ((EditText) login.findViewById(R.id.edit_account)).setText(account);
        ((EditText) login.findViewById(R.id.edit_pwd_input)).setText(password);
        assertShown(login.findViewById(R.id.tv_login));
        tap(login.findViewById(R.id.tv_login));
        await(() -> MyApp.getMyApp().isLogIn());
    }

    /**
     * A tap after a pause, then the screen settles. The double-tap guards (the app's and
     * ButterKnife's) keep their state in static fields, which outlive a test while Robolectric's
     * clock and main looper start again at each test.
     */
    public static void tap(View view) throws Exception {
        releaseClickGuards();
        view.performClick();
        frames();
    }

    /**
     * Fails unless a person could tap the view: after a layout pass it is shown, has a size, is at
     * least partly inside its window, and a text view has a word (a tap from code reaches views that
     * measure 0 px, lie below the window or are a blank strip).
     */
    public static void assertShown(View view) {
        frames();
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " is not on show",
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect())
                        && (!(view instanceof TextView) || ((TextView) view).getText().length() > 0));
    }

    /** Lets the main looper run the posted work and a few frames (layout passes, view pager pages). */
    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Like BackendRule.await, with frames drawn while waiting. */
    public static void await(BackendRule.Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        frames();
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            frames();
            Thread.sleep(20);
        }
    }

    /** The app's and ButterKnife's double-tap guards set back (their state is static). */
    public static void releaseClickGuards() throws Exception {
        for (Class<?> c : new Class<?>[]{BaseActivity.class, BaseFragment.class}) {
            Field last = c.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        }
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
