/*
 * Fetches the picture type titles once per call and publishes them through LiveData. The request
 * runs on the io scheduler, and its reply is handled on the main thread.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v2.GallaryTypeBean;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GallaryViewModel extends BaseViewModel {
    /**
     * Holds the latest type data; it changes only when a reply reports success.
     */
    private MutableLiveData<GallaryTypeBean> mGallaryType = new MutableLiveData<>();

    public GallaryViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<GallaryTypeBean> getmGallaryType() {
        return mGallaryType;
    }

    public void getGallaryType() {
        RequestManager.getIntance().serviceV2().getGallaryType("https://gateway.example/doubleteacher/picTitle/getTitleByApp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseViewModel.NetObserver<V2BaseMsg<GallaryTypeBean>>() {
                    @Override
                    public void onNext(V2BaseMsg<GallaryTypeBean> msg) {
                        super.onNext(msg);
                        // A reply whose state is not exactly "Success" posts nothing, so observers
                        // keep the previous value.
                        if (msg.getState().equals("Success")) {
                            mGallaryType.setValue(msg.getContent());
                        }
                    }
                });
    }
}
