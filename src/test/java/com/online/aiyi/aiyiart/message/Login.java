package com.online.aiyi.aiyiart.message;

import static com.online.aiyi.BackendRule.await;

import android.widget.EditText;

import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;

import org.robolectric.Robolectric;

/** Logs a seed user in through the login screen, as a user does before these jobs. */
final class Login {
    private Login() {
    }

    static void as(String mobile, String password) throws Exception {
        FastLoginActivity login = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_change_login_type).performClick();
        ((EditText) login.findViewById(R.id.edit_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_pwd_input)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        await(() -> MyApp.getMyApp().isLogIn());
    }
}
