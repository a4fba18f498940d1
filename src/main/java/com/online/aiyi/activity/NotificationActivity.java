/*
 * Shows one of five notification-style lists, chosen by an integer type code sent as a string
 * under ITKEY. initData2 parses the type, builds the matching adapter through initTitle and wires
 * pull-down to reload and pull-up to fetch more. onStart triggers a reload each time the screen
 * becomes visible. Requests go through NotificationViewModel: its list LiveData replace the
 * adapter contents, and its mCode stream drives the loading view, the pull indicator, the
 * end-of-list state and error handling. The list stays invisible until the first COMPLETE code
 * arrives.
 */
package com.online.aiyi.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.online.aiyi.R;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.bean.BaseListData;
import com.online.aiyi.bean.netmsg.MyQANotification;
import com.online.aiyi.bean.netmsg.NewestNotification;
import com.online.aiyi.bean.netmsg.SysNotific;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.viewmodel.BaseViewModel;
import com.online.aiyi.viewmodel.NotificationViewModel;

import java.util.LinkedHashMap;
import java.util.List;

public class NotificationActivity extends BaseActivity {

    /**
     * Intent extra key. Its value must be a decimal string holding one of the type codes below,
     * because initData2 parses it with Integer.valueOf.
     */
    public static final String ITKEY = "intent_key";
    /**
     * Screen types. MYQA and NEWEST each have their own fetch call, while COURSE, SYS and WX all
     * go through getNotification with the code passed on.
     */
    public static final int MYQA = 1;
    public static final int COURSE = 2;
    public static final int SYS = 3;
    public static final int NEWEST = 4;  //最新资讯
    public static final int WX = 5;  //网校通知

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.top_divider)
    View mDivider;
    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPTRV;
    RecyclerView recyclerView;
    /**
     * Raw adapter whose item type depends on courseType. initTitle assigns it, so initTitle must
     * run before the adapter is configured or attached.
     */
    CommRecyClerAdapter adapter;
    List<String> items;
    /**
     * One of the type constants, read once from the intent and fixed for the activity's lifetime.
     */
    int courseType;
    NotificationViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        findViewById(R.id.next_tv).setVisibility(View.GONE);
        // The type must be read first, because initTitle and both paging methods branch on it.
        courseType = Integer.valueOf(getIntent().getStringExtra(ITKEY));
        // Hidden until the first COMPLETE code. While it is invisible, LOADING shows the loading
        // view instead of the pull indicator.
        mPTRV.setVisibility(View.INVISIBLE);
        // BOTH allows pull-down reload and pull-up load-more. NOMORE later narrows this to
        // PULL_FROM_START.
        mPTRV.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = mPTRV.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Creates the adapter for this type. setEmptyView and setAdapter below depend on it
        // existing.
        initTitle();
        adapter.setEmptyView(R.layout.view_no_data);
        recyclerView.setAdapter(adapter);
        mPTRV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pageReflash();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pageLoadMore();
            }
        });
    }

    /**
     * Restores BOTH so pull-up works again after a NOMORE, then calls the fetch for this type with
     * false. pageLoadMore differs only by passing true.
     */
    private void pageReflash() {
        mPTRV.setMode(PullToRefreshBase.Mode.BOTH);
        if (courseType == NEWEST) {
            viewModel.getArticles(false);
        } else if (courseType == MYQA) {
            viewModel.getQANotification(false);
        } else {
            viewModel.getNotification(courseType, false);
        }
    }

    /**
     * Leaves the mode alone. After NOMORE has switched to PULL_FROM_START, a pull-up cannot reach
     * this method until pageReflash restores BOTH.
     */
    private void pageLoadMore() {
        if (courseType == NEWEST) {
            viewModel.getArticles(true);
        } else if (courseType == MYQA) {
            viewModel.getQANotification(true);
        } else {
            viewModel.getNotification(courseType, true);
        }
    }

    @Override
    protected void initObservers() {
        // Created here, so initObservers must have run before onStart or any pull callback uses
        // viewModel.
        viewModel = getViewModel().create(NotificationViewModel.class);
        // All three list streams hand their data to the same adapter through setList. The data
        // type must therefore match the adapter initTitle built for this screen.
        viewModel.Sys().observe(this, new Observer<BaseListData<SysNotific>>() {
            @Override
            public void onChanged(@Nullable BaseListData<SysNotific> sysNotificBaseListData) {
                CommUtil.Log_i("系统通知数据： %s", sysNotificBaseListData.getData().size());
                adapter.setList(sysNotificBaseListData.getData());
            }
        });
        viewModel.MyQA().observe(this, new Observer<BaseListData<MyQANotification>>() {
            @Override
            public void onChanged(@Nullable BaseListData<MyQANotification> listData) {
                adapter.setList(listData.getData());
            }
        });

        viewModel.Newest().observe(this, new Observer<BaseListData<NewestNotification>>() {
            @Override
            public void onChanged(@Nullable BaseListData<NewestNotification> listData) {
                adapter.setList(listData.getData());
            }
        });

        // Status stream shared by every list type. It decides between the loading view and the
        // pull indicator based on whether the list has been shown yet.
        viewModel.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        // The first load, while the list is still invisible, uses the loading
                        // view. Later loads show the pull indicator instead.
                        if (mPTRV.getVisibility() == View.VISIBLE) {
                            mPTRV.setRefreshing();
                        } else {
                            showLoading(true, "加载中...");
                        }
                        break;
                    case BaseViewModel.EORROR:
                        // Ends whichever indicator the matching LOADING branch started before
                        // reporting the error.
                        if (mPTRV.getVisibility() == View.VISIBLE) {
                            stopReflash();
                        } else {
                            dismissLoading();
                        }
                        doNetError(true, -1, coder.throwable);
                        break;
                    case BaseViewModel.NOMORE:
                        // No more items: ends the indicator and switches to pull-down only. The
                        // next pageReflash switches back to BOTH.
                        stopReflash();
                        mPTRV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        showToast("同学 到底了！");
                        break;
                    case BaseViewModel.COMPLETE: //数据返回成功，开始显示视图
                        // On the first success this hides the loading view and reveals the list.
                        // Afterwards it only stops the pull indicator.
                        if (mPTRV.getVisibility() == View.VISIBLE) {
                            stopReflash();
                        } else {
                            dismissLoading();
                            mPTRV.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        // Any unlisted code is passed on with its own value, and its message is
                        // wrapped in a Throwable.
                        doNetError(false, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from a detail screen reloads the first batch.
        pageReflash();
    }


    @OnClick(R.id.left_btn)
    public void onClick(View view) {
        finish();
    }

    /**
     * courseType must be one of the five constants, because only these cases set the title and
     * assign adapter.
     */
    private void initTitle() {
        switch (courseType) {
            case MYQA:
                mTitle.setText("我的提问");
                initQAdapter(R.layout.item_notificaion_qalist_layout);
                break;
            case COURSE:
                mTitle.setText("课程动态");
                initCoursAdapter(R.layout.item_notification_sys);
                break;
            case SYS:
                mTitle.setText("系统通知");
                initSysAdapter(R.layout.item_notification_sys);
                break;
            case NEWEST:
                mTitle.setText("最新资讯");
                initNewAdapter(R.layout.item_message_new_rv_layout);
                break;
            case WX:
                mTitle.setText("网校通知");
                initWXAdapter(R.layout.item_notification_sys);
                break;
        }
    }

    /**
     * Items start from a null list and arrive through setList. The title view is hidden, and only
     * content and date are shown.
     */
    private void initSysAdapter(int layoutId) {
        adapter = new CommRecyClerAdapter<SysNotific>(null, this, layoutId) {
            @Override
            protected void convertItem(CommVH holder, SysNotific sysNotific, int position, boolean isSelect) {
                holder.getView(R.id.title).setVisibility(View.GONE);
                holder.setText(sysNotific.getContent(), R.id.content);
                // Appending "000" to the time string multiplies it by 1000 before parsing. For
                // example, "1500000000" becomes 1500000000000L.
                holder.setText(CommUtil.date2string(Long.valueOf(sysNotific.getCreatedTime() + "000")), R.id.date);
            }
        };
    }


    /**
     * Renders exactly like initSysAdapter, but as a separate adapter instance for the course type.
     */
    private void initCoursAdapter(int layoutId) {
        adapter = new CommRecyClerAdapter<SysNotific>(null, this, layoutId) {
            @Override
            protected void convertItem(CommVH holder, SysNotific notific, int position, boolean isSelect) {
                holder.getView(R.id.title).setVisibility(View.GONE);
                holder.setText(notific.getContent(), R.id.content);
                holder.setText(CommUtil.date2string(Long.valueOf(notific.getCreatedTime() + "000")), R.id.date);
            }
        };
    }

    /**
     * Question items show the thread title and the course title. Tapping one opens
     * AskListActivity.
     */
    private void initQAdapter(int layoutId) {
        adapter = new CommRecyClerAdapter<MyQANotification>(null, this, layoutId) {
            @Override
            protected void convertItem(CommVH holder, MyQANotification notification, int position, boolean isSelect) {
                holder.getView(R.id.newflag).setVisibility(View.GONE);
                holder.setText("您提的问题：" + notification.getContent().getThreadTitle(), R.id.question);
                holder.setText("来自 " + notification.getContent().getCourseTitle(), R.id.content);
                // Same time scaling as the other adapters: three zeros appended, so the parsed
                // value is 1000 times the stored one.
                holder.setText(CommUtil.date2string(Long.valueOf(notification.getCreatedTime() + "000")), R.id.time);
            }
        };

        adapter.setCommClickListener(new CommVH.CommClickListener<MyQANotification>() {
            @Override
            public void onItemClick(int position, MyQANotification data) {
                // Ordered map of the extras AskListActivity is opened with. The item's thread and
                // content objects must be non-null here.
                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put("threadId", data.getThread().getId());
                linkedHashMap.put("nick", data.getContent().getThreadUserNickname());
                linkedHashMap.put("content", data.getThread().getContent());
                linkedHashMap.put("question", data.getContent().getThreadTitle());
                linkedHashMap.put("time", data.getCreatedTime());
                startActivity(AskListActivity.class, linkedHashMap);
            }

            @Override
            public void onItemLoneClick(int position, MyQANotification data) {

            }

            @Override
            public void onItemViewClick(int position, MyQANotification data) {

            }
        });

    }

    /**
     * Article items show a thumbnail, time and title.
     */
    private void initNewAdapter(int layoutId) {
        adapter = new CommRecyClerAdapter<NewestNotification>(null, this, layoutId) {
            @Override
            protected void convertItem(CommVH holder, NewestNotification newestNotification, int position, boolean isSelect) {
                ImageView iv = (ImageView) holder.getView(R.id.iv);
                GlideUtil.normalNetImg(NotificationActivity.this, newestNotification.getThumb(), iv);
                holder.setText(CommUtil.date2string(Long.valueOf(newestNotification.getCreatedTime() + "000")), R.id.time);
                holder.setText(newestNotification.getTitle(), R.id.content);
            }
        };

        adapter.setCommClickListener(new CommVH.CommClickListener<NewestNotification>() {
            @Override
            public void onItemClick(int position, NewestNotification data) {
                // Stores the tapped article in the view model and also passes it as the "content"
                // extra. putExtra requires NewestNotification to be Serializable or Parcelable.
                viewModel.setInforPageContent(data);
                Intent intent = new Intent(NotificationActivity.this, NewInforActivity.class);
                intent.putExtra("content", data);
                startActivity(intent);
            }

            @Override
            public void onItemLoneClick(int position, NewestNotification data) {

            }

            @Override
            public void onItemViewClick(int position, NewestNotification data) {

            }
        });
    }


    /**
     * School-notice items render their content as HTML and make its links open inside the app.
     */
    private void initWXAdapter(int layoutId) {
        adapter = new CommRecyClerAdapter<SysNotific>(null, this, layoutId) {
            @Override
            protected void convertItem(CommVH holder, SysNotific sysNotific, int position, boolean isSelect) {
                holder.getView(R.id.title).setVisibility(View.GONE);
                holder.setText(CommUtil.date2string(Long.valueOf(sysNotific.getCreatedTime() + "000")), R.id.date);
                TextView textView = (TextView) holder.getView(R.id.content);

                String html = sysNotific.getContent();

                // FROM_HTML_MODE_COMPACT requires API 24 (N), so older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    textView.setText(Html.fromHtml(html));
                }

                // Needed so the clickable spans in the text receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                // Replace the URL spans with spans that open links inside the app
                CharSequence text = textView.getText();
                // Only spannable text can carry link spans. Any other text is left as already set.
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) textView.getText();
                    // Link positions are read from the original text before the copy's spans are
                    // cleared.
                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    // Removes every span from the copy, including styling spans, so only the
                    // replacement link spans added below remain.
                    style.clearSpans();
                    for (URLSpan url : urls) {
                        JayceSpan myJayceSpan = new JayceSpan(url.getURL());
                        // With EXCLUSIVE_INCLUSIVE, text inserted at the span's end extends the
                        // span, while text inserted at its start does not.
                        style.setSpan(myJayceSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    textView.setText(style);
                }
            }
        };
    }

    /**
     * Clickable span that opens its stored address in WebActivity under the extra key "URL".
     */
    private class JayceSpan extends ClickableSpan {

        private String mSpan;

        JayceSpan(String span) {
            super();
            mSpan = span;
        }

        @Override
        public void onClick(View widget) {
            startActivity(com.online.aiyi.activity.account.WebActivity.class, "URL", mSpan);
        }
    }


    /**
     * Calls onRefreshComplete only while the pull indicator is active, so it does nothing when the
     * load used the loading view.
     */
    private void stopReflash() {
        if (mPTRV.isRefreshing()) {
            mPTRV.onRefreshComplete();
        }

    }

}
