/*
 * Room and Gson both fill the same fields, by different routes. Gson sets the private fields
 * directly from the server reply, so roles and vipList arrive as lists while their JSON columns
 * stay null. Room writes a row through the getters, so getRolesConverter and getVipListConverter
 * build the JSON at that moment. Room reads a row back through the setters, which fill only the
 * JSON columns. getRoles and getVipList then parse that JSON on first use and cache the result.
 * Every field is a String column, so numbers, flags and times all keep whatever text the server
 * sent.
 */
package com.online.aiyi.bean.v1;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The logged-in user, as the server sends it and as the UserBean table stores it (one TEXT column
 * per field). roles and vipList are not columns: their setters also write them as JSON into
 * rolesConverter / vipListConverter, and their getters read them back from there when the bean
 * came from the table.
 */
@Entity
public class UserBean {
    /**
     * The table's primary key. Room only accepts a String primary key that is marked non-null, so
     * every stored user needs an id. Any other row with the same id is the same user.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String token;
    private String email;
    private String verifiedMobile;
    /**
     * Password and salt fields, like the pay-password pair below, are kept exactly as sent;
     * nothing in the bean hashes, checks or clears them.
     */
    private String password;
    private String salt;
    private String payPassword;
    private String payPasswordSalt;
    private String locale;
    private String uri;
    private String nickname;
    private String title;
    private String tags;
    private String type;
    /**
     * Point and coin are text, like every numeric field here. Gson reads a JSON number into a
     * String field as its digits, and the column stays TEXT, so callers must parse them before
     * doing arithmetic.
     */
    private String point;
    private String coin;
    private String smallAvatar;
    private String mediumAvatar;
    private String largeAvatar;
    /**
     * Flags such as emailVerified, setup, promoted, locked and the is*Public fields stay strings,
     * so callers compare text values rather than booleans.
     */
    private String emailVerified;
    private String setup;
    private String promoted;
    private String promotedSeq;
    private String promotedTime;
    private String locked;
    private String lockDeadline;
    private String consecutivePasswordErrorTimes;
    private String lastPasswordFailTime;
    private String loginTime;
    private String loginIp;
    private String loginSessionId;
    private String approvalTime;
    private String approvalStatus;
    private String newMessageNum;
    private String newNotificationNum;
    private String createdIp;
    private String createdTime;
    private String updatedTime;
    private String inviteCode;
    private String orgId;
    private String orgCode;
    private String registeredWay;
    private String addTags;
    private String currentIp;
    private String truename;
    private String idcard;
    private String gender;
    private String iam;
    private String birthday;
    private String city;
    private String mobile;
    private String qq;
    private String signature;
    private String about;
    private String company;
    private String job;
    private String school;
    /**
     * A field cannot be named class in Java, so the JSON key "class" is mapped to classX. The
     * annotation is Gson's only, so the Room column is still named classX.
     */
    @SerializedName("class")
    private String classX;
    private String weibo;
    private String weixin;
    private String isQQPublic;
    private String isWeixinPublic;
    private String isWeiboPublic;
    private String site;
    /**
     * The roles list as a JSON array: roles ["a","b"] is stored as ["a","b"] in text. It is the
     * only form of roles that reaches the table.
     */
    private String rolesConverter;
    private String isteacher;
    private String citycode;
    private String years;
    /**
     * Holds vipList as a JSON array of objects with name, levelId and deadline keys. It is filled
     * and read the same way as rolesConverter.
     */
    private String vipListConverter;
    private String ucid;
    /**
     * Room cannot store a List column without a type converter, so both lists are left out of the
     * table. Gson still fills them from a server reply because they are ordinary fields.
     */
    @Ignore
    private List<String> roles;
    @Ignore
    private List<VipBean> vipList;

    @NonNull
    public String getId() {
        return id;
    }

    /**
     * Room uses this setter to put the key back when it loads a row.
     */
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVerifiedMobile() {
        return verifiedMobile;
    }

