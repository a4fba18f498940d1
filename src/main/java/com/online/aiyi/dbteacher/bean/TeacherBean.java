/*
 * Holds one teacher's profile as private string fields with plain getters and setters and no
 * validation. Every field, counts included, is a String, so numeric use needs parsing by the
 * caller.
 */
package com.online.aiyi.dbteacher.bean;

public class TeacherBean {

    private String nickname;
    /**
     * ucid and teachid are separate identifiers; nothing here ties one to the other.
     */
    private String ucid;
    private String teachid;
    private String avatar;
    private String contents;
    private String label;
    /**
     * Kept as text, so a missing or non-numeric value reaches callers unparsed, and
     * Integer.parseInt on it throws NumberFormatException.
     */
    private String fans_num;
    private String ph_num;//视频数量

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public String getTeachid() {
        return teachid;
    }

    public void setTeachid(String teachid) {
        this.teachid = teachid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getPh_num() {
        return ph_num;
    }

    public void setPh_num(String ph_num) {
        this.ph_num = ph_num;
    }
}
