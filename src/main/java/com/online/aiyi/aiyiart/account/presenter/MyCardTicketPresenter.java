/*
 * Opens CoursesForActivity for a result under request code 122 while the view is attached, using
 * the same model type as the per-tab child presenter.
 */
package com.online.aiyi.aiyiart.account.presenter;

import android.app.Activity;
import android.content.Intent;

import com.online.aiyi.aiyiart.account.contract.MyCardTicketContract;
import com.online.aiyi.aiyiart.account.model.MyCardTicketModel;
import com.online.aiyi.aiyiart.account.view.CoursesForActivity;
import com.online.aiyi.base.BasePresenter;

public class MyCardTicketPresenter extends BasePresenter<MyCardTicketContract.MyCardTicketView, MyCardTicketContract.MyCardTicketModel> implements MyCardTicketContract.MyCardTicketPresenter {
    public MyCardTicketPresenter(MyCardTicketContract.MyCardTicketView tView) {
        super(tView);
    }

    @Override
    public MyCardTicketContract.MyCardTicketModel bindModel() {
        return (MyCardTicketModel) MyCardTicketModel.newInstance();
    }

    @Override
    public void gotoCourseForActivity(Activity activity) {
        if (isViewAttached()) {
            // The result comes back to the calling activity's onActivityResult with code 122.
            activity.startActivityForResult(new Intent(activity, CoursesForActivity.class), 122);
        }
    }
}
