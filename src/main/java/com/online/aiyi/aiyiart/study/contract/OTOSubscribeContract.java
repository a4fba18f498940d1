/*
 * Declares the roles for a subscription screen with a promotional video. The presenter asks the
 * model to add the user or fetch the video, and the results return through swapAdd and
 * swapPromotionVideo before reaching the view.
 */
package com.online.aiyi.aiyiart.study.contract;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v2.OTOUserAddBean;
import com.online.aiyi.bean.v2.OTOVideoBean;

public interface OTOSubscribeContract {
    interface OTOSubscribeView extends BaseView {
        void addSuccess();

        void setPromotionVideo(String videoUrl, boolean isPlay);

        void setVideoImg(String imgUrl);
    }

    interface OTOSubscribeModel extends BaseModel {
        void appointmentUserAdd(OTOSubscribePresenter presenter);

        /**
         * isPlay appears at every step, from this call through swapPromotionVideo to the view's
         * setPromotionVideo.
         */
        void getPromotionVideo(OTOSubscribePresenter presenter, boolean isPlay);
    }

    interface OTOSubscribePresenter extends Presenter<OTOSubscribeView> {
        void appointmentUserAdd();

        void getPromotionVideo(boolean isPlay);

        void swapPromotionVideo(OTOVideoBean data, boolean isPlay);

        void swapAdd(OTOUserAddBean data);
    }
}
