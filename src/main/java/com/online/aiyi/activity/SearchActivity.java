/*
 * Runs a search screen with a text box and two four-column staggered grids: hot keywords loaded
 * through SearchViewModel and past searches kept by SharePreferUtil. Tapping an item in either
 * grid, or using the keyboard search action, opens CourseListActivity with the word under
 * "keywords"; only the keyboard path also records the word in history. onStart fetches hot
 * keywords only if none are held yet, and it reloads history every time, so a word added before
 * leaving shows on return. onStart reads the view model created in initObservers, so that order
 * must hold.
 */
package com.online.aiyi.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.bean.BaseListData;
import com.online.aiyi.bean.netmsg.SearchRecord;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.SharePreferUtil;
import com.online.aiyi.viewmodel.BaseViewModel;
import com.online.aiyi.viewmodel.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * Hot keyword adapter; it is created with no list and filled by the Msg observer.
     */
    CommRecyClerAdapter recordAdapter;
    CommRecyClerAdapter historyAdapter;
    /**
     * Null until onStart first runs, then replaced with a fresh copy of stored history on each
     * onStart.
     */
    List<String> historyList;

    @BindView(R.id.search_ed)
    EditText mSearch;
    @BindView(R.id.top_search_rv)
    RecyclerView mTopRv;
    @BindView(R.id.history_search_rv)
    RecyclerView mHistoryRv;
    @BindView(R.id.clean_iv)
    View mClean;
    @BindView(R.id.hot_title)
    View mHot_title;

    /**
     * Set from the box on each keyboard search, though doSearch reads the box again itself.
     */
    String keyword;
    SearchViewModel viewModel;

    @OnClick({R.id.cancel_tv, R.id.clean_iv, R.id.history_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.clean_iv:
                // The watcher also sees this empty text; both paths hide the clear icon.
                mSearch.setText("");
                checkInput(mSearch.getText());
                break;
            case R.id.history_delete:
                // Clears stored history and the in-memory list, relying on onStart having already
                // set historyList.
                SharePreferUtil.getInstence().cleanSearch();
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void initData2(final Bundle savedInstanceState) {
        findViewById(R.id.left_btn).setVisibility(View.GONE);
        findViewById(R.id.search_tv).setVisibility(View.GONE);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mTopRv.setLayoutManager(manager);
        mHistoryRv.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recordAdapter = new CommRecyClerAdapter<SearchRecord>(null, this, R.layout.searchrv_item_layout) {
            @Override
            protected void convertItem(CommVH holder, SearchRecord bean, int position, boolean isSelected) {
                holder.setTextBg(R.drawable.bg_search_dark_btn, R.id.item_tv);
                holder.setTextColor(SearchActivity.this.getApplication(), R.color.colorPrimary, R.id.item_tv);
                holder.setText(bean.getK(), R.id.item_tv);
            }
        };


        // historyList is still null here; the real list is handed over in onStart.
        historyAdapter = new CommRecyClerAdapter<String>(historyList, this, R.layout.searchrv_item_layout) {
            @Override
            protected void convertItem(CommVH holder, String bean, int position, boolean isSelected) {
                holder.setText(bean, R.id.item_tv);
            }
        };
        recordAdapter.setCommClickListener(new CommVH.CommClickListener<SearchRecord>() {
            @Override
            public void onItemViewClick(int position, SearchRecord bean) {
            }

            @Override
            public void onItemClick(int position, SearchRecord bean) {
                startActivity(CourseListActivity.class, "keywords", bean.getK());
            }

            @Override
            public void onItemLoneClick(int position, SearchRecord bean) {

            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkInput(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        historyAdapter.setCommClickListener(new CommVH.CommClickListener<String>() {
            @Override
            public void onItemViewClick(int position, String string) {
            }

            @Override
            public void onItemClick(int position, String string) {
                startActivity(CourseListActivity.class, "keywords", string);
            }

            @Override
            public void onItemLoneClick(int position, String string) {

            }
        });

        mTopRv.setAdapter(recordAdapter);
        mHistoryRv.setAdapter(historyAdapter);
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. An empty box consumes it without searching,
                // and any other action returns false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = mSearch.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        return true;
                    }
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        // Sets the clear icon for any text already present at start.
        checkInput(mSearch.getText());
    }

    @Override
    protected void initObservers() {
        viewModel = getViewModel().create(SearchViewModel.class);
        viewModel.Msg().observe(this, new Observer<BaseListData<SearchRecord>>() {
            @Override
            public void onChanged(@Nullable BaseListData<SearchRecord> indicestance) {
                // Null or empty data hides the hot title. Null stops here, while an empty list is
                // still passed to setList.
                if (indicestance == null || indicestance.getData().size() == 0) {
                    mHot_title.setVisibility(View.INVISIBLE);
                    if (indicestance == null) {
                        return;
                    }
                }
                CommUtil.Log_i("lown sethotadapter %s", indicestance.getData().size());
                recordAdapter.setList(indicestance.getData());
            }
        });
        viewModel.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // LOADING shows a loader and COMPLETE dismisses it. An error hides the hot title
                // and is reported with code -1; any other code is reported with its own value.
                switch (coder.code) {
                    case BaseViewModel.LOADING: // request started
                        showLoading(true, "");
                        break;
                    case BaseViewModel.EORROR: // request failed
                        mHot_title.setVisibility(View.INVISIBLE);
                        doNetError(false, -1, new Throwable(coder.msg));
                        break;
                    case BaseViewModel.COMPLETE: // request finished
                        dismissLoading();
                        break;
                    default:
                        doNetError(false, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Picks the keyword from the box text and hint. The text is used unless the hint is non-empty
     * and differs from the default search string, in which case the hint wins. E.g. text "piano"
     * with hint "guitar" searches "guitar"; with the default hint it searches "piano".
     */
    private void doSearch() {

        boolean isEmpty = TextUtils.isEmpty(mSearch.getText());
        boolean hintEmpty = TextUtils.isEmpty(mSearch.getHint());
        // With no text and no hint there is nothing to search.
        if (isEmpty && hintEmpty) {
            return;
        }
        String kew = null;
        if (!isEmpty) {
            kew = mSearch.getText().toString();
        }
        if (!hintEmpty && !mSearch.getHint().equals(getText(R.string.search))) {
            kew = mSearch.getHint().toString();
        }
        // Null when the box is empty and the hint is the default one; nothing is stored or opened
        // then.
        if (kew != null) {
            SharePreferUtil.getInstence().addSearchHistory(kew);
            startActivity(CourseListActivity.class, "keywords", kew);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Fetches hot keywords only while the LiveData holds nothing, so returning to the screen
        // reuses the earlier result.
        if (viewModel.Msg().getValue() == null) viewModel.findRecord();
        // A new list is built from storage each time; it is the list that history_delete later
        // clears.
        historyList = new ArrayList<>(SharePreferUtil.getInstence().getSpSearchHistory());
        CommUtil.Log_i("historys size: %s//n %s", historyList.size(), historyList.size() > 0 ? historyList.get(0) : "null");

        historyAdapter.setList(historyList);
    }

    /**
     * Same clear-icon toggling as the register screen: only VISIBLE and INVISIBLE are swapped, and
     * a null view is skipped.
     */
    private void checkInput(CharSequence charSketQuence) {
        if (TextUtils.isEmpty(charSketQuence)) {
            if (mClean != null && mClean.getVisibility() == View.VISIBLE) {
                mClean.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mClean != null && mClean.getVisibility() == View.INVISIBLE) {
                mClean.setVisibility(View.VISIBLE);
            }
        }
    }
}
