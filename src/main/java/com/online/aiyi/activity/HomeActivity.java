/*
 * Hosts the app's four main tabs as fragments that are all added once and then switched by hiding
 * every tab and showing the selected one. Tab clicks, the course-return result and roudAction all
 * go through changeSelect for the tab highlight and showPage for visibility. A camera permission
 * request leads to a QR scanner whose result is opened in a web page only for one expected http
 * host. The back key must be pressed twice within two seconds to close the activity.
 */
package com.online.aiyi.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.bean.Label;
import com.online.aiyi.fragment.AccountFragment;
import com.online.aiyi.fragment.CategoryFragment;
import com.online.aiyi.fragment.CourseFragment;
import com.online.aiyi.fragment.HomeFragment;
import com.online.aiyi.util.CommUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.reactivex.functions.Consumer;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.home)
    View home;
    @BindView(R.id.home_tv)
    TextView tv_home;
    @BindView(R.id.category_tv)
    TextView tv_category;
    @BindView(R.id.course_tv)
    TextView tv_course;
    @BindView(R.id.account_tv)
    TextView tv_account;
    @BindView(R.id.home_iv)
    ImageView iv_home;
    @BindView(R.id.category_iv)
    ImageView iv_category;
    @BindView(R.id.course_iv)
    ImageView iv_course;
    @BindView(R.id.account_iv)
    ImageView iv_account;
    RxPermissions permissions;
    Fragment homeFragment;
    Fragment categoryFragment;
    Fragment courseFragment;
    Fragment accountFragment;
    /**
     * Request code used to match the scanner's result in onActivityResult.
     */
    final int scanRequestCode = 10010;
    FragmentManager fragmentManager;

    @Override
    protected void initData2(Bundle bundle) {
        fragmentManager = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        categoryFragment = new CategoryFragment();
        courseFragment = new CourseFragment();
        accountFragment = new AccountFragment();
        // The simulated click goes through the bound onClick, so the home tab is highlighted the
        // same way a user tap would do it.
        home.performClick();
        initPage();
    }

    private void initPage() {
        // All four fragments are added to the same container at once, with only home visible, so
        // later tab changes never add or recreate them.
        fragmentManager.beginTransaction()
                .add(R.id.group_fl,homeFragment)
                .show(homeFragment)
                .add(R.id.group_fl, categoryFragment)
                .hide(categoryFragment)
                .add(R.id.group_fl,courseFragment)
                .hide(courseFragment)
                .add(R.id.group_fl,accountFragment)
                .hide(accountFragment)
                .commit();
    }

    /**
     * Hides all four fragments and then shows the chosen one, so exactly one is visible afterwards
     * whatever was visible before.
     */
    private void showPage(Fragment fragment) {
        fragmentManager.beginTransaction()
                .hide(homeFragment)
                .hide(categoryFragment)
                .hide(courseFragment)
                .hide(accountFragment)
                .show(fragment)
                .commit();
    }

    @OnClick({ R.id.home, R.id.category, R.id.course, R.id.account })
    public void onClick(View view) {
        changePage(view.getId(), null);
    }

    /**
     * An id that is not one of the four tabs leaves create null, so nothing changes.
     */
    public void changePage(@IdRes int id, Bundle bundle) {
        Fragment create = null;
        switch (id){
            case R.id.home:
                changeSelect(true, tv_home, iv_home);
                create = homeFragment;
                break;
            case R.id.category:
                UmengAgent("classify");
                changeSelect(true, tv_category, iv_category);
                create = categoryFragment;
                break;
            case R.id.course:
                changeSelect(true, tv_course, iv_course);
                create = courseFragment;
                // The course tab always gets arguments: when the caller passes none, it gets
                // course_type false.
                if (bundle == null) {
                    bundle = new Bundle();
                    bundle.putBoolean("course_type", false);
                }
                break;
            case R.id.account:
                changeSelect(true, tv_account, iv_account);
                create = accountFragment;
                break;
        }
        if (create != null){
            if (bundle != null){
                // The bundle replaces the fragment's arguments before it is shown, so the fragment
                // sees the latest values.
                create.setArguments(bundle);
            }
            showPage(create);
        }
    }


    /**
     * Every tab label except the selected one is reset to the dark colour, and the selected label
     * turns orange. Each icon gets its default image when it is not the selected view and its
     * active image when it is.
     */
    private void changeSelect(boolean select, TextView cacheTv, ImageView cacheView) {
        int newColor = getResources().getColor(R.color.text_orange);
        int color = getResources().getColor(R.color.text_dark);
        if (selectView(cacheTv,tv_home)){
            tv_home.setTextColor(color);
        }
        if (selectView(cacheTv,tv_category)){
            tv_category.setTextColor(color);
        }
        if (selectView(cacheTv,tv_course)){
            tv_course.setTextColor(color);
        }
        if(selectView(cacheTv,tv_account)){
            tv_account.setTextColor(color);
        }
        cacheTv.setTextColor(newColor);
        iv_home.setImageDrawable(getDrawable(selectView(cacheView, iv_home) ? R.drawable.ic_tapbar_icon_home_default : R.drawable.ic_tapbar_icon_home_active));
        iv_category.setImageDrawable(getDrawable(selectView(cacheView, iv_category) ? R.drawable.ic_tapbar_icon_item_default : R.drawable.ic_tapbar_icon_item_active));
        iv_course.setImageDrawable(getDrawable(selectView(cacheView, iv_course) ? R.drawable.ic_tapbar_icon_mycourse_default : R.drawable.ic_tapbar_icon_mycourse_active));
        iv_account.setImageDrawable(getDrawable(selectView(cacheView, iv_account) ? R.drawable.ic_tapbar_icon_myself_default : R.drawable.ic_tapbar_icon_myself_active));
    }

    /**
     * Returns true when the two views differ by id, that is, when view is not the selected one.
     */
    private boolean selectView(View selectView,View view){
        return selectView.getId() != view.getId();
    }





    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initObservers() {

    }

    public void goScanner() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // Requests only the camera permission. When it is granted, the scanner starts with the
        // given beep, vibration, barcode and colour settings; when it is refused, a toast asks the
        // user to enable the camera.
        permissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(HomeActivity.this, CaptureActivity.class);
                            ZxingConfig config = new ZxingConfig();
                            config.setPlayBeep(true);
                            config.setShake(true);
                            config.setDecodeBarCode(true);
                            config.setReactColor(R.color.top_bar_orange);
                            config.setFrameLineColor(R.color.colorAccent);
                            config.setFullScreenScan(false);
                            intent.putExtra("zxingConfig", config);
                            startActivityForResult(intent, scanRequestCode);
                        } else {
                            showToast("请打开相机权限");
                        }
                    }
                });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so any permission in the list that is still missing is asked for
        // each time the activity comes back.
        requestPermissionGroup();
    }

    private void requestPermissionGroup() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // RxPermissions emits one boolean for the whole list, and it is ignored here.
        permissions.request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,

                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_LOGS,
                Manifest.permission.READ_PHONE_STATE,

                Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_APN_SETTINGS,

                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == scanRequestCode) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    CommUtil.Log_i("扫描二维码: %s", content);
                    // Only addresses accepted by isPlatformUrl are opened in WebActivity; any
                    // other scanned content shows a toast.
                    if (isPlatformUrl(content)) {
                        startActivity(com.online.aiyi.activity.account.WebActivity.class, "URL", content);
                    } else {
                        showToast("暂不支持该类型二维码");
                    }
                }
            } else if (requestCode == 122) {
                // The returned extras become the course tab's arguments before that tab is shown.
                changePage(R.id.course,data.getExtras());
            }
        }
    }


    private boolean isPlatformUrl(String content) {
        // A null result, such as a scan that carried no "codedContent" extra, is rejected.
        if (content == null) {
            return false;
        }
        Uri uri = Uri.parse(content);
        // The scheme must be http, ignoring case, with no user-info part, and the host must match
        // the one expected host, also ignoring case. Example: an https address or one with "user@"
        // before the host is rejected.
        return "http".equalsIgnoreCase(uri.getScheme())
                && uri.getUserInfo() == null
                && "www.edu-platform.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * Time of the first back press in the current attempt, or 0 when no attempt is in progress.
     */
    long lastExitClickTime = 0l;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The first press shows a toast and records the time, and a second press within 2000
            // ms closes the activity. Example: presses at 0 ms and 1500 ms close it; presses at 0
            // ms and 3000 ms do not.
            if (lastExitClickTime == 0) {
                showToast("连续点击两次关闭程序");
                lastExitClickTime = System.currentTimeMillis();
            } else {
                if (System.currentTimeMillis() - lastExitClickTime <= 2000) {
                    finish();
                } else {
                    // A late second press only resets the timer and shows no toast, so two more
                    // presses are needed after it.
                    lastExitClickTime = 0l;
                }
            }
        }
        // Returns true for every key, so key-up events of all keys are consumed here and not
        // passed to the superclass.
        return true;
    }

    /**
     * 课程列表tag 跳转分类
     */
    public void roudAction(Label label) {
        // Switches to the category tab without calling changePage, so no arguments are set, and
        // then hands the label to the category fragment.
        changeSelect(true, tv_category, iv_category);
        showPage(categoryFragment);
        if (categoryFragment instanceof CategoryFragment){
            ((CategoryFragment) categoryFragment).checkLabel(label);
        }
    }
}
