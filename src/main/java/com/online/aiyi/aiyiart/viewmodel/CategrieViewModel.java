/*
 * Fetches the category tree and posts the payload to getMsg() only when the message reports
 * success; failure codes reach observers through the inherited mCode instead.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.CategorieTreeData;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CategrieViewModel extends BaseViewModel {

    MutableLiveData<CategorieTreeData> mMsg;

    public CategrieViewModel(@NonNull Application application) {
        super(application);
        mMsg = new MutableLiveData<>();
    }

    public MutableLiveData<CategorieTreeData> getMsg() {
        return mMsg;
    }


    /**
     * Nothing is cached, so each call sends a new request, and a successful reply replaces the
     * previous tree.
     */
    public void getCategorie(){
        RequestManager.getIntance().service().getCategrieTree()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<CategorieTreeData>>() {
                    @Override
                    public void onNext(BaseMsg<CategorieTreeData> value) {
                        // Called first so that a failed message posts its error code before the
                        // success check below.
                        super.onNext(value);
                        if (value.isSucceed()){
                            mMsg.setValue(value.getData());
                        }
                    }
                });
    }
}
