/*
 * Builds one shared Retrofit client and exposes one wrapper method per backend call, for login and
 * registration, payments, courses, homework, one-to-one lessons, paintings and comments. Each
 * wrapper gets an ApiService or V2ApiService proxy from that Retrofit, calls the endpoint, applies
 * threadTransformer and subscribes the caller's observer, so callers only supply arguments and an
 * observer and never handle threads. Every request passes through HeaderInterceptor, which reads
 * the user token from the application object each time, so a login or logout affects the next
 * request without rebuilding the client. The V2 wrappers pass a full URL string as their first
 * argument; the older wrappers pass only business arguments. The singleton and its Retrofit are
 * the only shared state.
 */
package com.online.aiyi.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.online.aiyi.MyApp;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.base.BasePayObserver;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.bean.v1.Banner;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v1.CalculateOrderBean;
import com.online.aiyi.bean.v1.CheckUpdateBean;
import com.online.aiyi.bean.v1.ClassTimeTableBean;
import com.online.aiyi.bean.v1.CouponBean;
import com.online.aiyi.bean.v1.CourseEvaluteQsBean;
import com.online.aiyi.bean.v1.CourseList;
import com.online.aiyi.bean.v1.CourseSetIdBean;
import com.online.aiyi.bean.v1.PayOrderId;
import com.online.aiyi.bean.v1.PayOrderInfoBean;
import com.online.aiyi.bean.v1.PicCodeBean;
import com.online.aiyi.bean.v1.Record;
import com.online.aiyi.bean.v1.RegiterBean;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.bean.v1.VerifySms;
import com.online.aiyi.bean.v1.VipCenterBean;
import com.online.aiyi.bean.v2.AccountBindBean;
import com.online.aiyi.bean.v2.BatchBean;
import com.online.aiyi.bean.v2.CacheTaskData;
import com.online.aiyi.bean.v2.DTStudentInfo;
import com.online.aiyi.bean.v2.FastLoginBean;
import com.online.aiyi.bean.v2.FileCheckBean;
import com.online.aiyi.bean.v2.FileUpload;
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
import com.online.aiyi.bean.v2.StudyDetailBean;
import com.online.aiyi.bean.v2.TimeTableBean;
import com.online.aiyi.bean.v3.BaseCommentBean;
import com.online.aiyi.bean.v3.CommentBean;
import com.online.aiyi.bean.v3.PageListData;
import com.online.aiyi.bean.v3.PaintingLevelBean;
import com.online.aiyi.bean.v3.PostRequestBean;
import com.online.aiyi.bean.v3.SubjectBean;
import com.online.aiyi.bean.v3.TeacherPaintingBean;
import com.online.aiyi.dbteacher.bean.ConcernBean;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.dbteacher.bean.MyPaintBean;
import com.online.aiyi.dbteacher.bean.OTOOrderBean;
import com.online.aiyi.dbteacher.bean.OtoHomePageBean;
import com.online.aiyi.dbteacher.bean.WorksTypeBean;
import com.online.aiyi.util.CommUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Callers reach this class only through getIntance, because the constructor is private; all
 * wrappers return void and report results and errors through the observer they are given.
 */
public class RequestManager {

    /**
     * Holds the lazily created singleton. It is set on the first getIntance call and never
     * cleared, so the Retrofit and OkHttp client below live for the whole process.
     */
    private static RequestManager mInstence;
    /**
     * Built once in the constructor. Every service proxy comes from it, so all calls share the
     * same base URL, timeouts, interceptors, Gson converter and RxJava2 call adapter.
     */
    private Retrofit retrofit;

    /**
     * Builds the client once: creatClient supplies timeouts and interceptors, Gson turns JSON
     * bodies into beans, and the RxJava2 adapter lets service methods return Observables.
     */
    private RequestManager(){
        String host = "https://www.learning-platform.example";
        // Writes the base URL to the Android log under the tag "host" each time an instance is
        // constructed.
        Log.i("host", host);
        //初始化网络请求框架Retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .callFactory(creatClient().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static RequestManager getIntance(){
        if(mInstence == null){
            mInstence = new RequestManager();
        }
        return mInstence;
    }

    /**
     * Exposes the shared Retrofit so other code can create its own service interfaces that use the
     * same client, headers and converters.
     */
    public Retrofit entry(){
        return retrofit;
    }

    /**
     * 兼容1.0的Service
     * @return
     */
    public ApiService service(){
        // retrofit.create is called on every invocation, so each call builds a fresh ApiService
        // proxy; the proxy is not cached here.
        return retrofit.create(ApiService.class);
    }

    /**
     * 2.0的Service
     * @return
     */
    public V2ApiService serviceV2(){
        // Like service(), this builds a new V2ApiService proxy on each call. V2 wrappers pass full
        // URLs as their first argument.
        return retrofit.create(V2ApiService.class);
    }

    //设置OKHttpClient  主要设置超时时间
    private OkHttpClient.Builder creatClient(){
        // Timeouts are written in milliseconds: 30 * 1000 gives a 30000 ms connect timeout, and 15
        // * 1000 gives 15000 ms for reads and writes.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        // HeaderInterceptor is added before ServerSetting, and OkHttp runs application
        // interceptors in the order they are added. ServerSetting therefore receives the request
        // with the token and app headers already attached.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new ServerSetting());
        return builder;
    }

