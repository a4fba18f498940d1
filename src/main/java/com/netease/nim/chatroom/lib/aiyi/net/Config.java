/*
 * Base host addresses, connection and read timeouts in milliseconds (30 s and 15 s), and the login
 * error code 10.
 */
package com.netease.nim.chatroom.lib.aiyi.net;

public interface Config {
    String BHOST = "http://www.app-host.example/";
    String TEST_BHOST="http://www.pre.app-host.example/";
    String HOST="https://gw.app-host.example/";
    String TEST_HOST="http://api.dev.app-host.example/";

    long CONN_TIMEOUT = 1000 * 30L;
    long READ_TIMEOUT = 1000 * 15L;

    int ERROR_LOGIN_CODE = 10;
}
