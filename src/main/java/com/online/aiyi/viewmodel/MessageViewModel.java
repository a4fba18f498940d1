/*
 * Loads message-center entries over the network and publishes them through the LiveData returned
 * by CenterMsg(). getCenterMsg starts the request, and the result arrives on the main thread.
 */
package com.online.aiyi.viewmodel;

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

	MutableLiveData<ListData<SysMessage>> messages = new MutableLiveData<>();

	public MessageViewModel(@NonNull Application application) {
		super(application);
	}

	public MutableLiveData<ListData<SysMessage>> CenterMsg() {
		return this.messages;
	}

	public void getCenterMsg(){
		RequestManager.getIntance().service().MessageCenter().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<BaseMsg<ListData<SysMessage>>>(){
			@Override public void onNext(BaseMsg<ListData<SysMessage>> listDataBaseMsg) {
				// Logs the success flag first, so failed responses still show up in the log.
				CommUtil.Log_i("onNext succeed: %s",listDataBaseMsg.isSucceed());
				if(listDataBaseMsg.isSucceed()){
					CommUtil.Log_i("succeed %s",listDataBaseMsg.getData().getData().size());
					// Only a successful response replaces the held value; a failure keeps the
					// previous list.
					messages.setValue(listDataBaseMsg.getData());
				}
			}
		});
	}
}
