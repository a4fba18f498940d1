/*
 * Immutable holder of a banner's url, action and params, set once in the constructor and read only
 * by toString.
 */
package com.online.aiyi.bean;

public class Banner {

    private String url;
    private String action;
    private String params;

    public Banner(String url, String action, String params) {
        this.url = url;
        this.action = action;
        this.params = params;
    }

    @Override
    public String toString() {
        return "Banner{url='" + url + "', action='" + action + "', params='" + params + "'}";
    }
}
