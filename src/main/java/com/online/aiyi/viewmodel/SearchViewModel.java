/*
 * Fetches hot search labels and publishes them as SearchRecord lists through the LiveData returned
 * by Msg(); findRecord starts each request.
 */
package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.BaseListData;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.SearchRecord;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchViewModel extends BaseViewModel {

	MutableLiveData<BaseListData<SearchRecord>> records = new MutableLiveData<>();

	public SearchViewModel(@NonNull Application application) {
		super(application);
	}

	public MutableLiveData<BaseListData<SearchRecord>> Msg() {
		return this.records;
	}

	public void findRecord(){
		// Runs on an io thread and delivers on the main thread, which is where records.setValue
		// may be called.
		RequestManager.getIntance().service().findHotLabels().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<BaseMsg<BaseListData<SearchRecord>>>(){
			@Override public void onNext(BaseMsg<BaseListData<SearchRecord>> listDataBaseMsg) {
				super.onNext(listDataBaseMsg);
				// Publishes whatever data the message carries with no isSucceed check, so a failed
				// response can replace the held list.
				records.setValue(listDataBaseMsg.getData());
			}
		});
	}

}
