/*
 * Backs a picture detail screen: it fetches one picture's details, fetches recommended pictures
 * that share a tag, and collects or cancels collection of pictures. Each kind of result has its
 * own LiveData, so a screen can tell a collect reply from a cancel reply. getList keeps page and
 * totalPage across calls: a refresh starts again at page 0 and replaces the held list, while a
 * load-more requests the next page and appends it. End of data and empty replies go to observers
 * by setting fields on the getCode() object and posting it through mCode. Requests run on the io
 * scheduler and report on the main thread.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v2.GallaryDetailsBean;
import com.online.aiyi.bean.v2.GallaryListBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GallaryDetailsViewModel extends BaseViewModel {
    /**
     * Set to the content of the details reply, which may be null if the reply carries none.
     */
    private MutableLiveData<GallaryDetailsBean> mGallaryDetailsBean = new MutableLiveData<>();
    /**
     * Recommended list built up so far; a load-more extends its content list in place.
     */
    private MutableLiveData<ListData<GallaryListBean>> mGallaryListBean = new MutableLiveData<>();
    /**
     * Reply of the latest collect request.
     */
    private MutableLiveData<V2BaseMsg<BaseContent>> mContent = new MutableLiveData<>();
    /**
     * Reply of the latest cancel request, kept apart from mContent so the two actions can be
     * observed separately.
     */
    private MutableLiveData<V2BaseMsg<BaseContent>> mContentCancel = new MutableLiveData<>();

    /**
     * Zero-based index of the last recommended page requested.
     */
    int page = 0;
    /**
     * Refreshed from the held list's total page count at each getList call; stays 0 until a first
     * page has arrived.
     */
    int totalPage = 0;

    public GallaryDetailsViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<GallaryDetailsBean> getDetails() {
        return mGallaryDetailsBean;
    }

    public MutableLiveData<ListData<GallaryListBean>> getList() {
        return mGallaryListBean;
    }

    public MutableLiveData<V2BaseMsg<BaseContent>> collectPic() {
        return mContent;
    }

    public MutableLiveData<V2BaseMsg<BaseContent>> cancelCollectPic() {
        return mContentCancel;
    }

    /**
     * Cancels collection of every given id in one request and posts the reply to mContentCancel
     * after the base onNext runs.
     */
    public void cancelCollecPic(String[] ids) {
        RequestManager.getIntance().serviceV2().cancelCollect("https://gateway.example/doubleteacher/pic/cancelCollect",ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseViewModel.NetObserver<V2BaseMsg<BaseContent>>() {
                    @Override
                    public void onNext(V2BaseMsg<BaseContent> msg) {
                        super.onNext(msg);
                        mContentCancel.setValue(msg);
                    }
                });
    }

    /**
     * Collects every given id in one request and posts the reply to mContent after the base onNext
     * runs.
     */
    public void collecPic(String[] ids) {
        RequestManager.getIntance().serviceV2().collectPic("https://gateway.example/doubleteacher/pic/collect",ids)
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

    /**
     * Looks up one picture by id and posts only the content of the reply, not its state.
     */
    public void getDetails(String id) {
        RequestManager.getIntance().serviceV2().getGallaryDetails("https://gateway.example/doubleteacher/pic/findPicBIds",id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseViewModel.NetObserver<V2BaseMsg<GallaryDetailsBean>>() {
                    @Override
                    public void onNext(V2BaseMsg<GallaryDetailsBean> msg) {
                        super.onNext(msg);
                        mGallaryDetailsBean.setValue(msg.getContent());
                    }
                });
    }

    /**
     * Requests recommended pictures for the tag, newest first by creation time, one page per call.
     */
    public void getList(boolean isLoadMore, String tag){
        if (mGallaryListBean.getValue() != null) {
            // Read before the page changes; before any page arrives, a load-more makes page 1,
            // finds 1 >= 0 and posts code NOMORE without a request.
            totalPage = mGallaryListBean.getValue().getTotalPages();
        }

        // Pages are zero-based. With totalPages 4, pages 0 to 3 are fetched; the next load-more
        // makes page 4, sets code NOMORE and sends nothing. A refresh restarts at page 0.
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
        RequestManager.getIntance().serviceV2().getGallaryRecommnd("https://gateway.example/doubleteacher/pic/findPicListByTagRecommend",tag,page, "createTime,Desc")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2NetObserver<ListData<GallaryListBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Here the base error handling runs first and the page is lowered
                        // afterwards, so a failed load-more is retried at the same page.
                        super.onError(e);
                        if (isLoadMore) {
                            page--;
                        }
                    }

                    @Override
                    public void onSuccess(ListData<GallaryListBean> data) {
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
                            // A missing body or content list keeps the current list and records
                            // code EORROR with a message.
                            getCode().code = EORROR;
                            getCode().msg = "服务器错误";
                            mCode.setValue(getCode());
                        }
                    }
                });
    }
}
