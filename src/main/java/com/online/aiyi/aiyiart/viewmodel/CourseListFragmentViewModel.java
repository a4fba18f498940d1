/*
 * Fetches the courses of one tag page by page and publishes them through mSearch, appending pages
 * on load more and replacing the list otherwise. getSearch shares its paging fields with the
 * response callbacks. A refresh zeroes them and a load more advances them before the request. A
 * load more that fails or comes back unsuccessful steps them back, so the next try asks for the
 * same page.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CourseListFragmentViewModel extends BaseViewModel {


    int totalPage = 0;

    /**
     * Zero-based page index. start is always recomputed as currentPage*pageSize, so page 2 with
     * pageSize 10 asks from offset 20.
     */
    int currentPage = 0;

    int pageSize = 10;
    /**
     * Item total from the last successful response; it stays 0 until then.
     */
    int totalSize;


    MutableLiveData<BaseListData<Course>> mSearch;


    public CourseListFragmentViewModel(@NonNull Application application) {
        super(application);
        mSearch = new MutableLiveData<>();
    }

    public MutableLiveData<BaseListData<Course>> Search() {
        return mSearch;
    }

    int type = 0;
    int start = 0;
    int limit = 0;

    /**
     * With refresh and loadmore both true, refresh zeroes the paging first and load more then
     * moves on to page 1 at offset 10, unless the stop test returns.
     */
    public void getSearch(String tagId,boolean loadmore,boolean refresh) {
        if(refresh){
            start =0;
            currentPage =0 ;
        }

        if(loadmore){
            // Paging stops once the shown list holds totalSize items. For example, with 20 of 20
            // loaded, code NOMORE goes out through mCode and no request is sent.
            if(mSearch.getValue().getData().size()>=totalSize){
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }else{
                currentPage++;
                start = currentPage*pageSize;
            }
        }

        RequestManager.getIntance().service().getCoursesList(tagId,String.valueOf(start),String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<BaseListData<Course>>>(){
                    @Override
                    public void onNext(BaseMsg<BaseListData<Course>> data) {
                        super.onNext(data);
                        if(data.isSucceed()){
                            totalSize = data.getData().getTotal();
                            // Rounds up, so a total of 23 gives 3 pages.
                            totalPage = (int)Math.ceil(data.getData().getTotal()/(double)pageSize);

                            BaseListData<Course> oData = mSearch.getValue();
                            // A load more that brings items appends them to the list already held
                            // and sets that same object again so observers are notified. An empty
                            // load more page, or a plain load, replaces the value.
                            if(loadmore&&data.getData().getData().size()>0){
                                oData.getData().addAll(data.getData().getData());
                                mSearch.setValue(oData);
                            }else
                                mSearch.setValue(data.getData());

                        }else if(loadmore){
                            // Undoes the advance made before the request, for example from page 2
                            // back to page 1 at offset 10.
                            currentPage--;
                            start = currentPage*pageSize;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CommUtil.Log_i("error: %s",e.getMessage());
                        if(loadmore){
                            currentPage--;
                            start = currentPage*pageSize;
                        }
                    }
                });
    }


}
