/*
 * Pages through the one-to-one job list and opens a job's detail screen. getJobList asks the model
 * for a page, and the model replies through swapJobData. The view then receives that page's items
 * plus a flag that stays true while more pages remain.
 */
package com.online.aiyi.aiyiart.study.presenter;

import android.app.Activity;
import android.content.Intent;

import com.online.aiyi.aiyiart.study.contract.OtoJobListContract;
import com.online.aiyi.aiyiart.study.model.OtoJobListModel;
import com.online.aiyi.aiyiart.study.view.OTOJobDetailActivity;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.bean.v2.OTOJobBean;

public class OtoJobListPresenter extends BasePresenter<OtoJobListContract.OtoJobListView, OtoJobListContract.OtoJobListModel>
implements OtoJobListContract.OtoJobListPresenter {

    public OtoJobListPresenter(OtoJobListContract.OtoJobListView view) {
        super(view);
    }

    @Override
    public OtoJobListContract.OtoJobListModel bindModel() {
        return (OtoJobListModel) OtoJobListModel.newInstance();
    }

    @Override
    public void getJobList(int page) {
        mModel.getJobList(this, page);
    }

    @Override
    public void swapJobData(int page, ListData<OTOJobBean> otoJobBeanList) {
        if (isViewAttached()){
            mView.swapJobData(page, otoJobBeanList.getContent(), !otoJobBeanList.isLast());
        }
    }

    @Override
    public void gotoJodDetailActivity(Activity activity, OTOJobBean otoJobBean) {
        // A null job is ignored. Otherwise the job goes into an Intent extra under "job_bean" and
        // the activity is started directly rather than through the view, so no attached view is
        // required.
        if (otoJobBean != null){
            Intent intent = new Intent(activity, OTOJobDetailActivity.class);
            intent.putExtra("job_bean", otoJobBean);
            activity.startActivity(intent);
        }

    }
}
