/*
 * Ties together a change of course by teacher id. The presenter's changeCourse goes to the model,
 * and its success comes back through swapChangeSuccess on the presenter and then on the view,
 * still carrying the teacherId.
 */
package com.online.aiyi.aiyiart.account.contract;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;

public interface CoursesForContract {

    interface CoursesForModel extends BaseModel {

        /**
         * Takes no presenter, so this call returns nothing through the contract.
         */
        void updateUserInfo();

        void changeCourse(CoursesForPresenter presenter, String teacherId);

    }

    interface CoursesForPresenter extends Presenter<CoursesForView> {

        void swapChangeSuccess(String teacherId);

        void changeCourse(String teacherId);

    }

    interface CoursesForView extends BaseView {

        void swapChangeSuccess(String teacherId);

    }

}
