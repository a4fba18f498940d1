/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method names one relative
 * path and Retrofit builds the request from the parameter annotations: form fields, URL query
 * parameters, a header or a multipart part. Every call returns an RxJava Observable, so no request
 * is made until a subscriber arrives. Most responses are decoded into a BaseMsg envelope around a
 * payload type, some into a bare bean or list, and a few are handed back as a raw ResponseBody.
 * The picture-code, SMS and account calls share the vhash, vcode, sms_code and verified_token
 * field names, which tie those requests together.
 */
package com.online.aiyi.net;

import com.online.aiyi.bean.netmsg.AppLesson;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.CategorieTreeData;
import com.online.aiyi.bean.netmsg.CourseReviewData;
import com.online.aiyi.bean.netmsg.CourseThread;
import com.online.aiyi.bean.netmsg.HomeData;
import com.online.aiyi.bean.netmsg.ListData;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.bean.netmsg.MoreCourseData;
import com.online.aiyi.bean.netmsg.MyQANotification;
import com.online.aiyi.bean.netmsg.NewestNotification;
import com.online.aiyi.bean.netmsg.PostThread;
import com.online.aiyi.bean.netmsg.SearchRecord;
import com.online.aiyi.bean.netmsg.StudentState;
import com.online.aiyi.bean.netmsg.SysMessage;
import com.online.aiyi.bean.netmsg.SysNotific;
import com.online.aiyi.bean.netmsg.TaskData;
import com.online.aiyi.bean.v1.Banner;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v1.CalculateOrderBean;
import com.online.aiyi.bean.v1.CouponBean;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.bean.v1.CourseDetial;
import com.online.aiyi.bean.v1.CourseList;
import com.online.aiyi.bean.v1.CourseSetIdBean;
import com.online.aiyi.bean.v1.CourseTag;
import com.online.aiyi.bean.v1.PayOrderId;
import com.online.aiyi.bean.v1.PayOrderInfoBean;
import com.online.aiyi.bean.v1.PicCodeBean;
import com.online.aiyi.bean.v1.Record;
import com.online.aiyi.bean.v1.RegiterBean;
import com.online.aiyi.bean.v1.VerifySms;
import com.online.aiyi.bean.v1.VipCenterBean;
import com.online.aiyi.bean.v2.AccountBindBean;
import com.online.aiyi.bean.v2.BatchBean;
import com.online.aiyi.bean.v2.CacheTaskData;
import com.online.aiyi.bean.v2.FastLoginBean;
import com.online.aiyi.bean.v2.FileUpload;
import com.online.aiyi.bean.v2.JobDetailBean;
import com.online.aiyi.bean.v2.TaskBanner;
import com.online.aiyi.bean.v3.PageListData;
import com.online.aiyi.bean.v3.PaintingLevelBean;
import com.online.aiyi.bean.v3.PostRequestBean;
import com.online.aiyi.bean.v3.TeacherPaintingBean;
import com.online.aiyi.dbteacher.bean.ConcernBean;
import com.online.aiyi.dbteacher.bean.MyPaintBean;
import com.online.aiyi.dbteacher.bean.TeacherBean;
import com.online.aiyi.dbteacher.bean.WorksTypeBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths carry no leading slash, so Retrofit resolves each one against the base URL the builder was
 * given; the mapi_v2/ and api/ prefixes both hang off that single base.
 */
public interface ApiService {

    @POST("mapi_v2/User/getBindUserList")
    Observable<BaseMsg<AccountBindBean>> getBindUserList();

        /**
         * 登录
         * @param _username 用户名或电话号码
         * @param _password 密码
         */
    @FormUrlEncoded
    @POST("mapi_v2/User/login")
    Observable<BaseMsg<LogInMsg>> logIn(@Field("_username")String _username, @Field("_password")String _password);

    /**
     * Raw BaseMsg leaves the payload untyped, so only the envelope is usable; start and limit go
     * out as strings.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/searchBatchNotificationsByUserId")
    Observable<BaseMsg> batchNoification(@Field("start")String start, @Field("limit")String limit);



    @FormUrlEncoded
    @POST("mapi_v2/User/getAppUserCoinDetail")
    Observable<BaseMsg<Record>> getAppUserCoinDetail(@Field("userId")String userId,
                                                     @Field("type")String type,
                                                     @Field("start")String start,
                                                     @Field("limit")String limit);

    /**
     * The body comes back unparsed: the caller has to read and close the ResponseBody, or OkHttp
     * cannot release the connection.
     */
    @GET("api/categories/course")
    Observable<ResponseBody> getCategory();

