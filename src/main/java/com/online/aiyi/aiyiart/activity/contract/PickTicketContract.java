/*
 * Declares the three roles of the coupon-picking screen. The model fetches available coupons and
 * hands the raw list to the presenter. The presenter converts that list into display items and
 * gives them to the view, together with a flag saying whether more pages remain.
 */
package com.online.aiyi.aiyiart.activity.contract;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v2.BatchBean;
import com.online.aiyi.bean.v2.ReBatchBean;

import java.util.List;

public interface PickTicketContract {
	interface PickTicketModel extends BaseModel{
		/**
		 * The presenter is passed in so that the asynchronous reply can be routed back to it,
		 * through swapCardTicket on success or doNetError on failure.
		 */
		void getCardTicket(PickTicketPresenter presenter,String uid, String target_id, String limit);
	}
	interface PickTicketView extends BaseView{
		void swapCardTicket(List<ReBatchBean> result, boolean isLoadCard);
	}
	interface PickTicketPresenter extends Presenter<PickTicketView>{
		void getCardTicket(String uid, String target_id, String limit);
		void swapCardTicket(BaseListData<BatchBean> result);
	}
}
