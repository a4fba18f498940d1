/*
 * Fills a user card from the app's login state. When the user is logged in, it shows the login
 * panel with the stored user's nickname, round avatar and marks. Otherwise it shows the
 * login-or-register panel and a default round avatar. Child views are looked up once after
 * inflation, and the card refreshes each time its window becomes visible, so a login or logout
 * done elsewhere shows when the user returns.
 */
package com.online.aiyi.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldemex.aiyilearning.R;
import com.online.aiyi.MyApp;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.util.CommUtil;

public class UserCardInfoView extends LinearLayout {
    private TextView mUserNameView;
    private ImageView mUserHeadView;
    private LinearLayout mMarkParent;
    private RelativeLayout mHadLoginView;
    private LinearLayout mNotLoginView;
    private ImageView mEditIconView;
    public UserCardInfoView(Context context) {
        super(context);
    }

    public UserCardInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only after inflation, so the lookups and the first fill from the
        // current login state happen here.
        super.onFinishInflate();
        mUserNameView = findViewById(R.id.tv_user_name);
        mUserHeadView = findViewById(R.id.iv_user_head);
        mMarkParent= findViewById(R.id.ll_mark_parent);
        mHadLoginView = findViewById(R.id.ll_login_parent);
        mNotLoginView = findViewById(R.id.ll_login_or_register);
        mEditIconView = findViewById(com.online.aiyi.R.id.iv_icon_edit);

        initData();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Refreshes only when the window becomes visible, not when it is hidden, so the card
        // re-reads the login state each time the screen returns.
        if(visibility==View.VISIBLE){
            initData();
        }
    }

    public void initData(){

        if(MyApp.getMyApp().isLogIn()){
            mHadLoginView.setVisibility(View.VISIBLE);
            mNotLoginView.setVisibility(View.GONE);
            initData(MyApp.getMyApp().getUserInfo());
        }else {
            mHadLoginView.setVisibility(View.GONE);
            mNotLoginView.setVisibility(View.VISIBLE);
            // The default icon is also the error and placeholder image, so the head view shows it
            // while loading and if loading fails.
            Glide.with(this).load( com.online.aiyi.R.mipmap.evaluation_list_usericon)
                    .apply(RequestOptions.circleCropTransform()
                            .error(com.online.aiyi.R.mipmap.evaluation_list_usericon)
                            .placeholder(com.online.aiyi.R.mipmap.evaluation_list_usericon))
                    .into(mUserHeadView);
        }
    }

    /**
     * 显示编辑图标
     * @param show true 显示 false 隐藏
     */
    public void showEditIcon(boolean show){
        mEditIconView.setVisibility(show?VISIBLE:GONE);
    }

    private void initData(UserBean item){

        mUserNameView.setText(item.getNickname());
        CommUtil.Log_e("user_head"+item.getMediumAvatar());
        // The avatar is circle-cropped; if it fails to load, the default user icon is shown
        // instead.
        Glide.with(this).load(item.getMediumAvatar())
                .apply(RequestOptions.circleCropTransform()
                        .error(com.online.aiyi.R.mipmap.evaluation_list_usericon))
                .into(mUserHeadView);
        CommUtil.initMarkViews(mMarkParent,item.getVipList());
    }
}
