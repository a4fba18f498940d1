/*
 * Loads course lists by type, and live lists, in pages. On load-more a page is appended to the
 * LiveData; on a fresh load the LiveData is replaced. Both loaders share currentPage, Totalpage
 * and totalCount, so a fresh call to either one resets the paging for both. Each list must
 * therefore start with isLoadMore false before any load-more. NOMORE is posted through mCode in
 * two cases: when a load-more finds the last page already reached, and when a fresh result fits in
 * one page.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.ListData;
import com.online.aiyi.bean.netmsg.MoreCourseData;
import com.online.aiyi.bean.v1.Banner;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MoreCourseViewModel extends BaseViewModel {
    private MutableLiveData<MoreCourseData> mMsg;
    private MutableLiveData<ListData<Banner>> mLive;
    /**
     * Totalpage starts at 0. A load-more before any fresh response therefore meets currentPage 0
     * >= -1 and publishes NOMORE without sending a request.
     */
    private int Totalpage = 0;
    private int currentPage = 0;
    /**
     * With 10000 items per page most totals fit one page; for example, 25 items give Totalpage =
     * ceil(25 / 10000.0) = 1, which publishes NOMORE at once.
     */
    private int pageSize = 10000;
    /**
     * Holds the total parsed from the last fresh response; it is used only to derive Totalpage.
     */
    private int totalCount = 0;

    public MoreCourseViewModel(@NonNull Application application) {
        super(application);
        mMsg = new MutableLiveData<>();
        mLive = new MutableLiveData<>();
    }

    public MutableLiveData<MoreCourseData> getVMData() {
        return mMsg;
    }

    public MutableLiveData<ListData<Banner>> getLiveData() {
        return mLive;
    }

    public void getCourseList(String type, boolean isLoadMore) {


        CommUtil.Log_i("更多 type: %s", type);
        // startIndex is an item offset, not a page number. Page 1 starts at 1 * pageSize = 10000.
        int startIndex = 0;
        //分页查询
        if (isLoadMore) {
            // Pages are zero-based. With Totalpage 3, load-more fetches pages 1 and 2, then
            // publishes NOMORE without sending a request.
            if (currentPage >= Totalpage - 1) {
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }
            currentPage = currentPage + 1;
            startIndex = currentPage * pageSize;
        } else {
            currentPage = 0;
        }
        RequestManager.getIntance().service().getCourseList(type, String.valueOf(startIndex), String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<MoreCourseData>>(){
                    @Override
                    public void onNext(BaseMsg<MoreCourseData> msg) {
                        // If this is a load-more and the held list is non-empty, the new page is
                        // appended to the existing object in place. The same reference is then set
                        // again so observers are notified. Otherwise the response replaces the
                        // value and the page count is recomputed.
                        MoreCourseData value = mMsg.getValue();
                        if(isLoadMore && value != null && value.getData().size() > 0){
                            value.getData().addAll(msg.getData().getData());
                            mMsg.setValue(value);
                        }else {
                            mMsg.setValue(msg.getData());
                            if (msg.getData() != null) {
                                totalCount = Integer.valueOf(msg.getData().getTotal());
                                // Casting to double avoids integer division. A total of 0 gives
                                // Totalpage 0, which also publishes NOMORE; a total of 10001 gives
                                // 2.
                                Totalpage = (int) Math.ceil(totalCount / ((double) pageSize));
                                if (Totalpage <= 1) {
                                    getCode().code = NOMORE;
                                    mCode.setValue(getCode());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Shares currentPage and Totalpage with getCourseList, so alternating the two lists on one
     * instance mixes their paging. Unlike the course-list observer, this one calls super.onNext
     * first.
     */
    public void getLiveList(boolean isLoadMore) {
        int startIndex = 0;
        //分页查询
        if (isLoadMore) {
            if (currentPage >= Totalpage - 1) {
                getCode().code = NOMORE;
                mCode.setValue(getCode());
                return;
            }
            currentPage = currentPage + 1;
            startIndex = currentPage * pageSize;
        } else {
            currentPage = 0;
        }
        RequestManager.getIntance().service().getMoreLive(String.valueOf(startIndex),
                String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<ListData<Banner>>>() {
                    @Override
                    public void onNext(BaseMsg<ListData<Banner>> msg) {
                        super.onNext(msg);
                        ListData<Banner> value = mLive.getValue();
                        if(isLoadMore && value != null && value.getData().size() > 0){
                            value.getData().addAll(msg.getData().getData());
                            mLive.setValue(value);
                        }else {
                            mLive.setValue(msg.getData());
                            if (msg.getData() != null) {
                                totalCount = Integer.valueOf(msg.getData().getTotal());
                                Totalpage = (int) Math.ceil(totalCount / ((double) pageSize));
                                if (Totalpage <= 1) {
                                    getCode().code = NOMORE;
                                    mCode.setValue(getCode());
                                }
                            }
                        }
                    }
                });
    }
}