    public void setVerifiedMobile(String verifiedMobile) {
        this.verifiedMobile = verifiedMobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getPayPasswordSalt() {
        return payPasswordSalt;
    }

    public void setPayPasswordSalt(String payPasswordSalt) {
        this.payPasswordSalt = payPasswordSalt;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

    public String getMediumAvatar() {
        return mediumAvatar;
    }

    public void setMediumAvatar(String mediumAvatar) {
        this.mediumAvatar = mediumAvatar;
    }

    public String getLargeAvatar() {
        return largeAvatar;
    }

    public void setLargeAvatar(String largeAvatar) {
        this.largeAvatar = largeAvatar;
    }

    public String getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getSetup() {
        return setup;
    }

    public void setSetup(String setup) {
        this.setup = setup;
    }

    public String getPromoted() {
        return promoted;
    }

    public void setPromoted(String promoted) {
        this.promoted = promoted;
    }

    public String getPromotedSeq() {
        return promotedSeq;
    }

    public void setPromotedSeq(String promotedSeq) {
        this.promotedSeq = promotedSeq;
    }

    public String getPromotedTime() {
        return promotedTime;
    }

    public void setPromotedTime(String promotedTime) {
        this.promotedTime = promotedTime;
    }

    public String getLocked() {
        return locked;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }

    public String getLockDeadline() {
        return lockDeadline;
    }

    public void setLockDeadline(String lockDeadline) {
        this.lockDeadline = lockDeadline;
    }

    public String getConsecutivePasswordErrorTimes() {
        return consecutivePasswordErrorTimes;
    }

    public void setConsecutivePasswordErrorTimes(String consecutivePasswordErrorTimes) {
        this.consecutivePasswordErrorTimes = consecutivePasswordErrorTimes;
    }

    public String getLastPasswordFailTime() {
        return lastPasswordFailTime;
    }

    public void setLastPasswordFailTime(String lastPasswordFailTime) {
        this.lastPasswordFailTime = lastPasswordFailTime;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public String getLoginSessionId() {
        return loginSessionId;
    }

    public void setLoginSessionId(String loginSessionId) {
        this.loginSessionId = loginSessionId;
    }

    public String getApprovalTime() {
        return approvalTime;
    }

    public void setApprovalTime(String approvalTime) {
        this.approvalTime = approvalTime;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getNewMessageNum() {
        return newMessageNum;
    }

    public void setNewMessageNum(String newMessageNum) {
        this.newMessageNum = newMessageNum;
    }

    public String getNewNotificationNum() {
        return newNotificationNum;
    }

    public void setNewNotificationNum(String newNotificationNum) {
        this.newNotificationNum = newNotificationNum;
    }

    public String getCreatedIp() {
        return createdIp;
    }

    public void setCreatedIp(String createdIp) {
        this.createdIp = createdIp;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getRegisteredWay() {
        return registeredWay;
    }

    public void setRegisteredWay(String registeredWay) {
        this.registeredWay = registeredWay;
    }

    public String getAddTags() {
        return addTags;
    }

    public void setAddTags(String addTags) {
        this.addTags = addTags;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIam() {
        return iam;
    }

    public void setIam(String iam) {
        this.iam = iam;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getIsQQPublic() {
        return isQQPublic;
    }

    public void setIsQQPublic(String isQQPublic) {
        this.isQQPublic = isQQPublic;
    }

    public String getIsWeixinPublic() {
        return isWeixinPublic;
    }

    public void setIsWeixinPublic(String isWeixinPublic) {
        this.isWeixinPublic = isWeixinPublic;
    }

    public String getIsWeiboPublic() {
        return isWeiboPublic;
    }

    public void setIsWeiboPublic(String isWeiboPublic) {
        this.isWeiboPublic = isWeiboPublic;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * Room calls this while writing a row. For a bean parsed by Gson, the column is null but roles
     * is set, so the list is turned into JSON here and kept. The cached text is not rebuilt when
     * the list is later changed in place; only setRoles refreshes it.
     */
    public String getRolesConverter() {
        if (rolesConverter == null && roles != null) {
            // A new Gson instance per call; it holds no state between calls.
            rolesConverter = new Gson().toJson(roles);
        }
        return rolesConverter;
    }

    /**
     * Room's loading path. It sets only the JSON and leaves roles alone, so getRoles parses this
     * text only while roles is still null.
     */
    public void setRolesConverter(String rolesConverter) {
        this.rolesConverter = rolesConverter;
    }

    public String getIsteacher() {
        return isteacher;
    }

    public void setIsteacher(String isteacher) {
        this.isteacher = isteacher;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    /**
     * Works like getRolesConverter: it serializes vipList once, on the first write of a Gson-built
     * bean, and returns the cached text after that.
     */
    public String getVipListConverter() {
        if (vipListConverter == null && vipList != null) {
            vipListConverter = new Gson().toJson(vipList);
        }
        return vipListConverter;
    }

    /**
     * Fills the column on load; vipList is left as it was and parsed later by getVipList.
     */
    public void setVipListConverter(String vipListConverter) {
        this.vipListConverter = vipListConverter;
    }

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    /**
     * Parses lazily and only once. A row with ["a","b"] gives the list ["a","b"] on the first
     * call, and later calls return that same list. When both forms are null, the result is null.
     */
    public List<String> getRoles() {
        if (roles == null && rolesConverter != null) {
            // The anonymous TypeToken subclass carries the full List<String> type at runtime; a
            // plain List.class would lose the element type to erasure.
            roles = new Gson().fromJson(rolesConverter, new TypeToken<List<String>>() {
            }.getType());
        }
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
        // Keeps both forms in step from the start, so a bean built in code can be saved without a
        // later serialize step. Null clears both.
        this.rolesConverter = roles == null ? null : new Gson().toJson(roles);
    }

    /**
     * The same lazy parse-and-cache as getRoles, for the VIP list.
     */
    public List<VipBean> getVipList() {
        if (vipList == null && vipListConverter != null) {
            // Without the List<VipBean> token, Gson would build the elements as generic maps, and
            // the VipBean getters could not be used on them.
            vipList = new Gson().fromJson(vipListConverter, new TypeToken<List<VipBean>>() {
            }.getType());
        }
        return vipList;
    }

    public void setVipList(List<VipBean> vipList) {
        this.vipList = vipList;
        // The same rule as setRoles: the list and its JSON are replaced together, and null clears
        // both.
        this.vipListConverter = vipList == null ? null : new Gson().toJson(vipList);
    }

    /**
     * A VIP level the user holds; deadline is in seconds or milliseconds, as text.
     */
    public static class VipBean {
        /**
         * VipBean has no setters. Its fields are filled only by Gson, from the server reply or
         * from vipListConverter. Since toJson writes the same three keys back, a save and reload
         * keeps every value.
         */
        private String name;
        private String levelId;
        private String deadline;

        public String getName() {
            return name;
        }

        public String getLevelId() {
            return levelId;
        }

        public String getDeadline() {
            return deadline;
        }
    }
}
