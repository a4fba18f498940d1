package com.online.aiyi.activity;

import android.accounts.NetworkErrorException;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.net.Config;
import com.online.aiyi.widgets.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseActivity extends RxAppCompatActivity {


    protected Context context;
    private LoadingDialog loadingDialog;
    Toast toast;
    Unbinder unbinder;
    InputFilter inputFilter;
    boolean paused = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initObservers();
        initData2(savedInstanceState);

        context = this;
    }

    protected abstract int getLayoutId();

    protected abstract void initData2(Bundle saveInstanceState);

    protected abstract void initObservers();

    private void initLoadingDialog() {
        loadingDialog = LoadingDialog.init(this);
    }


    public void showToast(String msg) {
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        if (toast.getView() instanceof LinearLayout) {
            LinearLayout toastView = (LinearLayout) toast.getView();
            ImageView imageCodeProject = new ImageView(getApplicationContext());
            imageCodeProject.setPaddingRelative(12, 12, 12, 12);
            imageCodeProject.setImageResource(R.drawable.ic_general_toast_icon);

            toastView.addView(imageCodeProject, 0);
        }
        if (!TextUtils.isEmpty(msg)) {
            toast.setText(msg);
            toast.show();
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        dismissLoading();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        paused = false;
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindToLifecycle())
                .subscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        MobclickAgent.onResume(this);
    }

    public boolean isPause() {
        return paused;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public void startActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    public void startActivity(Class clazz, String key, String value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startActivity(Class clazz, LinkedHashMap<String, String> bundle) {
        Intent intent = new Intent(this, clazz);
        for (String key : bundle.keySet()) {
            intent.putExtra(key, bundle.get(key));
        }
        startActivity(intent);
    }

    public void startActivity(Class clazz, String key, int value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivity(Class clazz, String key, boolean value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public ViewModelProvider.AndroidViewModelFactory getViewModel() {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(MyApp.getMyApp());
    }

    public void showLoading(boolean canCancelable, String msg) {
        if (paused) {
            return;
        }
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        loadingDialog.setMsg(msg);
        loadingDialog.show(canCancelable);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void doNetError(boolean needIntent, int code, Throwable e) {
        dismissLoading();
        final String REQUIRE_AUTHENTICATION = "Requires authentication";
        final String INTERNAL_SERVER_ERROR = "Internal server error";
        final String PARAMS_MISSING = "Params missing";
        e.printStackTrace();
        if (code == Config.ERROR_LOGIN_CODE || TextUtils.equals("Token is not exist or token is expired", e.getMessage())
                || TextUtils.equals(REQUIRE_AUTHENTICATION, e.getMessage())) {
            MyApp.getMyApp().clearUserBean();
            showToast("登录信息过期，请重新登录");
            if (needIntent) {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (code == -1) {
            if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                showToast("网络连接超时");
            } else if (e instanceof NetworkErrorException || e instanceof HttpException
                    || e instanceof UnknownHostException || e instanceof ConnectException
                    || e instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
                showToast("网络异常");
            } else if (e instanceof JsonParseException || e instanceof JSONException
                    || e instanceof ParseException || e instanceof MalformedJsonException) {
                showToast("数据解析错误");
            } else {
                showToast("未知错误");
            }
        } else if (TextUtils.equals(INTERNAL_SERVER_ERROR, e.getMessage())
                || TextUtils.equals(PARAMS_MISSING, e.getMessage())) {
            showToast("服务器出错,请联系客服");
        } else {
            showToast(e.getMessage());
        }
    }

    /**
     * 埋点事件
     *
     * @param event 事件名
     * @param key   参数名
     * @param value 参数值
     */
    public void UmengAgent(String event, String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(this, event, map);
    }

    public void UmengAgent(String event) {
        MobclickAgent.onEvent(this, event);
    }

    public InputFilter getEditTextFliter() {
        if (inputFilter == null) {
            inputFilter = new InputFilter() {
                Pattern emojiPattern = Pattern.compile("[^\u0000-\uFFFF]");

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    Matcher emojiMatcher = emojiPattern.matcher(source);
                    if (emojiMatcher.find()) {
                        showToast("不能输入Emoji表情");
                        return "";
                    }
                    return null;
                }
            };
        }
        return inputFilter;
    }
}