    @FormUrlEncoded
    @POST("mapi_v2/User/getAppUserInfo")
    Observable<BaseMsg<LogInMsg>> getAppUserInfo(@Field("userId")String userId);

    /**
     * Same Record payload type as getAppUserCoinDetail, but sent with no fields.
     */
    @POST("mapi_v2/User/getAppUserCoin")
    Observable<BaseMsg<Record>> getAppUserCoin();

    @POST("mapi_v2/Course/firstPage")
    Observable<BaseMsg<HomeData>> getHomeFInfor();

    /**
     * Decodes into ListData, while the paged notification calls use BaseListData; changing one
     * wrapper does not affect calls declared with the other.
     */
    @POST("mapi_v2/User/appMessageCenter")
    Observable<BaseMsg<ListData<SysMessage>>> MessageCenter();

    /**
     * Same path and the same three fields as MyQANotifications; the two differ only in how the
     * response is decoded. The ints state, state2 and state3 are always sent as type, start and
     * limit, so (1, 0, 20) posts type=1&start=0&limit=20.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/searchAppNotifications")
    Observable<BaseMsg<BaseListData<SysNotific>>> appNotifications(@Field("type")int state,
                                                                   @Field("start")int state2,
                                                                   @Field("limit")int state3);

    /**
     * Sends openId and access_token together with the phone account fields and the SMS proof pair
     * sms_code and verified_token; null arguments are left out of the form.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/bindAppUser")
        Observable<BaseMsg<LogInMsg>>bindAppUser(@Field("access_token") String access_token,
                                                      @Field("openId")String openId,
                                                      @Field("phone")String phone,
                                                      @Field("password")String password,
                                                      @Field("type")String type,
                                                      @Field("os")String os,
                                                      @Field("sms_code")String sms_code,
                                                      @Field("verified_token")String verified_token);

    /**
     * Mirrors appNotifications exactly on the wire, but items are decoded as MyQANotification.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/searchAppNotifications")
    Observable<BaseMsg<BaseListData<MyQANotification>>> MyQANotifications(@Field("type")int state,
                                                                          @Field("start")int state2,
                                                                          @Field("limit")int state3);
    /**
     *
     * @param phone 手机号
     * @param sms_code 验证码
     * @param password 密码
     * @param verified_token 点击获取验证码接口返回的verified_token，用于证明验证码的发送人
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/appRegister")
    Observable<BaseMsg<RegiterBean>> appRegister(@Field("phone")String phone,
                                                 @Field("sms_code")String sms_code,
                                                 @Field("password")String password,
                                                 @Field("verified_token")String verified_token,
                                                 @Field("smsType")String smsType,
                                                 @Field("vhash")String vhash,
                                                 @Field("vcode")String vcode,
                                                 @Field("type")String type,
                                                 @Field("registeredWay")String registeredWay);
    /**
     * Logs in with openId and type alone and returns the same LogInMsg payload as logIn and
     * bindAppUser.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/bindLogin")
    Observable<BaseMsg<LogInMsg>> bindLogin(@Field("openId")String openId,
                                          @Field("type")String type);

    /**
     * Sends the same nine fields in the same order as getPayOrderId but decodes a
     * CalculateOrderBean, so one set of arguments can be passed to both.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Order/calculate")
    Observable<BaseMsg<CalculateOrderBean>> calculatePayOrder(@Field("appPay") String appPay,
                                                              @Field("targetType") String targetType,
                                                              @Field("targetId") String targetId,
                                                              @Field("payment") String payment,
                                                              @Field("coinAmount") String coinAmount,
                                                              @Field("payPassword") String payPassword,
                                                              @Field("num") String num,
                                                              @Field("unit") String unit,
                                                              @Field("couponCode") String couponCode);

    /**
     * The parameter couponcode is sent under the key couponCode.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Order/changeCourse")
    Observable<BaseMsg<CouponBean>>  changeCourse(@Field("couponCode")String couponcode);

    /**
     * Carries only status and paging fields and no user id.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Order/getCouponListByUserId")
    Observable<BaseMsg<BaseListData<BatchBean>>> getCouponListByUserId(@Field("status") String status,
                                                                       @Field("start") String start,
                                                                       @Field("limit") String limit);

    /**
     * Narrows the coupon list by targetType, targetId and price, with the same BatchBean items as
     * getCouponListByUserId.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Order/getAvailableCouponListByUserId")
    Observable<BaseMsg<BaseListData<BatchBean>>> getAvailableCouponListByUserId(@Field("targetType") String targetType,
                                                                                @Field("targetId") String targetId,
                                                                                @Field("price") String price,
                                                                                @Field("start") String start,
                                                                                @Field("limit") String limit);

    /**
     * Bodyless POST; the vhash and vcode form fields used by checkPicCode, sendVerifySms,
     * appRegister, fastLogin, fastBindLogin and getFastLoginToken are the matching inputs on later
     * calls.
     */
    @POST("mapi_v2/User/getVCode")
    Observable<BaseMsg<PicCodeBean>> getPicCode();

