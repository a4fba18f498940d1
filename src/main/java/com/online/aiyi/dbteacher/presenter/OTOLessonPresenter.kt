/*
 * Serves one-to-one lesson schedules and entry into their live classroom. getLessonList maps the
 * view's tab names to the model's source and status filters, then adds the date chosen in the
 * view. swapLessonList hands back the page, its has-more flag and the total count, each tagged
 * with the raw courseStatus. getRankDate builds the date options from
 * CourseTimetableModel.rankDate. Entering a class asks P2PHelper to join the room keyed by the
 * course id. EnterRoomActivity opens only when both the room and the channel are open.
 */
package com.online.aiyi.dbteacher.presenter

import android.app.Activity
import android.content.Intent

import com.netease.nim.chatroom.lib.aiyi.net.msg.ChatRoomInf
import com.netease.nim.chatroom.lib.aiyi.util.P2PHelper
import com.netease.nim.chatroom.lib.aiyi.view.EnterRoomActivity
import com.online.aiyi.MyApp
import com.online.aiyi.aiyiart.study.model.CourseTimetableModel
import com.online.aiyi.base.BasePresenter
import com.online.aiyi.bean.v1.LevelBean
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.bean.v2.OTOCourseScheduleBean
import com.online.aiyi.dbteacher.contract.OTOLessonContract
import com.online.aiyi.dbteacher.model.OTOLessonModel

import java.util.ArrayList

class OTOLessonPresenter(view: OTOLessonContract.OTOLessonView) : BasePresenter<OTOLessonContract.OTOLessonView,OTOLessonContract.OTOLessonModel>(view),OTOLessonContract.OTOLessonPresenter {

    override fun bindModel(): OTOLessonContract.OTOLessonModel {
        return OTOLessonModel.newInstance() as OTOLessonContract.OTOLessonModel
    }

    override fun getLessonList(targetName:String,courseStatus:String,page:Int){
        // "formal" maps to "FormalLesson" and "experience" to "ExperienceLesson"; any other name
        // gives an empty source.
        var source = when(targetName){
            "formal"->"FormalLesson"
            "experience"->"ExperienceLesson"
            else->""
        }

        var  status =   when(courseStatus){
            "unfinished"->{
                OTOCourseScheduleBean.CourseStatus.NoStart.name
            }
            "finish"->{
                // For "finish", four CourseStatus names are joined with "|", giving
                // "UnSubmitJob|SubmitJob|Cancel|Starting". "all" and unknown values give an empty
                // filter, and "unfinished" gives only NoStart.
                OTOCourseScheduleBean.CourseStatus.UnSubmitJob.name+"|"+ OTOCourseScheduleBean.CourseStatus.SubmitJob.name+"|"+
                        OTOCourseScheduleBean.CourseStatus.Cancel.name+"|"+OTOCourseScheduleBean.CourseStatus.Starting.name
            }
            "all"->{
                ""
            }
            else->""
        }

        if (isViewAttached())
            // Both the raw courseStatus and the derived filter are sent, so the result can be
            // routed back to the right tab. No request is made while detached, because the date
            // comes from the view.
            mModel.getLessonList(this,source,courseStatus,status,mView!!.getRankDate(),page)
    }

    override fun swapLessonList(courseStatus:String,page:Int,content:ListData<OTOCourseScheduleBean>){
        if (isViewAttached()){
            mView.swapLessonList(courseStatus, page,content.content!!,!content.isLast)
            // totalElements is the count over all pages, not just this one, and it is passed as
            // text.
            mView.setTotalLesson(courseStatus,content.totalElements.toString())
        }
    }


    override fun gotoOTOClassRoom(activity: Activity,data: OTOCourseScheduleBean){
        // The course id also serves as the chat room id that getChatRoom joins.
        var roomId = data.id//课程id
        getChatRoom(roomId!!,activity)
    }

    override fun getRankDate(): List<LevelBean> {
        var listDate = ArrayList<LevelBean>()
        for (rank in CourseTimetableModel.rankDate.values()) {
            // Each rankDate constant becomes one LevelBean built from its remark and name. The
            // list keeps the enum's declaration order.
            listDate.add(LevelBean(rank.remark, rank.name, null ,false))
        }
        return listDate

    }


    private fun getChatRoom(courseId: String,activity: Activity) {
        // startLoad shows the loading indicator, and both onError and onSuccess dismiss it once a
        // view is attached.
        P2PHelper.getHelper().clientEnterRoom(courseId, object : P2PHelper.CallBack<ChatRoomInf> {
            override fun startLoad() {
                mView!!.showLoading(false,"")
            }

            override fun onError(msg: String) {
                if (!isViewAttached()) return
                mView.dismissLoading()
                mView.showToast("课程信息异常")
            }

            override fun onSuccess(data: ChatRoomInf) {
                if (!isViewAttached()) return
                mView.dismissLoading()
                if (data is ChatRoomInf) {
                    // The room and the channel must both be open; otherwise the user is told the
                    // course has not started.
                    if (data.roomIsOpen&&data.channelIsOpen) {
                        val intent = Intent(activity, EnterRoomActivity::class.java)
                        if (data.channelIsOpen) {
                            // hasCreated is false and the courseId is passed to EnterRoomActivity.
                            intent.putExtra("hasCreated", false)
                            intent.putExtra("courseId", courseId)
                        }
                        intent.putExtra("creatorId", data.creator)
                        intent.putExtra("room_key", data.roomid)
                        activity.startActivity(intent)
                        // After the classroom opens, the user's updatedTime is set to the current
                        // epoch milliseconds as a string.
                        MyApp.getMyApp().userInfo.updatedTime = System.currentTimeMillis().toString()
                    } else {
                        mView.showToast("课程还没开始")
                    }
                }
            }
        })
    }
}
