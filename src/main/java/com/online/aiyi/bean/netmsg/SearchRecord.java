/*
 * One search record with a single string field k and its getter.
 */
package com.online.aiyi.bean.netmsg;

public class SearchRecord {
    private String k;

    public String getK() {
        return k;
    }
}
