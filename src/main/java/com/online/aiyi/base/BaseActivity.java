package com.online.aiyi.base;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.netease.nim.uikit.api.NimUIKit;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.account.view.VipCenterActivity;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.activity.CourseListActivity;
import com.online.aiyi.aiyiart.activity.FriendsActivity;
import com.online.aiyi.aiyiart.activity.NotificationActivity;
import com.online.aiyi.aiyiart.activity.TaskCenterActivity;
import com.online.aiyi.aiyiart.fragment.CommonCourseListActivity;
import com.online.aiyi.bean.eventBean.UserChangeEvent;
import com.online.aiyi.bean.v1.CreditEvent;
import com.online.aiyi.bean.v1.ShareUrlBean;
import com.online.aiyi.bean.v2.ATATopContent;
import com.online.aiyi.dbteacher.activity.LiveListActivity;
import com.online.aiyi.dbteacher.activity.MicroListActivity;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.net.URL;
import com.online.aiyi.widgets.ATATopDialog;
import com.online.aiyi.widgets.AdFragmentDialog;
import com.online.aiyi.widgets.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Base of the app's screens. onCreate sets the layout of getContentId(), binds the ButterKnife
 * views, registers for the EventBus user and credit events, then calls initModelObserver and
 * initView, in that order. It also gives the screens toasts, the loading dialog, navigation, the
 * network error handling and the banner/push action table.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements BaseView {

    private static final int MIN_CLICK_DELAY = 1000;

    protected Context mContext;
    /**
     * True from onPause until the screen is started or resumed again.
     */
    protected boolean pause = false;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    private InputFilter inputFilter;
    private static long lastClickTime;
    private boolean topbandShown = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getContentId());
        unbinder = ButterKnife.bind(this);
        // Registered before the observers exist: a sticky UserChangeEvent can arrive right here,
        // which is why subclasses check their view models for null in handleUserChange.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initModelObserver();
        initView(savedInstanceState);
    }

    protected abstract int getContentId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initModelObserver();

    @Override
    protected void onStart() {
        super.onStart();
        pause = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        pause = false;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause = true;
        dismissLoading();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public boolean isPause() {
        return pause;
    }

    /**
     * The user logged in or out, or bought a VIP. Screens that show user data override this.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleUserChange(UserChangeEvent event) {
    }

    /**
     * A task earned the user some coins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCreditEvent(CreditEvent event) {
        if (!pause) {
            showToast(event.getTitle() + " +" + event.getValue() + "金币");
        }
    }

    @Override
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The icon goes in front of the text of the default toast view.
        if (toast.getView() instanceof LinearLayout) {
            ImageView icon = new ImageView(getApplicationContext());
            icon.setPaddingRelative(12, 12, 12, 12);
            icon.setImageResource(R.drawable.ic_general_toast_icon);
            ((LinearLayout) toast.getView()).addView(icon, 0);
        }
        toast.setText(msg);
        toast.show();
    }

    @Override
    public void showLoading(boolean canCancel, String msg) {
        if (pause || isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.init(this);
        }
        loadingDialog.setMsg(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show(canCancel);
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void startActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    public void startActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void startActivity(Class clazz, String key, String value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startActivity(Class clazz, String key1, String value1, String key2, String value2) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        startActivity(intent);
    }

    public void startActivity(Class clazz, LinkedHashMap<String, String> extras) {
        Intent intent = new Intent(this, clazz);
        for (String key : extras.keySet()) {
            intent.putExtra(key, extras.get(key));
        }
        startActivity(intent);
    }

    public ViewModelProvider.AndroidViewModelFactory getViewModel() {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(MyApp.getMyApp());
    }

    /**
     * Reports a failed request. Code 10 or an expired token logs the user out (the stored user is
     * cleared and a sticky LOGOUT UserChangeEvent goes out); with needLogin the login screen
     * opens. Code -1 is a transport, parse or gateway failure; anything else shows the server's
     * message.
     */
    @Override
    public void doNetError(boolean needLogin, int code, Throwable e) {
        dismissLoading();
        String message = e == null ? null : e.getMessage();
        if (e != null) {
            e.printStackTrace();
        }
        if (code == 10 || TextUtils.equals("Token is not exist or token is expired", message)
                || TextUtils.equals("Requires authentication", message)) {
            MyApp.getMyApp().clearUserBean();
            EventBus.getDefault().postSticky(new UserChangeEvent(UserChangeEvent.LOGOUT));
            showToast("登录信息过期，请重新登录");
            if (needLogin) {
                startActivity(FastLoginActivity.class);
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
            } else if (e instanceof ServerException && !TextUtils.isEmpty(message)) {
                // A gateway reply in the "Exception" state (V2BaseObserver).
                showToast(message);
            } else {
                showToast("未知错误");
            }
        } else if (TextUtils.equals("Internal server error", message)
                || TextUtils.equals("Params missing", message)) {
            showToast("服务器出错,请联系客服");
        } else {
            showToast(message);
        }
    }

    /**
     * Runs the action of a banner, an ad or a push: isLogin "1" means the user must be logged in
     * (the login screen opens instead); url is the action's argument.
     */
    public void doWithAction(String isLogin, String action, String url, ShareUrlBean share) {
        if (!MyApp.getMyApp().isLogIn() && TextUtils.equals(isLogin, "1")) {
            startActivity(FastLoginActivity.class);
            return;
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "1": // web page
                WebActivity.StartWebActivity(this, url, share);
                break;
            case "2": // course detail
                startActivity(CourseDetailActivity.class, CourseDetailActivity.COURSE_ID, url);
                break;
            case "4": // course list of a category
                startActivity(CourseListActivity.class, CourseListActivity.CATEGORYID, url);
                break;
            case "5": // VIP centre
                startActivity(VipCenterActivity.class);
                break;
            case "6": // task centre
                startActivity(TaskCenterActivity.class);
                break;
            case "7":
                startActivity(FriendsActivity.class);
                break;
            case "8": // notification centre
                startActivity(NotificationActivity.class, NotificationActivity.ITKEY, String.valueOf(4));
                break;
            case "10": // art-exam micro courses
                startActivity(MicroListActivity.class, MicroListActivity.KEY_APPVERSION, "ArtExamination");
                break;
            case "103": // double-teacher micro courses
                startActivity(MicroListActivity.class, MicroListActivity.KEY_APPVERSION, "DoubleTeacher");
                break;
            case "104": // double-teacher live list
                startActivity(LiveListActivity.class, LiveListActivity.KEY_APPVERDION, "DoubleTeacher");
                break;
            case "105": // art-exam live list
                startActivity(LiveListActivity.class, LiveListActivity.KEY_APPVERDION, "ArtExamination");
                break;
            case "106": // chat with the account in url
                NimUIKit.startP2PSession(this, url);
                break;
            case "13":
                startActivity(CommonCourseListActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * A shared course link was found; the home screens look it up.
     */
    public void getDetail(String id) {
    }

    /**
     * Shows the pop-up ad stored by the last ad request (AdFragmentDialog reads it).
     */
    protected void showAD() {
        if (pause || isFinishing()) {
            return;
        }
        AdFragmentDialog.newInstence(new Bundle()).show(getSupportFragmentManager(), "ad");
    }

    /**
     * Fetches the ATA honour rolls and shows them once per screen, for a logged-in user.
     */
    protected void getTopband() {
        if (topbandShown || !MyApp.getMyApp().isLogIn()) {
            return;
        }
        RequestManager.getIntance().serviceV2()
                .findATABand(URL.ATA_TOP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<com.online.aiyi.bean.netmsg.V2BaseMsg<List<ATATopContent>>>bindToLifecycle())
                .subscribe(new V2BaseObserver<List<ATATopContent>>() {
                    @Override
                    public void onSuccess(List<ATATopContent> result) {
                        if (result == null || result.isEmpty() || topbandShown || isFinishing()) {
                            return;
                        }
                        topbandShown = true;
                        ATATopDialog dialog = new ATATopDialog(BaseActivity.this);
                        dialog.setData(result);
                        dialog.show();
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                    }
                });
    }

    /**
     * True when the previous call was less than a second ago (a double tap to ignore). Static: one
     * clock for all screens and dialogs (CommentDialog calls it as BaseActivity.isFastClick()).
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY;
        lastClickTime = now;
        return fast;
    }

    public void hiddenKeybore() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken()
                    : getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Refuses emoji input in the EditText it is set on.
     */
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

    /**
     * Analytics event.
     */
    @Override
    public void UmengAgent(String event) {
        MobclickAgent.onEvent(this, event);
    }

    public void UmengAgent(String event, String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(this, event, map);
    }
}
