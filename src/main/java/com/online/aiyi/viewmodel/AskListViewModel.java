/*
 * Loads a course's post threads a page at a time into one LiveData list. A fresh load replaces the
 * list, and a pull-up appends to it. page and totalPages persist between calls. A fresh load
 * resets page, and its response recomputes totalPages, which later load-more calls check before
 * asking for the next offset. Loading, error, completion and server failures go to mCode through
 * the NetObserver inherited from BaseViewModel.
 */
package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.BaseListData;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.PostThread;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AskListViewModel extends BaseViewModel {
    /**
     * Page count from the last fresh load; it is zero until one arrives, so a load-more before
     * then posts NOMORE (0 >= -1).
     */
    int totalPages = 0;
    int page = 0;
    int pageSize = 10;

    public MutableLiveData<BaseListData<PostThread>>  PThread() {
        return threads;
    }

    MutableLiveData<BaseListData<PostThread>> threads;
    public AskListViewModel(@NonNull Application application) {
        super(application);
        threads = new MutableLiveData<>();
    }

    public void  getPThread(String CourseId,  boolean loadMore)
    {
        int offset = 0;
        if (loadMore)
        {
            // The last page index is totalPages - 1: with 25 posts and size 10, totalPages is 3,
            // so pages 0 to 2 load and a pull-up at page 2 posts NOMORE.
            if (page >= totalPages -1)
            {
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }else {
                page++;
                offset = page * pageSize;
            }
        }else {
            page = 0;
        }
        RequestManager.getIntance().service().getPostThread(CourseId,String.valueOf(offset),String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<BaseListData<PostThread>>>() {
                    @Override
                    public void onNext(BaseMsg<BaseListData<PostThread>> postThreadBaseListDataBaseMsg) {
                        super.onNext(postThreadBaseListDataBaseMsg);
                        if (postThreadBaseListDataBaseMsg.getData() == null)
                        {
                            // A failed page is asked for again by the next pull-up.
                            if (loadMore) page--;
                            return;
                        }
                        // Appends only when loading more onto a non-empty list, re-posting the
                        // same list object; otherwise the response replaces the list, and only
                        // then is totalPages recomputed from the reported total.
                        BaseListData<PostThread> old = threads.getValue();
                        if (loadMore && old.getData().size() > 0 )
                        {
                            old.getData().addAll(postThreadBaseListDataBaseMsg.getData().getData());
                            threads.setValue(old);
                        }else {
                            threads.setValue(postThreadBaseListDataBaseMsg.getData());
                            totalPages = (int) Math.ceil(Integer.valueOf(postThreadBaseListDataBaseMsg.getData().getTotal()) / (double) pageSize);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (loadMore) page--;
                    }
                });
    }

}
