/*
 * Holds one micro-course record as private fields, each read and written only through its own
 * getter and setter, with no validation and no derived values. Nested grade, course type and ad
 * model are plain object references, so each getter hands out the stored object itself and a
 * change made through it is seen by every holder. Boxed Long time fields can be null when unset,
 * while int counters and boolean flags start at 0 and false.
 */
package com.online.aiyi.dbteacher.bean;

public class MicroCourse {

    private String id;
    /**
     * createTime and updateTime are boxed Longs, so an unset time stays null rather than 0, and
     * unboxing one without a null check throws NullPointerException.
     */
    private Long createTime;
    private Long updateTime;
    private String courseName;
    /**
     * Grade and course type are returned by reference, not copied, so editing the returned object
     * edits this course's copy too.
     */
    private HomeGrade grade;
    private CourseType courseType;
    private String teacherName;
    private String teacherUid;
    private String teacherImg;
    private String courseUrl;
    private String appVersion;
    /**
     * triggerType and triggerParam are free strings; nothing here checks that they match each
     * other.
     */
    private String triggerType;
    private String triggerParam;
    private String imgUrl;
    /**
     * Starts false until setInHome is called.
     */
    private boolean inHome;
    private String fileName;
    private String adImgUrl;//广告图
    /**
     * Primitive int, so an unset sort reads as 0 rather than null.
     */
    private int sort;
    /**
     * Boxed like the time stamps above, so it may be null when unset.
     */
    private Long playTime;//播放时间
    /**
     * Counters are primitive ints starting at 0; the setters store any value given, negatives
     * included.
     */
    private int praiseCount;//点赞数量
    private int playCount;//播放数量
    private String adRemark;
    /**
     * A single ad object for this course, held apart from the adImgUrl string above.
     */
    private AdModel adModel;
    /**
     * follow and praise start false; setPraise leaves praiseCount untouched, so the flag and the
     * count stay in step only if callers update both.
     */
    private boolean follow;//是否关注
    private boolean praise;//是否点赞
    /**
     * subjectId and teacherId are plain strings with no link checked against teacherUid or
     * teacherName.
     */
    private String subjectId;
    private String teacherId;
    private String videoImg;//点播图片字段videoImg
    private int commentCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public HomeGrade getGrade() {
        return grade;
    }

    public void setGrade(HomeGrade grade) {
        this.grade = grade;
    }

    public CourseType getCourseType() {
        return courseType;
    }

    public void setCourseType(CourseType courseType) {
        this.courseType = courseType;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherUid() {
        return teacherUid;
    }

    public void setTeacherUid(String teacherUid) {
        this.teacherUid = teacherUid;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getTriggerParam() {
        return triggerParam;
    }

    public void setTriggerParam(String triggerParam) {
        this.triggerParam = triggerParam;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isInHome() {
        return inHome;
    }

    public void setInHome(boolean inHome) {
        this.inHome = inHome;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * May return null, so unboxing the result needs a null check first.
     */
    public Long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(Long playTime) {
        this.playTime = playTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getAdRemark() {
        return adRemark;
    }

    public void setAdRemark(String adRemark) {
        this.adRemark = adRemark;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }


    /**
     * Primitive counter, reads 0 until set.
     */
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
