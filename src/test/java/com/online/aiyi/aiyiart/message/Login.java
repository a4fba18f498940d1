package com.online.aiyi.aiyiart.message;

import com.online.aiyi.aiyiart.home.HomeTestSupport;

/** Logs a seed user in through the login screen, as a user does before these jobs. */
final class Login {
    private Login() {
    }

    static void as(String mobile, String password) throws Exception {
        HomeTestSupport.logIn(mobile, password);
    }
}
