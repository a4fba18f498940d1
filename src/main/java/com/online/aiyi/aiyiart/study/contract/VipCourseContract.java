/*
 * Declares the roles for a VIP course screen on the watch-user contract. The presenter loads
 * course pages by type through the model and passes them to the view with a has-more flag and a
 * total count text. VIP info is fetched by name and returned as a list of VIP beans together with
 * the type. The presenter turns that into the view's level list and VIP details, and can open the
 * screen for opening a VIP.
 */
package com.online.aiyi.aiyiart.study.contract;

import android.app.Activity;

import com.online.aiyi.base.contract.WatchUserContract;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.bean.v1.CourseList;
import com.online.aiyi.bean.v1.LevelBean;
import com.online.aiyi.bean.v1.UserBean;

import java.util.List;

public interface VipCourseContract {
    interface VipCourseView extends WatchUserContract.WatchUserView {
        void swapDataList(int page, String sortType, List<Course> data, boolean hasMore);

        void setTotalCountText(String text);

        void updateVipInfo(UserBean.VipBean bean);

        void showVipListInfo(List<LevelBean> list);

        void showVipView(boolean isShowVip);
    }

    interface VipCourseModel extends WatchUserContract.WatchUserModel {
        void getData(VipCoursePresenter Presenter, int page, String sortType);

        void getVipInfo(VipCoursePresenter Presenter, String name);
    }

    interface VipCoursePresenter extends WatchUserContract.WatchUserPresenter<VipCourseView> {
        void showVipInfo(String vipType);

        void swapVipListInfo(List<UserBean.VipBean> beans, String vipType);

        void getVipInfo();

        void swapDataList(int page, String courseType, CourseList data);

        void getData(int page, String courseType);

        void gotoCourseDetailActivity(Activity aActivity, String id);

        void gotoOpenVipActivity(Activity activity, String vip);
    }
}
