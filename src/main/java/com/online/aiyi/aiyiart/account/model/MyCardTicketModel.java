/*
 * Fetches the user's coupons page by page, filtered by a status string, and hands each page to the
 * child presenter that asked.
 */
package com.online.aiyi.aiyiart.account.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.account.contract.MyCardTicketContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v2.BatchBean;
import com.online.aiyi.net.RequestManager;

public class MyCardTicketModel implements MyCardTicketContract.MyCardTicketModel {
    public static BaseModel newInstance() {
        return new MyCardTicketModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void getCardTicket(final MyCardTicketContract.MyCardTicketChildPresenter presenter, final String status, final int page) {
        // status is passed through as given and echoed with page to swapCardTicket, so results
        // from different status lists or pages stay apart.
        RequestManager.getIntance().getCouponListByUserId(status, page, new BaseObserver<BaseListData<BatchBean>>() {
            @Override
            public void onSuccess(BaseListData<BatchBean> couponBeanList) {
                presenter.swapCardTicket(status, page, couponBeanList);
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                presenter.doNetError(true, errorCode, e);
            }
        });
    }

    /**
     * These enums give fixed lowercase names for target kinds, statuses and discount types; name()
     * returns strings such as "unused".
     */
    public enum TargetType{
        all,
        vip,
        course,
    }
    public enum  Status{
        used,
        unused,
        receive,
        using,
    }
    public enum Type{
        minus,
        discount,
    }
}
