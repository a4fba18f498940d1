package com.online.aiyi.aiyiart.fragment;

import android.arch.lifecycle.Observer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.NotificationActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.MessageViewModel;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.ListData;
import com.online.aiyi.bean.netmsg.SysMessage;
import com.online.aiyi.util.CommUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * System message categories with pull-to-refresh only; load-more is disabled. Data is requested
 * again on every onStart.
 */
public class MessageSysFragment extends BaseFragment implements OnRefreshListener {
    @BindView(com.online.aiyi.R.id.menu_rv)
    RecyclerView mRv;
    @BindView(com.weldemex.aiyilearning.R.id.smart)
    SmartRefreshLayout mSmart;
    List<SysMessage> list;
    Unbinder unbinder;
    MessageViewModel mMessage;
    CommRecyClerAdapter adapter;

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.fragment_sys_notification_layout;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, contentView);

        // Stays invisible until a non-refresh load reports COMPLETE.
        mRv.setVisibility(View.INVISIBLE);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // list is still null here; rows arrive through setList in the CenterMsg observer.
        adapter = new CommRecyClerAdapter<SysMessage>(list, getContext(), R.layout.item_message_rv_layout) {
            @Override
            protected void coverBind(CommVH vh, SysMessage data, int position, boolean isScrolling) {
                vh.setText(data.getTitle(), R.id.sys_title);
                // A null or "0" unread count hides the badge.
                if (data.getNoReadNum() == null || data.getNoReadNum().equals("0")) {
                    vh.getView(R.id.sys_count).setVisibility(View.INVISIBLE);
                } else {
                    vh.setText(data.getNoReadNum(), R.id.sys_count);
                }
                // createTime is in seconds; appending "000" gives milliseconds, e.g. "1600000000"
                // becomes 1600000000000.
                vh.setText(CommUtil.date2string(Long.valueOf(data.getCreateTime() + "000")), R.id.sys_time);
                // The last row hides its divider.
                if (position == list.size() - 1) {
                    vh.getView(R.id.divider).setVisibility(View.GONE);
                } else {
                    vh.getView(R.id.divider).setVisibility(View.VISIBLE);
                }

                String content = data.getSubTitle();
                // Type 5 subtitles are HTML. FROM_HTML_MODE_COMPACT needs API 24, so older devices
                // use the single-argument form. Other types show plain text, with a placeholder
                // when empty.
                if(data.getType() == 5){
                    TextView textView = ((TextView) vh.getView(R.id.syscontent));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // API 24
                        textView.setText(Html.fromHtml(content,Html.FROM_HTML_MODE_COMPACT));
                    } else {

                        textView.setText(Html.fromHtml(content));
                    }
                }else{
                    vh.setText(!TextUtils.isEmpty(content) ? content : "暂无数据", R.id.syscontent);
                }
                // Type 1 and any unlisted type keep the qa icon.
                int bgRes = R.drawable.ic_message_list_icon_qa;
                switch (data.getType()) {
                    case 1:
                        break;
                    case 2:
                        bgRes = R.drawable.ic_message_list_icon_coursebulletin;
                        break;
                    case 3:
                        bgRes = R.drawable.ic_message_list_icon_bulletin;
                        break;
                    case 4:
                        bgRes = R.drawable.ic_message_list_icon_news;
                        break;
                    case 5:
                        bgRes = R.drawable.ic_message_list_icon_netschool;
                        break;
                }
                vh.setImgResource(bgRes, R.id.icon_sys);
            }
        };
        adapter.setEmptyView(R.layout.view_no_data);
        adapter.setCommClickListener(new CommVH.CommClickListener<SysMessage>() {
            @Override
            public void onItemLoneClick(int position, SysMessage data) {
            }

            @Override
            public void onItemViewClick(int position, SysMessage data) {
            }

            @Override
            public void onItemClick(int position, SysMessage data) {
                // The type is passed as a string under "intent_key".
                startActivity(NotificationActivity.class, "intent_key", data.getType()+"");
            }
        });
        mRv.setAdapter(adapter);
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setEnableLoadMore(false);
        mSmart.setOnRefreshListener(this);
    }

    @Override
    protected void initObserver() {
        mMessage = getViewModel().create(MessageViewModel.class);
        mMessage.CenterMsg().observe(this, new Observer<ListData<SysMessage>>() {
            @Override
            public void onChanged(@Nullable ListData<SysMessage> messageList) {
                CommUtil.Log_i("metMessage: %s", messageList.getData().size());
                list = messageList.getData();
                MessageSysFragment.this.adapter.setList(list);
            }
        });

        mMessage.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // The loading dialog appears only when no pull-to-refresh is running. COMPLETE and
                // EORROR end whichever is active, and only a non-refresh COMPLETE reveals the list.
                // Failures report through doNetError(true, ...).
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        if (!mSmart.getState().isHeader)
                            showLoading(false, "");
                        break;
                    case BaseViewModel.COMPLETE:
                        if (mSmart.getState().isHeader)
                            mSmart.finishRefresh(true);
                        else {
                            dismissLoading();
                            mRv.setVisibility(View.VISIBLE);
                        }
                        break;
                    case BaseViewModel.EORROR:
                        if (mSmart.getState().isHeader)
                            mSmart.finishRefresh(false);
                        else
                            dismissLoading();
                        doNetError(true, -1, new Throwable(coder.msg));
                        break;
                    default:
                        doNetError(true, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, including on return from another screen.
        mMessage.getCenterMsg();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mMessage.getCenterMsg();
    }
}
