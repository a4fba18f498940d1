/*
 * Requests the hot search labels through the V1 service and publishes the response payload to mMsg
 * for views observing Msg(). The request runs on the io scheduler and delivers on the main thread.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.SearchRecord;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchViewModel extends BaseViewModel {
    MutableLiveData<BaseListData<SearchRecord>> mMsg;

    public SearchViewModel(@NonNull Application application) {
        super(application);
        mMsg = new MutableLiveData<>();
    }

    public MutableLiveData<BaseListData<SearchRecord>> Msg() {
        return mMsg;
    }

    public void findRecord() {
     RequestManager.getIntance().service()
             .findHotLabels()
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new NetObserver<BaseMsg<BaseListData<SearchRecord>>>() {
                 @Override
                 public void onNext(BaseMsg<BaseListData<SearchRecord>> msg) {
                     super.onNext(msg);
                     // The payload is set without checking isSucceed(), so observers must handle
                     // whatever payload a failed response carries.
                     mMsg.setValue(msg.getData());
                 }
             });
    }
}