    /**
     * The phone argument goes out under the key to, the same key findPassword uses.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/sendVerifySms")
    Observable<BaseMsg<VerifySms>>  sendVerifySms(@Field("to") String phone ,
                                 @Field("smsType") String smsType,
                                 @Field("vcode") String vcode,
                                 @Field("vhash") String vhash);

    /**
     * vhash is sent before vcode; form order follows parameter order.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/vCheck")
    Observable<BaseMsg<PicCodeBean>>  checkPicCode(@Field("vhash") String vhash ,
                                                   @Field("vcode") String vcode);

    /**
     * Returns a bare PayOrderInfoBean with no BaseMsg envelope; getVipPayOrderInfo decodes the
     * same type from a mapi_v2 path with the same two fields.
     */
    @FormUrlEncoded
    @POST("api/order_info")
    Observable<PayOrderInfoBean>  getCoursePayOrderInfo(@Field("targetType") String targetType ,
                                                        @Field("targetId") String targetId );

    @FormUrlEncoded
    @POST("mapi_v2/Order/getPayOrder")
    Observable<PayOrderInfoBean>  getVipPayOrderInfo(@Field("targetType") String targetType ,
                                                        @Field("targetId") String targetId );

    /**
     * Null arguments are omitted, so a call passing only nickname and nulls elsewhere sends a form
     * with nickname as its single key.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/updateAppUserProfile")
    Observable<BaseMsg<LogInMsg>>  updateAppUserProfile(@Field("gender") String gender ,
                                                        @Field("signature") String signature,
                                                        @Field("fileId") String fileId,
                                                        @Field("nickname") String nickname,
                                                        @Field("birthday") String birthday,
                                                        @Field("city") String city,
                                                        @Field("citycode") String citycode,
                                                        @Field("school") String school,
                                                        @Field("years") String years);

    /**
     * Decoded as a bare PayOrderId, unlike the BaseMsg-wrapped calculatePayOrder that takes the
     * identical field list.
     */
    @FormUrlEncoded
    @POST("api/orders")
    Observable<PayOrderId> getPayOrderId(
        @Field("appPay") String appPay,
        @Field("targetType") String targetType,
        @Field("targetId") String targetId,
        @Field("payment") String payment,
        @Field("coinAmount") String coinAmount,
        @Field("payPassword") String payPassword,
        @Field("num") String num,
        @Field("unit") String unit,
        @Field("couponCode") String couponCode);

    /**
     * Uses totalPrice, duration and unitType instead of the coin and coupon fields of
     * getPayOrderId, and returns a raw body the caller must read and close.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Order/createOrder")
    Observable<ResponseBody> getPayVipOrder(
        @Field("payment")String payment,
        @Field("payPassword")String payPassword,
        @Field("totalPrice")String totalPrice,
        @Field("targetType")String targetType,
        @Field("targetId")String targetId,
        @Field("duration")String duration,
        @Field("unitType")String unitType);

    /**
     * Takes an orderId plus targetType and payment; the raw body is left to the caller to parse
     * and close.
     */
    @FormUrlEncoded
    @POST("api/pay_center")
    Observable<ResponseBody> goPayOrder(@Field("orderId") String orderId ,
                                                        @Field("targetType") String targetType,
                                                        @Field("payment") String payment);

