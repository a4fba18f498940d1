/*
 * Shared helper that logs in the way a person would on the older login screen. It types the phone
 * and password, taps the login button, and returns only once MyApp reports a logged-in user.
 * Callers can therefore open screens that need a session straight after it.
 */
package com.online.aiyi.older;

import static com.online.aiyi.BackendRule.await;

import android.widget.EditText;

import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.activity.LoginActivity;

import org.robolectric.Robolectric;

/** Logs in through the older login screen. */
final class OlderScreens {

    /**
     * Holds only a static helper and is never instantiated.
     */
    private OlderScreens() {
    }

    static void logIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_input)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd_input)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
        await(() -> MyApp.getMyApp().isLogIn());
    }
}
