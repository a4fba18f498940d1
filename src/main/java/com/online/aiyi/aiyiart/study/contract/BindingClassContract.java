/*
 * Declares the view, model and presenter roles for binding a student to a class. The view supplies
 * the entered values and receives the success callback.
 */
package com.online.aiyi.aiyiart.study.contract;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;

public interface BindingClassContract {
    interface BindingClassView extends BaseView {

        String getTrainingAgency();

        Boolean getJoinStudy();

        Boolean getJoinTrain();

        String getStudentName();

        String getStudyNum();

        void onBindSuccess();

        boolean isReBindStudent();
    }

    interface BindingClassModel extends BaseModel {

        /**
         * Receives the presenter as its first argument, which gives the model a handle for
         * reporting the result back, for example through onBindSuccess.
         */
        void bindStudyNum(BindingClassPresenter Presenter, String studentName, String studentNum, Boolean joinStudy, Boolean joinTrain, String trainingAgency);
    }

    interface BindingClassPresenter extends Presenter<BindingClassView> {

        void bindStudyNum();

        void onBindSuccess();
    }
}
