/*
 * Loads homework details and course details through two different services and publishes each
 * through its own LiveData. Homework comes from the v2 service and is posted only when the reply
 * state is "Success"; course detail comes from the first service and is posted only when the reply
 * reports success. Both requests run on the io scheduler and deliver on the main thread.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v1.CourseDetial;
import com.online.aiyi.bean.v1.HomeWorkDetailsBean;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeWorkViewModel extends BaseViewModel {
    private MutableLiveData<HomeWorkDetailsBean> mHomeWork = new MutableLiveData<>();

    /**
     * Created in the constructor, so it is ready before any observer calls Msg().
     */
    private MutableLiveData<CourseDetial> mMsg;

    public HomeWorkViewModel(@NonNull Application application) {
        super(application);
        mMsg=new MutableLiveData<>();
    }

    public MutableLiveData<HomeWorkDetailsBean> getmHomeWork() {
        return mHomeWork;
    }

    public MutableLiveData<CourseDetial> Msg(){
        return mMsg;
    }

    public void getHomeWorkDetails(String id) {
        // The fixed "RecordCourse" argument is sent with every request, along with the given id.
        RequestManager.getIntance().serviceV2().getHomeWorkDetails("https://gateway.example/doubleteacher/courseJob/getStudentCourseJob", id, "RecordCourse")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseViewModel.NetObserver<V2BaseMsg<HomeWorkDetailsBean>>() {
                    @Override
                    public void onNext(V2BaseMsg<HomeWorkDetailsBean> msg) {
                        super.onNext(msg);
                        // A reply with any other state posts nothing, so observers keep the
                        // previous homework.
                        if (msg.getState().equals("Success")) {
                            mHomeWork.setValue(msg.getContent());
                        }
                    }
                });
    }

    /**
     * Goes through service() rather than serviceV2(), so its reply is a BaseMsg read with
     * isSucceed() and getData().
     */
    public void getDetail(String id){
        RequestManager.getIntance().service().getCourseDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseViewModel.NetObserver<BaseMsg<CourseDetial>>() {
                    @Override
                    public void onNext(BaseMsg<CourseDetial> msg) {
                        super.onNext(msg);
                        if (msg.isSucceed()){
                            mMsg.setValue(msg.getData());
                        }
                    }
                });
    }


}
