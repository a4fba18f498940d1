/*
 * Keeps two LiveData values for a task-center screen and fills each from its own network call.
 * Each call subscribes on the io scheduler and delivers on the main thread, so the callbacks can
 * call setValue directly. Callers observe getUTB or getTBanner and then trigger the matching Find
 * method; each successful response replaces that value.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.ListData;
import com.online.aiyi.bean.v2.TaskBanner;
import com.online.aiyi.bean.v2.TaskCenterContent;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TaskCenterViewModel extends BaseViewModel {
    /**
     * Holds the last task content received and stays unset until a non-null response arrives.
     */
    MutableLiveData<TaskCenterContent> mUTB = new MutableLiveData<>();
    /**
     * Banner list from the second request; it can be set to null when the envelope carries no
     * data.
     */
    MutableLiveData<ListData<TaskBanner>> mTBanner = new MutableLiveData<>();

    public TaskCenterViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<TaskCenterContent> getUTB() {
        return mUTB;
    }

    public MutableLiveData<ListData<TaskBanner>> getTBanner() {
        return mTBanner;
    }

    public void FindUserTaskList() {
        // This request uses the second service and an absolute URL, unlike the banner request
        // below.
        RequestManager.getIntance().serviceV2().getUTaskList("https://gw.app.example/rewardserver/v1/task/getDetail")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new V2NetObserver<TaskCenterContent>() {
                    @Override
                    public void onSuccess(TaskCenterContent data) {
                        // A null payload is dropped, so observers keep their previous value rather
                        // than receiving null.
                        if (data != null) {
                            mUTB.setValue(data);
                        }
                    }
                });
    }

    public void FindBannerlist() {
        RequestManager.getIntance().service().getTaskBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<ListData<TaskBanner>>>() {
                    @Override
                    public void onNext(BaseMsg<ListData<TaskBanner>> data) {
                        // Only the envelope is null-checked, so a message whose getData returns
                        // null still pushes null to observers.
                        super.onNext(data);
                        if (data != null) {
                            mTBanner.setValue(data.getData());
                        }
                    }
                });
    }
}
