/*
 * Declares the Retrofit contract for the app's v2 server calls, covering accounts, push tags, live
 * and recorded courses, comments, homework, the picture gallery and one-to-one lessons. Retrofit
 * builds the implementation at runtime from these annotations. Each method describes one POST
 * request and returns an RxJava Observable, which sends that request only when it is subscribed
 * to. Most replies are decoded into the V2BaseMsg wrapper, but some methods return a raw
 * ResponseBody, a bare Boolean, PushBinder or P2PBaseMsg instead. The interface holds no state and
 * enforces no call order, so any sequencing between endpoints is left to the callers.
 */
package com.online.aiyi.net;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.HomeData;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v1.Banner;
import com.online.aiyi.bean.v1.CheckUpdateBean;
import com.online.aiyi.bean.v1.ClassTimeTableBean;
import com.online.aiyi.bean.v1.CourseEvaluteQsBean;
import com.online.aiyi.bean.v1.HomeWorkDetailsBean;
import com.online.aiyi.bean.v2.ATATopContent;
import com.online.aiyi.bean.v2.DTStudentInfo;
import com.online.aiyi.bean.v2.FileCheckBean;
import com.online.aiyi.bean.v2.FriendBean;
import com.online.aiyi.bean.v2.GallaryCollectBean;
import com.online.aiyi.bean.v2.GallaryDetailsBean;
import com.online.aiyi.bean.v2.GallaryListBean;
import com.online.aiyi.bean.v2.GallaryTypeBean;
import com.online.aiyi.bean.v2.IntegralCoinBean;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.bean.v2.JobDetailBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.bean.v2.OTOCourseScheduleBean;
import com.online.aiyi.bean.v2.OTOJobBean;
import com.online.aiyi.bean.v2.OTOUploadJobBean;
import com.online.aiyi.bean.v2.OTOUserAddBean;
import com.online.aiyi.bean.v2.OTOVideoBean;
import com.online.aiyi.bean.v2.OneToOneStatus;
import com.online.aiyi.bean.v2.OssSTSBean;
import com.online.aiyi.bean.v2.P2PBaseMsg;
import com.online.aiyi.bean.v2.P2PCourse;
import com.online.aiyi.bean.v2.PushBinder;
import com.online.aiyi.bean.v2.StudyDetailBean;
import com.online.aiyi.bean.v2.StudyTaskBean;
import com.online.aiyi.bean.v2.TaskCenterContent;
import com.online.aiyi.bean.v2.TaskDailyLearnCotent;
import com.online.aiyi.bean.v2.TimeTableBean;
import com.online.aiyi.bean.v2.UserCode;
import com.online.aiyi.bean.v3.BaseCommentBean;
import com.online.aiyi.bean.v3.CommentBean;
import com.online.aiyi.bean.v3.CourseImg;
import com.online.aiyi.bean.v3.LiveCourseScheduleBean;
import com.online.aiyi.bean.v3.SubjectBean;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.dbteacher.bean.OTOEvalutionBean;
import com.online.aiyi.dbteacher.bean.OTOOrderBean;
import com.online.aiyi.dbteacher.bean.OtoHomePageBean;
import com.online.aiyi.dbteacher.bean.msg.ConfigResult;
import com.online.aiyi.dbteacher.bean.msg.HomeGradeResult;
import com.online.aiyi.dbteacher.bean.msg.HomeResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface V2ApiService {

    /**
     * 获取2.0版本的应用信息
     */
    @POST
    Observable<V2BaseMsg<List<ATATopContent>>> findATABand(@Url String url);

    /**
     * 检查账号是否有绑定的学生
     */
    @POST
    Observable<V2BaseMsg<Boolean>> existsBindStudent(@Url String url);

    /**
     * 查询用户全部绑定的学生信息
     */
    @POST
    Observable<V2BaseMsg<DTStudentInfo>> getBindStudentInfo(@Url String url);

    /**
     * 获取配置信息
     */
    @POST
    Observable<V2BaseMsg<BaseContent<ConfigResult>>> getConfigInf(@Url String url);

    /**
     * 获取极光推送标签
     */
    @FormUrlEncoded
    @POST
    Observable<PushBinder> pushBind(@Url String url, @Field("registrationId") String registrationId);

    /**
     * 绑定学生
     *
     * @param studentName   学生名字
     * @param studentCode   学生编码
     * @param joinStudy     是否加入1对1课程
     * @param joinTrain     是否加入公益培训
     * @param trainingAgency 公益培训机构
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<String>> bindStudent(@Url String url, @Field("studentName") String studentName,
                                        @Field("studentCode") String studentCode, @Field("joinStudy") Boolean joinStudy,
                                        @Field("joinTrain") Boolean joinTrain, @Field("trainingAgency") String trainingAgency);

    /**
     * 上传老师选择的标签
     *
     * @param channelId 小米渠道id
     * @param type      标签类型  school_name 学校tag  grade_name 年级tag  teacher_uid 老师tag
     * @param tag       type = school_name tag = 学校名称 ，type = grade_name  tag = 年级名称  ，type = teacher_uid  tag = 老师名称_老师id
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<Boolean>> bindPushTage(@Url String url, @Field("registrationId") String channelId, @Field("tagType") String type,
                                          @Field("tag") String tag);

    /**
     * 获取accid
     */
    @POST
    Observable<V2BaseMsg<String>> getAccid(@Url String url);

    /**
     * 获取直播间禁言状态
     */
    @FormUrlEncoded
    @POST
    Observable<Boolean> getRoomMuted(@Url String url, @Field("roomId") String roomId);


    /**
     * 设置直播间禁言状态
     *
     * @param roomId
     * @param mute
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<Boolean>> setRoomMuted(@Url String url, @Field("roomId") String roomId, @Field("mute") Boolean mute);


    /**
     * 用户签到状态
     */
    @POST
    Observable<V2BaseMsg<Boolean>> isSignIn(@Url String url);

    /**
     * 获取直播间信息
     *
     * @param courseid 课程id
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent<HomeLiveCourse>>> getLiveCourse(@Url String url, @Field("courseId") String courseid);

    /**
     * 获取用户是否可以创建通知 用于维P
     */
    @POST
    Observable<ResponseBody> isNotice(@Url String url);

    /**
     * 读取通知 标记已读
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent>> readNotice(@Url String url, @Field("id") String id);

    /**
     * 用户签到
     */
    @POST
    Observable<ResponseBody> taskSigin(@Url String url);

    /**
     * 用户分享
     */
    @POST
    Observable<ResponseBody> taskShare(@Url String url);

    /**
     * 用户评论
     */
    @POST
    Observable<ResponseBody> taskApprise(@Url String url);

    /**
     * 用户收藏
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> taskCollect(@Url String url, @Field("data") String typeId);

    /**
     * 每日学习记录
     */
    @POST
    Observable<V2BaseMsg<TaskDailyLearnCotent>> videoLearn(@Url String url);

    /**
     * 获取任务中心任务详情
     */
    @POST
    Observable<V2BaseMsg<TaskCenterContent>> getUTaskList(@Url String url);

    /**
     * 提交签到
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> doTask_1(@Url String url, @Field("taskType") String taskType);

    /**
     * 录播课列表
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent<List<MicroCourse>>>> getMicroCourseList(@Url String url, @Field("appVersion") String appVersion,
                                                                        @Field("microCourseId") String microCourseId2, @Field("type") String oldNew,
                                                                        @Field("teacherUid") String targetUid, @Field("first") boolean first);

    /**
     * 老师录播
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<MicroCourse>>> getTMicroList(@Url String url, @Field("teacherUid") String targetUid
            , @Field("page") String page, @Field("size") String size);


    /**
     * 录播地址
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent<BaseMsg<HomeData>>>> getHomeResult(@Url String url, @Field("type") String type);

    /**
     * 录播搜索
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<MicroCourse>>> getMicroList(@Url String url, @Field("appVersion") String appVersion, @Field("courseTypeId") String typeId
            , @Field("page") String page, @Field("size") String size);

    /**
     * 录播点赞
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent>> praiseMicroCourse(@Url String url, @Field("microCourseId") String courseId);


    /**
     * 取消录播点赞
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent>> unpraiseMicroCourse(@Url String url, @Field("microCourseId") String courseId);


    /**
     * 加录播播放量
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent>> addPlayCount(@Url String url, @Field("microCourseId") String microCourseId);

    /**
     * 检查更新
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<CheckUpdateBean>> getApplicationNewVersion(@Url String url, @Field("systemType") String systemType, @Field("channel") String channel);

    /**
     * 课表
     *
     * @param rankDate       服务器时间
     * @param scheduleStatus 直播状态 -1 未开始结束的所有课表
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<ClassTimeTableBean>>> getCourseScheduleList(@Url String url, @Field("rankDate") String rankDate, @Field("scheduleStatus") String scheduleStatus
            , @Field("page") String page, @Field("size") String size);

    /**
     * 获取已观看回放 课程列表
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<MicroCourse>>> getPlayList(@Url String url, @Field("page") String page, @Field("size") String size);

    /**
     * 搜索直播课列表
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent<ListData<HomeLiveCourse>>>> getSearchLiveList(@Url String url, @Field("appVersion") String appVersion, @Field("keyword") String keyword, @Field("searchType") String searchType
            , @Field("page") String page, @Field("size") String size);

    /**
     * 获取教师风采
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent<HomeGradeResult>>> getGradePage(@Url String url, @Field("gradeId") String gradeId, @Field("page") String page, @Field("size") String size);

    /**
     * 搜索录播课列表
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent<ListData<MicroCourse>>>> getSearchMirList(@Url String url, @Field("appVersion") String appVersion, @Field("keyword") String keyword, @Field("searchType") String searchType
            , @Field("page") String page, @Field("size") String size);

    /**
     * 直播列表
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<HomeLiveCourse>>> getLiveList(@Url String url, @Field("courseState") String courseState, @Field("appVersion") String appVersion
            , @Field("keyword") String keyword, @Field("page") String page, @Field("size") String size);

    /**
     * 添加直播课热度
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent>> addLiveFever(@Url String url, @Field("id") String mid);

    /**
     * 获取直播间界面的广告
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent<Banner>>> findLiveAd(@Url String url, @Field("courseId") String courseId);

    /**
     * 获取课程ppt图
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<CourseImg>> getCourseImg(@Url String url, @Field("courseId") String courseId);

    /**
     * 指定直播课程的课表列表
     *
     * @param courseId 直播课程id
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<LiveCourseScheduleBean>> getLiveCourseSchedule(@Url String url, @Field("courseId") String courseId);

    /**
     * 提交作业（已经做好评分的）
     *
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent>> assignCourseJob(@Url String url, @Field("courseId") String courseId, @Field("courseType") String type);

    /**
     * 获取作业详情
     *
     * @param url
     * @param courseId
     * @param courseType
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<HomeWorkDetailsBean>> getHomeWorkDetails(@Url String url, @Field("courseId") String courseId, @Field("courseType") String courseType);

    /**
     * 获取评论
     *
     * @param courseId
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseCommentBean<ListData<CommentBean>>>> getFirstPageComment(@Url String url, @Field("id") String courseId, @Field("exclude") String[] hot, @Field("page") String page, @Field("size") String size);

    /**
     * 获取最新评论
     *
     * @param courseId
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseCommentBean<ListData<CommentBean>>>> getCommentNewPage(@Url String url, @Field("id") String courseId, @Field("size") String page, @Field("time") String type, @Field("exclude") String[] hot);

    /**
     * 获取更多评论
     *
     * @param courseId
     * @param size
     * @param time
     * @param exclude
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseCommentBean<ListData<CommentBean>>>> getCommentMorePage(@Url String url, @Field("id") String courseId, @Field("size") String size, @Field("time") String time, @Field("exclude") String[] exclude);

    /**
     * 获取当前评论数量
     *
     * @param courseId
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseCommentBean<SubjectBean>>> getCommentCount(@Url String url, @Field("id") String courseId);

    /**
     * 提交评论
     *
     * @param courseId
     * @param comment
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseCommentBean<CommentBean>>> commentFirstComment(@Url String url, @Field("subjectId") String courseId, @Field("content") String comment, @Field("at") String[] str);

    /**
     * 提交讨论
     *
     * @param courseId
     * @param comment
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseCommentBean<CommentBean>>> commentMicAndMoreComment(@Url String url, @Field("subjectId") String courseId, @Field("content") String comment, @Field("at") String[] str);

    /**
     * 课后评价问题列表
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<CourseEvaluteQsBean>> getCourseScheduleEvaluteQstList(@Url String url, @Field("evaluateObjType") String evaluateObjType);

    /**
     * 课后评价对象类型列表
     */
    @POST
    Observable<V2BaseMsg<String[]>> getEvaluateObjTypeList(@Url String url);

    /**
     * 提交课后评价问题
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<Boolean>> evaluateCourse(@Url String url, @Field("param") String evalutionJson);

    /**
     * 获取邀请码
     */
    @POST
    Observable<V2BaseMsg<UserCode>> getInviteCode(@Url String url);

    /**
     * 获取依依币数量
     */
    @POST
    Observable<V2BaseMsg<IntegralCoinBean>> getIntegralCoin(@Url String url);

    /**
     * 填写邀请码
     *
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg> CommitInivteCode(@Url String url, @Field("uid") String uid, @Field("invitationCode") String code);

    /**
     * 通过邀请码绑定家长
     *
     * @param uid  用户id
     * @param code 邀请码
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<Void>> bindParent(@Url String url, @Field("uid") String uid, @Field("invitationCode") String code);

    /**
     * 检查七牛文件上传
     * （校验的最小的一块 校验通过则全部通过）
     *
     * @param id   七牛返回的文件ID
     * @param path 文件路径
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<FileCheckBean>> checkUpload(@Url String url, @Field("id") String id, @Field("path") String path);

    /**
     * 保存日志
     *
     * @param machine    gps极光radioId
     * @param resolution 手机分辨率
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<Void>> saveDevice(@Url String url, @Field("deviceName") String machine, @Field("resolution") String resolution);

    /**
     * 获取成长之路信息
     */
    @POST
    Observable<V2BaseMsg<StudyDetailBean>> getStudyDetail(@Url String url);

    /**
     * 获取签到任务列表
     *
     * @param page 分页
     * @param size 每页数量
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<StudyTaskBean>>> getStudyTask(@Url String url, @Field("page") String page, @Field("size") String size);

    /**
     * 获取分享详情
     *
     * @param ids
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<GallaryDetailsBean>> getGallaryShare(@Url String url, @Field("picIds") String[] ids);

    /**
     * 获取收藏详情
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<GallaryCollectBean>>> myCollectPic(@Url String url, @Field("page") int page);

    /**
     * 获取图文浏览详情
     *
     * @param ids
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<GallaryDetailsBean>> getGallaryDetails(@Url String url, @Field("picIds") String ids);

    /**
     * 获取图文浏览类别
     *
     * @return
     */
    @POST
    Observable<V2BaseMsg<GallaryTypeBean>> getGallaryType(@Url String url);

    /**
     * 获取推荐列表
     *
     * @param id
     * @param page
     * @param rand
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<GallaryListBean>>> getGallaryRecommnd(@Url String url, @Field("id") String id, @Field("page") int page, @Field("sort") String rand);

    /**
     * 执行收藏
     *
     * @param picIds
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent>> collectPic(@Url String url, @Field("picIds") String[] picIds);

    /**
     * 取消收藏
     *
     * @param picIds
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent>> cancelCollect(@Url String url, @Field("picIds") String[] picIds);

    /**
     * 获取分享的图文列表
     *
     * @param firstId
     * @param secondId
     * @param keyword
     * @param index
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<GallaryListBean>>> getGallaryList(@Url String url, @Field("firstTitleId") String firstId, @Field("secondTitleId") String secondId
            , @Field("keyword") String keyword, @Field("recommend") String recommend, @Field("page") int index, @Field("tags") String tags, @Field("sort") String item);

    /**
     * 好友模块
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<FriendBean>>> getFriendList(@Url String url, @Field("size") String size, @Field("page") String page, @Field("sort") String sort);

    /**
     * The Java parameter name sort does not match the form key; the server receives the value
     * under oldUserId. For example, passing "42" sends the body oldUserId=42. Because the data
     * type is Object, the converter leaves the payload untyped. Callers can check the V2BaseMsg
     * wrapper itself, but they cannot read structured fields from the data without casting. A null
     * argument is dropped by Retrofit, which leaves a form request with no fields at all.
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<Object>> CallBackFriend(@Url String url, @Field("oldUserId") String sort);

    /**
     * 获取v2首页数据缓存
     */
    @POST
    Observable<V2BaseMsg<BaseContent<HomeResult>>> getHomeData(@Url String url);

    /****************绘本精读*****************/

    /**
     * 获取绘本精读数据
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<JobBean>>> getStudentJobList(@Url String url, @Field("type") String evalutionJson, @Field("page") String page, @Field("size") String size);

    /**
     * 评分
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<Boolean>> submitJob(@Url String url, @Field("studentJobId") String jobId, @Field("jobMaterial") String jobMaterial);

    /**
     * 提交作业(家长学生)
     *
     * @param courseId 作业ID
     * @param url1     七牛URL
     * @param height   图片高
     * @param width    图片宽
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent>> submitJob(@Url String url, @Field("courseId") String courseId, @Field("img.url") String url1, @Field("img.height") String height, @Field("img.width") String width);

    /**
     * 作业留言
     *
     * @param courseJobId 作业id
     * @param role        留言者角色
     * @param content     留言内容
     * @param imgUrl      图片URL
     * @param height      图片高
     * @param width       图片宽
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent>> leaveWord(@Url String url, @Field("courseJobId") String courseJobId, @Field("role") String role,
                                                 @Field("content") String content, @Field("img.url") String imgUrl,
                                                 @Field("img.height") String height, @Field("img.width") String width);

    /**
     * 获取作业评语列表
     *
     * @param jobId 作业id
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<JobDetailBean>> getJobEvaluateDetail(@Url String url, @Field("studentJobId") String jobId);

    /**
     * 获取上传文件用的STS Token
     *
     * @param storageName 存储名称
     * @param path        文件路径
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<OssSTSBean>> getSTSToken(@Url String url, @Field("storageName") String storageName, @Field("path") String path);


    /***************1对1课程****************/
    /**
     * 是否预约过1对1
     *
     * @param url
     * @return
     */
    @POST
    Observable<V2BaseMsg<OneToOneStatus>> appointmentUser(@Url String url);

    /**
     * 帮助预约
     *
     * @param mobile 手机号
     * @param remark 备注
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent>> bookOTO(@Url String url, @Field("mobile") String mobile,
                                         @Field("appointmentName") String childName, @Field("age") String age,
                                         @Field("address") String address, @Field("remark") String remark,
                                         @Field("channel") String channel);

    /**
     * 获取预约信息
     *
     * @param id 预约id
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<BaseContent>> getAppointment(@Url String url, @Field("id") String id);

    /**
     * 获取1对1预约课列表
     *
     * @param courseState
     * @param page
     * @param size
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<OTOCourseScheduleBean>>> findByCourseStatus(@Url String url, @Field("otoCourseType") String typeid, @Field("courseState") String courseState, @Field("dateType") String dateType, @Field("page") String page, @Field("size") String size);

    /**
     * 添加预约用户信息
     *
     * @param mobile 手机号
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<OTOUserAddBean>> appointmentUserAdd(@Url String url, @Field("mobile") String mobile);

    /**
     * 1对1预约列表
     *
     * @param page
     * @param size
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<OTOJobBean>>> findOTOJobByUid(@Url String url, @Field("page") String page, @Field("size") String size);

    @POST
    Observable<V2BaseMsg<OtoHomePageBean>> getOtoHomePage(@Url String url);

    /**
     * 提交一对一作业（'需求作业'）为OTOJob，
     * 已经做好评分的作业（'已评分作业（来自老师）'）为StudentJob
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<OTOUploadJobBean>> uploadOTOJob(@Url String url, @Field("teacherName") String teacherName, @Field("teacherId") String teacherId,
                                                         @Field("jobMaterial") String jobMaterial, @Field("courseName") String courseName, @Field("courseId") String courseId,
                                                         @Field("appointmentName") String childname, @Field("appointmentId") String childId);

    /**
     * 获取1对1视频超链接
     *
     * @return
     */
    @POST
    Observable<V2BaseMsg<OTOVideoBean>> getOTOVedioUrl(@Url String url);

    /**
     * Paging is expressed as strings, so callers must format the numbers themselves. Passing page
     * "2" and size "10" sends page=2&size=10, which the server reads as the paging window for the
     * order list. The reply uses the same ListData page shape as the other one-to-one list calls,
     * so the same list-handling code can consume it. If either value is null, Retrofit leaves that
     * key out instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<OTOOrderBean>>> OtoOrder(@Url String url, @Field("page") String page, @Field("size") String size);

    /**
     * 获取1对1评价列表
     *
     * @param page 分页
     * @param size 分页大小
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<OTOEvalutionBean>>> getEvalutionList(@Url String url, @Field("page") String page, @Field("size") String size);

/****************高级课********************/

    /**
     * 获取课表详细
     *
     * @param courseScheduleId 课表id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<TimeTableBean>> getCourseScheduleById(@Url String url, @Field("courseScheduleId") String courseScheduleId);

    @POST("http://203.0.113.15/doubleteacher/OTOCourseSchedule/findByCourseStatus")
    Observable<P2PBaseMsg<ListData<P2PCourse>>> getP2PCourse();

    /**
     * Returns the same ListData of OTOCourseScheduleBean as findByCourseStatus but sends a
     * different set of keys. This method adds sort and omits otoCourseType and dateType, which
     * leaves four form fields: courseState, page, size and sort. Retrofit writes them in parameter
     * order, so passing "1", "1", "20" and "desc" sends courseState=1&page=1&size=20&sort=desc. A
     * null sort is dropped, so the request then matches a findByCourseStatus call that has no type
     * or date filter.
     */
    @FormUrlEncoded
    @POST
    Observable<V2BaseMsg<ListData<OTOCourseScheduleBean>>> findByOTOCourseStatus(@Url String url, @Field("courseState") String courseState
            , @Field("page") String page, @Field("size") String size, @Field("sort") String sort);
}
