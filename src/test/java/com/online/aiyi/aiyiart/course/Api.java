/*
 * Gives tests direct HTTP access to the backend server without going through the app's network
 * code. post sends URL-encoded form fields with an optional token header and parses the reply as a
 * JSON object. login builds on post, reads the user and token from the reply's data and puts that
 * user, token included, into the app.
 */
package com.online.aiyi.aiyiart.course;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.online.aiyi.MyApp;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.bean.v1.UserBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test helper: calls the stand-in server directly (to log in, and to read back what it stored). */
public final class Api {
    private Api() {
    }

    /** POSTs form fields (name, value, ...) with the token; returns the reply's JSON. */
    public static JsonObject post(String base, String path, String token, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // Fields pair as name then value. The i + 1 bound drops a trailing name that has no value,
        // so an odd count never reads past the array. Only values are encoded, so names must
        // already be form-safe; for example, fields a and "x y" give a=x+y.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // A null token sends no token header, as the login calls do.
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // HttpURLConnection throws from getInputStream on an error status, so a failed request
        // ends as an exception rather than as a parsed error body.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                bytes.write(buf, 0, n);
            }
        }
        return new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Logs the app in as that user (as the login screen stores it). */
    static String login(String base, String mobile, String password) throws Exception {
        JsonObject reply = post(base, "mapi_v2/User/login", null, "_username", mobile, "_password", password);
        LogInMsg msg = new Gson().fromJson(reply.get("data"), LogInMsg.class);
        UserBean user = msg.getUser();
        // The token comes beside the user in the reply, so it is copied onto the user before the
        // user is handed to the app.
        user.setToken(msg.getToken());
        MyApp.getMyApp().setUserBean(user);
        return msg.getToken();
    }
}
