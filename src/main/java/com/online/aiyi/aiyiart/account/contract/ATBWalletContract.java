/*
 * Ties the wallet screen's view, presenter and model together as callbacks. The presenter asks the
 * model for the balance and for paged records of a given type. The model answers through
 * swapBalance and swapData, and the presenter passes the results on to the view's setBalance and
 * swapData.
 */
package com.online.aiyi.aiyiart.account.contract;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;
import com.online.aiyi.bean.v1.Record;
import com.online.aiyi.bean.v1.RecordBean;

import java.util.List;

public interface ATBWalletContract {

    interface ATBWalletModel extends BaseModel {

        void getBalance(ATBWalletPresenter presenter);

        void getData(ATBWalletPresenter presenter, String type, int page);

        void getDefaultBalance(ATBWalletPresenter presenter);

    }

    interface ATBWalletPresenter extends com.online.aiyi.base.Presenter<ATBWalletView> {

        void getBalance();

        void swapBalance(String balance);

        void getData(String type, int page);

        /**
         * Carries back the type and page of the request together with the raw Record; the view's
         * swapData instead receives a list of RecordBean and a hasMore flag.
         */
        void swapData(String type, int page, Record record);

    }

    interface ATBWalletView extends BaseView {

        void setBalance(String balance);

        void swapData(String type, int page, List<RecordBean> items, boolean hasMore);

    }


}
