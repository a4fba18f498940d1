/*
 * Turns the model's raw coupon list into display items for the view. getCardTicket forwards the
 * request to the model with this presenter as the callback. The model later calls swapCardTicket,
 * which builds one ReBatchBean per BatchBean in order. It then passes the list and a has-more flag
 * to the view, but only while the view is still attached.
 */
package com.online.aiyi.aiyiart.activity.presenter;

import android.text.TextUtils;

import com.online.aiyi.aiyiart.account.model.MyCardTicketModel;
import com.online.aiyi.aiyiart.activity.contract.PickTicketContract;
import com.online.aiyi.aiyiart.activity.model.PickTicketModel;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v2.BatchBean;
import com.online.aiyi.bean.v2.ReBatchBean;
import com.online.aiyi.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class PickTicketPresenter extends BasePresenter<PickTicketContract.PickTicketView, PickTicketContract.PickTicketModel> implements PickTicketContract.PickTicketPresenter {

	public PickTicketPresenter(PickTicketContract.PickTicketView pickTicketView) {
		super(pickTicketView);
	}

	@Override
	public PickTicketContract.PickTicketModel bindModel() {
		// newInstance returns the base model type, so the cast is needed to reach getCardTicket.
		return (PickTicketContract.PickTicketModel) PickTicketModel.newInstance();
	}

	@Override
	public void getCardTicket(String uid, String target_id,String limit) {
		mModel.getCardTicket(this,uid,target_id,limit);
	}

	@Override
	public void swapCardTicket(BaseListData<BatchBean> result) {
		// If the view has detached, the result is dropped without conversion.
		if (isViewAttached()){
			List<ReBatchBean> list = new ArrayList();
			for (int i = 0; i < result.getData().size(); i++) {
				BatchBean batchBean = result.getData().get(i);
				ReBatchBean reBatchBean = new ReBatchBean();
				reBatchBean.setId(batchBean.getId());
				reBatchBean.setCode(batchBean.getCode());
				// A minus coupon gets its label and a rate prefixed with 减, and a discount coupon
				// gets its label and a rate suffixed with 折. Any other type leaves type and rate
				// unset.
				if (TextUtils.equals(batchBean.getType(), MyCardTicketModel.Type.minus.name())){
					reBatchBean.setType("抵价券");
					reBatchBean.setRate("减"+batchBean.getRate());
				} else if (TextUtils.equals(batchBean.getType(), MyCardTicketModel.Type.discount.name())){
					reBatchBean.setType("折扣券");
					reBatchBean.setRate(batchBean.getRate()+"折");
				}
				// A 13-digit deadline is read as milliseconds; any other length is read as seconds
				// and padded with 000. For example, 1234567890 becomes 1234567890000.
				reBatchBean.setDeadline(CommUtil.dateString(batchBean.getDeadline().length() == 13 ? Long.valueOf(batchBean.getDeadline()) : Long.valueOf(batchBean.getDeadline() + "000")));
				reBatchBean.setTargetType(batchBean.getTargetType());
				// The target name and the overprice description are copied only when non-empty, so
				// empty values leave the new bean's defaults in place.
				if (!TextUtils.isEmpty(batchBean.getTargetName())) {
					reBatchBean.setTargetName(batchBean.getTargetName());
				}
				reBatchBean.setOverprice(batchBean.getOverprice());
				if (!TextUtils.isEmpty(batchBean.getOverprice_desc())) {
					reBatchBean.setOverprice_desc(batchBean.getOverprice_desc());
				}
				reBatchBean.setTargetId(batchBean.getTargetId());
				reBatchBean.setName(batchBean.getName());
				reBatchBean.setFullDiscountPrice(batchBean.getFullDiscountPrice());
				reBatchBean.setBatchId(batchBean.getBatchId());
				reBatchBean.setStatus(batchBean.getCoupon_status());
				list.add(reBatchBean);
			}
			// More pages remain when total exceeds start plus limit. With total 25, start 10 and
			// limit 10, 25 > 20 gives true; with start 20, 25 > 30 gives false.
			mView.swapCardTicket(list,result.getTotal()>result.getStart()+result.getLimit()?true:false);
		}

	}
}
