/*
 * Fetches home page data and publishes it through one LiveData, which every call to getHomeInfor
 * returns.
 */
package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.HomeData;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FHomViewModel extends BaseViewModel {

	MutableLiveData<HomeData> homeInfo = new MutableLiveData<>();
	public FHomViewModel(@NonNull Application application) {
		super(application);
	}

	/**
	 * Each call starts a new request, and observers of the shared LiveData see the latest
	 * response.
	 */
	public MutableLiveData<HomeData> getHomeInfor(){
		RequestManager.getIntance().service().getHomeFInfor().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<BaseMsg<HomeData>>(){
			@Override public void onNext(BaseMsg<HomeData> homeDataBaseMsg) {
				// Publishes the payload without an isSucceed check or a super.onNext call, unlike
				// the other loaders here.
				homeInfo.setValue(homeDataBaseMsg.getData());
			}
		});
		return homeInfo;
	}

}
