/*
 * Redeems a code typed by the user through RequestManager.changeCourse and reports the outcome in
 * a dialog built from one shared builder. Codes starting with GSM or JCM are handled as
 * memberships: the user profile is reloaded and the activity's result carries course_type true. On
 * success the activity finishes with RESULT_OK only once the dialog button is tapped. Failures
 * with error codes -1 or 10 go to the shared network error handling, and all other failures show
 * the error message.
 */
package com.online.aiyi.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.activity.BaseActivity;
import com.online.aiyi.activity.LoginActivity;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.CouponBean;
import com.online.aiyi.bean.netmsg.LogInMsg;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.widgets.CustomDialog;

public class CoursesForActivity extends BaseActivity {
    public static final int REQUEST_CODE = 122;
    @BindView(R.id.iv_back)
    ImageView mBackView;
    @BindView(R.id.tv_description)
    TextView mDescriptionView;
    @BindView(R.id.tv_exchange)
    TextView mExchangeView;
    @BindView(R.id.et_course_code)
    EditText mCourseCodeView;

    /**
     * A single builder is reused for every dialog this screen shows.
     */
    private CustomDialog.Builder mBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_courses_for;
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected void initData2(Bundle  savedInstanceState) {

    }

    @OnClick({R.id.iv_back, R.id.tv_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_exchange:
                // The code is trimmed, so input made only of spaces counts as empty and gets the
                // toast prompt.
                final String code = mCourseCodeView.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入兑换码");
                    return;
                }
                RequestManager.getIntance().changeCourse(code, new BaseObserver<CouponBean>() {
                    @Override
                    public void onSuccess(CouponBean couponBean) {
                        String desc = "恭喜，课程兑换成功！";
                        final Intent intent = new Intent();
                        // Membership codes also trigger a profile reload, a different success text
                        // and the course_type extra; course codes return an empty intent.
                        if (code.startsWith("GSM") || code.startsWith("JCM")) {
                            getUserInfo();
                            desc = "恭喜，会员兑换成功！";
                            intent.putExtra("course_type", true);
                        }
                        createDialog(desc, "前往学习", new CustomDialog.OnClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                // The result is set only when the button is tapped, so the caller
                                // gets RESULT_OK and the intent only through this path.
                                setResult(Activity.RESULT_OK, intent);
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
                    }

                    @Override
                    public void onFailed(int errorCode, Throwable e) {
                        // Codes -1 and 10 go to the base class's network error handling; any other
                        // code shows the exception message in a dialog.
                        if (errorCode == -1 || errorCode == 10) {
                            doNetError(true, errorCode, e);
                        } else {
                            createDialog(e.getMessage(), "知道了", new CustomDialog.OnClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Because the builder is shared, each call overwrites the title and right button, and any
     * other settings from earlier calls carry over.
     */
    private CustomDialog createDialog(String msg, String btnRight, CustomDialog.OnClickListener onClickListener) {
        if (mBuilder == null) {
            mBuilder = new CustomDialog.Builder(this);
        }
        mBuilder.setTitle(msg);
        mBuilder.setRightButton(btnRight, onClickListener);
        return mBuilder.build();
    }

    private void getUserInfo() {
        // A logged-out user is sent to the login screen instead, and no profile request is made.
        if (!MyApp.getMyApp().isLogIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        RequestManager.getIntance().getAppUserInfo(MyApp.getMyApp().getUserInfo().getId(), new BaseObserver<LogInMsg>() {
            @Override
            public void onSuccess(LogInMsg logInMsg) {
                // The stored user is replaced with the server copy, so membership changes after
                // redemption appear elsewhere in the app.
                MyApp.getMyApp().setUserBean(logInMsg.getUser());
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                doNetError(true, errorCode, e);
            }
        });
    }
}