    /**
     * Same two fields as getAppLesson but a different path, with the response kept as a raw body.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Lesson/getLesson")
    Observable<ResponseBody> getLessonDownload(@Field("courseId") String courseId,@Field("lessonId") String lessonId);

    @FormUrlEncoded
    @POST("mapi_v2/Lesson/getAppLesson")
    Observable<BaseMsg<AppLesson>> getAppLesson(@Field("courseId") String courseId,@Field("lessonId") String lessonId);
    /**
     * GET with no parameters, decoded as a single Banner.
     */
    @GET("mapi_v2/Course/getSplashAdvert")
    Observable<BaseMsg<Banner>> getSplashAd();

    @GET("mapi_v2/Course/getPopUpAdvert")
    Observable<BaseMsg<Banner> >popAd();

    /**
     * Parameters n and count are sent as start and limit.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Course/getDsjNetlive")
    Observable<BaseMsg<ListData<Banner> > >getMoreLive(@Field("start") String n, @Field("limit") String count);

    /**
     * getCourseDetail and getCourseReview key on courseSetId, not courseId; this call takes a
     * courseId and returns a CourseSetIdBean.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Course/getCourseSetId")
    Observable<BaseMsg<CourseSetIdBean>> getCourseSetId(@Field("courseId") String courseId);

    @FormUrlEncoded
    @POST("mapi_v2/Course/getCourseDetailByCourseSetId")
    Observable<BaseMsg<CourseDetial>> getCourseDetail(@Field("courseSetId") String courseSetId);

    @FormUrlEncoded
    @POST("mapi_v2/Course/getCourseReviewByCourseSetId")
    Observable<BaseMsg<CourseReviewData>> getCourseReview(@Field("courseSetId") String courseSetId);

    /**
     * Identical request to getCacheCourseTasks; only the decoded type differs, TaskData here and
     * CacheTaskData there.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Lesson/getCourseTasksByCourseId")
    Observable<BaseMsg<TaskData>> getCourseTasks(@Field("courseId") String courseId);

    @FormUrlEncoded
    @POST("mapi_v2/Lesson/getCourseTasksByCourseId")
    Observable<BaseMsg<CacheTaskData>> getCacheCourseTasks(@Field("courseId") String courseId);

    /**
     * type, start and limit are all strings; the payload is MoreCourseData rather than a list
     * wrapper.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Course/getDsjHierarchyCourseByHcId")
    Observable<BaseMsg<MoreCourseData>> getCourseList(@Field("type") String type,@Field("start") String start
    ,@Field("limit") String limit);

    /**
     * Decodes straight into a List of Banner, with no BaseMsg envelope around it.
     */
    @GET("mapi_v2/School/getSchoolBanner")
    Observable<List<Banner>> getSchoolBanner();

    @FormUrlEncoded
    @POST("mapi_v2/User/getArticles")
    Observable<BaseMsg<BaseListData<NewestNotification>>> getArticles(@Field("start")String start,
                                                                      @Field("limit")String limit);

    @POST("mapi_v2/Category/getAppCategorieTree")
    Observable<BaseMsg<CategorieTreeData>> getCategrieTree();

    @FormUrlEncoded
    @POST("mapi_v2/Course/getThreadList")
    Observable<BaseMsg<BaseListData<CourseThread>>> getThreadList(@Field("courseId") String courseId,
                                                                  @Field("start") String start,
                                                                  @Field("limit") String limit);

