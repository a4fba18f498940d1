/*
 * Loads the current user's one-to-one homework list page by page, ten items per page, and returns
 * silently without any callback when nobody is logged in. Each reply goes to swapJobData with the
 * page number it was requested for. Failures go to doNetError with the first flag false.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.OtoJobListContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.bean.v2.OTOJobBean;
import com.online.aiyi.net.RequestManager;

public class OtoJobListModel implements OtoJobListContract.OtoJobListModel{

    public static BaseModel newInstance() {
        return new OtoJobListModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void getJobList(final OtoJobListContract.OtoJobListPresenter presenter, final int page) {
        if (!isLogin())return;
        RequestManager.getIntance().findOTOJobByUid(String.valueOf(page),String.valueOf(10),new V2BaseObserver<ListData<OTOJobBean>>(){
            @Override
            public void onSuccess(ListData<OTOJobBean> bean) {
                presenter.swapJobData(page,bean);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.doNetError(false,errCode,msg);
            }
        });

    }
}
