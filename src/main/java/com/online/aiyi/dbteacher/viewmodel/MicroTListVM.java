/*
 * Loads one teacher's micro courses, 20 per page, and exposes the merged list through a LiveData.
 * findTList either restarts at page 0 or asks for the page after the last one that loaded. Results
 * arrive on the main thread, entries without a course URL are dropped, and the page is appended to
 * the held list or replaces it. The end of the data is reported through the code object from the
 * base view model, posted via mCode.
 */
package com.online.aiyi.dbteacher.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

public class MicroTListVM extends BaseViewModel{
    /**
     * Index of the last page that loaded; it advances only in onSuccess, so a failed load-more
     * asks for the same page again.
     */
    int page = 0;
    int totalPage = 0;
    MutableLiveData<ListData<MicroCourse>> mData = new MutableLiveData<>();
    public MicroTListVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ListData<MicroCourse>> getTData(){
        return mData;
    }

    public void findTList(String uId, final boolean isLoadMore){
        if (mData.getValue()!=null){
            // totalPage is re-read from the held list before each call; with no list held yet it
            // stays 0, so a load-more before the first load posts NOMORE.
            totalPage = mData.getValue().getTotalPages();
        }
        final int reqPage = isLoadMore ? page + 1 : 0;
        if (isLoadMore){
            // Page indexes run from 0 to totalPage-1. For example, with 3 pages a load-more that
            // reaches page 3 posts code NOMORE and sends no request.
            if (reqPage>=totalPage){
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }

        }else {
            page = 0;
        }
        // The request runs on an io thread and the callback on the main thread, which lets the
        // callback call setValue on the LiveData.
        RequestManager.getIntance().serviceV2().getTMicroList(
                "https://gw.api.example/doubleteacher/microCourse/getByTeacherUid"
                ,uId
                ,reqPage+""
                ,20+""
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new V2NetObserver<ListData<MicroCourse>>(){
            @Override
            public void onSuccess(ListData<MicroCourse> datas) {
                // A null response or null content sets code EORROR and a message on getCode() and
                // leaves the list as it was.
                if (datas==null||datas.getContent()==null){
                    getCode().code = EORROR;
                    getCode().msg = "服务器错误";
                    return;
                }
                page = reqPage;
                Iterator<MicroCourse> it = datas.getContent().iterator();
                while(it.hasNext()){
                    MicroCourse microCourse = it.next();
                    // Entries whose course URL is null or empty are removed before merging, so a
                    // page may hold fewer than 20 items.
                    if (TextUtils.isEmpty(microCourse.getCourseUrl())){
                        it.remove();
                    }
                }
                ListData<MicroCourse> currentDatas = mData.getValue();
                if (isLoadMore&&currentDatas!=null){
                    // Load-more appends to the held list in place and sets the same object again,
                    // which still notifies observers.
                    currentDatas.getContent().addAll(datas.getContent());
                    mData.setValue(currentDatas);
                }else{
                    mData.setValue(datas);
                }
                if (datas.isLast()){
                    getCode().code = NOMORE;
                    mCode.setValue(getCode());
                }
            }
        });
    }
}
