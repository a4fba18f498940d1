/*
 * Question-and-answer thread screen. It shows the question passed in Intent extras and a
 * pull-to-refresh list of replies, and it lets a joined user post a reply. BaseActivity runs
 * initObservers before initData2, so AskListViewModel exists before the refresh listener that uses
 * it is attached. Data flows one way: getPThread results arrive through the PThread LiveData into
 * the adapter, and status codes arrive through mCode to drive the refresh indicator, the pull mode
 * and the error toasts. Posting a reply goes straight to RequestManager and reloads the list from
 * the start when it succeeds.
 */
package com.online.aiyi.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.online.aiyi.R;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.bean.BaseListData;
import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.PostThread;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.viewmodel.AskListViewModel;
import com.online.aiyi.viewmodel.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 问答
 */
public class AskListActivity extends BaseActivity {

    /**
     * Pull-to-refresh wrapper; its inner RecyclerView holds the reply rows.
     */
    @BindView(R.id.list_rv)
    PullToRefreshRecyclerView mPTRv;

    /**
     * Comes from the T_JOIN extra and gates both the input box and the submit button.
     */
    boolean joined = false;

    @BindView(R.id.title)
    TextView topTitle;
    @BindView(R.id.input)
    EditText mInput; //输入
    @BindView(R.id.bottom_btn)
    TextView mCommit; //提交

