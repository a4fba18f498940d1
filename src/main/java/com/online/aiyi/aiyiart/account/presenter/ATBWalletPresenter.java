/*
 * Connects the wallet view to its model. getBalance asks the model first for a default balance and
 * then for the balance, and swapBalance shows a balance value on the view. Paged record loads go
 * through getData and swapData. The view is only updated while it is attached.
 */
package com.online.aiyi.aiyiart.account.presenter;

import com.online.aiyi.aiyiart.account.contract.ATBWalletContract;
import com.online.aiyi.aiyiart.account.model.ATBWalletModel;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.bean.v1.Record;

public class ATBWalletPresenter extends BasePresenter<ATBWalletContract.ATBWalletView, ATBWalletContract.ATBWalletModel> implements ATBWalletContract.ATBWalletPresenter {
    public ATBWalletPresenter(ATBWalletContract.ATBWalletView mView) {
        super(mView);
    }

    @Override
    public ATBWalletContract.ATBWalletModel bindModel() {
        return (ATBWalletContract.ATBWalletModel) ATBWalletModel.newInstance();
    }

    @Override
    public void getBalance() {
        mModel.getDefaultBalance(this);
        mModel.getBalance(this);
    }

    @Override
    public void swapBalance(String balance) {
        if (isViewAttached()) {
            mView.setBalance(balance);
        }
    }

    @Override
    public void getData(String type, int page) {
        // Unlike getBalance, no request is made at all while no view is attached.
        if (isViewAttached()) {
            mModel.getData(this, type, page);
        }
    }

    @Override
    public void swapData(String type, int page, Record record) {
        if (isViewAttached()) {
            // More pages exist when total exceeds start + limit. For example, total 25, start 20
            // and limit 10 give 25 > 30, which is false, so this is the last page.
            mView.swapData(type, page, record.getData(), record.getTotal() > (record.getStart() + record.getLimit()));
        }
    }
}
