/*
 * Drives the one-to-one lesson timetable screen. getOtoHomePage asks the model for the home page
 * data, and the result comes back through swapOtoHomePage or doNetError; both of these dismiss the
 * loading indicator. swapOtoHomePage pushes lesson counts, the course schedule and banners to the
 * view. Tapping a schedule entry in the Starting state asks P2PHelper to enter its chat room, and
 * a successful entry launches EnterRoomActivity. Each view call is guarded by isViewAttached, so
 * results that arrive after the view detaches leave it untouched.
 */
package com.online.aiyi.dbteacher.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.netease.nim.chatroom.lib.aiyi.net.msg.ChatRoomInf
import com.netease.nim.chatroom.lib.aiyi.util.P2PHelper
import com.netease.nim.chatroom.lib.aiyi.view.EnterRoomActivity
import com.online.aiyi.MyApp
import com.online.aiyi.base.BasePresenter
import com.online.aiyi.bean.v1.Banner
import com.online.aiyi.bean.v2.OTOCourseScheduleBean
import com.online.aiyi.dbteacher.activity.OTOLessonActivity
import com.online.aiyi.dbteacher.bean.OtoHomePageBean
import com.online.aiyi.dbteacher.contract.OTOTimeTableContract
import com.online.aiyi.dbteacher.model.OTOTimeTableModel

class OTOTimeTablePresenter(view: OTOTimeTableContract.OTOTimeTableView) : BasePresenter<OTOTimeTableContract.OTOTimeTableView, OTOTimeTableContract.OTOTimeTableModel>(view), OTOTimeTableContract.OTOTimeTablePresenter {

    private var banner: Banner ?= null

    override fun bindModel(): OTOTimeTableContract.OTOTimeTableModel {
        return OTOTimeTableModel.newInstance() as OTOTimeTableContract.OTOTimeTableModel
    }

    /**
     * A null result sets every counter to "0", clears the schedule and passes an empty banner
     * list. Otherwise each count is turned into text by a string template, so formalLessonSurplus
     * 3 becomes "3".
     */
    override fun swapOtoHomePage(resultBean: OtoHomePageBean.ResultBean?) {
        if (!isViewAttached){
            return
        }
        mView.dismissLoading()
        if (resultBean == null){
            mView.setSurplusExperienceLesson("0")
            mView.setSurplusFormalLesson("0")
            mView.setTotalExperienceLesson("0")
            mView.setTotalFormalLesson("0")
            mView.setCourseSchedule(null)
            mView.setBanner(ArrayList())
        } else {
            mView.setSurplusExperienceLesson("${resultBean.experienceLessonSurplus}")
            mView.setSurplusFormalLesson("${resultBean.formalLessonSurplus}")
            mView.setTotalExperienceLesson("${resultBean.experienceLessonTotal}")
            mView.setTotalFormalLesson("${resultBean.formalLessonTotal}")
            mView.setCourseSchedule(resultBean.otoCourseScheduleModel)
            mView.setBanner(resultBean.bannerModels)
        }
    }

    /**
     * The base handling runs first. The loading indicator is then dismissed, because
     * getOtoHomePage may have shown it.
     */
    override fun doNetError(needLogin: Boolean, errorCode: Int, e: Throwable?) {
        super.doNetError(needLogin, errorCode, e)
        if (isViewAttached){
            mView.dismissLoading()
        }
    }

    /**
     * The loading indicator appears only when the model reports a logged-in user, but the fetch is
     * requested either way. This presenter is passed as the callback that receives the result.
     */
    override fun getOtoHomePage() {
        if (isViewAttached){
            if (mModel.isLogin){
                mView.showLoading(false, "")
            }
        }
        mModel.getOtoHomePage(this)
    }

    /**
     * Entries whose otoState is not the Starting name are ignored, so only a lesson in progress
     * opens a classroom.
     */
    override fun gotoOTOClassRoom(activity: Activity, data: OTOCourseScheduleBean) {
        if (TextUtils.equals(data.otoState, OTOCourseScheduleBean.CourseStatus.Starting.name)){
            getChatRoom(data.id, activity)
        }
    }

    /**
     * P2PHelper drives the callbacks. startLoad shows loading and onError dismisses it with a
     * toast. onSuccess dismisses it, then either shows a toast or launches the room.
     */
    private fun getChatRoom(courseId: String, activity: Activity) {
        P2PHelper.getHelper().clientEnterRoom(courseId, object : P2PHelper.CallBack<ChatRoomInf> {
            override fun startLoad() {
                if (isViewAttached){
                    mView.showLoading(false, "")
                }
            }

            override fun onError(msg: String) {
                if (isViewAttached){
                    mView.dismissLoading()
                    mView.showToast("课程信息异常")
                }
            }

            override fun onSuccess(data: ChatRoomInf) {
                if (isViewAttached){
                    mView.dismissLoading()
                }
                if (data is ChatRoomInf) {
                    val inf = data
                    // The room and the channel must both be open. If either one is closed, the
                    // user gets a toast and no activity starts.
                    if (!inf.roomIsOpen || !inf.channelIsOpen) {
                        if (isViewAttached) {
                            mView.showToast("课程还没开始")
                        }
                        return
                    }
                    // EnterRoomActivity receives hasCreated set to false and the course id, plus
                    // the creator and room key from the chat room info.
                    val intent = Intent(activity, EnterRoomActivity::class.java)
                    if (inf.channelIsOpen) {
                        intent.putExtra("hasCreated", false)
                        intent.putExtra("courseId", courseId)
                    }
                    intent.putExtra("creatorId", inf.creator)
                    intent.putExtra("room_key", inf.roomid)
                    activity.startActivity(intent)
                    // After the launch, the user's updatedTime is set to the current epoch
                    // milliseconds as a string.
                    MyApp.getMyApp().userInfo.updatedTime = "" + System.currentTimeMillis()
                }
            }
        })
    }

    override fun gotoBanner(banner: Banner) {
        if (isViewAttached){
            mView.doWithBanner(banner)
        }
    }

    /**
     * Both lesson entries open OTOLessonActivity with the extra target_type, set to experience
     * here and to formal below. The activity argument is not used.
     */
    override fun gotoExperienceLesson(activity: Activity) {
        if (isViewAttached){
            mView.startActivity(OTOLessonActivity::class.java, "target_type", "experience")
        }
    }

    override fun gotoFormalLesson(activity: Activity) {
        if (isViewAttached){
            mView.startActivity(OTOLessonActivity::class.java, "target_type", "formal")
        }
    }

    override fun gotoAddClass(activity: Activity) {
        if (isViewAttached){
        }
    }

}
