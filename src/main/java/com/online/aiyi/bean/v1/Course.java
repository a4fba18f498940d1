/*
 * Model of a listed course read through getters. Only the two view flags have setters, so list
 * screens can toggle delete mode and selection on the same objects they display while every field
 * from the reply stays as it was delivered.
 */
package com.online.aiyi.bean.v1;

/**
 * A course as listed (search, category, favourites, bought and VIP courses). Prices, counts,
 * rating, watchTime and length come as text. showDeleteView and viewSelected are view state of the
 * favourites list.
 */
public class Course {
    private String id;
    private String title;
    private String subtitle;
    private CoverBean cover;
    private String studentNum;
    private String rating;
    private String vipType;
    private String isAccessAble;
    private String originPrice;
    private String price;
    private String watchTime;
    private String length;
    /**
     * These view flags are primitive booleans, so they read false until a screen sets them.
     */
    private boolean showDeleteView;
    private boolean viewSelected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public CoverBean getCover() {
        return cover;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public String getRating() {
        return rating;
    }

    public String getVipType() {
        return vipType;
    }

    /**
     * isAccessAble is text; CourseDetial documents "ok" as meaning free for the user's VIP level.
     */
    public String getIsAccessAble() {
        return isAccessAble;
    }

    /**
     * originPrice and price are strings, so compare them only after parsing, e.g. "99.00" against
     * "59.00".
     */
    public String getOriginPrice() {
        return originPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public String getLength() {
        return length;
    }

    public boolean isShowDeleteView() {
        return showDeleteView;
    }

    public void setShowDeleteView(boolean showDeleteView) {
        this.showDeleteView = showDeleteView;
    }

    /**
     * viewSelected has no getter, so this class can set the flag but gives no way to read it.
     */
    public void setViewSelected(boolean viewSelected) {
        this.viewSelected = viewSelected;
    }

    /**
     * Cover image in a single size, middle.
     */
    public static class CoverBean {
        private String middle;

        public String getMiddle() {
            return middle;
        }
    }
}
