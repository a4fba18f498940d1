/*
 * Shows the user's invited friends in a pull-to-refresh list fed by FriendViewModel, and lets the
 * user invite new friends or recall inactive ones. Refresh and load-more both go through
 * findFriends. The list LiveData fills the adapter and toggles the empty view. The status LiveData
 * mCode opens and closes the loading dialog and finishes the SmartRefreshLayout header or footer.
 * Invites fetch an invitation code once, cache it in code, and show AddFriendDialog. A row whose
 * last-access tag is empty gets a recall button that shares a web page to SHARE_MEDIA.WEIXIN and
 * reports the friend through TaskHelper.
 */
package com.online.aiyi.aiyiart.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.FriendViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.FriendBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.bean.v2.UserCode;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.util.TaskHelper;
import com.online.aiyi.widgets.AddFriendDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 邀请好友列表
 */

public class FriendsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.center_tv)
    TextView mTv;
    @BindView(com.weldemex.aiyilearning.R.id.tv_option_right)
    TextView mRight;
    /**
     * Built in initView. The list observer set up in initModelObserver pushes each new page list
     * into it.
     */
    CommRecyClerAdapter adapter;
    @BindView(com.weldemex.aiyilearning.R.id.list_rv)
    RecyclerView mList;
    @BindView(com.weldemex.aiyilearning.R.id.smart)
    SmartRefreshLayout mSmart;
    /**
     * Assigned in initModelObserver. coverBind reads this view model's current list value for
     * sysDate, so rows rely on a list having been posted before they bind.
     */
    FriendViewModel mVM;

    @OnClick({com.weldemex.aiyilearning.R.id.iv_option_left, R.id.ll_no_data,
            com.weldemex.aiyilearning.R.id.tv_option_right})
    public void onClick(View v) {
        // Returns early when isFastClick reports a rapid repeat tap, so one tap cannot start two
        // code requests or two dialogs.
        if (isFastClick())
            return;
        switch (v.getId()) {
            case com.weldemex.aiyilearning.R.id.iv_option_left:
                finish();
                break;
            // The empty view and the right title option share one path: both open the invite
            // dialog and log the "invitation_friend" event.
            case R.id.ll_no_data:
            case com.weldemex.aiyilearning.R.id.tv_option_right:
                //显示弹窗
                getInviteCode();
                UmengAgent("invitation_friend");
                break;
        }
    }

    /**
     * While code is empty, requests the invitation code on the io scheduler and handles the result
     * on the main thread. On success it caches the code, so later taps open the dialog without a
     * network call. On failure code stays empty, so the next tap requests it again.
     */
    private void getInviteCode() {
        if (TextUtils.isEmpty(code)) {
            RequestManager.getIntance().serviceV2().getInviteCode("https://gw.artschool.example/rewardserver/v1/user/getInfo").subscribeOn(Schedulers
                    .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new V2BaseObserver<UserCode>() {
                @Override
                public void onSuccess(UserCode bean) {
                    code = bean.getInvitationCode();
                    showAddFriendDialog(code);
                }

                @Override
                public void onFailed(int code, Throwable error) {
                    doNetError(false, 0, error);
                }

                @Override
                public void onProgress() {
                    // A loading dialog covers the request from onProgress until onComplete
                    // dismisses it.
                    showLoading(false, "");
                }

                @Override
                public void onComplete() {
                    dismissLoading();
                }
            });

        } else {
            showAddFriendDialog(code);
        }

    }


    /**
     * Empty until the first successful getInviteCode response, then reused for the activity's
     * lifetime. mAddDialog is created on first use and reused afterwards.
     */
    String code;
    AddFriendDialog mAddDialog;

    private void showAddFriendDialog(String code) {
        if (mAddDialog == null)
            mAddDialog = AddFriendDialog.newInstence();
        // Returns early if the dialog is already visible, so a second trigger does not show it
        // twice. The code is passed as show's second argument.
        if (mAddDialog.isVisible())
            return;
        mAddDialog.show(getSupportFragmentManager(), code);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_friends;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTv.setText("邀请好友");
        mRight.setText("邀请");
        mList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list. Rows appear once the list observer calls setList.
        adapter = new CommRecyClerAdapter<FriendBean>(null, this, R.layout.item_task_rv_layout) {
            @Override
            protected void coverBind(CommVH vh, FriendBean bean, int position, boolean isSelect) {
                // Hides the divider on the first row only.
                vh.getView(R.id.divider).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                vh.setVisiable(R.id.sub_tv, View.GONE);
                if (!TextUtils.isEmpty(bean.getSmallAvatar())) {
                    GlideUtil.circleImg(FriendsActivity.this, bean.getSmallAvatar(), (ImageView) vh.getView(R.id
                            .icon_iv));
                }
                vh.setText(bean.getNickName(), R.id.content_tv);
                // Compares the friend's last access time with the server time carried in the list
                // data. If CommUtil.timeTag returns an empty tag, the button reads "召回", gets the
                // task-button background and orange text, and the bean is marked canCallBack.
                // Otherwise the tag gets "登录" appended, so a tag T shows as "T登录" on the
                // primary-colour background.
                long sysDate = mVM.getVM().getValue().sysDate;
                long accTime = bean.getLastAccessTime();
                // Resets the text colour before branching, because a recycled holder may still
                // carry the orange colour from a recall row.
                vh.setTextColor(FriendsActivity.this, R.color.rv_text_title_light, R.id.right_btn);
                String tag = CommUtil.timeTag(accTime, sysDate);
                if (TextUtils.isEmpty(tag)) {
                    tag = "召回";
                    bean.canCallBack = true;
                    vh.setTextBg(R.drawable.bg_task_btn, R.id.right_btn);
                    vh.setTextColor(FriendsActivity.this, R.color.top_bar_orange, R.id.right_btn);
                } else {
                    tag += "登录";
                    vh.setTextBg(R.color.colorPrimary, R.id.right_btn);
                }
                vh.setText(tag, R.id.right_btn);
                // Registers right_btn so that taps reach onItemViewClick below.
                vh.setViewClick(R.id.right_btn);
            }
        };
        mList.setAdapter(adapter);
        mEmtyBTN.setText("暂无数据，点击邀请好友");
        adapter.setCommClickListener(new CommVH.CommClickListener<FriendBean>() {
            @Override
            public void onItemClick(int position, FriendBean item) {

            }

            @Override
            public void onItemLoneClick(int position, FriendBean item) {

            }

            @Override
            public void onItemViewClick(int position, FriendBean item) {
                // Only rows marked canCallBack during binding start a share. Taps on other buttons
                // do nothing.
                if (item.canCallBack)
                    shareWeb(item.getUid());
            }
        });
        // Auto load-more is off, so the next page loads only when the user pulls up the footer.
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setOnRefreshListener(this);
        mSmart.setOnLoadMoreListener(this);
    }


    @BindView(R.id.ll_no_data)
    RelativeLayout mEmty;
    @BindView(R.id.emty_tv)
    TextView mEmtyBTN;
    @BindView(R.id.iv_no_record)
    ImageView mRecord_iv;

    @Override
    protected void initModelObserver() {
        mVM = ViewModelProviders.of(this).get(FriendViewModel.class);
        mVM.getVM().observe(this, new Observer<ListData<FriendBean>>() {
            @Override
            public void onChanged(@Nullable ListData<FriendBean> friendBeanListData) {
                adapter.setList(friendBeanListData.getContent());
                // A total of zero shows the empty view. That view is itself clickable and starts
                // an invite.
                if (null == friendBeanListData || friendBeanListData.getTotalElements() == 0)
                    mEmty.setVisibility(View.VISIBLE);
                else {
                    mEmty.setVisibility(View.GONE);
                    adapter.setList(friendBeanListData.getContent());
                }
            }
        });
        // The status codes drive the loading dialog and how an in-progress refresh or load-more is
        // finished.
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        // The blocking loading dialog appears only while no list has arrived yet.
                        // Later loads show only the pull header or footer.
                        if (mVM.getVM().getValue() == null)
                            showLoading(false, "");
                        break;
                    case BaseViewModel.EORROR:
                        dismissLoading();
                        // Finishes whichever of header or footer is active, passing false as the
                        // success flag.
                        updateSmartRefresh(false);
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmartRefresh(true);
                        break;
                    case BaseViewModel.NOMORE:
                        // nothing more to load
                        dismissLoading();
                        // Disables load-more after the last page. onRefresh turns it back on.
                        mSmart.setEnableLoadMore(false);
                        updateSmartRefresh(true);
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the first page each time the activity starts, including when it returns from the
        // share screen.
        mVM.findFriends(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mVM.findFriends(false);
        // Turned back on because code NOMORE may have disabled it.
        mSmart.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Passes true to request more data for the footer, unlike the false used by refresh and
        // onStart.
        mVM.findFriends(true);
    }

    /**
     * Finishes the header only if a refresh is in progress and the footer only if a load-more is,
     * so an idle part is never finished. The flag b is passed as the success result.
     */
    private void updateSmartRefresh(boolean b) {
        if (mSmart.getState().isHeader)
            mSmart.finishRefresh(b);
        if (mSmart.getState().isFooter)
            mSmart.finishLoadMore(b);
    }


    private void shareWeb(String uid) {
        // Fills the URL_RECALL_FRIENDS string resource with the base address, then adds a fixed
        // title, description and a thumbnail decoded from a mipmap. Sharing targets only
        // SHARE_MEDIA.WEIXIN; if that app is not installed, only a toast is shown.
        UMWeb web = new UMWeb(getResources().getString(R.string.URL_RECALL_FRIENDS, "http://web.artschool.example"));
        web.setTitle("你好久没回墨彩学堂学习了");
        web.setThumb(new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.callback_share_image)));
        web.setDescription("哇！在墨彩学堂学美术竟然还能领奖学金，简直太惊喜了，你也快来参与吧");
        ShareAction action = new ShareAction(this).withText("你好久没回墨彩学堂学习了").withMedia(web);
        UMShareAPI api = UMShareAPI.get(this);
        if (api.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            action.setPlatform(SHARE_MEDIA.WEIXIN);
            api.doShare(this, action, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    // The recall is reported when the share starts, so it is recorded even if the
                    // user later cancels or the share fails.
                    doCallBack(uid);
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    throwable.printStackTrace();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
        } else {
            showToast("请安装微信使用该功能");
        }
    }

    private void doCallBack(String uid) {
        TaskHelper.doCallFriend(uid);
    }

}
