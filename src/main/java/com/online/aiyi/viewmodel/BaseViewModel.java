/*
 * Base for the app's view models: one shared Coder object carries the latest request status, and
 * mCode republishes it each time a field changes. NetObserver is an inner class that maps the
 * RxJava callbacks onto that object. Any subclass request that subscribes with it therefore
 * reports loading, errors, server failures and completion through the same LiveData.
 */
package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends AndroidViewModel {

    public static final int EORROR = 65537;
    public static final int LOADING = 65536;
    public static final int NOMORE = 65538;
    public static final int COMPLETE = 65539;

    public class Coder {
        public int code;
        public String msg;
        public Throwable throwable;

        public Coder(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public Coder getCode() {
        return coder;
    }

    public MutableLiveData<Coder> mCode;

    /**
     * The same instance is mutated and re-posted every time, so msg and throwable keep their last
     * values until something overwrites them.
     */
    Coder coder = new Coder(LOADING, "");

    public BaseViewModel(@NonNull Application application) {
        super(application);
        mCode = new MutableLiveData<>();
        mCode.setValue(coder);

    }


    /**
     * Each callback calls setValue, which LiveData requires on the main thread; subclasses observe
     * on the main thread, and requests should be started there too because onSubscribe runs on the
     * subscribing thread.
     */
    abstract class NetObserver<T> implements Observer<T> {
        @Override
        public void onSubscribe(Disposable d) {
            getCode().code = LOADING;
            mCode.setValue(getCode());
        }

        @Override
        public void onError(Throwable e) {
            getCode().code = EORROR;
            getCode().throwable = e;
            mCode.setValue(getCode());
        }

        @Override
        public void onComplete() {
            getCode().code = COMPLETE;
            mCode.setValue(getCode());
        }

        @Override
        public void onNext(T t)
        {

            if (t instanceof BaseMsg)
            {

                BaseMsg msg = (BaseMsg) t;
                if (!msg.isSucceed()) {
                    getCode().code = ((BaseMsg) t).getErrorCode();
                    getCode().msg = ((BaseMsg) t).getMessage();
                    mCode.setValue(getCode());
                }
            }
        }
    }


}
