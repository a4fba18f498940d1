/*
 * Shows the account page: a header that switches between a login prompt and the signed-in user's
 * name, avatar, coin balance and VIP badges, plus rows that open account screens. Each time the
 * fragment resumes or is shown again, swapLogin re-reads the user from the app through isLoggedIn
 * and redraws the header, fetching the coin balance over the network. Clicks reach onClick through
 * the binding class, and while no user is signed in every bound click opens the login screen
 * instead.
 */
package com.online.aiyi.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.online.aiyi.R;
import com.online.aiyi.activity.HomeActivity;
import com.online.aiyi.activity.LoginActivity;
import com.online.aiyi.activity.account.ATBWalletActivity;
import com.online.aiyi.activity.account.CollectActivity;
import com.online.aiyi.activity.account.CoursesCacheActivity;
import com.online.aiyi.activity.account.CoursesForActivity;
import com.online.aiyi.activity.account.FeedBackActivity;
import com.online.aiyi.activity.account.OpenVipActivity;
import com.online.aiyi.activity.account.PersonalInfoActivity;
import com.online.aiyi.activity.account.SettingActivity;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.Record;
import com.online.aiyi.bean.UserBean;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.GlideUtil;

import java.util.Objects;

public class AccountFragment extends BaseFragment {
    /**
     * Handle returned by ButterKnife.bind; calling unbind on it nulls the view fields and removes
     * the click listeners.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_user_head)
    ImageView mUserHeadView;
    @BindView(R.id.tv_user_name)
    TextView mUserNameView;
    @BindView(R.id.ll_mark_parent)
    LinearLayout mMarkParent;
    @BindView(R.id.tv_atb_wallet)
    TextView mAtbWalletView;
    @BindView(R.id.tv_atb_count)
    TextView mAtbCountView;
    @BindView(R.id.tv_collect)
    TextView mCollectView;
    @BindView(R.id.tv_courses_for)
    TextView mCoursesForView;
    @BindView(R.id.tv_cache)
    TextView mCacheView;
    @BindView(R.id.tv_feedback)
    TextView mFeedbackView;
    @BindView(R.id.tv_setting)
    TextView mSettingView;
    @BindView(R.id.ll_login_parent)
    LinearLayout mLoginParentView;
    @BindView(R.id.tv_login_or_register)
    TextView mLoginOrRegisterView;

    private int testDownloadCount = 0;

    public AccountFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initViews(View parent, Bundle savedInstanceState) {
        // Every field annotated with BindView is set here, so all view access in swapLogin depends
        // on this having run after inflation.
        unbinder = ButterKnife.bind(this, parent);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide or show transaction does not pause the fragment, so onResume does not run and the
        // header is refreshed here instead; the viewCreated check keeps swapLogin away from views
        // not yet bound.
        if (viewCreated) {
            swapLogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewCreated) {
            swapLogin();
        }
    }

    /**
     * isLoggedIn also assigns userInfo, so the signed-in branch can read it directly. When signed
     * out, the coin text is cleared and the default avatar restored so a previous user's data does
     * not linger.
     */
    private void swapLogin() {
        boolean isLoggedIn = isLoggedIn();
        if (!isLoggedIn) {
            mLoginParentView.setVisibility(View.GONE);
            mLoginOrRegisterView.setVisibility(View.VISIBLE);
            mAtbCountView.setText("");
            GlideUtil.circleImg(getContext(), R.mipmap.evaluation_list_usericon, mUserHeadView);
        } else {
            mLoginParentView.setVisibility(View.VISIBLE);
            mLoginOrRegisterView.setVisibility(View.GONE);
            mUserNameView.setText(userInfo.getNickname());
            // Circle-cropped remote avatar; the default icon is shown if the load fails.
            Glide.with(getContext())
                    .load(userInfo.getMediumAvatar())
                    .apply(RequestOptions.circleCropTransform().error(R.mipmap.evaluation_list_usericon))
                    .into(mUserHeadView);
            initCoin();
            initMarkViews();
        }
    }

