/*
 * Base class for fragments: it inflates the subclass's layout, runs its setup hooks at fixed
 * lifecycle points, and passes toasts, loading indicators, navigation and error handling to the
 * host activity. Subclasses supply getContentId; initObserver runs inside onCreateView, and
 * initView runs after the view exists. The user bean is reloaded from the application on every
 * resume and on each isLogin call. Most forwarding methods cast the host to BaseActivity, while
 * the loading and action helpers check its type first.
 */
package com.online.aiyi.base;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.online.aiyi.MyApp;
import com.online.aiyi.bean.v1.ShareUrlBean;
import com.online.aiyi.bean.v1.UserBean;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class BaseFragment extends RxFragment {
    /**
     * Null means not logged in, which is how isLogin reads it; it is filled by onResume and
     * isLogin.
     */
    protected UserBean mUserBean = null;
    /**
     * Set once the view is first inflated and never cleared here, so subclasses can read it to
     * learn that onCreateView has run.
     */
    protected boolean initView = false ;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView = true ;
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(getContentId(), null);
        // Observers are registered before onViewCreated calls initView, so they exist before the
        // views are bound.
        initObserver();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    protected abstract int getContentId();

    protected abstract void initView(View view, @Nullable Bundle savedInstanceState);

    protected abstract void initObserver();

    public void showToast(String msg) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).showToast(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // bindToLifecycle, applied in onStart, disposes this subscription at the matching onStop,
        // so each start creates one ticker that ends at the next stop.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindToLifecycle())
                .subscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so mUserBean reflects the application's current user.
        mUserBean = MyApp.getMyApp().getUserInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns the application-wide AndroidViewModelFactory, so view models built with it receive
     * the application.
     */
    public ViewModelProvider.AndroidViewModelFactory getViewModel() {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(MyApp.getMyApp());
    }

    /**
     * Does nothing when detached or when the host is neither this package's BaseActivity nor the
     * chat-room package's BaseActivity.
     */
    public void showLoading(boolean isShow, String message) {
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) Objects.requireNonNull(getActivity())).showLoading(isShow, message);
            } else if (getActivity() instanceof com.netease.nim.chatroom.lib.aiyi.base.BaseActivity) {
                ((com.netease.nim.chatroom.lib.aiyi.base.BaseActivity) getActivity()).showLoading(isShow, message);
            }
        }
    }

    public void dismissLoading() {
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) Objects.requireNonNull(getActivity())).dismissLoading();
            } else if (getActivity() instanceof com.netease.nim.chatroom.lib.aiyi.base.BaseActivity) {
                ((com.netease.nim.chatroom.lib.aiyi.base.BaseActivity) getActivity()).dismissLoading();
            }
        }
    }

    /**
     * Needs an attached BaseActivity host: a missing activity throws NullPointerException, and any
     * other host type throws ClassCastException.
     */
    public void startActivity(Class aimClass, String paramsName, String url) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).startActivity(aimClass, paramsName, url);
    }

    public void startActivity(Class aimClass, String paramsName1, String url1, String paramsName2, String url2) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).startActivity(aimClass, paramsName1, url1, paramsName2, url2);
    }

    /**
     * Builds the Intent itself, so unlike the other overloads it works with any host activity,
     * though one must still be attached.
     */
    public void startActivity(Class aimClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), aimClass);
        intent.putExtras(bundle);
        Objects.requireNonNull(getActivity()).startActivity(intent);
    }

    public void startActivity(Class aimClass) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).startActivity(aimClass);
    }

    /**
     * Reloads the user on each call, so the result and mUserBean match the application's current
     * state.
     */
    protected boolean isLogin() {
        mUserBean = MyApp.getMyApp().getUserInfo();
        return mUserBean != null;
    }

    /**
     * Must be called while attached to a BaseActivity, because the cast has no null or type check.
     */
    public void doNetError(boolean error, int errorCode, Throwable throwable) {
        ((BaseActivity) getActivity()).doNetError(error, errorCode, throwable);
    }

    protected void UmengAgent(String course_id, String course_name, String button) {
        ((BaseActivity) getActivity()).UmengAgent(course_id, course_name, button);
    }

    public void UmengAgent(String course_id) {
        ((BaseActivity) getActivity()).UmengAgent(course_id);
    }

    /**
     * The request is silently ignored unless the host is a BaseActivity.
     */
    protected void doWithAction(String isLogin, String action, String url, ShareUrlBean shareUrlBean) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).doWithAction(isLogin, action, url, shareUrlBean);
        }
    }

    /**
     * Static, so the 200 ms window is shared by every fragment of every subclass.
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Example: calls at 1000 ms and 1150 ms give 150 < 200, so the second is a fast click; a
        // third call at 1300 ms is also fast, because lastClickTime moved to 1150 even though that
        // click was reported as fast.
        if (curClickTime - lastClickTime < 200) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
