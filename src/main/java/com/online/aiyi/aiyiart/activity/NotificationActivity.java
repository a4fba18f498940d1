/*
 * Shows one paged list of notifications whose kind comes from an integer sent as a string extra
 * under ITKEY. initView parses that kind, and initTitle sets the title and builds the matching
 * adapter. Three data observers load the view model's lists into that adapter, and a status
 * observer drives the first-load dialog, the refresh header and footer, and error reporting.
 * onStart and a pull-down reload the first page, and a pull-up asks for the next one. A NOMORE
 * status turns pull-up off until the next pull-down, and links in school notices open in
 * WebActivity.
 */
package com.online.aiyi.aiyiart.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.NotificationViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.MyQANotification;
import com.online.aiyi.bean.netmsg.NewestNotification;
import com.online.aiyi.bean.netmsg.SysNotific;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as its own refresh and load-more listener, so both gestures go through the same kind
 * dispatch that onStart uses.
 */
public class NotificationActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(com.weldemex.aiyilearning.R.id.smart)
    SmartRefreshLayout mSmart;
    @BindView(R.id.top_divider)
    View mDivider;
    /**
     * 通知类型；
     */
    int type;

    /**
     * Kind codes compared against type; a caller sends one as a decimal string, e.g. "3" for
     * system notices. COURSE, SYS and WX all show SysNotific rows and are fetched by
     * getNotification with the code itself.
     */
    public static final int MYQA = 1;
    public static final int COURSE = 2;
    public static final int SYS = 3;
    public static final int NEWEST = 4;
    public static final int WX = 5;

    /**
     * The value under this key is read with getStringExtra and parsed, so it must be a string; a
     * missing extra makes Integer.valueOf throw NumberFormatException.
     */
    public static final String ITKEY = "intent_key";

    /**
     * Created by initTitle for the current kind; it stays null for a code outside 1 to 5, which
     * the switch does not cover.
     */
    CommRecyClerAdapter adapter;
    NotificationViewModel mNVM;
    List<String> list;


    @Override
    protected int getContentId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The shared layout's next_tv view is hidden because this screen has no use for it.
        findViewById(R.id.next_tv).setVisibility(View.GONE);
        type = Integer.valueOf(getIntent().getStringExtra(ITKEY));

        mRv.setLayoutManager(new LinearLayoutManager(this));
        // initTitle must run before the next two lines because it is what creates adapter.
        initTitle();
        adapter.setEmptyView(R.layout.view_no_data);
        mRv.setAdapter(adapter);

        // With auto load off, the next page is requested only when the user pulls up and
        // onLoadMore fires.
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setOnRefreshListener(this);
        mSmart.setOnLoadMoreListener(this);
    }

    /**
     * Requests the first page by passing false: articles for NEWEST, question replies for MYQA,
     * and getNotification with the kind code for the rest. onStart and onRefresh call it.
     */
    private void pageReflash() {
        if (type == NEWEST) {
            mNVM.getArticles(false);
        } else if (type == MYQA) {
            mNVM.getQANotification(false);
        } else {
            mNVM.getNotification(type, false);
        }
    }

    /**
     * Same dispatch as pageReflash, but passes true so the view model fetches the following page.
     */
    private void pageLoadMore() {
        if (type == NEWEST) {
            mNVM.getArticles(true);
        } else if (type == MYQA) {
            mNVM.getQANotification(true);
        } else {
            mNVM.getNotification(type, true);
        }
    }

    @Override
    protected void initModelObserver() {
        // Every request goes through mNVM, so it must exist before onStart runs pageReflash and
        // before any gesture.
        mNVM = getViewModel().create(NotificationViewModel.class);
        // Each data observer replaces the adapter contents with the delivered getData() list
        // instead of appending to it.
        mNVM.Sys().observe(this, new Observer<BaseListData<SysNotific>>() {
            @Override
            public void onChanged(@Nullable BaseListData<SysNotific> sysNotificBaseListData) {
                CommUtil.Log_i("系统通知数据： %s", sysNotificBaseListData.getData().size());
                adapter.setList(sysNotificBaseListData.getData());
            }
        });
        mNVM.MyQA().observe(this, new Observer<BaseListData<MyQANotification>>() {
            @Override
            public void onChanged(@Nullable BaseListData<MyQANotification> myQANotifictions) {
                adapter.setList(myQANotifictions.getData());
            }
        });
        mNVM.Newest().observe(this, new Observer<BaseListData<NewestNotification>>() {
            @Override
            public void onChanged(@Nullable BaseListData<NewestNotification> newestNotifications) {
                adapter.setList(newestNotifications.getData());
            }
        });
        // mRv stays hidden until the first COMPLETE. Its visibility therefore tells a first load,
        // which uses the dialog, from a later refresh or load-more, which uses the
        // SmartRefreshLayout header or footer.
        mNVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        // The dialog appears only while the list is still hidden, that is, on the
                        // first load.
                        if (mRv.getVisibility() != View.VISIBLE) {
                            showLoading(true, "加载中...");
                        }
                        break;
                    case BaseViewModel.EORROR:
                        // A failure closes the open header or footer as failed, or else drops the
                        // first-load dialog. In that case the list stays hidden, so the next
                        // LOADING shows the dialog again.
                        if (mRv.getVisibility() == View.VISIBLE) {
                            updateSmart(false);
                        } else {
                            dismissLoading();
                        }
                        doNetError(true, -1, coder.throwable);
                        break;
                    case BaseViewModel.COMPLETE:
                        // The first success reveals the list; later ones only close the header or
                        // footer.
                        if (mRv.getVisibility() == View.VISIBLE) {
                            updateSmart(true);
                        } else {
                            dismissLoading();
                            mRv.setVisibility(View.VISIBLE);
                        }
                        break;
                    case BaseViewModel.NOMORE:
                        //更新界面，不进行加载；
                        updateSmart(true);
                        // Closes the current header or footer as successful and turns load-more
                        // off; onRefresh turns it back on.
                        mSmart.setEnableLoadMore(false);
                        break;
                    default:
                        // Any other status is passed to doNetError with its own code and message.
                        doNetError(false, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the first page on every start, including a return from a detail screen.
        pageReflash();
    }

    @OnClick(com.weldemex.aiyilearning.R.id.left_btn)
    public void onClick(View view) {
        finish();
    }

    private void initTitle() {
        // Each case pairs a title with the adapter for that row type; COURSE, SYS and WX reuse
        // item_notification_sys.
        switch (type) {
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
     * SYS rows hide the title view and show the plain content and the creation time.
     */
    private void initSysAdapter(int layoutId) {
        adapter = new CommRecyClerAdapter<SysNotific>(null, this, layoutId) {
            @Override
            protected void coverBind(CommVH holder, SysNotific data, int position, boolean b) {
                holder.getView(R.id.title).setVisibility(View.GONE);
                holder.setText(data.getContent(), R.id.content);
                // Appending "000" multiplies the time by 1000 before formatting, e.g. "1600000000"
                // becomes 1600000000000; a non-numeric time makes Long.valueOf throw.
                holder.setText(CommUtil.date2string(Long.valueOf(data.getCreatedTime() + "000")), R.id.date);
            }
        };
    }

    /**
     * COURSE rows are bound exactly like SYS rows.
     */
    private void initCoursAdapter(int layoutId) {
        adapter = new CommRecyClerAdapter<SysNotific>(null, this, layoutId) {
            /**
             * 系统通知数据层；
             */
            @Override
            protected void coverBind(CommVH holder, SysNotific data, int position, boolean b) {
                holder.getView(R.id.title).setVisibility(View.GONE);
                holder.setText(data.getContent(), R.id.content);
                holder.setText(CommUtil.date2string(Long.valueOf(data.getCreatedTime() + "000")), R.id.date);
            }
        };
    }

    private void initQAdapter(int layoutId) {
        adapter = new CommRecyClerAdapter<MyQANotification>(null, this, layoutId) {
            /**
             * 问答消息；
             */
            @Override
            protected void coverBind(CommVH holder, MyQANotification data, int position, boolean b) {
                // The new-item flag is always hidden; each row shows the thread title and the
                // course it came from.
                holder.getView(R.id.newflag).setVisibility(View.GONE);
                holder.setText("您提的问题：" + data.getContent().getThreadTitle(), R.id.question);
                holder.setText("来自 " + data.getContent().getCourseTitle(), R.id.content);
                holder.setText(CommUtil.date2string(Long.valueOf(data.getCreatedTime() + "000")), R.id.time);
            }
        };
        // A tap opens AskListActivity with the thread id, the nickname of the thread's user, the
        // thread body and title, and the notice time, as ordered string parameters; isjoin is
        // always "1" here.
        adapter.setCommClickListener(new CommVH.CommClickListener<MyQANotification>() {
            @Override
            public void onItemClick(int position, MyQANotification data) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                hashMap.put("threadId", data.getThread().getId());
                hashMap.put("nick", data.getContent().getThreadUserNickname());
                hashMap.put("content", data.getThread().getContent());
                hashMap.put("question", data.getContent().getThreadTitle());
                hashMap.put("time", data.getCreatedTime());
                hashMap.put("isjoin", "1");
                startActivity(AskListActivity.class, hashMap);
            }

            @Override
            public void onItemLoneClick(int position, MyQANotification data) {

            }

            @Override
            public void onItemViewClick(int position, MyQANotification data) {

            }
        });
    }

    private void initNewAdapter(int layoutId) {
        adapter = new CommRecyClerAdapter<NewestNotification>(null, this, layoutId) {
            /**
             * 最新咨询消息；
             */
            @Override
            protected void coverBind(CommVH holder, NewestNotification data, int position, boolean b) {
                // The first row's divider is set INVISIBLE, which keeps its space but draws no
                // line above the top item. Both branches also allow layouts without a divider
                // view.
                if (position == 0) {
                    View divide = holder.getView(R.id.divider);
                    if (divide != null) holder.setVisiable(R.id.divider, View.INVISIBLE);
                } else {
                    View divide = holder.getView(R.id.divider);
                    if (divide != null) holder.setVisiable(R.id.divider, View.VISIBLE);
                }
                ImageView iv = (ImageView) holder.getView(R.id.iv);
                GlideUtil.normalNetImg(NotificationActivity.this, data.getThumb(), iv);
                holder.setText(CommUtil.date2string(Long.valueOf(data.getCreatedTime() + "000")), R.id.time);

                holder.setText(data.getTitle(), R.id.content);
                holder.setVisiable(R.id.content, View.VISIBLE);
            }
        };
        adapter.setCommClickListener(new CommVH.CommClickListener<NewestNotification>() {
            @Override
            public void onItemClick(int position, NewestNotification data) {
                // The article is handed over twice: it is stored in the view model and also put on
                // the intent under "content".
                mNVM.setInforPageContent(data);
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
     * School notices carry HTML content whose links are rewired to open inside the app.
     */
    private void initWXAdapter(int layoutId) {
        adapter = new CommRecyClerAdapter<SysNotific>(null, this, layoutId) {
            /**
             * 网校通知
             */
            @Override
            protected void coverBind(CommVH holder, SysNotific data, int position, boolean b) {
                holder.getView(R.id.title).setVisibility(View.GONE);
                holder.setText(CommUtil.date2string(Long.valueOf(data.getCreatedTime() + "000")), R.id.date);
                TextView richContent = (TextView) holder.getView(R.id.content);
                String str = data.getContent();
                // FROM_HTML_MODE_COMPACT needs API 24 (N); older versions fall back to the
                // one-argument fromHtml.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                    richContent.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
                }else{
                    richContent.setText(Html.fromHtml(str));
                }
                // LinkMovementMethod makes the TextView pass taps on to clickable spans; without
                // it JayceSpan.onClick would never fire.
                richContent.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence text = richContent.getText();
                // The casts and span lookups below need the displayed text to be a Spannable.
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) richContent.getText();
                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                    // The copy keeps the characters, but clearSpans drops every span, HTML styling
                    // included. Only the link ranges come back, each as a JayceSpan over the same
                    // start and end as its URLSpan.
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    style.clearSpans();
                    // 用自定义的点击span替换链接，点击时在应用内的网页页面打开
                    for (URLSpan span : urls) {
                        JayceSpan jayceSpan = new JayceSpan(span.getURL());
                        style.setSpan(jayceSpan, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    richContent.setText(style);
                }
            }
        };
    }

    /**
     * 刷新界面样式；
     *
     * @param type true：成功；false：失败；
     */
    private void updateSmart(boolean type) {
        // isHeader is true while a pull-down refresh is running; otherwise the open footer, the
        // load-more, is the one finished.
        if (mSmart.getState().isHeader) mSmart.finishRefresh(type);
        else mSmart.finishLoadMore(type);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageReflash();
        // Re-enables load-more, which a NOMORE status may have switched off.
        mSmart.setEnableLoadMore(true);
    }

    /**
     * Clickable span that keeps one link URL and opens it in WebActivity; isFastClick drops rapid
     * repeat taps.
     */
    private class JayceSpan extends ClickableSpan {
        /**
         * 作为webActivity参数url
         */
        private String mSpan;

        JayceSpan(String urlSpan) {
            mSpan = urlSpan;
        }

        @Override
        public void onClick(View widget) {

            if (isFastClick()) return;
            WebActivity.StartWebActivity(NotificationActivity.this, mSpan);
        }
    }
}
