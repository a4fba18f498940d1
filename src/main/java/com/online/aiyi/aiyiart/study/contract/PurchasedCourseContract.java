/*
 * Declares the roles for the purchased-course list on top of the watch-user contract. The
 * presenter asks the model for a page and receives a CourseList through swapDataList. It then
 * gives the view the courses, a has-more flag and a total count text. A course id opens that
 * course's detail screen.
 */
package com.online.aiyi.aiyiart.study.contract;

import android.app.Activity;

import com.online.aiyi.base.contract.WatchUserContract;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.bean.v1.CourseList;

import java.util.List;

public interface PurchasedCourseContract {
    interface PurchasedCourseView extends WatchUserContract.WatchUserView {
        void swapDataList(int page, List<Course> data, boolean hasMore);

        void setTotalCountText(String text);
    }

    interface PurchasedCourseModel extends WatchUserContract.WatchUserModel {
        void getData(PurchasedCoursePresenter Presenter, int page);
    }

    interface PurchasedCoursePresenter extends WatchUserContract.WatchUserPresenter<PurchasedCourseView> {
        void swapDataList(int page, CourseList courseLis);

        void getData(int page);

        void gotoCourseDetailActivity(Activity aActivity,String courseId);
    }
}
