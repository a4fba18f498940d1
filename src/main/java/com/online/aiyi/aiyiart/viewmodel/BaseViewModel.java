/*
 * Gives every subclass one status channel: a single Coder is changed in place and posted to mCode
 * when a request starts, fails or completes. NetObserver and V2NetObserver do this for RxJava
 * streams. Subclasses extend them per request and call super first, so the status is posted before
 * their own handling.
 */
package com.online.aiyi.aiyiart.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.util.CommUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends AndroidViewModel{
    public static final int LOADING = 65536;
    public static final int EORROR = 65537;
    public static final int NOMORE = 65538;
    public static final int COMPLETE = 65539;
    /**
     * The same coder instance is posted each time; msg and throwable are never reset, so they keep
     * the last values set.
     */
    public MutableLiveData<Coder> mCode = new MutableLiveData<>();
    Coder coder = new Coder(LOADING,"");
    public class V2NetObserver<T> extends V2BaseObserver<T>{

        @Override
        public void onSuccess(T value) {

        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            getCode().code = LOADING;
            mCode.setValue(getCode());
        }

        @Override
        public void onComplete() {
            super.onComplete();
            getCode().code = COMPLETE;
            mCode.setValue(getCode());
        }

        @Override
        public void onFailed(int code, Throwable e) {
            getCode().code = code;
            getCode().throwable = e;
            mCode.setValue(coder);
        }
    }
    public class NetObserver<T> implements Observer<T>{
        /**
         * This runs on the thread that subscribes, so requests must start on the main thread for
         * this setValue to be allowed.
         */
        @Override
        public void onSubscribe(Disposable d) {
            getCode().code = LOADING;
            mCode.setValue(getCode());
        }
        /**
         * Only a BaseMsg with isSucceed false changes the status; its error code replaces the
         * current code.
         */
        @Override
        public void onNext(T value) {
            if (value instanceof BaseMsg){
                BaseMsg msg = (BaseMsg)value;
                if (!msg.isSucceed()){
                    getCode().code =  msg.getErrorCode();
                    getCode().msg = msg.getMessage();
                    mCode.setValue(getCode());
                }
            }

        }
        @Override
        public void onError(Throwable e) {
            getCode().code = EORROR;
            getCode().throwable = e;
            mCode.setValue(getCode());
            CommUtil.UmReportError(null,e);
        }

        @Override
        public void onComplete() {
            getCode().code = COMPLETE;
            mCode.setValue(getCode());
        }
    }
    public Coder getCode() {
        return coder;
    }

    public class Coder{
        public Throwable throwable;
        public int code;
        public String msg;

        public Coder(int code,String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
    /**
     * Seeds mCode with the LOADING coder, so observers get a status before any request is made.
     */
    public BaseViewModel(@NonNull Application application) {
        super(application);
        mCode.setValue(coder);
    }
}
