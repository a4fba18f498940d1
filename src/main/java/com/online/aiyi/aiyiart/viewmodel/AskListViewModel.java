/*
 * Loads post threads for a plate page by page into one LiveData, replacing the list on refresh and
 * appending to it on load-more. The page counter and page total persist between calls, so
 * load-more fetches nothing until a refresh reply has set the total. Request status goes to the
 * inherited mCode.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.PostThread;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class  AskListViewModel extends BaseViewModel{
    /**
     * Page count; it stays 0 until a replacing reply sets it, so a load-more before that posts
     * NOMORE.
     */
    int Totalpage = 0;
    int currentPage = 0;
    int pageSize = 10;
    MutableLiveData<BaseListData<PostThread>> mPThread;
    public AskListViewModel(@NonNull Application application) {
        super(application);
        mPThread = new MutableLiveData<>();
    }

    public MutableLiveData<BaseListData<PostThread>> PThread() {
        return mPThread;
    }

    public void getPThread(String plateId,boolean loadMore) {
        int offset = 0;
        if (loadMore) {
            // Pages run from 0 to Totalpage - 1: with Totalpage 3, a load-more at currentPage 2
            // posts NOMORE without a request, while page 1 gives offset 10.
            if (currentPage >= Totalpage - 1) {
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }else{
                // The page is advanced before the request and goes back if the request fails.
                currentPage++;
                offset = currentPage*pageSize;
            }
        }else{
            currentPage = 0;
            offset=0;
        }
        RequestManager.getIntance().service()
                .getPostThread(plateId,String.valueOf(offset),String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<BaseListData<PostThread>>>() {
                    @Override
                    public void onNext(BaseMsg<BaseListData<PostThread>> value) {
                        super.onNext(value);
                        // super.onNext has already posted any server error code; a missing payload
                        // here only undoes the page step.
                        if (value.getData() == null) {
                            if (loadMore) currentPage--;
                            return;
                        }
                        BaseListData<PostThread> data = mPThread.getValue();
                        // Appending mutates the list already held and posts the same object again.
                        if (loadMore&&data.getData().size()>0){
                            data.getData().addAll(value.getData().getData());
                            mPThread.setValue(data);
                        }else{
                            mPThread.setValue(value.getData());
                            // Example: a total of 25 with pageSize 10 gives ceil(2.5) = 3 pages.
                            Totalpage = (int) Math.ceil((double) value.getData().getTotal()/pageSize);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (loadMore) currentPage--;
                    }
                });
    }
}
