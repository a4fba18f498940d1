/*
 * Ties together the screen for cards and tickets. A parent presenter handles only navigation,
 * while child presenters load the list for each status. A child's getCardTicket goes to the model,
 * which calls back swapCardTicket with BaseListData of BatchBean. The child view then receives a
 * list of ReBatchBean with a hasMore flag, so the item type changes in the child presenter.
 */
package com.online.aiyi.aiyiart.account.contract;

import android.app.Activity;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v2.BatchBean;
import com.online.aiyi.bean.v2.ReBatchBean;

import java.util.List;

public interface MyCardTicketContract {

    interface MyCardTicketModel extends BaseModel {

        /**
         * The callback target is the child presenter, not MyCardTicketPresenter.
         */
        void getCardTicket(MyCardTicketChildPresenter myCardTicketPresenter, String status, int page);

    }

    interface MyCardTicketPresenter extends com.online.aiyi.base.Presenter<MyCardTicketView> {

        void gotoCourseForActivity(Activity context);

    }

    interface MyCardTicketChildPresenter extends com.online.aiyi.base.Presenter<MyCardTicketChildView>{

        void getCardTicket(String status, int page);

        void swapCardTicket(String status, int page, BaseListData<BatchBean> baseListData);

        void gotoItemClickClass(Activity context, ReBatchBean batchBeanReBatchBean);
}

    interface MyCardTicketChildView extends BaseView{

        void swapCardTicket(String status, int page, List<ReBatchBean> reBatchBeans, boolean hasMore);

    }

    /**
     * Adds nothing beyond BaseView.
     */
    interface MyCardTicketView extends BaseView {

    }

}
