/*
 * Loads evaluation entries, 20 per page, and exposes them through a LiveData. getEvalutionList
 * either restarts at page 0 or requests the page after page1. It stops with code NOMORE once the
 * held list's total page count is reached. The response is appended to the held list or replaces
 * it, on the main thread.
 */
package com.online.aiyi.dbteacher.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.OTOEvalutionBean;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OTOEvalutionVM extends BaseViewModel{
    /**
     * page1 holds the last page index the callback accepted; it is set even when the response is
     * null, so the next load-more moves past that page.
     */
    int page1 = 0;
    int totalPage1 = 0;
    MutableLiveData<ListData<OTOEvalutionBean>> mData = new MutableLiveData<>();
    public OTOEvalutionVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ListData<OTOEvalutionBean>> getData(){
        return  mData;
    }

    public void getEvalutionList(final boolean isLoadMore){
        if (mData.getValue()!=null){
            // With no list held yet, totalPage1 stays 0 and any load-more ends at the NOMORE
            // check.
            totalPage1 = mData.getValue().getTotalPages();
        }
        final int requestPage;
        if (isLoadMore){
            requestPage = page1 + 1;
            // For example, with totalPage1 of 2, a load-more that would bring page1 to 2 posts code
            // NOMORE and requests nothing.
            if (requestPage>=totalPage1){
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }
        }else{
            page1 = 0;
            requestPage = page1;
        }
        RequestManager.getIntance().serviceV2().getEvalutionList(
                "https://gw.api.example/doubleteacher/OTOEvaluation/findEvaluationByUser"
                ,requestPage+""
                ,20+""
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new V2NetObserver<ListData<OTOEvalutionBean>>(){
            @Override
            public void onSuccess(ListData<OTOEvalutionBean> datas) {
                page1 = requestPage;
                // A null response or null content leaves the list unchanged and posts no code; no
                // end-of-list code is posted here, so the end is found only by the page check
                // before the request.
                if (datas!=null&&datas.getContent()!=null){
                    ListData<OTOEvalutionBean> currentDatas = mData.getValue();
                    if (isLoadMore&&currentDatas!=null){
                        currentDatas.getContent().addAll(datas.getContent());
                        mData.setValue(currentDatas);
                    }else{
                        mData.setValue(datas);
                    }
                }
            }
        });
    }
}
