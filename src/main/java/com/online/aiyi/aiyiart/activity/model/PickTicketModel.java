/*
 * Fetches the available coupons for a user and target through the shared request manager and
 * reports the outcome to the presenter passed in on each call. It keeps no state of its own.
 */
package com.online.aiyi.aiyiart.activity.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.activity.contract.PickTicketContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v2.BatchBean;
import com.online.aiyi.net.RequestManager;

public class PickTicketModel implements PickTicketContract.PickTicketModel {

	/**
	 * Returns the base type, so callers must cast the result to the contract model, as the
	 * presenter's bindModel does.
	 */
	public static BaseModel newInstance() {
		return new PickTicketModel();
	}

	@Override
	public boolean isLogin() {
		return MyApp.getMyApp().isLogIn();
	}

	@Override
	public void getCardTicket(final PickTicketContract.PickTicketPresenter presenter, String uid, String target_id, String limit) {
		// The request is asynchronous. On success the raw list goes to the presenter for
		// conversion; on failure doNetError gets the status and the cause.
		RequestManager.getIntance().getAvailableCouponListByUserId(uid, target_id, limit, new BaseObserver<BaseListData<BatchBean>>() {
			@Override
			public void onSuccess(BaseListData<BatchBean> result) {
				presenter.swapCardTicket(result);
			}

			@Override
			public void onFailed(int status, Throwable throwable) {
				presenter.doNetError(true, status, throwable);
			}
		});
	}
}
