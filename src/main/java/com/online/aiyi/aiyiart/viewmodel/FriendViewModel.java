package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v2.FriendBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FriendViewModel extends BaseViewModel {

    int pageSize = 10;

    MutableLiveData<ListData<FriendBean>> mVM;

    public FriendViewModel(@NonNull Application application) {
        super(application);
        mVM = new MutableLiveData<>();
    }

    public MutableLiveData<ListData<FriendBean>> getVM(){
        return mVM;
    }


    /**
     * page starts from the previous totalPages, or 0 when nothing is loaded yet. Load more returns
     * with code NOMORE when totalPages is at most 1. Otherwise it requests the page after those already loaded. A plain
     * load always requests page 0.
     */
    public void findFriends(boolean loadMore){
        ListData<FriendBean> dt = mVM.getValue();
        int page = dt==null?0:dt.getTotalPages();
        if(loadMore){
            if(1>=page){
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }else{
                page = dt.getContent().size()/pageSize;
            }
        }else{
            page=0;
        }
        RequestManager.getIntance().serviceV2().getFriendList("https://gw.learn-portal.example/rewardserver/v1/user/getChildren",String.valueOf(pageSize),String.valueOf(page),"lastAccessTime")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2NetObserver<ListData<FriendBean>>() {
                    @Override
                    public void onNext(@NonNull V2BaseMsg<ListData<FriendBean>> listDataV2BaseMsg) {
                        if(listDataV2BaseMsg!=null&&listDataV2BaseMsg.getContent()!=null){
                            // The server time is copied into the content before super.onNext, so
                            // whatever receives the content has sysDate set.
                            listDataV2BaseMsg.getContent().sysDate = Long.valueOf(listDataV2BaseMsg.getSystemTime());
                        }
                        super.onNext(listDataV2BaseMsg);
                    }

                    @Override
                    public void onSuccess(ListData<FriendBean> listDataV2BaseMsg) {
                        ListData<FriendBean> dt = mVM.getValue();
                        if(null!=listDataV2BaseMsg){
                            // Load more appends into the list already held by mVM and posts it
                            // again. A first load replaces the value instead.
                            if(loadMore&& dt.getContent().size()>0){
                                dt.getContent().addAll(listDataV2BaseMsg.getContent());
                                mVM.setValue(dt);
                            }else{
                                mVM.setValue(listDataV2BaseMsg);
                                // A fresh first page with at most one page in total also reports
                                // NOMORE.
                                if(listDataV2BaseMsg.getTotalPages()<=1){
                                    getCode().code = NOMORE;
                                    mCode.setValue(getCode());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, Throwable error) {
                        // Every failure reports code EORROR through mCode, carrying the throwable.
                        getCode().code=EORROR;
                        getCode().throwable=error;
                        mCode.setValue(getCode());
                    }
                });
    }


    /**
     * Sends a recall for userId. On success it only logs; no LiveData changes.
     */
    public void callBackFriend(String userId){
        RequestManager.getIntance().serviceV2().CallBackFriend("https://gw.learn-portal.example/rewardserver/v1/user/addUserBack",userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2NetObserver<Object>() {
                    @Override
                    public void onSuccess(Object listDataV2BaseMsg) {

                       CommUtil.Log_i("召回成功");
                    }
                });
    }

}
