/*
 * Loads picture search results for a keyword and an order argument, one zero-based page per call,
 * and publishes them through LiveData. The page and totalPage fields keep paging state between
 * calls: a refresh restarts at page 0 and replaces the held list, while a load-more asks for the
 * next page and appends its items. End of data and empty replies reach observers through the
 * getCode() object posted on mCode. Requests run on the io scheduler and report on the main
 * thread.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.v2.GallaryListBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GallaryResultViewModel extends BaseViewModel {

    /**
     * Result list built up so far; a load-more extends its content list in place.
     */
    private MutableLiveData<ListData<GallaryListBean>> mGallaryListBean = new MutableLiveData<>();

    /**
     * Zero-based index of the page most recently requested.
     */
    int page = 0;
    /**
     * Copied from the held list at each call; 0 until the first page arrives, so an early
     * load-more posts code NOMORE at once.
     */
    int totalPage = 0;

    public GallaryResultViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ListData<GallaryListBean>> getList() {
        return mGallaryListBean;
    }

    public void getList(boolean isLoadMore, String keyword, String order){
        if (mGallaryListBean.getValue() != null) {
            totalPage = mGallaryListBean.getValue().getTotalPages();
        }

        // Zero-based paging. With totalPages 3, pages 0 to 2 load; the next load-more makes page
        // 3, sets code NOMORE and returns without a request.
        if (isLoadMore) {
            page++;
            if (page >= totalPage) {
                getCode().code = NOMORE;
                this.mCode.setValue(getCode());
                return;
            }
        }else{
            page=0;
        }
        // Only the keyword, the order and the page vary here; the category filters are sent as
        // empty strings.
        RequestManager.getIntance().serviceV2().getGallaryList("https://gateway.example/doubleteacher/pic/findPicList","","",keyword,"",page,order, "createTime,Desc")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2NetObserver<ListData<GallaryListBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more keeps the page counter on the last fetched page.
                        if (isLoadMore) {
                            page--;
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(ListData<GallaryListBean> data) {
                        // An empty body or a missing content list keeps the held list and posts
                        // code EORROR with a fixed message.
                        if (data != null&&data.getContent() !=null) {
                            ListData<GallaryListBean> value = mGallaryListBean.getValue();
                            // If no list is held yet, a load-more page is stored as the whole list
                            // rather than appended.
                            if (isLoadMore&&value != null){
                                value.getContent().addAll(data.getContent());
                                mGallaryListBean.setValue(value);
                            }else {
                                mGallaryListBean.setValue(data);
                            }
                            // This runs after the list is published, so the last page is shown
                            // before code NOMORE is posted.
                            if (data.isLast()){
                                getCode().code = NOMORE;
                                mCode.setValue(getCode());
                            }
                        } else {
                            getCode().code = EORROR;
                            getCode().msg = "服务器错误";
                            mCode.setValue(getCode());
                        }
                    }
                });
    }
}
