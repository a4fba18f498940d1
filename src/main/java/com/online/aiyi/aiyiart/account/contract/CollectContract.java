/*
 * Ties the favourites screen's paged loading and deletion together. The presenter asks the model
 * for a page or for a delete. The model calls back swapData with a CourseList or swapDelete with
 * the outcome. The presenter hands the view a course list with a hasMore flag, or the delete
 * result.
 */
package com.online.aiyi.aiyiart.account.contract;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.bean.v1.CourseList;

import java.util.List;

public interface CollectContract {

    interface CollectModel extends BaseModel {

        void getData(CollectPresenter presenter, int page);

        /**
         * All ids to delete travel in a single string rather than a list.
         */
        void deleteCourses(CollectPresenter presenter, String ids);

    }

    interface CollectPresenter extends Presenter<CollectView>{

        void getData(int page);

        void swapData(int page, CourseList data);

        void swapDelete(boolean isSuccess);

        void deleteCourses(String ids);

        void gotoCourseDetailActivity(String courseId);

    }

    interface CollectView extends BaseView{

        void swapData(int page, List<Course> data, boolean hasMore);

        void swapDelete(boolean isSuccess);

    }

}
