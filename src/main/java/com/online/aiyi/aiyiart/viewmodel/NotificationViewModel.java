/*
 * Loads three paged notification lists into separate LiveData: system notifications by type, Q&A
 * notifications, and articles. It also holds one article selected for a detail view. All three
 * loaders share pageSize, currentPage and Totalpage, so a fresh load of any list resets the paging
 * the others depend on. Only successful responses change a LiveData, appending on load-more and
 * replacing otherwise. When paging is exhausted, NOMORE is set on the shared code object and
 * posted to mCode.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.MyQANotification;
import com.online.aiyi.bean.netmsg.NewestNotification;
import com.online.aiyi.bean.netmsg.SysNotific;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NotificationViewModel extends BaseViewModel {

    MutableLiveData<BaseListData<SysNotific>> mSys;
    MutableLiveData<BaseListData<MyQANotification>> mMyQA;
    MutableLiveData<BaseListData<NewestNotification>> mNew;
    /**
     * Ten items per request, so startIndex is currentPage * 10.
     */
    int pageSize = 10;
    int Totalpage = 0;
    int currentPage = 0;
    /**
     * PageContent is only stored and read through setInforPageContent and getPageContent; no
     * request touches it.
     */
    NewestNotification PageContent;//文章详情信息

    public NotificationViewModel(@NonNull Application application) {
        super(application);
        mSys = new MutableLiveData<>();
        mMyQA = new MutableLiveData<>();
        mNew = new MutableLiveData<>();
    }

    public MutableLiveData<BaseListData<NewestNotification>> Newest() {
        return mNew;
    }

    public MutableLiveData<BaseListData<MyQANotification>> MyQA() {
        return mMyQA;
    }

    public MutableLiveData<BaseListData<SysNotific>> Sys() {
        return mSys;
    }

    /**
     * 获取系统通知
     */
    public void getNotification(final int type, final boolean loadMore){
        // type is passed unchanged to appNotifications. The offset and page size are sent as ints
        // here, whereas getArticles sends strings.
        int startIndex = 0;
        //分页查询
        if (loadMore) {
            CommUtil.Log_i("currentPage: %s totalPage:%s", currentPage, Totalpage);
            // currentPage is zero-based. A total of 25 gives Totalpage 3, so load-more fetches
            // offsets 10 and 20, then publishes NOMORE without a request.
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
        RequestManager.getIntance().service().appNotifications(type,startIndex,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<BaseListData<SysNotific>>>(){
                    @Override
                    public void onNext(BaseMsg<BaseListData<SysNotific>> msg) {
                        super.onNext(msg);
                        if(msg.isSucceed()){
                            // On load-more, mSys must already hold a value, because its getData()
                            // is read without a null check.
                            BaseListData<SysNotific> value = mSys.getValue();
                            if(loadMore && value.getData().size() > 0){
                                // A response with a null page list ends the callback, leaving the
                                // held list unchanged and publishing nothing.
                                if(msg.getData().getData() == null ){
                                    return;
                                }
                                value.getData().addAll(msg.getData().getData());
                                mSys.setValue(value);
                            }else {
                                // The total is cast to double before dividing, so the page count
                                // rounds up: 25 gives 3, 20 gives 2, and 0 gives 0.
                                Totalpage = (int) Math.ceil((double)msg.getData().getTotal() / pageSize);
                                mSys.setValue(msg.getData());
                                // Only a total of zero publishes NOMORE here. A single page does
                                // not, unlike the course lists.
                                if (Totalpage <= 0) {
                                    getCode().code = NOMORE;
                                    mCode.setValue(getCode());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 问答消息通知列表
     */
    public void getQANotification(final boolean loadMore) {
        // Always sends the fixed first argument 1. The paging and NOMORE handling match
        // getNotification and use the same shared counters.
        int startIndex = 0;
        //分页查询
        if (loadMore) {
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
        RequestManager.getIntance().service().MyQANotifications(1, startIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<BaseListData<MyQANotification>>>() {
                    @Override
                    public void onNext(BaseMsg<BaseListData<MyQANotification>> msg) {
                        super.onNext(msg);
                        if (msg.isSucceed()) {
                            BaseListData<MyQANotification> value = mMyQA.getValue();
                            // As with mSys, mMyQA must already hold a value for a load-more,
                            // because its list is read before any null check.
                            if (loadMore && value.getData().size() > 0) {
                                if (msg.getData().getData() == null) {
                                    return;
                                }
                                value.getData().addAll(msg.getData().getData());
                                mMyQA.setValue(value);
                            } else {
                                Totalpage = (int) Math.ceil((double)msg.getData().getTotal() / pageSize);
                                mMyQA.setValue(msg.getData());
                                if (Totalpage <= 0) {
                                    getCode().code = NOMORE;
                                    mCode.setValue(getCode());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 新讯列表
     */
    public void getArticles(final boolean loadMore) {
        // Unlike the other two loaders, a fresh load never publishes NOMORE, even for a total of
        // zero. A later load-more with Totalpage 0 still stops at the bound check, since 0 >= -1.
        int startIndex = 0;
        //分页查询
        if (loadMore) {
            CommUtil.Log_i("currentPage: %s totalPage:%s", currentPage, Totalpage);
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

        RequestManager.getIntance().service().getArticles(String.valueOf(startIndex), String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<BaseListData<NewestNotification>>>() {
                    @Override
                    public void onNext(BaseMsg<BaseListData<NewestNotification>> msg) {
                        super.onNext(msg);
                        if (msg.isSucceed()) {
                            BaseListData<NewestNotification> value = mNew.getValue();
                            // Appending mutates the held object and sets the same reference again
                            // so observers of mNew are notified.
                            if (loadMore && value.getData().size() > 0) {
                                if (msg.getData().getData() == null) {
                                    return;
                                }
                                value.getData().addAll(msg.getData().getData());
                                mNew.setValue(value);
                            } else {
                                // Recomputed only on a fresh load. Load-more pages keep the
                                // Totalpage from the first response.
                                Totalpage = (int) Math.ceil((double)msg.getData().getTotal() / pageSize);
                                mNew.setValue(msg.getData());
                            }
                        }
                    }
                });
    }


    /**
     * 详情
     */

    public void setInforPageContent(NewestNotification PageContent) {
        // Keeps the passed reference for later reads through getPageContent.
        this.PageContent = PageContent;
    }

    public NewestNotification getPageContent() {
        return PageContent;
    }

}