    /**
     * Asks the server for the current coin count; on failure it falls back to the count held in
     * userInfo, and leaves the text unchanged if userInfo has since become null.
     */
    private void initCoin() {
        RequestManager.getIntance().getAppUserCoin(new BaseObserver<Record>() {
            @Override
            public void onSuccess(Record response) {
                mAtbCountView.setText(response.getCoin());
            }

            @Override
            public void onFailed(int cmd, Throwable e) {
                if (userInfo != null) {
                    mAtbCountView.setText(userInfo.getCoin());
                }
            }
        });
    }

    /**
     * Clearing first matters because this runs on every resume and show, and badges would
     * otherwise pile up. A null or empty VIP list gives one white open-VIP badge; a list of two
     * VIP entries gives two orange badges, each showing that entry's name.
     */
    private void initMarkViews() {
        mMarkParent.removeAllViews();
        if (userInfo.getVipList() == null || userInfo.getVipList().size() == 0) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_accout_mark, mMarkParent, false);
            textView.setBackgroundResource(R.drawable.ic_myself_logo_withoutvip);
            textView.setText(getString(R.string.lab_open_vip));
            textView.setTextColor(Color.WHITE);
            mMarkParent.addView(textView);
        } else {
            for (UserBean.VipBean vipBean : userInfo.getVipList()) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_accout_mark, mMarkParent, false);
                textView.setBackgroundResource(R.drawable.ic_myself_logo_grade3);
                textView.setText(vipBean.getName());
                textView.setTextColor(getResources().getColor(R.color.text_orange));
                mMarkParent.addView(textView);
            }
        }
    }

    /**
     * Each case only chooses an intent and launching happens once at the end; tv_add_cache has no
     * case, so while signed in its click does nothing.
     */
    @OnClick({R.id.ll_mark_parent, R.id.tv_setting, R.id.tv_feedback,
            R.id.tv_atb_wallet, R.id.tv_collect, R.id.tv_cache, R.id.tv_courses_for,
            R.id.rl_user_info, R.id.tv_add_cache})
    public void onClick(View view) {
        Intent intent = null;
        int requestCode = -1;
        switch (view.getId()) {
            case R.id.ll_mark_parent:
                // Users without VIP go to the purchase screen; VIP users instead switch the host
                // HomeActivity to its course page with course_type set, and intent stays null so
                // no activity is started.
                if (userInfo.getVipList() == null || userInfo.getVipList().size() == 0) {
                    reportEvent("open_vip");
                    intent = new Intent(getActivity(), OpenVipActivity.class);
                } else {
                    if (getActivity() instanceof HomeActivity) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("course_type",true);
                        ((HomeActivity) getActivity()).changePage(R.id.course, bundle);
                    }
                }
                break;
            case R.id.tv_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
            case R.id.tv_feedback:
                intent = new Intent(getActivity(), FeedBackActivity.class);
                break;
            case R.id.rl_user_info:
                intent = new Intent(getActivity(), PersonalInfoActivity.class);
                break;
            case R.id.tv_cache:
                intent = new Intent(getActivity(), CoursesCacheActivity.class);
                break;
            case R.id.tv_atb_wallet:
                intent = new Intent(getActivity(), ATBWalletActivity.class);
                break;
            case R.id.tv_collect:
                intent = new Intent(getActivity(), CollectActivity.class);
                break;
            case R.id.tv_courses_for:
                intent = new Intent(getActivity(), CoursesForActivity.class);
                // Only this screen is started for a result, with 122 as the request code.
                requestCode = 122;
                break;
            default:
                break;
        }
        // Overrides whatever was chosen, including the no-op cases; requestCode is left as set, so
        // a signed-out click on tv_courses_for starts login for result with 122.
        if (!isLoggedIn()) {
            intent = new Intent(getActivity(), LoginActivity.class);
        }

        if (intent != null) {
            if (requestCode != -1) {
                // Started from the activity, so the result goes to the activity's onActivityResult
                // rather than this fragment's; requireNonNull throws if the fragment is detached.
                Objects.requireNonNull(getActivity()).startActivityForResult(intent, requestCode);
            } else {
                Objects.requireNonNull(getActivity()).startActivity(intent);
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }
}
