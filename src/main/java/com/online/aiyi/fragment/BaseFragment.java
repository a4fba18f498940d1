/*
 * Common base for the app's fragments: it inflates the layout a subclass names, calls the
 * subclass's initData and then initViews, and sets viewCreated so subclasses know views exist.
 * userInfo holds the signed-in user from MyApp and is refreshed on every resume and by isLoggedIn.
 * The remaining helpers forward to the host activity, which they cast to BaseActivity.
 */
package com.online.aiyi.fragment;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.online.aiyi.MyApp;
import com.online.aiyi.activity.BaseActivity;
import com.online.aiyi.bean.v1.UserBean;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class BaseFragment extends RxFragment {
    /**
     * Null means no signed-in user; subclasses read it after onResume or isLoggedIn has refreshed
     * it.
     */
    protected UserBean userInfo;
    /**
     * Becomes true at the start of onCreateView and is not reset anywhere in this class.
     */
    protected boolean viewCreated;

    public BaseFragment() {
        userInfo = null;
        viewCreated = false;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View parent, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onActivityCreated(@Nullable Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        // Inflated without a parent, so the root is not attached here; the fragment manager
        // attaches the returned view.
        View view = inflater.inflate(getLayoutId(), null);
        // initData runs before initViews, so subclass views are not yet bound while it executes.
        initData();
        initViews(view, savedInstanceState);
        return view;
    }

    /**
     * Each forwarding helper casts the host to BaseActivity; requireNonNull throws
     * NullPointerException when the fragment is not attached.
     */
    public void showToast(String content) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).showToast(content);
    }

    @Override
    public void onStart() {
        super.onStart();
        // bindToLifecycle ties this one-second interval to the fragment, so a stream subscribed in
        // onStart is disposed at the matching onStop.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        userInfo = MyApp.getMyApp().getUserInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public ViewModelProvider.AndroidViewModelFactory getViewModel() {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(MyApp.getMyApp());
    }

    public void showLoading(boolean isCcancel, String message) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).showLoading(isCcancel, message);
    }

    public void dismissLoading() {
        ((BaseActivity) Objects.requireNonNull(getActivity())).dismissLoading();
    }

    public void startActivity(Class aClass, String key, String value) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).startActivity(aClass, key, value);
    }

    public void startActivity(Class classClass) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).startActivity(classClass);
    }

    /**
     * Refreshes userInfo as a side effect, so callers may use the field directly after a true
     * result.
     */
    protected boolean isLoggedIn() {
        userInfo = MyApp.getMyApp().getUserInfo();
        return userInfo != null;
    }
    public void doNetError(boolean show_dialog, int cmd, Throwable e){
        ((BaseActivity)(getActivity())).doNetError(show_dialog,cmd,e);
    }
    protected void reportEvent(String event_name,String key,String value){
        ((BaseActivity)(getActivity())).UmengAgent(event_name,key,value);
    }
    protected void reportEvent(String event_name){
        ((BaseActivity)(getActivity())).UmengAgent(event_name);
    }
}
