package com.online.aiyi.fragment;

import android.arch.lifecycle.Observer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.online.aiyi.R;
import com.online.aiyi.activity.NotificationActivity;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.ListData;
import com.online.aiyi.bean.netmsg.SysMessage;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.viewmodel.BaseViewModel;
import com.online.aiyi.viewmodel.MessageViewModel;

import java.util.List;

/**
 * Shows the system message list with pull-down refresh. The list is reloaded from MessageViewModel
 * every time the fragment starts.
 */
public class MessageSysFragment extends BaseFragment {
    Unbinder unbinder;
    MessageViewModel viewModel;
    List<SysMessage> messages;
    CommRecyClerAdapter<SysMessage> adapter;
    @BindView(R.id.menu_rv)
    PullToRefreshRecyclerView mPTR;
    RecyclerView recyclerView;

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, v);
        recyclerView = mPTR.getRefreshableView();
        // The list stays hidden until the first COMPLETE event. That visibility later decides
        // whether a load shows the pull spinner or the full loading dialog.
        mPTR.setVisibility(View.INVISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter's list is replaced through setList whenever CenterMsg emits.
        adapter = new CommRecyClerAdapter<SysMessage>(messages, getContext(), R.layout.item_message_rv_layout) {

            @Override
            protected void convert(CommVH vh, SysMessage t, int position, boolean isScrolling) {
                vh.setText(t.getTitle(), R.id.sys_title);
                // The count badge is hidden when the unread count is null or "0".
                if (t.getNoReadNum()!=null && !t.getNoReadNum().equals("0")) {
                    vh.setText(t.getNoReadNum(),R.id.sys_count);
                } else {
                    View v = vh.getView(R.id.sys_count);
                    v.setVisibility(View.INVISIBLE);
                }
                // Appending "000" multiplies the timestamp by 1000 as text, e.g. "1500000000"
                // becomes 1500000000000. A non-numeric createTime makes Long.valueOf throw
                // NumberFormatException.
                vh.setText(CommUtil.date2string(Long.valueOf(t.getCreateTime() + "000")), R.id.sys_time);
                // The last row's divider is hidden.
                if(position==messages.size()-1) {
                    View v = vh.getView(R.id.divider);
                    v.setVisibility(View.GONE);
                }
                String subTitle=t.getSubTitle();
                // type 5 carries HTML content
                if(t.getType()==5) {

                    TextView textView = (TextView) vh.getView(R.id.syscontent);
                    // The flags overload of Html.fromHtml exists only from API 24 (N). Older
                    // devices use the one-argument form.
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
                        textView.setText(Html.fromHtml(subTitle, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        textView.setText(Html.fromHtml(subTitle));
                    }

                } else {
                    vh.setText(TextUtils.isEmpty(subTitle) ? "暂无数据" : subTitle, R.id.syscontent);
                }
                int resid;
                // Types 2 to 5 each get their own icon; any other type falls back to the qa icon.
                switch (t.getType()) {
                    case 2:
                        resid = R.drawable.ic_message_list_icon_coursebulletin;
                        break;
                    case 3:
                        resid = R.drawable.ic_message_list_icon_bulletin;
                        break;
                    case 4:
                        resid = R.drawable.ic_message_list_icon_news;
                        break;
                    case 5:
                        resid = R.drawable.ic_message_list_icon_netschool;
                        break;
                    default:
                        resid = R.drawable.ic_message_list_icon_qa;
                        break;
                }
                vh.setImgResource(resid, R.id.icon_sys);
            }

        };
        adapter.setEmptyView(R.layout.view_no_data);
        adapter.setCommClickListener(new CommVH.CommClickListener<SysMessage>() {
            @Override
            public void onItemClick(int position, SysMessage data) {
                // The message type is passed to NotificationActivity as a string under
                // "intent_key".
                startActivity(NotificationActivity.class, "intent_key", String.valueOf(data.getType()));
            }

            @Override
            public void onItemLoneClick(int position, SysMessage data) {

            }

            @Override
            public void onItemViewClick(int viewId, SysMessage data) {

            }
        });
        recyclerView.setAdapter(adapter);
        // Only pull-down refresh is enabled, so onPullUpToRefresh stays empty.
        mPTR.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                viewModel.getCenterMsg();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sys_notification_layout;
    }

    @Override
    protected void initData() {
        viewModel = getViewModel().create(MessageViewModel.class);

        viewModel.CenterMsg().observe(this, new Observer<ListData<SysMessage>>() {
            @Override
            public void onChanged(@Nullable ListData<SysMessage> stringListData) {
                CommUtil.Log_i("metMessage: %s", stringListData.getData().size());
                messages = stringListData.getData();
                adapter.setList(messages);
            }
        });
        viewModel.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // Each case's break sits after its braces, so the branches do not fall through.
                switch (coder.code) {
                    // Code LOADING shows the spinner on a visible list and the loading dialog
                    // otherwise.
                    case BaseViewModel.LOADING: {
                        if (mPTR.getVisibility() == View.VISIBLE) {
                            mPTR.setRefreshing();
                        } else
                            showLoading(false, "");
                    }
                    break;
                    // Code EORROR stops whichever indicator is showing, then reports the message
                    // through doNetError.
                    case BaseViewModel.EORROR: {
                        if (mPTR.getVisibility() == View.VISIBLE) {
                            stopReflash();
                        } else dismissLoading();
                        doNetError(true, -1, new Throwable(coder.msg));
                    }
                    break;
                    // Code COMPLETE stops the indicator. On the first such event it reveals the list.
                    case BaseViewModel.COMPLETE: {
                        if (mPTR.getVisibility() == View.VISIBLE) {
                            stopReflash();
                        } else {
                            dismissLoading();
                            mPTR.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                    default:
                        // Any other code is reported with its own value.
                        doNetError(false, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    private void stopReflash() {
        // onRefreshComplete is called only while a refresh is running.
        if (mPTR.isRefreshing()) mPTR.onRefreshComplete();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This needs viewModel from initData. A fresh load is triggered on every start.
        viewModel.getCenterMsg();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
