/*
 * Retrofit interface for the app's backend calls: live course checks and data, chat room lookup
 * and creation, heartbeats, homework, course state changes, channel records, and OSS STS tokens
 * and upload reports. Each method is a POST to a path relative to the client's base URL. Most are
 * form-encoded, and each value goes out under its @Field name, not its Java parameter name; for
 * example, clinteGetChatRoom's accid is sent as courseId. Most calls return the raw ResponseBody
 * for the caller to parse, while the STS and batch-upload calls return BaseMsg wrappers that the
 * converter fills in.
 */
package com.netease.nim.chatroom.lib.aiyi.net;

import com.netease.nim.chatroom.lib.aiyi.bean.OssSTSBean;
import com.netease.nim.chatroom.lib.aiyi.bean.OssSTSResult;
import com.netease.nim.chatroom.lib.aiyi.net.msg.BaseContent;
import com.netease.nim.chatroom.lib.aiyi.net.msg.BaseMsg;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 网络请求接口
 */

public interface ApiService {


    //直播课验证
    @FormUrlEncoded
    @POST("doubleteacher/liveCourseSchedule/verification")
    Observable<ResponseBody> liveCourseVerification(@Field("id") String sequence, @Field("password") String password);

    //client获取聊天室
    @FormUrlEncoded
    @POST("neteaseservice/app/queryChatRoomId")
    Observable<ResponseBody> clinteGetChatRoom(@Field("courseId") String accid);

    //master创建聊天室
    @FormUrlEncoded
    @POST("neteaseservice/app/createChatRoom")
    Observable<ResponseBody> masterGetChatRoom(@Field("creator") String creator,@Field("courseId") String accid);

    //app心跳
    @FormUrlEncoded
    @POST("neteaseservice/live/job/appHeart")
    Observable<ResponseBody> appHeart(@Field("courseId") String sequence);

    //service服务的STS请求获取
    @FormUrlEncoded
    @POST("osscenter/oss/getSTSToken")
    Observable<BaseMsg<OssSTSBean>> getSTSToken(@Field("storageName") String webName);

    // 多文件同时上传时批量获取STS
    @FormUrlEncoded
    @POST("osscenter/oss/getBatchSTSToken")
    Observable<BaseMsg<BaseContent<OssSTSBean>>> getMutSTSToken(@Field("params") String file);
    // 文件成功上传之后告知服务器
    @FormUrlEncoded
    @POST("osscenter/oss/v2/batchUploadSuccess")
    Observable<BaseMsg<BaseContent<OssSTSResult>>> putUpMutResult(@Field("params") String jsonMsg);
    //根据课程ID获取直播课数据
    @FormUrlEncoded
    @POST("doubleteacher/liveCourseSchedule/getLiveCourseByCourseId")
    Observable<ResponseBody> getLiveCourseByCourseId(@Field("courseId") String couserId);

    //根据课程ID获取作业
    @FormUrlEncoded
    @POST("doubleteacher/liveJob/queryByCourseId")
    Observable<ResponseBody> getCourseHomework(@Field("courseId") String couserId);

    /**
     * Adds homework for a course: the path argument is sent as jobMaterial together with courseId.
     */
    @FormUrlEncoded
    @POST("doubleteacher/liveJob/add")
    Observable<ResponseBody> addLiveCourseHomeWork(@Field("courseId") String couserId, @Field("jobMaterial")String path);

    //修改课程状态
    @FormUrlEncoded
    @POST("doubleteacher/liveCourseSchedule/editCourseState")
    Observable<ResponseBody> editLiveCourseState(@Field("id") String couserId, @Field("scheduleStatus")String path);

    @POST("neteaseservice/app/getUserAccid")
    Observable<ResponseBody> getUAccid();

    /**
     * Sends a channelId together with the courseId it belongs to.
     */
    @FormUrlEncoded
    @POST("neteaseservice/app/setChannelId")
    Observable<ResponseBody> commitChannelRoom(@Field("courseId") String couserId,@Field("channelId")String channelId);
    /**
     * Posts the same path with the same courseId field as getLiveCourseByCourseId, so the two
     * requests are identical.
     */
    @FormUrlEncoded
    @POST("doubleteacher/liveCourseSchedule/getLiveCourseByCourseId")
    Observable<ResponseBody> getLiveCourseByCourseId2(@Field("courseId") String sequence);
        //上报文件已上传
    @FormUrlEncoded
    @POST("osscenter/oss/uploadSuccess")
    Observable<ResponseBody> putUploadResult(@Field("id") String fileMD5);
    //1对1课堂保存记录信息
    @FormUrlEncoded
    @POST("doubleteacher/OTOlog/save")
    Observable<ResponseBody>putOTOChannelRecord(@Field("courseId")String courseId,@Field("role")String roleStatue,@Field("channel")String channelId);
    //1对1课程状态变更
    @FormUrlEncoded
    @POST("doubleteacher/OTOCourseSchedule/editCourseState")
    Observable<ResponseBody> editCourseState(@Field("id") String couserId, @Field("otoState")String statuesCode);
}
