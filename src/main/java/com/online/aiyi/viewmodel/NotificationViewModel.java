/*
 * Loads three paged feeds into their own LiveData: Sys notifications by type, MyQA notifications
 * and articles. All three loaders share currentPage and totalPages, so a plain load of any feed
 * resets the counter that the other feeds' load-more calls then use. A load-more advances one page
 * of ten, or on the last page posts NOMORE through the inherited code LiveData. pageContent keeps
 * one chosen article.
 */
package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.BaseListData;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.MyQANotification;
import com.online.aiyi.bean.netmsg.NewestNotification;
import com.online.aiyi.bean.netmsg.SysNotific;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NotificationViewModel extends BaseViewModel {

	/**
	 * Both start at 0 before any load, which makes the first load-more post NOMORE because 0 >=
	 * -1.
	 */
	int totalPages  = 0;
	int currentPage = 0;
	int pageSize = 10;

	MutableLiveData<BaseListData<SysNotific>> sysNotifications = new MutableLiveData<>();
	MutableLiveData<BaseListData<MyQANotification>> myQaNotifications = new MutableLiveData<>();
	MutableLiveData<BaseListData<NewestNotification>> newestNotifications = new MutableLiveData<>();

	/**
	 * A plain field, not LiveData: setting it notifies no one, so readers fetch it with
	 * getPageContent.
	 */
	NewestNotification  pageContent;

	public NotificationViewModel(@NonNull Application application) {
		super(application);
	}

	public MutableLiveData<BaseListData<NewestNotification>> Newest(){
		return this.newestNotifications;
	}

	public MutableLiveData<BaseListData<MyQANotification>> MyQA() {
		return this.myQaNotifications;
	}

	public MutableLiveData<BaseListData<SysNotific>> Sys() {
		return this.sysNotifications;
	}

	public void getNotification(int type, boolean isUpLoad){

		int start = 0;
		if (isUpLoad){
			CommUtil.Log_i("currentPage: %s totalPage:%s",currentPage,totalPages);
			// Example: with totalPages 3 and currentPage 1 this moves to page 2 and start 20; the
			// next call sees 2 >= 2 and posts NOMORE.
			if (currentPage >= totalPages-1){
				this.getCode().code = NOMORE;
				mCode.setValue(this.getCode());
				return;
			}else {
				currentPage+=1;
				start = currentPage*pageSize;
			}
		}else{
			currentPage = 0;
		}


		RequestManager.getIntance().service().appNotifications(type,start,pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<BaseMsg<BaseListData<SysNotific>>>(){
			@Override public void onNext(BaseMsg<BaseListData<SysNotific>> notificBaseListData) {
				super.onNext(notificBaseListData);
				if (notificBaseListData.isSucceed()){
					BaseListData<SysNotific> notificData = sysNotifications.getValue();
					// Appends only when the held list already has items; otherwise the response
					// replaces it and totalPages is recomputed from its total.
					if (isUpLoad && notificData.getData().size()>0){
						// 上拉加载更多
						if (notificBaseListData.getData().getData() == null ){return;}
						// Reached only when the new page's list is non-null; a null list returns
						// without publishing and leaves the advanced currentPage as it is.
						notificData.getData().addAll(notificBaseListData.getData().getData());
						sysNotifications.setValue(notificData);
					}else{
						totalPages = (int) Math.ceil(notificBaseListData.getData().getTotal()/pageSize);
						sysNotifications.setValue(notificBaseListData.getData());
					}
				}
			}
		});
	}

	public void getQANotification( boolean isUpLoad) {

		int start = 0;
		if (isUpLoad){
			if (currentPage >= totalPages-1){
				this.getCode().code = NOMORE;
				mCode.setValue(this.getCode());
				return;
			}else {
				currentPage += 1;
				start = currentPage*pageSize;
			}
		}else {
			currentPage = 0;
		}

		// The first argument is fixed at 1, whereas getNotification passes its type through.
		RequestManager.getIntance().service().MyQANotifications(1,start,pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<BaseMsg<BaseListData<MyQANotification>>>(){
			@Override public void onNext(BaseMsg<BaseListData<MyQANotification>> listBaseMsg) {
				super.onNext(listBaseMsg);
				if (listBaseMsg.isSucceed()){
					// Same merge rule as the Sys feed: append to a non-empty held list, else
					// replace it and recompute totalPages.
					BaseListData<MyQANotification> qaNotific = myQaNotifications.getValue();
					if (isUpLoad && qaNotific.getData().size()>0){
						if (listBaseMsg.getData().getData() == null ){return;}
						qaNotific.getData().addAll(listBaseMsg.getData().getData());
						myQaNotifications.setValue(qaNotific);
					}else{
						totalPages = (int) Math.ceil(listBaseMsg.getData().getTotal()/pageSize);
						myQaNotifications.setValue(listBaseMsg.getData());
					}
				}
			}
		});
	}

	public void getArticles(boolean isUpLoad){

		int start = 0;
		if (isUpLoad){
			CommUtil.Log_i("currentPage: %s totalPage:%s",currentPage,totalPages);
			if (currentPage >= totalPages-1){
				this.getCode().code = NOMORE;
				mCode.setValue(this.getCode());
				return;
			}else {
				currentPage+=1;
				start = currentPage*pageSize;
			}
		}else{
			currentPage = 0;
		}

		// Start and page size are sent as strings for this endpoint.
		RequestManager.getIntance().service().getArticles(String.valueOf(start),String.valueOf(pageSize)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<BaseMsg<BaseListData<NewestNotification>>>(){
			@Override public void onNext(BaseMsg<BaseListData<NewestNotification>> notificationBaseListData) {
				super.onNext(notificationBaseListData);
				if (notificationBaseListData.isSucceed()){
					BaseListData<NewestNotification> notifics = newestNotifications.getValue();
					if (isUpLoad && notifics.getData().size()>0){
						if (notificationBaseListData.getData().getData() == null ){return;}
						notifics.getData().addAll(notificationBaseListData.getData().getData());
						newestNotifications.setValue(notifics);
					}else{
						// totalPages comes from this feed's total, and it also governs load-more
						// for the other two feeds.
						totalPages = (int) Math.ceil(notificationBaseListData.getData().getTotal()/pageSize);
						newestNotifications.setValue(notificationBaseListData.getData());
					}
				}
			}
		});

	}

	public void setInforPageContent(NewestNotification data){
		// Stores the reference as given, so later changes to the object show through
		// getPageContent.
		this.pageContent = data;
	}

	public NewestNotification getPageContent(){
		return this.pageContent ;
	}

}