    /**
     * 获取Token
     * @return
     */
    private String getToken(){
        // Returns an empty string instead of null when no user is stored or the user has no token.
        // The interceptor passes the result straight to OkHttp's addHeader, which does not accept
        // a null value, so a logged-out user still gets the headers, just empty.
        UserBean userInfo = MyApp.getMyApp().getUserInfo();
        if(null != userInfo && userInfo.getToken() != null){
            return userInfo.getToken();
        }else{
            return "";
        }
    }
    /**
     * 将http请求转到线程中处理
     */
    private ObservableTransformer threadTransformer(){
        // A raw, untyped transformer, so it can be passed to compose on the Observable of any bean
        // type returned by the services.
        return new ObservableTransformer() {
            public ObservableSource apply(Observable upstream) {
                // subscribeOn(io) runs the HTTP call off the main thread, and unsubscribeOn(io)
                // moves disposal onto an IO thread as well. observeOn(mainThread) delivers onNext,
                // onError and onComplete on the UI thread, so observers can update views directly.
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 返回通用的Service
     * @return
     */
    private ApiService getService(){
        // Goes through the singleton's entry() rather than the field, but on the singleton both
        // refer to the same Retrofit. Each call still creates a new ApiService proxy.
        return RequestManager.getIntance().entry().create(ApiService.class);
    }

    /**
     * Sends the username and password as given, then delivers a LogInMsg to the observer on the
     * main thread.
     */
    public void logIn(@NonNull String username, @NonNull String password, BaseObserver<LogInMsg> observer){
        getService().logIn(username,password)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 已买课程
     * @param observer
     */
    public void getAlreadyBuyCourse(int start, BaseObserver<CourseList> observer){
        // start is a page index, not an offset. The offset is start * 15 and the limit is always
        // 15, so start 0 sends offset "0" and start 3 sends offset "45".
        getService().getAlreadyBuyCourse(String.valueOf(start * 15),
                String.valueOf(15))
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 收藏
     * @param observer
     */
    public void getCourseFavoritList(int start, BaseObserver<CourseList> observer){
        // Uses the same paging as getAlreadyBuyCourse: page index times 15 for the offset and a
        // fixed limit of 15. For example, start 1 requests items 15 to 29.
        getService().getCourseFavoritList(String.valueOf(start * 15),
                String.valueOf(15))
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 会员专属课程
     * @param vipId
     * @param start
     * @param observer
     */
    public void getVipCourses(String vipId, int start, BaseObserver<CourseList> observer){
        // Passes vipId first, then the offset and limit. The offset is start * 15, so start 2
        // sends "30"; the limit is always "15".
        getService().getVipCourseList(vipId, String.valueOf(start * 15),
                String.valueOf(15))
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 发送验证码
     * @param phone
     * @param ticket
     * @param prouse
     * @param sendTo
     * @param observer
     */
    public void sendVerifyCode(String phone, @NonNull String ticket, @NonNull String prouse,
                               @NonNull String sendTo, BaseObserver<VerifySms> observer){
        // Forwards phone, ticket, prouse and sendTo in that order. Whether the SMS was actually
        // sent is only visible in the VerifySms delivered to the observer.
        getService().sendVerifySms(phone, ticket,prouse, sendTo)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 注册
     * @param mobile
     * @param smsCode
     * @param password
     * @param invite
     * @param ticket
     * @param nickName
     */
    public void appRegister(String mobile, @NonNull String smsCode, String password,
                            String invite, @NonNull String ticket,
                            String nickName, BaseObserver<RegiterBean> observer){

        // Adds three values the caller does not pass: the fixed literal "sms_registration" placed
        // between invite and ticket, the channel from the application object, and the lowercase
        // platform literal "android".
        getService().appRegister(mobile, smsCode, password, invite, "sms_registration", ticket, nickName,
                MyApp.getMyApp().getChannel(), "android")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 忘记密码，重置密码
     * @param mobile
     * @param smsCode
     * @param newPassword
     * @param ticket
     * @param observer
     */
    public void findPassword(String mobile, String smsCode, String newPassword,
                             @NonNull  String ticket, BaseObserver<Void> observer){

        // Appends the fixed literal "sms_forget_password" after the ticket. The observer is typed
        // Void, so success or failure is all the caller learns.
        getService().findPassword(mobile, smsCode, newPassword, ticket, "sms_forget_password")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 重置支付密码
     * @param mobile
     * @param password
     * @param smsCode
     * @param observer
     */
    public void resetPayPassword(String mobile, @NonNull String password, @NonNull String smsCode,
                                 BaseObserver<Void> observer){

        // The service receives the arguments in a different order from this method's parameters:
        // the fixed literal "sms_forget_pay_password" first, then password, smsCode and finally
        // mobile. Keep this order if either signature changes.
        getService().resetPayPassword("sms_forget_pay_password", password, smsCode, mobile)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 批量取消收藏
     * @param ids
     * @param observer
     */
    public void delCourseFavoritByIds(@NonNull String ids, BaseObserver<Void> observer){
        // All ids go in one string, so the caller must already have joined them in the format the
        // server expects; no splitting or validation happens here.
        getService().delCourseFavoritByIds(ids)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取学时信息
     * @param observer
     */
    public void getAppUserCoin( BaseObserver<Record> observer){
        // Takes no parameters; the user is identified only by the token headers that
        // HeaderInterceptor adds.
        getService().getAppUserCoin()
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取详细学时分发历史
     * @param startDate
     * @param endDate
     * @param start
     * @param observer
     */
    public void getAppUserCoinDetail(@NonNull String startDate, @NonNull String endDate, int start,
                                     BaseObserver<Record> observer){
        // The offset is the page times the page size "15". For example, start 2 sends offset "30".
        getService().getAppUserCoinDetail(startDate, endDate, String.valueOf(start * 15),
                "15")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 更新头像
     * @param file
     * @param observer
     */
    public void uploadAppAvatar(MultipartBody.Part file, BaseObserver<FileUpload> observer){
        // The multipart part, including its form field name and media type, is built by the
        // caller; this method only forwards it.
        getService().uploadAppAvatar(file)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 上传用户信息
     * @param nickName
     * @param sex
     * @param weixin
     * @param qq
     * @param email
     * @param birthday
     * @param address
     * @param height
     * @param weight
     * @param observer
     */
    public void updateAppUserProfile(@NonNull String nickName, String sex, String weixin, String qq, String email,
                                     String birthday, String address, String height, String weight,
                                     BaseObserver<LogInMsg> observer){
        // All nine profile fields are forwarded in a fixed order. Only nickName is marked
        // non-null, so the other fields may be null and are passed to the service as they are.
        getService().updateAppUserProfile(nickName, sex, weixin, qq, email, birthday, address,
                height, weight)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 提交意见反馈
     * @param context
     * @param contace
     * @param type
     * @param observer
     */
    public void sendAppSuggestion(@NonNull String context, String contace, String type,
                                  BaseObserver<Void> observer){
        // Forwards the feedback text, contact and type unchanged; the Void observer receives only
        // completion or an error.
        getService().sendAppSuggestion(context, contace, type)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取会员中心
     * @param observer
     */
    public void getVipLevelList(BaseObserver<VipCenterBean> observer){
        // Takes no arguments and relies on the token header to identify the user.
        getService().getVipLevelList()
                .compose(threadTransformer())
                .subscribe(observer);
    }
    /**
     * 获取课程支付信息
     * @param orderId
     * @param coupon
     * @param observer
     */
    public void getCoursePayOrderInfo(String orderId, String coupon, BasePayObserver<PayOrderInfoBean> observer){
        // Uses BasePayObserver instead of BaseObserver, so payment responses go through the
        // pay-specific observer handling.
        getService().getCoursePayOrderInfo(orderId, coupon)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取会员支付信息
     * @param orderId
     * @param coupon
     * @param observer
     */
    public void getVipPayOrderInfo(String orderId, String coupon, BasePayObserver<PayOrderInfoBean> observer){
        // Mirrors getCoursePayOrderInfo with the same argument pair, but calls the membership
        // endpoint.
        getService().getVipPayOrderInfo(orderId, coupon)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取预支付消息
     * @param goodsId
     * @param goodsSpecsId
     * @param paytype
     * @param couponBatchId
     * @param reward
     * @param points
     * @param orderKeyName
     * @param orderKeyValue
     * @param observer
     */
    public void getPayOrderId(@NonNull String goodsId, @NonNull String goodsSpecsId,
                              @NonNull String paytype, String couponBatchId, @NonNull String reward,
                              @NonNull String points, @NonNull String orderKeyName,
                              @NonNull String orderKeyValue, BasePayObserver<PayOrderId> observer){
        // Puts the fixed literal "Y" before the caller's eight values, which follow in parameter
        // order. couponBatchId is the only one not marked non-null, so it may be null when no
        // coupon is chosen.
        getService().getPayOrderId("Y", goodsId, goodsSpecsId, paytype, couponBatchId,
                reward, points, orderKeyName, orderKeyValue)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 检测
     * @param goodsId
     * @param goodsSpecsId
     * @param paytype
     * @param couponBatchId
     * @param reward
     * @param points
     * @param orderKeyName
     * @param orderKeyValue
     * @param observer
     */
    public void calculatePayOrder(@NonNull String goodsId, @NonNull String goodsSpecsId,
                              @NonNull String paytype, String couponBatchId, @NonNull String reward,
                              @NonNull String points, @NonNull String orderKeyName,
                              @NonNull String orderKeyValue, BaseObserver<CalculateOrderBean> observer){
        // Sends exactly the same arguments as getPayOrderId, including the leading "Y". The result
        // is a CalculateOrderBean delivered through a plain BaseObserver rather than a
        // BasePayObserver.
        getService().calculatePayOrder("Y", goodsId, goodsSpecsId, paytype,
                couponBatchId, reward, points, orderKeyName, orderKeyValue)
                .compose(threadTransformer())
                .subscribe(observer);
    }


    /**
     * 获取会员支付订单
     * @param pc
     * @param vipId
     * @param capiType
     * @param couponJewel
     * @param coupon
     * @param couponType
     * @param otherCoupon
     * @param observer
     */
    public void getPayVipOrder(@NonNull String pc, @NonNull String vipId, @NonNull String capiType,
                                  String couponJewel, @NonNull String coupon, @NonNull String couponType,
                                  @NonNull String otherCoupon, Observer<okhttp3.ResponseBody> observer){
        // The observer receives the raw ResponseBody instead of a parsed bean, so the caller must
        // read and parse the body itself. Reading it is one-shot and happens on the main thread
        // because of threadTransformer.
        getService().getPayVipOrder(pc, vipId, capiType, couponJewel, coupon, couponType, otherCoupon)
                .compose(threadTransformer())
                .subscribe(observer);
    }


    /**
     * 创建支付订单号
     * @param couponJewel
     * @param coupon
     * @param from
     * @param observer
     */
    public void goPayOrder(@NonNull String couponJewel, String coupon, @NonNull String from,
                            Observer<okhttp3.ResponseBody> observer){
        // Like getPayVipOrder, this returns the raw ResponseBody and leaves parsing to the
        // observer. coupon is the only argument that may be null.
        getService().goPayOrder(couponJewel, coupon, from)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取用户信息
     * @param userId
     * @param observer
     */
    public void getAppUserInfo(@NonNull String userId, BaseObserver<LogInMsg> observer){
        // Fetches the profile for the given userId and returns it as a LogInMsg, the same type
        // login returns, so the same handling code can process both.
        getService().getAppUserInfo(userId)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 绑定第三方到现有用户
     * @param authKey
     * @param tpType
     * @param mobile
     * @param loginPW
     * @param rcvTicket
     * @param exitID
     * @param exitViaMobile
     * @param exittype
     * @param observer
     */
    public void bindAppUser(@NonNull String authKey, @NonNull String tpType, String mobile,
                            String loginPW, String rcvTicket, String exitID, String exitViaMobile,
                            @NonNull String exittype, BaseObserver<LogInMsg> observer){
        // Eight values are forwarded in parameter order. Only authKey, tpType and exittype are
        // marked non-null; the mobile, password, ticket and existing-account fields may be null
        // depending on which binding path the caller takes.
        getService().bindAppUser(authKey, tpType, mobile, loginPW, rcvTicket, exitID, exitViaMobile,
                exittype).compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 绑定第三方帐号
     * @param openId
     * @param type
     * @param observer
     */
    public void bindLogin(@NonNull String openId, @NonNull String type, BaseObserver<LogInMsg> observer){
        // Sends the third-party openId and its type, and returns a LogInMsg like a normal login.
        getService().bindLogin(openId, type)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 查询优惠券列表
     * @param userId
     * @param observer
     */
    public void getCouponListByUserId(@NonNull String userId, int start,
                                      BaseObserver<BaseListData<BatchBean>> observer){
        // Pages by 10 instead of 15: the offset is start * 10 and the limit is "10". For example,
        // start 2 sends offset "20".
        getService().getCouponListByUserId(userId, String.valueOf(start * 10),
                String.valueOf(10))
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 修改课程
     * @param courseId
     * @param observer
     */
    public void changeCourse(@NonNull String courseId, BaseObserver<CouponBean> observer){
        // Sends only courseId; the response is parsed as a CouponBean.
        getService().changeCourse(courseId)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 绑定推送标签
     */
    public void bindPushTag(String userId, String tags, String key, V2BaseObserver<Boolean> observer){
        // Sends userId, tags and key to a full URL through the V2 service. The result is a Boolean
        // read through V2BaseObserver.
        serviceV2().bindPushTage("https://gw.learning-platform.example/pushcenter/tag/setTag", userId, tags, key)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 首页广告
     * @param observer
     */
    public void getPopAd(BaseObserver<Banner> observer){
        // Takes no arguments; the banner response is delivered on the main thread.
        getService().popAd().compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取课程下载地址
     * @param courseId
     * @param lessonId
     * @param observer
     */
    public void getLessonDownload(@NonNull String courseId, @NonNull String lessonId, Observer<okhttp3.ResponseBody> observer){
        // Returns the raw body for the course and lesson pair; the observer must parse the
        // download address from it.
        getService().getLessonDownload(courseId, lessonId)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取我的金币数额
     * @param observer
     */
    public void getIntegralCoin(V2BaseObserver<IntegralCoinBean> observer){
        // A V2 call with only a URL; the user is identified by the headers alone.
        serviceV2().getIntegralCoin("https://gw.learning-platform.example/rewardserver/v1/user/getCoinCount")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取绑定的帐号
     * @param observer
     */
    public void getBindUserList(BaseObserver<AccountBindBean> observer){
        // Lists the accounts bound to the current user, who is identified by the token header.
        getService().getBindUserList()
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 更新账号绑定
     * @param authKey
     * @param tpType
     * @param exittype
     * @param observer
     */
    public void updateUserBind(@NonNull String authKey, @NonNull String tpType, @NonNull String exittype,
                               BaseObserver<Void> observer){
        // Forwards authKey, tpType and exittype in order; the Void observer reports only
        // completion or an error.
        getService().updateUserBind(authKey, tpType, exittype)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 查询可购买优惠券列表
     * @param userId
     * @param metaId
     * @param price
     * @param observer
     */
    public void getAvailableCouponListByUserId(@NonNull String userId, @NonNull String metaId,
                                               @NonNull String price, BaseObserver<BaseListData<BatchBean>> observer){
        // Writes userId and metaId to the log through CommUtil before the request is sent.
        CommUtil.Log_e(userId + " " + metaId);
        // The offset is fixed at "0" and the limit at "30", so only the first 30 usable coupons
        // are ever requested; this method has no page parameter.
        getService().getAvailableCouponListByUserId(userId, metaId, price, String.valueOf(0), String.valueOf(30))
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 是否绑定学生
     */
    public void existsBindStudent(V2BaseObserver<Boolean> observer){
        // Asks whether the current user has a student bound and returns a Boolean through the V2
        // observer.
        serviceV2().existsBindStudent("https://gw.learning-platform.example/doubleteacherapp/dbt/existsBindStudent")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取学习汇总
     */
    public void getStudyDetail(V2BaseObserver<StudyDetailBean> observer){
        // Takes no parameters; the study summary is tied to the token in the headers.
        serviceV2().getStudyDetail("https://gw.learning-platform.example/doubleteacherapp/dbt/getStudyDetail")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 绑定学生
     */
    public void bindStudent(String userId, String bindString, Boolean bindWay,
                                       Boolean bindType, String userName, V2BaseObserver<String> observer){
        // bindWay and bindType are boxed Booleans, so null can be passed through to the service if
        // a caller has no value.
        serviceV2().bindStudent("https://gw.learning-platform.example/doubleteacherapp/v2/dbt/bindStudent",
                userId, bindString, bindWay, bindType, userName)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取学生信息
     */
    public void getBindStudentInfo(V2BaseObserver<DTStudentInfo> observer){
        // Takes only the URL. The student is found from the current user's headers, not from a
        // parameter.
        serviceV2().getBindStudentInfo("https://gw.learning-platform.example/doubleteacherapp/v2/dbt/getStudentInfo")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 今日是否签到
     */
    public void isSignIn(V2BaseObserver<Boolean> observer){
        // Returns today's sign-in state as a Boolean.
        serviceV2().isSignIn("https://gw.learning-platform.example/rewardserver/v1/task/isSignIn")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取学生作业列表
     */
    public void getStudentJobList(String studentId, int start, V2BaseObserver<ListData<JobBean>> observer){
        // Unlike the older list calls, start is sent as it is, without multiplying, and the limit
        // is fixed at "100". start 1 therefore sends "1", not an offset of 100.
        serviceV2().getStudentJobList("https://gw.learning-platform.example/doubleteacherapp/dbt/getStudentJobList",
                studentId, String.valueOf(start), String.valueOf(100))
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 绑定父母
     */
    public void bindParent(String uerId, String parentId, V2BaseObserver<Void> observer){
        // Forwards uerId and parentId to the reward service; the Void observer reports only
        // success or an error.
        serviceV2().bindParent("https://gw.learning-platform.example/rewardserver/v1/user/bindParent", uerId, parentId)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取accid
     */
    public void getAccid(V2BaseObserver<String> observer){
        // Returns the accid as a plain String through the V2 observer.
        serviceV2().getAccid("https://gw.learning-platform.example/doubleteacherapp/dbt/getAccid")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取课程日期表
     */
    public void getCourseScheduleList(String studentId, String date, int start,
                                      V2BaseObserver<ListData<ClassTimeTableBean>> observer){
        // start is sent unchanged and the page size is the fixed string "20", together with
        // studentId and date.
        serviceV2().getCourseScheduleList("https://gw.learning-platform.example/doubleteacherapp/dbt/getCourseScheduleList",
                studentId, date, String.valueOf(start), "20")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取单条课程通知
     * @param courseId
     * @param observer
     */
    public void getCourseScheduleById(String courseId, V2BaseObserver<TimeTableBean> observer){
        // Fetches one schedule entry by courseId and returns it as a TimeTableBean.
        serviceV2().getCourseScheduleById("https://gw.learning-platform.example/doubleteacherapp/dbt/getCourseScheduleById",
                courseId)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 提交作业
     */
    public void submitJob(String jobId, String objectKeys, V2BaseObserver<Boolean> observer){
        // objectKeys is one string naming the files already uploaded for the job; the caller
        // builds it and this method does not check it.
        serviceV2().submitJob("https://gw.learning-platform.example/doubleteacherapp/dbt/submitJob", jobId, objectKeys)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取作业评价
     */
    public void getJobEvaluateDetail(String jobId, V2BaseObserver<JobDetailBean> observer){
        // Returns the teacher's evaluation of a submitted job as a JobDetailBean.
        serviceV2().getJobEvaluateDetail("https://gw.learning-platform.example/doubleteacherapp/dbt/getJobEvaluateDetail",
                jobId)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取STS Token
     */
    public void getSTSToken(String requestId, V2BaseObserver<OssSTSBean> observer){
        // Sends the caller's requestId plus the fixed literal "DoubleTeacher" and returns upload
        // credentials in an OssSTSBean.
        serviceV2().getSTSToken("https://gw.learning-platform.example/osscenter/oss/getSTSToken", requestId,
                "DoubleTeacher")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * checkUpload
     */
    public void checkUpload(String contentMD5, String key, V2BaseObserver<FileCheckBean> observer){
        // Sends the content MD5 and object key of an uploaded file and returns the server's check
        // result as a FileCheckBean.
        serviceV2().checkUpload("https://gw.learning-platform.example/osscenter/oss/v2/uploadSuccess", contentMD5, key)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取评价类型
     */
    public void getEvaluateObjTypeList(V2BaseObserver<String[]> observer){
        // The evaluation types come back as a String array, not a bean.
        serviceV2().getEvaluateObjTypeList("https://gw.learning-platform.example/doubleteacherapp/dbt/getEvaluateObjTypeList")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取课程评价列表
     */
    public void getCourseScheduleEvaluteQstList(String courseId, V2BaseObserver<CourseEvaluteQsBean> observer){
        // Sends courseId and returns the questions in a CourseEvaluteQsBean.
        serviceV2().getCourseScheduleEvaluteQstList(
                "https://gw.learning-platform.example/doubleteacherapp/dbt/getCourseScheduleEvaluteQstList", courseId)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 提交课程评价
     */
    public void evaluateCourse(String postString, V2BaseObserver<Boolean> observer){
        // postString is the whole evaluation already serialized by the caller; it is forwarded
        // unchanged.
        serviceV2().evaluateCourse("https://gw.learning-platform.example/doubleteacherapp/dbt/evaluateCourse", postString)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 检测版本更新
     */
    public void getApplicationNewVersion(V2BaseObserver<CheckUpdateBean> observer){
        // Sends the platform literal "Android" with a capital A, together with the application's
        // channel, so the server can choose the update for that distribution.
        serviceV2().getApplicationNewVersion("https://gw.learning-platform.example/doubleteacherapp/getApplicationNewVersion",
                "Android", MyApp.getMyApp().getChannel())
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取CourseSetId
     * @param requestId goodsId
     */
    public void getCourseSetId(String requestId, BaseObserver<CourseSetIdBean> observer){
        // Goes through getService and returns the CourseSetIdBean through a BaseObserver.
        getService().getCourseSetId(requestId)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 是否有作业通知
     * @param observer
     */
    public void isNotice(Observer<okhttp3.ResponseBody> observer){
        // Delivers the raw ResponseBody, so the observer decides how to read the notice flag.
        serviceV2().isNotice("https://gw.learning-platform.example/doubleteacher/courseJob/isNotice")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取学生所在学校信息
     * @param observer
     */
    public void getCourseImg(Observer<okhttp3.ResponseBody> observer){
        // Calls the service's isNotice method but passes a different URL, so the endpoint is
        // chosen only by that string. The raw body goes to the observer.
        serviceV2().isNotice("https://gw.learning-platform.example/doubleteacher/schoolInfo/getSchoolInfoByStudent")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取图片验证码
     * @param observer
     */
    public void getPicVerifyCode(BaseObserver<PicCodeBean> observer){
        // Takes no arguments; the returned PicCodeBean is what the caller needs before calling
        // verifyPicCode.
        getService().getPicCode()
                .compose(threadTransformer())
                .subscribe(observer)
                ;
    }

    /**
     * 图片验证
     * @param token
     * @param verifyCode
     * @param observer
     */
    public void verifyPicCode(@NonNull String token, @NonNull String verifyCode,
                              BaseObserver<PicCodeBean> observer){
        // Sends the token and the code the user typed back for checking. The result reuses the
        // PicCodeBean type.
        getService().checkPicCode(token, verifyCode)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取作品详情
     * @param worksId
     * @param observer
     */
    public void getStuWorksInfo(@NonNull String worksId, BaseObserver<JobDetailBean> observer){
        // Fetches one student work by id and parses it as a JobDetailBean, the same type used for
        // job evaluations.
        getService().getStuWorksInfo(worksId)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 查询是否为预约用户
     * @param observer
     */
    public void appOintmentUser(V2BaseObserver<OneToOneStatus> observer){
        // Returns whether the current user is registered for appointments as a OneToOneStatus.
        serviceV2().appointmentUser("https://gw.learning-platform.example/doubleteacher/appointmentUser/exist")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 添加预约用户
     * @param uid
     * @param observer
     */
    public void appointmentUserAdd(String uid, V2BaseObserver<OTOUserAddBean> observer){
        // Registers the given uid and returns the created record as an OTOUserAddBean.
        serviceV2().appointmentUserAdd("https://gw.learning-platform.example/doubleteacher/appointmentUser/add", uid)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 作业列表
     * @param uid
     * @param observer
     */
    public void findOTOJobByUid(String uid, String status, V2BaseObserver<ListData<OTOJobBean>> observer){
        // Filters the user's one-to-one jobs by status and returns a V2 ListData.
        serviceV2().findOTOJobByUid("https://gw.learning-platform.example/doubleteacher/OTOjob/findByUid", uid, status)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 课程状态
     * @param uid
     * @param courseId
     * @param status
     * @param limit
     * @param observer
     */
    public void findByOTOCourseStatus(String uid, String courseId, String status,
                                                 String limit, V2BaseObserver<ListData<OTOCourseScheduleBean>> observer){
        // The caller supplies limit as a string and it is forwarded unchanged. No page or offset
        // is sent, unlike findByCourseStatus, which calls the same URL.
        serviceV2().findByOTOCourseStatus(
                "https://gw.learning-platform.example/doubleteacher/OTOCourseSchedule/findByCourseStatus",
                uid, courseId, status, limit)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 上传作业
     * @param userId
     * @param scheduleId
     * @param courseId
     * @param fileKey
     * @param fileTitle
     * @param objectKeys
     * @param answer
     * @param observer
     */
    public void uploadOTOJob(String userId, String scheduleId, String courseId,
                             String fileKey, String fileTitle, String objectKeys,
                             String answer, V2BaseObserver<OTOUploadJobBean> observer){
        // Forwards seven values in parameter order: user, schedule and course ids, file key and
        // title, object keys and answer.
        serviceV2().uploadOTOJob("https://gw.learning-platform.example/doubleteacher/OTOjob/add", userId, scheduleId,
                courseId, fileKey, fileTitle, objectKeys, answer)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 视频图片列表
     * @param observer
     */
    public void getOTOVideoUrl(V2BaseObserver<OTOVideoBean> observer){
        // Calls the service method spelled getOTOVedioUrl and returns the video and image data as
        // an OTOVideoBean.
        serviceV2().getOTOVedioUrl("https://gw.learning-platform.example/doubleteacher/OTOCourseSchedule/getVedioUrl")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 保存设备信息
     * @param observer
     */
    public void saveDevice(String paltform, String version, V2BaseObserver<Void> observer){
        // Forwards the platform and version strings as the caller gives them; nothing is filled in
        // from the application object.
        serviceV2().saveDevice("https://gw.learning-platform.example/dataanalysiscenter/user/device/save", paltform, version)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 首页信息
     */
    public void getOTOHomePage(V2BaseObserver<OtoHomePageBean> observer){
        // Takes only a URL and returns the one-to-one home page data.
        serviceV2().getOtoHomePage("https://gw.learning-platform.example/doubleteacher/dtApp/otoHomePage")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 播放列表
     */
    public void getPlayList(V2BaseObserver<ListData<MicroCourse>> observer){
        // Sends an empty string followed by the fixed size "20". This method takes no paging
        // input, so it always asks for the same first set of play history.
        serviceV2().getPlayList("https://gw.learning-platform.example/doubleteacher/microCourse/getPlayHistory", "", "20")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 根据课程状态查询
     */
    public void findByCourseStatus(String uid, String courseId, String status, String pages,
                                                 V2BaseObserver<ListData<OTOCourseScheduleBean>> observer){
        // Same URL as findByOTOCourseStatus, but sends the caller's pages value followed by a
        // fixed page size of "10".
        serviceV2().findByCourseStatus(
                "https://gw.learning-platform.example/doubleteacher/OTOCourseSchedule/findByCourseStatus",
                uid, courseId, status, pages, "10")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 一对一订单列表
     */
    public void OtoOrder(String uid, V2BaseObserver<ListData<OTOOrderBean>> observer){
        // Sends the uid with a fixed "10"; there is no page argument, so later pages cannot be
        // requested through this method.
        serviceV2().OtoOrder("https://gw.learning-platform.example/doubleteacher/OtoOrder/findByUser", uid, "10")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 作品类型列表
     */
    public void getWorkType(BaseObserver<List<WorksTypeBean>> observer){
        // Uses service() instead of getService(). Both create an ApiService from the same
        // Retrofit, so requests behave the same.
        service().getWorksType()
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 我的作品列表
     */
    public void getStuWorks(String userId, String state, String type, BaseObserver<MyPaintBean> observer){
        // Forwards userId, state and type unchanged and returns a MyPaintBean.
        service().getStuWorks(userId, state, type)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 关注列表
     */
    public void getAttentionList(String userId, BaseObserver<com.online.aiyi.bean.netmsg.ListData<ConcernBean>> observer){
        // The observer type uses the ListData from the bean.netmsg package, written in full
        // because the imported ListData is the v2 one.
        service().getConcernList(userId)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 取消粉老师
     */
    public void cancelFanTeacher(String teacherId, BaseObserver observer){
        // Calls the fanTeacher endpoint with the fixed literal "1" as its second argument. The
        // observer is a raw BaseObserver, so the result type is not checked at compile time.
        service().fanTeacher(teacherId, "1")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 缓存课程下载视频
     * @param courseId
     * @param observer
     */
    public void getCacheCourseTasks(String courseId, BaseObserver<CacheTaskData> observer){
        // Returns the downloadable task list for a course as CacheTaskData.
        service().getCacheCourseTasks(courseId)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取快速登陆密钥
     */
    public void getFastLoginToken(String uid, String token, String bindkey, BaseObserver<FastLoginBean> observer){
        // The service receives uid, bindkey, token in that order, which differs from this method's
        // parameter order. Callers must follow this method's signature.
        service().getFastLoginToken(uid, bindkey, token)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 快速登陆
     * @param uid
     * @param loginType
     * @param bindId
     * @param openId
     * @param nickName
     * @param observer
     */
    public void fastLogin(String uid, String loginType, String bindId, String openId,
                          String nickName, BaseObserver<LogInMsg> observer){
        // Forwards uid, loginType, bindId, openId and nickName in order and returns a LogInMsg.
        service().fastLogin(uid, loginType, bindId, openId, nickName)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 绑定并登陆
     * @param uid
     * @param type
     * @param bindId
     * @param openId
     * @param nickName
     * @param bindPassword
     * @param bindMobile
     * @param smsCode
     * @param observer
     */
    public void fastBindLogin(String uid, String type, String bindId, String openId,
                              String nickName, String bindPassword, String bindMobile,
                              String smsCode, BaseObserver<LogInMsg> observer){
        // Forwards the eight caller values in order and appends the platform literal "Android".
        service().fastBindLogin(uid, type,
                bindId, openId, nickName,
                bindPassword, bindMobile,
                smsCode, "Android")
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取老师作品列表
     * @param teacherId
     * @param page
     * @param observer
     */
    public void getTeacherPainting(String teacherId, String page,
                                   BaseObserver<PageListData<TeacherPaintingBean>> observer){
        // page is passed as a string and the page size is left to the server.
        service().getTeacherPainting(teacherId, page)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取老师分组
     * @param observer
     */
    public void getPaintingLevel(BaseObserver<List<PaintingLevelBean>> observer){
        // Takes no arguments and returns the levels as a plain List.
        service().getPaintingLevel()
                .compose(threadTransformer())
                .subscribe(observer);
    }


    /**
     * 获取画布类型
     * @param observer
     */
    public void getPaintingCanvasType(BaseObserver<List<PaintingLevelBean>> observer){
        // Uses the same PaintingLevelBean element type as getPaintingLevel, so both lists can
        // share parsing and display code.
        service().getPaintingCanvasType()
                .compose(threadTransformer())
                .subscribe(observer);
    }
    /**
     * 老师作品提交
     * @param observer
     */
    public void postTeacherPainting(TeacherPaintingBean bean, BaseObserver<PostRequestBean> observer){
        // Serializes the bean with a new Gson each call and sends the JSON as one string argument.
        // Fields Gson skips, such as nulls by default, are left out of the payload.
        service().postTeacherPainting(new Gson().toJson(bean))
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 老师作品详情
     * @param paintingId
     * @param observer
     */
    public void getTeacherPaintingDetail(String paintingId, BaseObserver<TeacherPaintingBean> observer){
        // Fetches one painting by id and parses it into the same TeacherPaintingBean used for
        // submission.
        service().getTeacherPaintingDetail(paintingId)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 评论子评论
     * @param subjectId
     * @param targetId
     * @param Idempotent
     * @param observer
     */
    public void commentMicCommentChild(String subjectId, String targetId, String[] Idempotent,
                                       V2BaseObserver<BaseCommentBean<CommentBean>> observer){
        // Idempotent is a String array passed through unchanged alongside subjectId and targetId;
        // the reply is wrapped in BaseCommentBean.
        serviceV2().commentMicAndMoreComment("https://gw.learning-platform.example/commentserver/comment/create/brother",
                subjectId, targetId, Idempotent)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 评论专辑和一级评论
     * @param subjectId
     * @param targetId
     * @param Idempotent
     * @param observer
     */
    public void commentMicAndFirstComment(String subjectId, String targetId, String[] Idempotent,
                                       V2BaseObserver<BaseCommentBean<CommentBean>> observer){
        // Same arguments as commentMicCommentChild, but it calls commentFirstComment with its own
        // URL.
        serviceV2().commentFirstComment("https://gw.learning-platform.example/commentserver/comment/create/child",
                subjectId, targetId, Idempotent)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 评论专辑和一级评论 首页
     * @param subjectId
     * @param Idempotent
     * @param page
     * @param observer
     */
    public void getFirstPageComment(String subjectId, String[] Idempotent, int page,
                                    V2BaseObserver<BaseCommentBean<ListData<CommentBean>>> observer){
        // Pages by number: page is converted to a string and the size is fixed at "10". For
        // example, page 2 sends "2" and "10".
        serviceV2().getFirstPageComment("https://gw.learning-platform.example/commentserver/comment/page", subjectId,
                Idempotent, String.valueOf(page), String.valueOf(10))
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 评论专辑和一级评论 下一页
     * @param subjectId
     * @param Idempotent
     * @param targetId
     * @param observer
     */
    public void getCommentMorePage(String subjectId, String[] Idempotent, String targetId,
                                    V2BaseObserver<BaseCommentBean<ListData<CommentBean>>> observer){
        // Pages from a cursor instead of a page number: the size "10" comes before targetId, and
        // the array goes last, which is a different order from getFirstPageComment.
        serviceV2().getCommentMorePage("https://gw.learning-platform.example/commentserver/comment/listBefore",
                subjectId, String.valueOf(10), targetId, Idempotent)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 评论专辑和一级评论 较新的评论
     * @param subjectId
     * @param Idempotent
     * @param targetId
     * @param observer
     */
    public void getCommentNewPage(String subjectId, String[] Idempotent, String targetId,
                                   V2BaseObserver<BaseCommentBean<ListData<CommentBean>>> observer){
        // Same argument order as getCommentMorePage, but calls getCommentNewPage with its own URL.
        serviceV2().getCommentNewPage("https://gw.learning-platform.example/commentserver/comment/listAfter",
                subjectId, String.valueOf(10), targetId, Idempotent)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 获取评论主题信息（评论数）
     * @param subjectId
     * @param observer
     */
    public void getCommentCount(String subjectId, V2BaseObserver<BaseCommentBean<SubjectBean>> observer){
        // Returns the subject, including its comment count, wrapped in BaseCommentBean.
        serviceV2().getCommentCount("https://gw.learning-platform.example/commentserver/subject/getById", subjectId)
                .compose(threadTransformer())
                .subscribe(observer);
    }

    /**
     * 请求头拦截器
     */
    private class HeaderInterceptor implements Interceptor{
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            // Starts from the outgoing request and copies it, so headers added by the service
            // annotations are kept.
            Request request = chain.request();
            // getToken runs three times per request and the same value goes under three header
            // names. Version and channel come from the application object on each call, and the
            // platform is always "Android".
            Request.Builder builder = request.newBuilder()
                    .addHeader("token", getToken())
                    .addHeader("_uToken", getToken())
                    .addHeader("uToken", getToken())
                    .addHeader("appVersion", MyApp.getMyApp().getVersion())
                    .addHeader("appPlatform", "Android")
                    .addHeader("appChannel", MyApp.getMyApp().getChannel());
            // Adds the default Accept value only when the request has none, so a service method
            // that sets its own Accept header keeps it.
            if (TextUtils.isEmpty(request.header("Accept"))) {
                builder.addHeader("Accept", "application/vnd.weldemex.v2+json");
            }
            if (TextUtils.isEmpty("Content-Type")) {
                builder.addHeader("Content-Type", "application/octet-stream");
            }
            // Continues the chain with the rebuilt request. The next interceptor, ServerSetting,
            // receives these headers.
            return chain.proceed(builder.build());
        }
    }

    /**
     * Passes the request on unchanged and adds nothing to it.
     */
    private class LoggerInterceptor implements Interceptor{
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    }
}
