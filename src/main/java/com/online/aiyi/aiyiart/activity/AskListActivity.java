/*
 * Shows one question thread: a header filled from intent extras, with a paged list of replies
 * below. Replies load through AskListViewModel. onStart and pull-to-refresh request the first
 * page, and load-more requests the next. Two LiveData observers then put the list into the adapter
 * and close the refresh gestures according to the status code. A reply is posted directly through
 * RequestManager; on success the list reloads and the input clears. The input and submit button
 * are enabled only when the join extra is "1". mVm is created in initModelObserver and used from
 * onStart onward.
 */
package com.online.aiyi.aiyiart.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.AskListViewModel;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.PostThread;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

public class AskListActivity extends BaseActivity implements OnRefreshListener,OnLoadMoreListener {
    @BindView(R.id.title)
    TextView topTitle;
    @BindView(R.id.input)
    EditText mInput;
    @BindView(R.id.bottom_btn)
    TextView mCommit;
    @BindView(R.id.user_name)
    TextView mNick;
    @BindView(R.id.question)
    TextView mQuestion;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.user_icon)
    ImageView mTopIcon;
    @BindView(com.weldemex.aiyilearning.R.id.list_rv)
    RecyclerView mList;
    @BindView(com.weldemex.aiyilearning.R.id.smart)
    SmartRefreshLayout mSmart;
    String nick;
    String question;
    String content;
    String icon;
    /**
     * True only when the T_JOIN extra equals "1". It enables the input field and the submit
     * button.
     */
    boolean isJoin = false;
    /**
     * Header time in milliseconds.
     */
    long time;

    /**
     * Thread id from the THREADID extra, used by every load and by posting.
     */
    String threadId;
    public static final String THREADID = "threadId";
    CommRecyClerAdapter adapter;

    AskListViewModel mVm;

    /**
     * Intent extra keys. Every value is read as a string, including the seconds value under T_TIME
     * and the flag under T_JOIN.
     */
    public static final String T_NICK = "nick";
    public static final String T_QUES = "question";
    public static final String T_CONTENT = "content";
    public static final String T_TIME = "time";
    public static final String T_PIC = "pic";
    public static final String T_JOIN = "isjoin";

    @Override
    protected int getContentId() {
        return R.layout.activity_ask_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topTitle.setText("\u95ee\u7b54");
        threadId = getIntent().getStringExtra(THREADID);
        nick = getIntent().getStringExtra(T_NICK);
        question = getIntent().getStringExtra(T_QUES);
        content = getIntent().getStringExtra(T_CONTENT);
        String times = getIntent().getStringExtra(T_TIME);
        // "1".equals treats a missing extra as false instead of throwing.
        isJoin = "1".equals(getIntent().getStringExtra(T_JOIN));
        icon = getIntent().getStringExtra(T_PIC);
        // A missing or empty time falls back to now. Otherwise seconds become milliseconds by
        // appending three zeros, so "1500000000" gives 1500000000000. A non-numeric string throws
        // NumberFormatException.
        if (TextUtils.isEmpty(times)) {
            time = System.currentTimeMillis();
        } else {
            time = Long.valueOf(times + "000");
        }
        mNick.setText(nick);
        mQuestion.setText(question);
        mContent.setText(content);
        mTime.setText(CommUtil.date2string(time));
        findViewById(R.id.next_tv).setVisibility(View.GONE);
        GlideUtil.circleImg(this, icon, mTopIcon);
        mCommit.setEnabled(isJoin);
        mInput.setHint(isJoin ? "\u8f93\u5165\u8bc4\u8bba" : "\u52a0\u5165\u5b66\u4e60\u540e\u53ef\u8bc4\u8bba");
        mInput.setEnabled(isJoin);
        mInput.setFilters(new InputFilter[]{getEditTextFliter()});
        mList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommRecyClerAdapter<PostThread>(null, this, R.layout.item_asklist_rv_layout) {
            @Override
            protected void coverBind(CommVH holder,PostThread item, int position,boolean isScrolling) {
                holder.setText(item.getContent(), R.id.content);
                // The divider is hidden on the first row and shown on all others. Both branches
                // are needed because holders are recycled.
                if (position == 0) {
                    holder.getView(R.id.divider).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.divider).setVisibility(View.VISIBLE);
                }
                // An empty avatar clears the image, so a recycled holder does not keep the
                // previous user's picture.
                if (!TextUtils.isEmpty(item.getSmallAvatar())) {
                    GlideUtil.circleImg(AskListActivity.this, item.getSmallAvatar(), (ImageView) holder.getView(R.id.user_icon));
                } else {
                    ((ImageView) holder.getView(R.id.user_icon)).setImageDrawable(null);
                }
                holder.setText(item.getNickname(), R.id.user_name);
                // createdTime is in seconds. The long literal makes the multiplication 64-bit, so
                // 1500000000 becomes 1500000000000 without int overflow.
                holder.setText(CommUtil.date2string(1000l * item.getCreatedTime()), R.id.time);
            }
        };
        mList.setAdapter(adapter);
        mSmart.setOnRefreshListener(this);
        mSmart.setOnLoadMoreListener(this);
        // With auto load-more off, the next page loads only on an explicit pull-up.
        mSmart.setEnableAutoLoadMore(false);
    }

    @Override
    protected void initModelObserver() {
        // mVm must exist before onStart, which calls into it.
        mVm = getViewModel().create(AskListViewModel.class);
        mVm.PThread().observe(this, new Observer<BaseListData<PostThread>>() {
            @Override
            public void onChanged(@Nullable BaseListData<PostThread> data) {
                // Each emission replaces the adapter's whole list with the data it carries.
                adapter.setList(data.getData());
            }
        });
        mVm.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder data) {
                // EORROR ends the gesture as failed and reports the throwable; COMPLETE ends it as
                // successful; LOADING is ignored; any code not listed is reported with its message.
                switch (data.code) {
                    case BaseViewModel.LOADING:

                        break;
                    case BaseViewModel.EORROR:
                        updateSmartRefresh(false);
                        doNetError(true, -1, data.throwable);
                        break;
                    case BaseViewModel.NOMORE:
                        // no more pages
                        updateSmartRefresh(true);
                        // Load-more stays disabled until onRefresh turns it back on.
                        mSmart.setEnableLoadMore(false);
                        break;
                    case BaseViewModel.COMPLETE:
                        updateSmartRefresh(true);
                        break;
                    default:
                        doNetError(true, data.code, new Throwable(data.msg));
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the first page each time the activity starts, including when the user returns
        // from another screen.
        mVm.getPThread(threadId, false);
    }

    @OnClick({R.id.bottom_btn, com.weldemex.aiyilearning.R.id.left_btn})
    public void onClick(View view) {
        // Repeated rapid taps are dropped.
        if (isFastClick())
            return;
        switch (view.getId()) {
            case com.weldemex.aiyilearning.R.id.left_btn:
                finish();
                break;
            case R.id.bottom_btn:
                // An empty input only shows a toast; nothing is sent.
                if (TextUtils.isEmpty(mInput.getText())) {
                    showToast("\u8f93\u5165\u56de\u590d\u5185\u5bb9");
                    return;
                }
                postThread();
                break;
        }
    }

    /**
     * Sends the reply on the io scheduler and handles the result on the main thread. The loading
     * dialog opens on subscription and is dismissed on both success and error.
     */
    private void postThread() {
        RequestManager
                .getIntance()
                .service()
                .postThread(threadId, mInput.getText().toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading(false, "\u6b63\u5728\u63d0\u4ea4...");
                    }

                    @Override
                    public void onNext(BaseMsg value) {
                        dismissLoading();
                        // On success the first page reloads and the input clears. A failed
                        // response only shows a toast and keeps the text so it can be sent again.
                        if (value.isSucceed()) {
                            showToast("\u63d0\u4ea4\u6210\u529f");
                            mVm.getPThread(threadId, false);
                            mInput.setText("");
                        } else
                            showToast("\u670d\u52a1\u5668\u51fa\u9519 \u5566\uff01");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        doNetError(true, -1, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same closing logic as the fragment's version, with a log line for each gesture it finishes.
     */
    private void updateSmartRefresh(boolean isOK) {
        if (mSmart.getState().isHeader) {
            CommUtil.Log_i("\u5173\u95ed\u4e0b\u62c9");
            mSmart.finishRefresh(isOK);
        }

        if (mSmart.getState().isFooter) {
            CommUtil.Log_i("\u5173\u95ed\u4e0a\u62c9");
            mSmart.finishLoadMore(isOK);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Re-enables load-more, which a NOMORE code may have switched off, before reloading the
        // first page.
        mSmart.setEnableLoadMore(true);
        mVm.getPThread(threadId, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Passing true asks for the page after those already loaded, where the other calls pass
        // false for the first page.
        mVm.getPThread(threadId, true);
    }
}
