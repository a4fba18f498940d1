/*
 * Fetches one page of the timetable for a rank date and schedule status, and hands it to the
 * presenter. Two enums pair each filter constant with a Chinese remark. getTimeTable logs both
 * filters and sends them with the page number in one request. On success it passes the schedule
 * status and page back along with the list, so the presenter can tell which tab and page the data
 * belongs to. Failures go to doNetError with the first flag true.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.CourseTimetableContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.bean.v1.ClassTimeTableBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

public class CourseTimetableModel implements CourseTimetableContract.CourseTimetableModel{

    public static enum scheduleStatus{
        All("全部"),
        NoStart("未上课"),
        Completed("已上课"),
        Starting("上课中");

        String remark;
        scheduleStatus(String remark){
            this.remark = remark;
        }
        public String getRemark(){
            return remark;
        }
    }


    public static enum rankDate{
        All("全部"),
        Day("本日"),
        Week("本周"),
        Month("本月");

        String remark;
        rankDate(String remark){
            this.remark = remark;
        }
        public String getRemark(){
            return remark;
        }
    }

    public static BaseModel newInstance(){
        return new CourseTimetableModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void getTimeTable(final CourseTimetableContract.CourseTimetablePresenter courseTimetablePresenter, String rankDate, final String scheduleStatus, final int pageNum) {
        CommUtil.Log_e("rankDate : "+rankDate+" scheduleStatus : "+scheduleStatus);
        RequestManager.getIntance().getCourseScheduleList(rankDate, scheduleStatus, pageNum, new V2BaseObserver<ListData<ClassTimeTableBean>>() {
            @Override
            public void onSuccess(ListData<ClassTimeTableBean> bean) {
                // scheduleStatus and pageNum are captured final parameters, so this callback
                // reports the values of its own call even if a request for another tab finishes
                // first; rankDate is not passed back.
                courseTimetablePresenter.swapTimeTable(scheduleStatus , bean,pageNum);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                courseTimetablePresenter.doNetError(true,errCode,msg);
            }
        });
    }
}
