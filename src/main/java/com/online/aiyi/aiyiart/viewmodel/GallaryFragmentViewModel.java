/*
 * Loads the gallery picture list for a category and subcategory, one zero-based page per call,
 * newest first by creation time, and publishes it through LiveData. The page and totalPage fields
 * carry paging state between calls: a refresh restarts at page 0 and replaces the held list, and a
 * load-more moves to the next page and appends its items to that list. End of data and empty
 * replies are passed to observers by setting fields on the getCode() object and posting it through
 * mCode. Requests are subscribed on the io scheduler and observed on the main thread.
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

public class GallaryFragmentViewModel extends BaseViewModel {
    /**
     * List built up so far; a load-more extends its content list in place and posts the same
     * object again.
     */
    private MutableLiveData<ListData<GallaryListBean>> mGallaryListBean = new MutableLiveData<>();

    /**
     * Zero-based index of the page most recently requested.
     */
    int page = 0;
    /**
     * Copied from the held list at each call; 0 until the first page has arrived.
     */
    int totalPage = 0;

    public GallaryFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ListData<GallaryListBean>> getList() {
        return mGallaryListBean;
    }

    public void getList(boolean isLoadMore, String category, String subCategory){
        if (mGallaryListBean.getValue() != null) {
            // Before any page arrives, a load-more makes page 1, finds 1 >= 0 and posts code
            // NOMORE.
            totalPage = mGallaryListBean.getValue().getTotalPages();
        }

        // Zero-based paging. With totalPages 2, load-more fetches page 1, then the next call
        // reaches 2, sets code NOMORE and returns.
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
        // Only the category filters and the page vary here; the other filter arguments are sent as
        // empty strings.
        RequestManager.getIntance().serviceV2().getGallaryList("https://gateway.example/doubleteacher/pic/findPicList",category,subCategory,"","",page,"", "createTime,Desc")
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
                        // An empty body or a missing content list leaves the held list unchanged
                        // and posts code EORROR with a fixed message.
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
                            // Checked after publishing, so the final page appears before code
                            // NOMORE.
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