    /**
     * ids is one string field, so any joining of several ids is done by the caller before the
     * call.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Course/delCourseFavoritByIds")
    Observable<BaseMsg<java.lang.Void>> delCourseFavoritByIds(@Field("ids")String ids);

    @FormUrlEncoded
    @POST("mapi_v2/Course/getAlreadyBuyCourse")
    Observable<BaseMsg<CourseList>> getAlreadyBuyCourse(@Field("start")String start,@Field("limit")String limit);

    @FormUrlEncoded
    @POST("mapi_v2/Course/getCourseFavoritList")
    Observable<BaseMsg<CourseList>> getCourseFavoritList(@Field("start")String start,@Field("limit")String limit);
    /**
     * courseId and rating are ints and are always sent; only content can be dropped by passing
     * null.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Course/addRating")
    Observable<BaseMsg> addRating(@Field("courseId") int courseId,
                                  @Field("rating") int rating,
                                  @Field("content") String content);

    /**
     * Shares its path with getCoursesList; this variant sends search, tagId, categoryId and type
     * as well as paging.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Course/appSearchCourses")
    Observable<BaseMsg<BaseListData<Course>>> searchCourses(@Field("search") String search,
                                                            @Field("tagId") String tagId,
                                                            @Field("categoryId") String categoryId,
                                                            @Field("type") String type,
                                                            @Field("start") String start,
                                                            @Field("limit") String limit);

    @Multipart
    @POST("mapi_v2/User/uploadAppAvatar")
    Observable<BaseMsg<FileUpload>> uploadAppAvatar(@Part MultipartBody.Part file);

    /**
     * The payload is a bare List of CourseTag inside BaseMsg.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Course/getSearchTagGroups")
    Observable<BaseMsg<List<CourseTag>>> courseTag(@Field("groupId") String groupId);

    /**
     * Same path as searchCourses but sends only tagId, start and limit; the parameter named search
     * fills the tagId field.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Course/appSearchCourses")
    Observable<BaseMsg<BaseListData<Course>>> getCoursesList(@Field("tagId") String search,
                                                             @Field("start") String start,
                                                             @Field("limit") String limit);

    /**
     * courseId is sent as defaultCourseId, and the int type is always present.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Course/CourseFaviorit")
    Observable<BaseMsg> doFaviorit(@Field("defaultCourseId") String courseId,@Field("type") int type);


    /**
     * Sends content against an existing threadId, while addThread sends content with a courseId
     * and title and no threadId.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Course/postAppThread")
    Observable<BaseMsg> postThread(@Field("threadId") String threadId, @Field("content") String content);


    @FormUrlEncoded
    @POST("mapi_v2/Course/appAddThread")
    Observable<BaseMsg> addThread(@Field("content") String content, @Field("courseId") int courseId,@Field("title") String title);

    /**
     * Lists PostThread items for one threadId, paged by start and limit.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Course/getAppPostThread")
    Observable<BaseMsg<BaseListData<PostThread>>> getPostThread(@Field("threadId") String threadId,
                                                                @Field("start")String start,
                                                                @Field("limit")String limit);
    /**
     * 发送任务结束后的活动
     */
    @FormUrlEncoded
    @POST("mapi_v2/PhasedActivity/saveLog")
    Observable<BaseMsg<Object>>taskAct(@Field("id") String id);

    /**
     * 获取所有任务结束后的活动
     */
    @GET("mapi_v2/PhasedActivity/getAllAct")
    Observable<BaseMsg<ListData<TaskBanner>>> getTaskBanner();

    /**
     * Bodyless POST returning StudentState items in a BaseListData.
     */
    @POST("mapi_v2/User/getAllLearningPhase")
    Observable<BaseMsg<BaseListData<StudentState>>> getStateInfor();

    /**
     * BaseMsg<Object> leaves the payload undecoded into any bean.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/setLearningPhase")
    Observable<BaseMsg<Object>> editStudy(@Field("phase") String phase);

    @POST("mapi_v2/Course/updateTaskResultWatchTime")
    Observable<BaseMsg> pushWatchTime(@Query("taskId")String taskId,@Query("watchTime")String time);

    /**
     * Like pushWatchTime, courseId travels as a URL query parameter on an otherwise empty POST.
     */
    @POST("mapi_v2/Course/appJoinCourse")
    Observable<BaseMsg> joinCourse(@Query("courseId")String courseId);

