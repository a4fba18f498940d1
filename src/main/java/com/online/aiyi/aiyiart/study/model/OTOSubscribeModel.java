/*
 * Handles one-to-one appointment sign-up and the promotion video for the subscribe screen.
 * appointmentUserAdd sends the cached user's mobile number and hands the reply to swapAdd whatever
 * its status. Only a true status stamps the user info's updated time with the current clock.
 * getPromotionVideo fetches the video address and passes the caller's click flag back unchanged,
 * so the presenter knows which call a reply answers. Its failures use doNetError with the first
 * flag false.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.OTOSubscribeContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.bean.v2.OTOUserAddBean;
import com.online.aiyi.bean.v2.OTOVideoBean;
import com.online.aiyi.net.RequestManager;

public class OTOSubscribeModel implements OTOSubscribeContract.OTOSubscribeModel{

    public static BaseModel newInstance(){
        return new OTOSubscribeModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void appointmentUserAdd(final OTOSubscribeContract.OTOSubscribePresenter presenter) {
        RequestManager.getIntance().appointmentUserAdd(MyApp.getMyApp().getUserInfo().getMobile(), new V2BaseObserver<OTOUserAddBean>() {
            @Override
            public void onSuccess(OTOUserAddBean bean) {
                // swapAdd runs before the time stamp, so the presenter still sees the old updated
                // time while it handles this reply.
                presenter.swapAdd(bean);
                if (bean.isStatus()){
                    // 用户信息被修改
                    MyApp.getMyApp().getUserInfo().setUpdatedTime(String.valueOf(System.currentTimeMillis()));
                }
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.doNetError(true,errCode,msg);
            }
        });
    }

    @Override
    public void getPromotionVideo(final OTOSubscribeContract.OTOSubscribePresenter presenter,final boolean click) {
        RequestManager.getIntance().getOTOVideoUrl(new V2BaseObserver<OTOVideoBean>() {
            @Override
            public void onSuccess(OTOVideoBean bean) {
               presenter.swapPromotionVideo(bean,click);
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.doNetError(false,errCode,msg);
            }
        });
    }
}
