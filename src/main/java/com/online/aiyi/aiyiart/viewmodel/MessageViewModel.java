/*
 * Loads the message-center list through the V1 service and publishes the list payload to
 * mCenterMsg, which views read through CenterMsg(). The request runs on the io scheduler and its
 * result is delivered on the main thread, which is why setValue is used.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.ListData;
import com.online.aiyi.bean.netmsg.SysMessage;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MessageViewModel extends BaseViewModel {
    MutableLiveData<ListData<SysMessage>> mCenterMsg = new MutableLiveData<>();

    public MessageViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ListData<SysMessage>> CenterMsg() {
        return mCenterMsg;
    }

    public void getCenterMsg() {
        RequestManager.getIntance().service().MessageCenter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<ListData<SysMessage>>>() {
                    @Override
                    public void onNext(BaseMsg<ListData<SysMessage>> msg) {
                        // This observer does not call super.onNext, so only the logging and
                        // success check here run for each response.
                        CommUtil.Log_i("onNext succeed: %s", msg.isSucceed());
                        if (msg.isSucceed()) {
                            // On success the nested list is read for logging before anything is
                            // published, so a successful payload and its inner list must both be
                            // present.
                            CommUtil.Log_i("succeed %s", msg.getData().getData().size());
                            mCenterMsg.setValue(msg.getData());
                        }
                    }
                });
    }
}
