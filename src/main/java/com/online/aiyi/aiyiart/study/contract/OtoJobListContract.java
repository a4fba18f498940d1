/*
 * Declares the roles for a paged job list. The presenter requests a page from the model and
 * receives it as ListData through swapJobData. It passes the plain list to the view with a
 * last-page flag, and also opens the detail screen for a chosen job.
 */
package com.online.aiyi.aiyiart.study.contract;

import android.app.Activity;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.bean.v2.OTOJobBean;

import java.util.List;

public interface OtoJobListContract {
    interface OtoJobListView extends BaseView {

        void swapJobData(int page, List<OTOJobBean> data, boolean isLastPage);
    }

    interface OtoJobListModel extends BaseModel {
        void getJobList(OtoJobListPresenter presenter, int page);
    }

    interface OtoJobListPresenter extends Presenter<OtoJobListView> {
        void gotoJodDetailActivity(Activity aActivity, OTOJobBean bean);

        void getJobList(int page);

        void swapJobData(int totalPage, ListData<OTOJobBean> data);
    }
}
