/*
 * Shows gallery search results in a two-column staggered grid that pages through
 * GallaryResultViewModel. A search starts from either a keyword or a tag passed in the intent, and
 * isTag records which one; refresh, load-more and retry from the empty view repeat the same kind
 * of query. The view model publishes pages on one LiveData and status codes on mCode. The first
 * replaces the adapter list and toggles the empty view; the second closes the header or footer and
 * reports errors. mVM is assigned in initModelObserver, so that method must run before initView
 * issues its first query.
 */
package com.online.aiyi.aiyiart.activity.presenter;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.GallaryDetailsActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.GallaryResultViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.GallaryListBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.util.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class GallarySearchResultActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    CommRecyClerAdapter<GallaryListBean> apAdapter;
    GallaryResultViewModel mVM;
    /**
     * True when the current results come from a tag query. It decides which argument of getList
     * carries the text on refresh, load-more and retry.
     */
    boolean isTag;
    /**
     * Keyword of the last submitted keyword search. Refresh and load-more page with this value
     * rather than the edit box text, so text that has been typed but not submitted does not change
     * paging.
     */
    String currentKey;
    /**
     * Last page data whose content was non-null. It is handed whole to the details screen along
     * with the clicked position.
     */
    ListData<GallaryListBean> result;
    String tag;
    String key;

    @Override
    protected void initView(Bundle savedInstanceState) {
        srl.setOnRefreshLoadMoreListener(this);
        // Two vertical columns whose items can differ in height, so each cell's height is set per
        // item in coverBind.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        apAdapter = new CommRecyClerAdapter<GallaryListBean>(null, this, R.layout.item_gallarylist) {
            @Override
            protected void coverBind(CommVH holder, GallaryListBean item, int position, boolean isScrolling) {
                ViewGroup.LayoutParams layoutParams = holder.getView(R.id.iv_gallary).getLayoutParams();
                // Cell width is half of the display width after 36 is taken off for margins. For a
                // 1080-wide display this gives (1080 - 36) / 2 = 522.
                float phoneWidth = (ScreenUtil.getDisplayWidth() - 36) / 2;
                Log.e("phoneWidth", phoneWidth + "");
                // The height is scaled by the same ratio as the width, which keeps the picture's
                // aspect. For example, a 1000x1500 image in a 522-wide cell gives a scale of 0.522
                // and a height of 783.
                float scale = (phoneWidth / item.getImg().getWidth());
                Log.e("scale", scale + "");
                layoutParams.height = (int) (item.getImg().getHeight() * scale);
                Log.e("height", layoutParams.height + "");
                holder.getView(R.id.iv_gallary).setLayoutParams(layoutParams);
                // The query suffix asks the image server for a 300-wide resize instead of the
                // full-size file.
                GlideUtil.normalNetImg(GallarySearchResultActivity.this, item.getImg().getUrl() + "?x-oss-process=image/resize,w_300", (ImageView) holder.getView(R.id.iv_gallary));
            }
        };
        rvList.setAdapter(apAdapter);
        apAdapter.setCommClickListener(new CommVH.CommClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                Bundle bundle = new Bundle();
                // The whole last result goes along so that the details screen can move through the
                // list starting from pos.
                bundle.putSerializable("data", result);
                bundle.putInt("pos", position);
                startActivity(GallaryDetailsActivity.class, bundle);
            }

            @Override
            public void onItemLoneClick(int position, Object object) {

            }

            @Override
            public void onItemViewClick(int id, Object object) {

            }
        });
        tag = getIntent().getStringExtra("tag");
        key = getIntent().getStringExtra("key");
        // A key takes priority over a tag; the tag is used only when key is empty. currentKey is
        // set only in the keyword branch.
        if (TextUtils.isEmpty(key)) {
            etSearch.setText(tag);
            mVM.getList(false, "", tag);
            isTag = true;
        } else {
            etSearch.setText(key);
            mVM.getList(false, currentKey = key, "");
            isTag = false;
        }
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action submits. Any submission becomes a keyword search, even on
                // a screen opened from a tag. Load-more is re-enabled in case an earlier NOMORE
                // turned it off. Returning false lets the default action handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etSearch.getText().toString()))
                        showToast("请输入搜索内容");
                    else {
                        isTag = false;
                        currentKey = etSearch.getText().toString();
                        mVM.getList(false, etSearch.getText().toString(), "");
                        srl.setEnableLoadMore(true);
                    }
                }
                return false;
            }
        });
        rlNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry takes the current edit box text rather than tag or currentKey. It sends it
                // as a tag or a keyword according to isTag.
                if (isTag)
                    mVM.getList(false, "", etSearch.getText().toString());
                else
                    mVM.getList(false, etSearch.getText().toString(), "");
                srl.setEnableLoadMore(true);
            }
        });
    }

    @Override
    protected void initModelObserver() {
        mVM = ViewModelProviders.of(this).get(GallaryResultViewModel.class);
        // Content is replaced only when it is non-null. A null content keeps the old list and the
        // stored result but still shows the empty view.
        mVM.getList().observe(this, new Observer<ListData<GallaryListBean>>() {
            @Override
            public void onChanged(@Nullable ListData<GallaryListBean> result) {
                if (result.getContent() != null) {
                    GallarySearchResultActivity.this.result = result;
                    apAdapter.setList(result.getContent());
                }
                if (result.getContent() != null && result.getContent().size() > 0) {
                    rvList.setVisibility(View.VISIBLE);
                    rlNodata.setVisibility(View.GONE);
                } else {
                    rvList.setVisibility(View.GONE);
                    rlNodata.setVisibility(View.VISIBLE);
                }
            }
        });
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // LOADING is ignored. EORROR closes the refresh as failed and reports the error.
                // NOMORE closes it as successful and turns off load-more. COMPLETE only closes it as
                // successful. Any other code is reported along with its message.
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        break;
                    case BaseViewModel.EORROR:
                        updateSmart(false);
                        dismissLoading();
                        doNetError(false, -1, coder.throwable);
                        break;
                    case BaseViewModel.NOMORE:
                        dismissLoading();
                        updateSmart(true);
                        srl.setEnableLoadMore(false);
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);
                        break;
                    default:
                        updateSmart(false);
                        dismissLoading();
                        doNetError(false, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    /**
     * 关闭控件的刷新状态
     */
    private void updateSmart(boolean b) {
        // Only the active side is finished. A query started outside the layout, such as the first
        // one or a search submission, leaves both untouched.
        if (srl.getState().isHeader)
            srl.finishRefresh(b);
        if (srl.getState().isFooter)
            srl.finishLoadMore(b);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_gallary_result;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more sends the same request as refresh with the paging flag set to true.
        if (isTag)
            mVM.getList(true, "", tag);
        else
            mVM.getList(true, currentKey, "");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts paging with the flag false and re-enables load-more, which NOMORE may
        // have disabled.
        if (isTag)
            mVM.getList(false, "", tag);
        else
            mVM.getList(false, currentKey, "");
        srl.setEnableLoadMore(true);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
