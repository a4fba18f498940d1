/*
 * Handles one-to-one booking by forwarding the booking and promotion-video requests to the model.
 * The model reports back through swapAdd and swapPromotionVideo, and results are dropped once the
 * view has detached. The isVideo flag given to getPromotionVideo comes back unchanged with the
 * result, so the callback knows which form was asked for.
 */
package com.online.aiyi.aiyiart.study.presenter;

import com.online.aiyi.aiyiart.study.contract.OTOSubscribeContract;
import com.online.aiyi.aiyiart.study.model.OTOSubscribeModel;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.bean.v2.OTOUserAddBean;
import com.online.aiyi.bean.v2.OTOVideoBean;

public class OTOSubscribePresenter extends BasePresenter<OTOSubscribeContract.OTOSubscribeView, OTOSubscribeContract.OTOSubscribeModel>
        implements OTOSubscribeContract.OTOSubscribePresenter {

    public OTOSubscribePresenter(OTOSubscribeContract.OTOSubscribeView view) {
        super(view);
    }

    @Override
    public OTOSubscribeContract.OTOSubscribeModel bindModel() {
        return (OTOSubscribeModel) OTOSubscribeModel.newInstance();
    }

    @Override
    public void appointmentUserAdd() {
        mModel.appointmentUserAdd(this);
    }

    @Override
    public void swapAdd(OTOUserAddBean oTOUserAddBean) {
        if (isViewAttached()) {
            // On success the view shows a fixed "booking succeeded" toast; on failure it shows the
            // message returned with the result.
            if (oTOUserAddBean.isStatus()) {
                mView.showToast("预约成功");
                mView.addSuccess();
            } else {
                mView.showToast(oTOUserAddBean.getMsg());
            }
        }
    }

    @Override
    public void getPromotionVideo(boolean isVideo) {
        mModel.getPromotionVideo(this, isVideo);
    }

    @Override
    public void swapPromotionVideo(OTOVideoBean otoVideoBean, boolean isVideo) {
        if (isViewAttached()) {
            if (otoVideoBean.isStatus()){
                mView.setPromotionVideo(otoVideoBean.getResult().getUrl(), isVideo);
                // A cover image is set only when isVideo is false, and a failed status leaves the
                // view unchanged.
                if (!isVideo){
                    mView.setVideoImg(otoVideoBean.getResult().getCoverImg());
                }
            }
        }
    }
}