    @BindView(R.id.nick_name)
    TextView mNick;
    @BindView(R.id.question)
    TextView mQuestion;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.time)
    TextView mTime;

    /**
     * All values come from Intent extras read in initData2; time holds milliseconds after
     * conversion.
     */
    String threadId, nick, question, content;
    long time;
    /**
     * Extra keys a caller must use. Every value is read as a String, including T_TIME and T_JOIN.
     */
    public static final String THREADID = "threadId";
    public static final String T_NICK = "nick";
    public static final String T_QUES = "question";
    public static final String T_CONTENT = "content";
    public static final String T_TIME = "time";
    public static final String T_JOIN = "isjoin";

    RecyclerView recyclerView;
    CommRecyClerAdapter commAdapter;
    AskListViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_list;
    }

    @Override
    protected void initData2(Bundle saveInstanceState) {
        topTitle.setText("问答");
        findViewById(R.id.count).setVisibility(View.INVISIBLE);
        findViewById(R.id.rq_iv).setVisibility(View.INVISIBLE);
        findViewById(R.id.divider).setVisibility(View.INVISIBLE);
        threadId = getIntent().getStringExtra(THREADID);
        nick = getIntent().getStringExtra(T_NICK);
        question = getIntent().getStringExtra(T_QUES);
        content = getIntent().getStringExtra(T_CONTENT);
        String time_c = getIntent().getStringExtra(T_TIME);
        // Only "1" counts as joined; a missing extra leaves replying disabled.
        joined = "1".equals(getIntent().getStringExtra(T_JOIN));
        // T_TIME is a seconds count as text, and appending three zeros turns it into milliseconds,
        // so "1500000000" becomes 1500000000000. A missing or empty value falls back to the
        // current time.
        if (TextUtils.isEmpty(time_c)) {
            time = System.currentTimeMillis();
        } else {
            time = Long.valueOf(time_c + "000");
        }
        mNick.setText(nick);
        mQuestion.setText(question);
        mContent.setText(content);
        mTime.setText(CommUtil.date2string(time));

        findViewById(R.id.next_tv).setVisibility(View.GONE);
        findViewById(R.id.count).setVisibility(View.GONE);
        findViewById(R.id.rq_iv).setVisibility(View.GONE);
        findViewById(R.id.divider).setVisibility(View.GONE);
        // A user who has not joined sees a read-only box with a hint explaining why replying is
        // disabled.
        mCommit.setEnabled(joined);
        mInput.setHint(joined ? "输入评论" : "加入学习后可评论");
        mInput.setEnabled(joined);
        // The shared filter rejects any input containing characters outside the Basic Multilingual
        // Plane (emoji) and shows a toast instead.
        mInput.setFilters(new InputFilter[]{getEditTextFliter()});

        //init recyclertView
        recyclerView = mPTRv.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list and is filled only by the PThread observer.
        commAdapter = new CommRecyClerAdapter<PostThread>(null, AskListActivity.this, R.layout.item_asklist_rv_layout) {
            @Override
            protected void convert(CommVH holder, PostThread postThread, int pos, boolean selected) {
                holder.setText(postThread.getContent(), R.id.content);
                // The divider is hidden on the last row and shown on every other row. Because
                // views are recycled, each branch must set visibility explicitly.
                if (pos == getItemCount() - 1) {
                    holder.getView(R.id.divider).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.divider).setVisibility(View.VISIBLE);
                }
                holder.setText(postThread.getNickname(), R.id.nick_name);
                // createdTime is in seconds; the 1000L multiplier makes the multiplication long,
                // so millisecond values do not overflow int.
                holder.setText(CommUtil.date2string(postThread.getCreatedTime() * 1000L), R.id.time);
            }
        };
        recyclerView.setAdapter(commAdapter);
        mPTRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Case NOMORE restricts the view to pulling from the start. Pulling down re-enables
                // pull-up loading.
                mPTRv.setMode(PullToRefreshBase.Mode.BOTH);
                viewModel.getPThread(threadId, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up passes true, while the initial load, a pull-down and a reload after
                // posting all pass false.
                viewModel.getPThread(threadId, true);
            }
        });
    }

    @Override
    protected void initObservers() {
        // This is created here, during onCreate, so that onStart, the refresh listener and
        // postThread can all rely on it being non-null.
        viewModel = getViewModel().create(AskListViewModel.class);
        viewModel.PThread().observe(this, new Observer<BaseListData<PostThread>>() {
            @Override
            public void onChanged(@Nullable BaseListData<PostThread> postThreadBaseListData) {
                // Each emission replaces the whole list. LiveData delivers only once the activity
                // is started, so commAdapter, which is built later in onCreate, already exists.
                commAdapter.setList(postThreadBaseListData.getData());
            }
        });
        viewModel.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder obj) {
                // Only LOADING starts the refresh indicator. The other handled codes stop it first.
                switch (obj.code) {
                    case BaseViewModel.LOADING:
                        mPTRv.setRefreshing();
                        break;
                    case BaseViewModel.COMPLETE:
                        stopReflash();
                        break;
                    case BaseViewModel.EORROR:
                        stopReflash();
                        // A code of -1 makes doNetError pick the toast from the exception type:
                        // timeout, network, parse or unknown.
                        doNetError(true, -1, obj.throwable);
                        break;
                    case BaseViewModel.NOMORE:
                        stopReflash();
                        // A pull-down later restores BOTH mode, in onPullDownToRefresh.
                        mPTRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        showToast("同学 到底了！");
                        break;
                    default:
                        // Any other code is forwarded with the server message, so doNetError can
                        // detect the login-expired code or show that message.
                        doNetError(true, obj.code, new Throwable(obj.msg));
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list reloads from the start on every start, including when the user returns from
        // another screen.
        viewModel.getPThread(threadId, false);
    }

    @OnClick({R.id.left_btn, R.id.bottom_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.bottom_btn:
                // Only empty text is refused; text made only of whitespace is still sent.
                if (TextUtils.isEmpty(mInput.getText())) {
                    showToast("输入回复内容");
                    return;
                }
                postThread();
                break;
        }
    }

    private void postThread() {
        // The request runs on the IO scheduler, and its results are observed on the main thread,
        // so the callbacks below can touch views and dialogs.
        RequestManager.getIntance().service().postThread(threadId, mInput.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog is not cancelable. BaseActivity skips showing it when the
                        // activity is paused.
                        showLoading(false, "正在提交...");
                    }

                    @Override
                    public void onNext(BaseMsg baseMsg) {
                        dismissLoading();
                        if (baseMsg.isSucceed()) {
                            showToast("提交成功");
                            // After a successful post, the list reloads from the start so the new
                            // reply appears. The input is cleared only on success; a failed post
                            // keeps the typed text.
                            viewModel.getPThread(threadId, false);
                            mInput.setText("");
                        } else {
                            showToast("服务器出错 啦！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the dialog, report the failure and leave the input unchanged.
                        dismissLoading();
                        doNetError(true, -1, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * onRefreshComplete is called only while a refresh is in progress, so COMPLETE, EORROR and
     * NOMORE are harmless when nothing is refreshing.
     */
    private void stopReflash() {
        if (mPTRv.isRefreshing()) {
            mPTRv.onRefreshComplete();
        }
    }
}
