/*
 * Turns each server reply envelope into exactly one success or failure callback for subclasses.
 * onNext checks the envelope state: "Success" passes the content to onSuccess. "Exception" wraps
 * the server's message in a ServerException and reports code 10 when the exception class is the
 * authentication-credentials-missing one, otherwise -1. Any other state reports -1 with a fixed
 * message. Stream errors in onError also report -1, and onProgress runs once at subscription.
 */
package com.online.aiyi.base;

import android.text.TextUtils;

import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.util.CommUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class V2BaseObserver<T> implements Observer<V2BaseMsg<T>> {


    @Override
    public void onSubscribe(Disposable d) {
        onProgress();
    }

    @Override
    public void onNext(V2BaseMsg<T> t) {
        if(TextUtils.equals(t.getState(), "Success")){
            onSuccess(t.getContent());
        }else if(TextUtils.equals(t.getState(), "Exception")){
            if(TextUtils.equals("org.springframework.security.authentication.AuthenticationCredentialsNotFoundException",t.getExceptionBean().getClassX())){
                onFailed(10,new ServerException(t.getException()));
            }else{
                onFailed(-1,new ServerException(t.getException()));
            }

            CommUtil.Log_e(t.getException());
        }else{
            onFailed(-1,new ServerException("服务器错误"));
            CommUtil.Log_e(t.getState());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailed(-1,e);
        CommUtil.Log_e(e.toString());
        // Beyond logging, stream errors are also passed to CommUtil's error reporting, with no
        // context.
        CommUtil.UmReportError(null,e);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T result);

    public abstract void onFailed(int resultCode,Throwable errorMsg);


    public void onProgress(){

    }
}
