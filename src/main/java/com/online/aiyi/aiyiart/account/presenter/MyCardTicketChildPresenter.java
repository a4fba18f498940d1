/*
 * Loads one page of coupons through the model and turns each raw BatchBean into a ReBatchBean that
 * is ready for display and navigation. getCardTicket asks the model, and the model calls back
 * swapCardTicket with that page. swapCardTicket labels the coupon kind and rate, converts the
 * deadline to milliseconds, picks the activity a tap should open, and tells the view whether more
 * pages exist. gotoItemClickClass later uses the chosen class and target id to start that
 * activity.
 */
package com.online.aiyi.aiyiart.account.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.online.aiyi.aiyiart.account.contract.MyCardTicketContract;
import com.online.aiyi.aiyiart.account.model.MyCardTicketModel;
import com.online.aiyi.aiyiart.account.view.OpenVipActivity;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.activity.CourseListActivity;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v2.BatchBean;
import com.online.aiyi.bean.v2.ReBatchBean;
import com.online.aiyi.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCardTicketChildPresenter extends BasePresenter<MyCardTicketContract.MyCardTicketChildView, MyCardTicketContract.MyCardTicketModel> implements MyCardTicketContract.MyCardTicketChildPresenter {


    public MyCardTicketChildPresenter(MyCardTicketContract.MyCardTicketChildView tView) {
        super(tView);
    }

    @Override
    public MyCardTicketContract.MyCardTicketModel bindModel() {
        return (MyCardTicketModel) MyCardTicketModel.newInstance();
    }

    @Override
    public void getCardTicket(String type, int page) {
        // No attach check is made here; the page arrives later in swapCardTicket, which does
        // check.
        mModel.getCardTicket(this, type, page);
    }

    @Override
    public void swapCardTicket(String type, int page, BaseListData<BatchBean> list) {
        if (isViewAttached()) {
            List<ReBatchBean> trueList = new ArrayList<>();
            List<BatchBean> rowsBeen = list.getData();
            for (int i = 0; i < rowsBeen.size(); i++) {
                BatchBean rowsBean = rowsBeen.get(i);
                ReBatchBean reBatchBean = new ReBatchBean();
                reBatchBean.setId(rowsBean.getId());
                reBatchBean.setCode(rowsBean.getCode());
                // Types other than minus and discount leave the display type and rate unset.
                if (TextUtils.equals(rowsBean.getType(), MyCardTicketModel.Type.minus.name())) {
                    reBatchBean.setType("抵价券");
                    reBatchBean.setRate("减" + rowsBean.getRate());
                } else if (TextUtils.equals(rowsBean.getType(), MyCardTicketModel.Type.discount.name())) {
                    reBatchBean.setType("折扣券");
                    reBatchBean.setRate(rowsBean.getRate() + "折");
                }
                // A 13-digit deadline is already in milliseconds; any other length is treated as
                // seconds and gets three zeros appended, so a 10-digit value becomes 13 digits
                // before formatting.
                reBatchBean.setDeadline(CommUtil.dateString(Long.valueOf(rowsBean.getDeadline().length() == 13 ? rowsBean.getDeadline() : rowsBean.getDeadline() + "000")));
                reBatchBean.setTargetType(rowsBean.getTargetType());
                // Empty target names and overprice descriptions are not copied.
                if (!TextUtils.isEmpty(rowsBean.getTargetName()))
                    reBatchBean.setTargetName(rowsBean.getTargetName());
                reBatchBean.setOverprice(rowsBean.getOverprice());
                if (!TextUtils.isEmpty(rowsBean.getOverprice_desc()))
                    reBatchBean.setOverprice_desc(rowsBean.getOverprice_desc());
                reBatchBean.setTargetId(rowsBean.getTargetId());
                // A vip target opens OpenVipActivity; a course target with id "0" opens the course
                // list, and any other course id opens that course's detail; every other target
                // type opens the course list.
                if (TextUtils.equals(rowsBean.getTargetType(), MyCardTicketModel.TargetType.vip.name())) {
                    reBatchBean.setToClass(OpenVipActivity.class);
                } else if (TextUtils.equals(rowsBean.getTargetType(), MyCardTicketModel.TargetType.course.name())) {
                    if (TextUtils.equals(rowsBean.getTargetId(), "0")) {
                        reBatchBean.setToClass(CourseListActivity.class);
                    } else {
                        reBatchBean.setToClass(CourseDetailActivity.class);
                    }
                } else {
                    reBatchBean.setToClass(CourseListActivity.class);
                }
                reBatchBean.setName(rowsBean.getName());
                reBatchBean.setFullDiscountPrice(rowsBean.getFullDiscountPrice());
                reBatchBean.setBatchId(rowsBean.getBatchId());
                reBatchBean.setStatus(rowsBean.getCoupon_status());
                trueList.add(reBatchBean);
            }
            // More pages exist when the total exceeds the end of this page: total 25, start 10 and
            // limit 10 give 25 > 20, which is true; with start 20 the test is 25 > 30, which is
            // false.
            mView.swapCardTicket(type, page, trueList, list.getTotal() > list.getStart() + list.getLimit());
        }
    }

    @Override
    public void gotoItemClickClass(Activity activity, ReBatchBean reBatchBean) {
        Intent intent = new Intent(activity, reBatchBean.getToClass());
        // The same target id is put under both keys, so one intent serves both the course screens
        // and the VIP screen.
        intent.putExtra("courseId", reBatchBean.getTargetId());
        intent.putExtra("chooseVipID", reBatchBean.getTargetId());
        activity.startActivity(intent);
    }
}
