/*
 * Holds a single invitation code string, readable only through its getter.
 */
package com.online.aiyi.bean.v2;

public class UserCode {

    private String invitationCode;

    public String getInvitationCode() {
        return invitationCode;
    }
}
