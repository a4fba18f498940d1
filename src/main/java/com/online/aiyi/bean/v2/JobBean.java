/*
 * Holds one homework job record for a student: ids for the job, class room, schedule and student,
 * the job text and examples, level data and the student's submission details. Every field is a
 * String or a long, so default Java serialization covers the whole object, and each getter returns
 * the stored value unchanged.
 */
package com.online.aiyi.bean.v2;

import java.io.Serializable;

public class JobBean implements Serializable {

    /**
     * multipleEvaluate : 2020-11-17T07:33:15.000Z
     * latestSubmitTime : 1606249913000
     * classRoomId : 755
     * jobName : 作业1
     * courseScheduleId : 895
     * updateTime : 1606249881000
     * jobExample : <p>作业图片1<br></p>
     * jobLevel : [{"score":70,"id":"1","shortRemark":"待改善","specialRemark":"11"},{"score":75,"id":"2","shortRemark":"良好","specialRemark":"22"},{"score":80,"id":"3","shortRemark":"待优秀","specialRemark":"33"}]
     * isEvaluateLevel : yes
     * id : 762
     * jobId : 88
     * createTime : 1604996111000
     * studentId : 4503
     * jobReqire : <p><span style="orphans: 2; widows: 2;">学习文件2<br/></span></p>
     */

    private String multipleEvaluate;
    /**
     * Held as long because sample values such as 1606249913000 exceed the int maximum of
     * 2147483647; updateTime and createTime use long for the same reason.
     */
    private long latestSubmitTime;
    private String classRoomId;
    private String jobName;
    private String studentId;
    /**
     * courseScheduleId and classRoomId are kept as String though the sample shows numbers, so they
     * compare as text.
     */
    private String courseScheduleId;
    private long updateTime;
    /**
     * The sample holds HTML markup here and in jobReqire, so showing it as plain text would show
     * the tags.
     */
    private String jobExample;
    /**
     * Stored as one String although the sample shows an array of levels with score, id,
     * shortRemark and specialRemark, so a reader must parse it to reach a single level.
     */
    private String jobLevel;
    /**
     * A text flag such as yes in the sample, not a boolean, so checks must compare strings.
     */
    private String isEvaluateLevel;
    /**
     * id and jobId are separate values, 762 and 88 in the sample, so one cannot stand in for the
     * other.
     */
    private String id;
    private String jobId;
    private long createTime;
    private String jobMaterial;
    private String jobReqire;
    /**
     * submit and the studentJob fields do not appear in the sample and stay null until set.
     */
    private String submit;
    private String studentJobId;
    private String studentJobUrl;
    private String studentJobType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getCourseScheduleId() {
        return courseScheduleId;
    }

    public void setCourseScheduleId(String courseScheduleId) {
        this.courseScheduleId = courseScheduleId;
    }

    public String getClassRoomId() {
        return classRoomId;
    }

    public void setClassRoomId(String classRoomId) {
        this.classRoomId = classRoomId;
    }

    public String getJobMaterial() {
        return jobMaterial;
    }

    public void setJobMaterial(String jobMaterial) {
        this.jobMaterial = jobMaterial;
    }

    public String getJobLevel() {
        return jobLevel;
    }

    public void setJobLevel(String jobLevel) {
        this.jobLevel = jobLevel;
    }

    public String getIsEvaluateLevel() {
        return isEvaluateLevel;
    }

    public void setIsEvaluateLevel(String isEvaluateLevel) {
        this.isEvaluateLevel = isEvaluateLevel;
    }

    public String getMultipleEvaluate() {
        return multipleEvaluate;
    }

    public void setMultipleEvaluate(String multipleEvaluate) {
        this.multipleEvaluate = multipleEvaluate;
    }

    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

    public long getLatestSubmitTime() {
        return latestSubmitTime;
    }

    public void setLatestSubmitTime(long latestSubmitTime) {
        this.latestSubmitTime = latestSubmitTime;
    }

    public String getJobExample() {
        return jobExample;
    }

    public void setJobExample(String jobExample) {
        this.jobExample = jobExample;
    }

    public String getJobReqire() {
        return jobReqire;
    }

    public void setJobReqire(String jobReqire) {
        this.jobReqire = jobReqire;
    }

    public String getStudentJobId() {
        return studentJobId;
    }

    public void setStudentJobId(String studentJobId) {
        this.studentJobId = studentJobId;
    }

    public String getStudentJobUrl() {
        return studentJobUrl;
    }

    public void setStudentJobUrl(String studentJobUrl) {
        this.studentJobUrl = studentJobUrl;
    }

    public String getStudentJobType() {
        return studentJobType;
    }

    public void setStudentJobType(String studentJobType) {
        this.studentJobType = studentJobType;
    }
}
