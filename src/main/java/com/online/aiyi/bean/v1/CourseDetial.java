/*
 * Detail of a course set read through getters. favorite is the only field with a setter, so the
 * favourite state can be changed on the loaded object after the user adds or removes the course.
 * Trial, VIP and access flags stay as the text the reply gave and are compared as strings.
 */
package com.online.aiyi.bean.v1;

/**
 * The detail of a course set. Flags that come as text: tryLookable ("1" = has a trial),
 * isVip ("1"), needWork ("yes"), isAccessAble ("ok" = free for the user's VIP level).
 */
public class CourseDetial {
    private String id;
    private String title;
    private String subtitle;
    private String defaultCourseId;
    /**
     * The first trial task is a Task, the same type a CourseTask row carries, so it can be opened
     * the way a catalogue task is.
     */
    private Task firstTrailTask;
    private String tryLookable;
    /**
     * All three prices are text: minCoursePrice, price and originPrice must be parsed before they
     * are compared or shown as amounts.
     */
    private String minCoursePrice;
    private String price;
    private String originPrice;
    private String isVip;
    /**
     * isjoin and favorite are primitive booleans, unlike the text flags around them, so both read
     * false when no value was set.
     */
    private boolean isjoin;
    private String needWork;
    private boolean favorite;
    private CoverBean cover;
    private String helpDocs;
    private String isAccessAble;
    private String vipType;
    private String vipLevelId;
    private String accid;
    private String studentNum;
    private String summary;
    private String rating;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDefaultCourseId() {
        return defaultCourseId;
    }

    public Task getFirstTrailTask() {
        return firstTrailTask;
    }

    public String getTryLookable() {
        return tryLookable;
    }

    public String getMinCoursePrice() {
        return minCoursePrice;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getIsVip() {
        return isVip;
    }

    public boolean isIsjoin() {
        return isjoin;
    }

    public String getNeedWork() {
        return needWork;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * The only setter in the class; every other field keeps the value it was filled with.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public CoverBean getCover() {
        return cover;
    }

    public String getHelpDocs() {
        return helpDocs;
    }

    public String getIsAccessAble() {
        return isAccessAble;
    }

    public String getVipType() {
        return vipType;
    }

    public String getVipLevelId() {
        return vipLevelId;
    }

    public String getAccid() {
        return accid;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public String getSummary() {
        return summary;
    }

    public String getRating() {
        return rating;
    }

    /**
     * The cover comes in two sizes, large and middle, while Course's cover has only middle.
     */
    public static class CoverBean {
        private String large;
        private String middle;

        public String getLarge() {
            return large;
        }

        public String getMiddle() {
            return middle;
        }
    }
}
