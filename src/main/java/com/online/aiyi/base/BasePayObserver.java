/*
 * Turns an RxJava stream of pay results into two callbacks: onSuccess, or onFailed with a code and
 * a Throwable that carries the server's message. A failure can come either inside a delivered
 * result or as an HTTP error, whose body is parsed here.
 */
package com.online.aiyi.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.online.aiyi.bean.v1.PayOrderId;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public abstract class BasePayObserver<T extends BasePayBean> implements Observer<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailed(int code, Throwable e);

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T bean) {
        // A result with no error object counts as success; otherwise its code and message are
        // passed to onFailed.
        if (bean.getError() == null) {
            onSuccess(bean);
        } else {
            onFailed(bean.getError().getCode(), new Throwable(bean.getError().getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Reads the error body first as a PayOrderId with an error object, then as flat JSON:
        // {"code":5,"message":"x"} gives onFailed(5, x). No message gives -1 with the original
        // exception, and unreadable bodies and non-HTTP errors also give -1.
        if (e instanceof HttpException) {
            try {
                String errorString = ((HttpException) e).response().errorBody().string();
                PayOrderId errorBean = new Gson().fromJson(errorString, PayOrderId.class);
                if (errorBean.getError() == null) {
                    JSONObject jsonObject = new JSONObject(errorString);
                    String message = jsonObject.optString("message");
                    int code = jsonObject.optInt("code");
                    if (!TextUtils.isEmpty(message)) {
                        onFailed(code, new Throwable(message));
                    } else {
                        onFailed(-1, e);
                    }
                } else {
                    onFailed(errorBean.getError().getCode(), new Throwable(errorBean.getError().getMessage()));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                onFailed(-1, e1);
            }
        } else {
            onFailed(-1, e);
        }
    }

    @Override
    public void onComplete() {

    }
}
