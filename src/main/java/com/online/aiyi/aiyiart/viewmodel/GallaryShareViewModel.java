/*
 * Backs a screen that shows several pictures at once: it fetches details for a set of ids and can
 * collect pictures, each result going to its own LiveData. Both requests run on the io scheduler
 * and deliver on the main thread, where the observers set their values after the base onNext has
 * run.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v2.GallaryDetailsBean;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GallaryShareViewModel extends BaseViewModel {
    /**
     * Set to the content of the details reply, which may be null if the reply carries none.
     */
    private MutableLiveData<GallaryDetailsBean> mGallaryDetailsBean = new MutableLiveData<>();
    /**
     * Reply of the latest collect request, read through collectPic().
     */
    private MutableLiveData<V2BaseMsg<BaseContent>> mContent = new MutableLiveData<>();

    public GallaryShareViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<GallaryDetailsBean> getDetails() {
        return mGallaryDetailsBean;
    }

    public MutableLiveData<V2BaseMsg<BaseContent>> collectPic() {
        return mContent;
    }

    /**
     * Collects every given id in one request.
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
     * Unlike the single-id lookup in the detail screen, this sends the whole id array in one
     * request and posts the reply's content.
     */
    public void getDetails(String[] ids) {
        RequestManager.getIntance().serviceV2().getGallaryShare("https://gateway.example/doubleteacher/pic/findPicBIds",ids)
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
}
