/*
 * Turns an RxJava stream of BaseMsg responses into onSuccess and onFailed callbacks: success
 * passes the data, a failed message passes its error code and message, and a stream error passes
 * -1 and is reported through CommUtil.
 */
package com.online.aiyi.base;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.util.CommUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseMsg<T>>{

    public void onSubscribe(Disposable d) {
        onProgress();
    }

    public void onProgress() {

    }

    public void onNext(BaseMsg<T> value) {
        if (value.isSucceed()) {
            onSuccess(value.getData());
        } else {
            onFailed(value.getErrorCode(), new Throwable(value.getMessage()));
        }
    }

    public abstract void onSuccess(T t);

    public void onError(Throwable e) {
        onFailed(-1, e);
        CommUtil.UmReportError(null,e);
    }

    public void onComplete() {

    }

    public abstract void onFailed(int errCode, Throwable throwable);

}
