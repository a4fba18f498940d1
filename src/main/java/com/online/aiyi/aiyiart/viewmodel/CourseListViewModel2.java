/*
 * Serves a course search screen through three LiveData streams: the category tree, one category's
 * tags and a paged list of matching courses. getSearch shares paging fields with its response
 * callbacks. refresh returns to page 0, and load more either steps to the next page or reports
 * NOMORE through mCode. A load more that errors or comes back unsuccessful steps back again.
 * Responses are observed on the main thread, so setValue is used throughout.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.CategorieTreeData;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.bean.v1.CourseTag;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CourseListViewModel2 extends BaseViewModel {

    /**
     * The keyword, tagId, categoryId and type parameters of getSearch shadow these fields, so a
     * request always carries the values passed in.
     */
    String keyword;

    String tagId;
    String categoryId;
    int type =0;
    int start =0;
    int limit=0;

    int totalPage = 0;

    /**
     * Zero-based page index, paired with start = currentPage*pageSize; page 1 therefore starts at
     * offset 16.
     */
    int currentPage = 0;

    int pageSize = 16;

    MutableLiveData<CategorieTreeData> mCategor;
    MutableLiveData<BaseListData<Course>> mSearch;
    MutableLiveData<List<CourseTag>> mTag;

    public CourseListViewModel2(@NonNull Application application) {
        super(application);
        mCategor = new MutableLiveData<>();
        mSearch = new MutableLiveData<>();
        mTag = new MutableLiveData<>();
    }

    public MutableLiveData<CategorieTreeData> categor(){
        return mCategor;
    }
    public MutableLiveData<BaseListData<Course>> Search() {
        return mSearch;
    }

    public MutableLiveData<List<CourseTag>> Tag(){
        return mTag;
    }

    /**
     * mCategor changes only when the response reports success; otherwise observers keep whatever
     * tree they had.
     */
    public void getCategor() {
        RequestManager.getIntance().service().getCategrieTree().
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<CategorieTreeData>>() {
                    @Override
                    public void onNext(BaseMsg<CategorieTreeData> data) {
                        super.onNext(data);
                        if(data.isSucceed()){
                            mCategor.setValue(data.getData());
                        }
                    }
                });
    }

    /**
     * Sends the given category id and publishes the returned tags only on a succeeded reply.
     */
    public void getTag(String categoryId){
        RequestManager.getIntance().service().courseTag(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<List<CourseTag>>>() {
                    @Override
                    public void onNext(BaseMsg<List<CourseTag>> data) {
                        super.onNext(data);
                        if(data.isSucceed()){
                            mTag.setValue(data.getData());
                        }
                    }
                });
    }

    /**
     * With refresh and loadmore both set, paging is reset to page 0 first and, if totalPage
     * allows, then advanced to page 1 at offset 16.
     */
    public void getSearch(String keyword,String tagId,String categoryId,int type,boolean loadmore,boolean refresh) {
        if(refresh){
            start =0;
            currentPage =0 ;
        }

        if(loadmore){
            // The stop test uses totalPage from the last response. With a total of 40, pageSize 16
            // gives 3 pages, so after page index 2 a further load more reports code NOMORE without
            // a request. totalPage starts at 0, so load more before any response returns at once.
            if(currentPage >= (totalPage-1)){
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }else{
                currentPage++;
                start = currentPage*pageSize;
            }
        }
        CommUtil.Log_i("keword: %s,tagId : %s,categoryId: %s,type:%s,start: %s,pagesize:%s",keyword,tagId,categoryId,type,start,pageSize);
        RequestManager.getIntance().service().searchCourses(keyword,tagId,categoryId,String.valueOf(type),String.valueOf(start),String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver< BaseMsg<BaseListData<Course>>>(){
                    @Override
                    public void onNext(BaseMsg<BaseListData<Course>> data) {
                        super.onNext(data);
                        if(data.isSucceed()){
                            // Taken from each successful response: a total of 50 gives ceil(50/16)
                            // = 4 pages, so the last index load more reaches is 3.
                            totalPage = (int)Math.ceil(data.getData().getTotal()/(double)pageSize);


                            BaseListData<Course> oData = mSearch.getValue();
                            // On load more with new items, they are appended to the list mSearch
                            // already holds, and the same object is set again to notify observers.
                            // A plain search, or an empty load more page, replaces the value
                            // outright.
                            if(loadmore&&data.getData().getData().size()>0){
                                oData.getData().addAll(data.getData().getData());
                                mSearch.setValue(oData);
                            }else
                                mSearch.setValue(data.getData());

                        }else if(loadmore){
                            // Reverses the advance made before the request, for example page 2
                            // back to page 1 at offset 16.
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
