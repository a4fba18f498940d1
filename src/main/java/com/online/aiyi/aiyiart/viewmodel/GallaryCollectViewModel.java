/*
 * Loads the user's collected pictures page by page and cancels collections, publishing each result
 * through LiveData for a screen to observe. getList(boolean) keeps the page and totalPage fields
 * across calls: a refresh restarts at page 0 and replaces the held list, while a load-more moves
 * to the next page and appends its items to that list. End of data and empty replies are reported
 * by setting fields on the object from getCode() and posting it through mCode, both inherited from
 * BaseViewModel. Each request is subscribed on the io scheduler and observed on the main thread,
 * which is why the callbacks can use setValue.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v2.GallaryCollectBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GallaryCollectViewModel extends BaseViewModel {

    /**
     * Holds the list built up so far; a load-more extends its content list in place and posts the
     * same object again.
     */
    private MutableLiveData<ListData<GallaryCollectBean>> mGallaryListBean = new MutableLiveData<>();
    /**
     * Receives the reply of each cancel request; screens read it through cancelCollectPic().
     */
    private MutableLiveData<V2BaseMsg<BaseContent>> mContent = new MutableLiveData<>();

    /**
     * Zero-based index of the page most recently requested; it is raised before a load-more
     * request and lowered again if that request fails.
     */
    int page = 0;
    /**
     * Copied from the held list at the start of each getList call, so it stays 0 until a first
     * page has arrived.
     */
    int totalPage = 0;

    public GallaryCollectViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ListData<GallaryCollectBean>> getList() {
        return mGallaryListBean;
    }

    public MutableLiveData<V2BaseMsg<BaseContent>> cancelCollectPic() {
        return mContent;
    }

    /**
     * Sends all ids in one request; the reply goes to mContent only after the base onNext has
     * handled it.
     */
    public void cancelCollecPic(String[] ids) {
        RequestManager.getIntance().serviceV2().cancelCollect("https://gateway.example/doubleteacher/pic/cancelCollect",ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseViewModel.NetObserver<V2BaseMsg<BaseContent>>() {
                    @Override
                    public void onNext(V2BaseMsg<BaseContent> msg) {
                        super.onNext(msg);
                        mContent.setValue(msg);
                    }
                });
    }

    public void getList(boolean isLoadMore){
        if (mGallaryListBean.getValue() != null) {
            // This is read before the page changes, so the bound comes from the latest page
            // received; before any page arrives, a load-more makes page 1, finds 1 >= 0 and posts
            // code NOMORE.
            totalPage = mGallaryListBean.getValue().getTotalPages();
        }

        // Pages are zero-based. With totalPages 3, pages 0, 1 and 2 are fetched; the next
        // load-more raises page to 3, sets code NOMORE and returns.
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
        RequestManager.getIntance().serviceV2().myCollectPic("https://gateway.example/doubleteacher/pic/myCollect",page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2NetObserver<ListData<GallaryCollectBean>>() {
                    @Override
                    public void onSuccess(ListData<GallaryCollectBean> data) {
                        // An empty body or a missing content list leaves the held list as it is.
                        if (data != null&&data.getContent() !=null) {
                            ListData<GallaryCollectBean> value = mGallaryListBean.getValue();
                            // If no list is held yet, a load-more page is stored as the whole list
                            // rather than appended.
                            if (isLoadMore&&value != null){
                                value.getContent().addAll(data.getContent());
                                mGallaryListBean.setValue(value);
                            }else {
                                mGallaryListBean.setValue(data);
                            }
                            // This is checked after the list is published, so observers see the
                            // last page before code NOMORE.
                            if (data.isLast()){
                                getCode().code = NOMORE;
                                mCode.setValue(getCode());
                            }
                        } else {
                            // Error replies reuse the code object, so its msg field is set along
                            // with the code.
                            getCode().code = EORROR;
                            getCode().msg = "服务器错误";
                            mCode.setValue(getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more keeps the page counter on the last fetched page.
                        if (isLoadMore) {
                            page--;
                        }
                        super.onError(e);
                    }
                });
    }
}