    /**
     * Takes the same SMS proof fields as appRegister and findPassword and decodes no payload.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/resetPayPassword")
    Observable<BaseMsg<Void>> resetPayPassword(@Field("smsType") String smsType,
                                               @Field("password")String password,
                                               @Field("verified_token")String verified_token,
                                               @Field("sms_code")String sms_code);

    /**
     * The phone number goes out under the key to, matching sendVerifySms.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/findPassword")
    Observable<BaseMsg<Void>> findPassword(@Field("to")String to,
                                           @Field("sms_code")String sms_code,
                                           @Field("password")String password,
                                           @Field("verified_token")String verified_token,
                                           @Field("smsType")String smsType);

    /**
     * Paged by a single page field rather than start and limit, like the other Teacher endpoints.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Teacher/concernList")
    Observable<BaseMsg<ListData<ConcernBean>>>getConcernList(@Field("page") String page);

    /**
     * nickname and label can be passed as null to leave them out of the form.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Teacher/teacherList")
    Observable<BaseMsg<ListData<TeacherBean>>>getTeacherList(@Field("nickname") String nickname,
                                                             @Field("label") String label,
                                                             @Field("page") String page);

    @GET("mapi_v2/Teacher/worksType")
    Observable<BaseMsg<List<WorksTypeBean>>>getWorksType();

    /**
     * phtype, status and page are all sent as strings.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Teacher/getstuWorks")
    Observable<BaseMsg<MyPaintBean>>getStuWorks(@Field("phtype") String phtype,
                                                @Field("status") String status,
                                                @Field("page") String page);

    @FormUrlEncoded
    @POST("mapi_v2/User/getstuworksinfo")
    Observable<BaseMsg<JobDetailBean>>getStuWorksInfo(@Field("studentJobId") String studentJobId);

    /**
     * is_focus is a string field, sent with the teachid key.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Teacher/fans")
    Observable<BaseMsg>fanTeacher(@Field("teachid")String teachid,@Field("is_focus")String is_focus);

    @FormUrlEncoded
    @POST("mapi_v2/Teacher/getNewStuworksInfo")
    Observable<BaseMsg<TeacherPaintingBean>>getTeacherPaintingDetail(@Field("stuid")String stuid);

    /**
     * The parameter state is sent as status; items come in a PageListData rather than ListData or
     * BaseListData.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Teacher/index")
    Observable<BaseMsg<PageListData<TeacherPaintingBean>>>getTeacherPainting(@Field("status")String state,@Field("page") String page);

    /**
     * getPaintingLevel and getPaintingCanvasType decode the same PaintingLevelBean list type from
     * different paths.
     */
    @POST("mapi_v2/Teacher/getImgLevle")
    Observable<BaseMsg<List<PaintingLevelBean>>>getPaintingLevel();

    @POST("mapi_v2/Teacher/getCanvasType")
    Observable<BaseMsg<List<PaintingLevelBean>>>getPaintingCanvasType();

    /**
     * The whole submission travels as one string under the single form field data.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Teacher/postWorks")
    Observable<BaseMsg<PostRequestBean>>postTeacherPainting(@Field("data") String json);

    @GET("mapi_v2/Vip/getVipCourse")
    Observable<BaseMsg<VipCenterBean> >getVipLevelList();

    /**
     * The parameter typeId is sent as vipLevelId.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/getVipCourseLists")
    Observable<BaseMsg<CourseList>>getVipCourseList(@Field("vipLevelId") String typeId,
                                                    @Field("start") String start,
                                                    @Field("limit") String limit);

    /**
     * Sends the picture-code pair with login_token and login_code instead of a username, plus an
     * optional password.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/fastLogin")
    Observable<BaseMsg<LogInMsg> >fastLogin(@Field("vhash") String vhash,
                                            @Field("vcode") String vcode,
                                            @Field("login_token") String login_token,
                                            @Field("login_code") String login_code,
                                            @Field("password") String password);

    /**
     * The only call with a per-call header: appPlatform is set from its argument, and Retrofit
     * omits the header when that argument is null.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/fastBindLogin")
    Observable<BaseMsg<LogInMsg> >fastBindLogin(@Field("vhash") String vhash,
                                                @Field("vcode") String vcode,
                                                @Field("login_token") String login_token,
                                                @Field("login_code") String login_code,
                                                @Field("password") String password,
                                                @Field("access_token") String access_token,
                                                @Field("openId") String openId,
                                                @Field("type") String type,
                                                @Header("appPlatform") String appPlatform);

    /**
     * Sends phone with the picture-code pair and decodes a FastLoginBean.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/getFastLoginToken")
    Observable<BaseMsg<FastLoginBean> >getFastLoginToken(@Field("phone") String phone,
                                                         @Field("vhash") String vhash,
                                                         @Field("vcode") String vcode);

    /**
     * type, openId and access_token are the same binding keys used by bindAppUser and
     * fastBindLogin.
     */
    @FormUrlEncoded
    @POST("mapi_v2/User/updateUserBind")
    Observable<BaseMsg<Void> > updateUserBind(@Field("type") String type,
                                              @Field("openId") String openId,
                                              @Field("access_token") String access_token);

    @POST("mapi_v2/Course/findHotLabels")
    Observable<BaseMsg<BaseListData<SearchRecord>> >findHotLabels();

    /**
     * Parameters number, aiyiNumber and contetInfo go out as type, contact and info.
     */
    @FormUrlEncoded
    @POST("mapi_v2/School/sendAppSuggestion")
    Observable<BaseMsg<Void> >sendAppSuggestion(@Field("type") String number,
                                                @Field("contact") String aiyiNumber,
                                                @Field("info") String contetInfo);


}
