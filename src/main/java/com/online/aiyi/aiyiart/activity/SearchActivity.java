/*
 * Shows a search screen with two grids of keyword chips: hot keywords loaded through
 * SearchViewModel and past searches read from SharePreferUtil, newest stored entry first. Tapping
 * a hot chip records it in history and opens CourseListActivity with the keywords extra. Tapping a
 * history chip opens it without recording it. The keyboard's search action runs doSearch, which
 * prefers a non-default hint over the typed text. onStart fetches hot keywords only while none are
 * held and reloads history on every start, and the model's status codes drive the loading dialog
 * and error reporting.
 */
package com.online.aiyi.aiyiart.activity;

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
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.SearchViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.SearchRecord;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.SharePreferUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity {
    /**
     * Created in initModelObserver; onStart reads it, so that method must have run before the
     * first onStart.
     */
    SearchViewModel mVM;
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

    CommRecyClerAdapter<SearchRecord> topAdapter;
    CommRecyClerAdapter<String> historyAdapter;
    List<String> historys;
    /**
     * Holds the text read on the last keyboard search action.
     */
    String content;

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(com.weldemex.aiyilearning.R.id.left_btn).setVisibility(View.GONE);
        findViewById(R.id.search_tv).setVisibility(View.GONE);
        // Both grids use four spans with orientation 1, which is
        // StaggeredGridLayoutManager.VERTICAL.
        StaggeredGridLayoutManager sgl = new StaggeredGridLayoutManager(4, 1);
        mTopRv.setLayoutManager(sgl);
        mHistoryRv.setLayoutManager(new StaggeredGridLayoutManager(4, 1));
        // Starts empty; the Msg observer supplies the hot list later.
        topAdapter = new CommRecyClerAdapter<SearchRecord>(null, this, R.layout.searchrv_item_layout) {


            @Override
            protected void coverBind(CommVH h, SearchRecord sr, int position, boolean isScrolling) {
                h.setTextBg(R.drawable.bg_stage_btn, R.id.item_tv);
                h.setText(sr.getK(), R.id.item_tv);
            }
        };
        // historys is still null here. onStart hands the adapter the list it reads from storage.
        historyAdapter = new CommRecyClerAdapter<String>(historys, this, R.layout.searchrv_item_layout) {

            @Override
            protected void coverBind(CommVH h, String sr, int position, boolean isScrolling) {

                h.setText(sr, R.id.item_tv);
            }
        };
        topAdapter.setCommClickListener(new CommVH.CommClickListener<SearchRecord>() {
            @Override
            public void onItemLoneClick(int postion, SearchRecord record) {

            }

            @Override
            public void onItemClick(int postion, SearchRecord record) {
                //点击top-list
                SharePreferUtil.getInstence().addSearchHistory(record.getK());
                // Saved before navigating, so the keyword appears in the history grid when onStart
                // reloads it on return.
                startActivity(CourseListActivity.class, "keywords", record.getK());
            }

            @Override
            public void onItemViewClick(int postion, SearchRecord record) {

            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        historyAdapter.setCommClickListener(new CommVH.CommClickListener<String>() {
            @Override
            public void onItemLoneClick(int postion, String s) {

            }

            @Override
            public void onItemClick(int postion, String s) {
                //点击搜索历史
                startActivity(CourseListActivity.class, "keywords", s);
            }

            @Override
            public void onItemViewClick(int postion, String s) {

            }
        });
        mTopRv.setAdapter(topAdapter);
        mHistoryRv.setAdapter(historyAdapter);
        //点击搜索
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Logs the event before the emptiness check, so an empty search is counted
                    // too.
                    UmengAgent("search_button_click");
                    content = mSearch.getText().toString();
                    // An empty field consumes the action without searching. Because of this,
                    // doSearch runs here only with non-empty text.
                    if (TextUtils.isEmpty(content)) {

                        return true;
                    }
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        // Brings the clear icon in line with whatever text the field starts with.
        checkInput(mSearch.getText());
    }

    @Override
    protected void initModelObserver() {
        // Both observers are tied to this activity's lifecycle and stop delivering once it is
        // destroyed.
        mVM = getViewModel().create(SearchViewModel.class);
        mVM.Msg().observe(this, new Observer<BaseListData<SearchRecord>>() {
            @Override
            public void onChanged(@Nullable BaseListData<SearchRecord> basedata) {
                // Null data hides the hot title and leaves the grid as it was. An empty list also
                // hides the title but still replaces the grid's contents with nothing.
                if (basedata == null) {
                    mHot_title.setVisibility(View.INVISIBLE);
                    return;
                } else if (basedata.getData().size() == 0) {

                    mHot_title.setVisibility(View.INVISIBLE);
                }
                CommUtil.Log_i("lown sethotadapter %s", basedata.getData().size());
                topAdapter.setList(basedata.getData());
            }
        });
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder code) {
                // LOADING shows the loading dialog and COMPLETE hides it. EORROR hides the hot title and
                // reports with code -1, and any other code is passed to doNetError unchanged.
                switch (code.code) {
                    case BaseViewModel.LOADING:
                        showLoading(true, "");
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        break;
                    case BaseViewModel.EORROR:
                        mHot_title.setVisibility(View.INVISIBLE);
                        doNetError(false, -1, new Throwable(code.msg));
                        break;
                    default:
                        doNetError(false, code.code, new Throwable(code.msg));
                }
            }
        });
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_search;
    }

    @OnClick({R.id.clean_iv, R.id.history_delete, R.id.cancel_tv})
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.clean_iv:
                mSearch.setText("");
                // Called directly as well, although setText("") already runs checkInput through
                // the watcher; either way the clear icon is hidden.
                checkInput(mSearch.getText());
                break;
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.history_delete:
                // Clears stored history and the in-memory list, then refreshes the grid. historys
                // is only set in onStart, so this relies on onStart having run.
                SharePreferUtil.getInstence().cleanSearch();
                historys.clear();
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Picks the keyword to search for: the typed text, overridden by the hint whenever the hint is
     * non-empty and differs from the search string resource. For example, text "abc" with a custom
     * hint "xyz" searches "xyz", but with the default hint it searches "abc". The chosen keyword
     * is saved to history and opens the course list.
     */
    private void doSearch() {
        boolean isSearchEmpty = TextUtils.isEmpty(mSearch.getText());
        boolean isHintEmpty = TextUtils.isEmpty(mSearch.getHint());
        if (isSearchEmpty && isHintEmpty) {
            //空字符串搜索划过
            return;
        }
        String path = null;
        if (!isSearchEmpty) {
            path = mSearch.getText().toString();
        }
        if (!isHintEmpty && !mSearch.getHint().equals(getText(R.string.search)) ) {
            path = mSearch.getHint().toString();
        }
        if (path != null) {
            SharePreferUtil.getInstence().addSearchHistory(path);
            startActivity(CourseListActivity.class, "keywords", path);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetches hot keywords only while none are held, so a return to this screen does not
        // reload them.
        if (mVM.Msg().getValue() == null) {
            mVM.findRecord();
        }
        // Copied into a new list before reversing, so the stored list is left as it was. The last
        // stored entry appears first.
        historys = new ArrayList<String>(SharePreferUtil.getInstence().getSpSearchHistory());
        Collections.reverse(historys);
        CommUtil.Log_i("historys size: %s//n %s", historys.size(), historys.size() > 0 ? historys.get(0) : "null");
        historyAdapter.setList(historys);

    }

    /**
     * Shows the clear icon only while the field has text. The visibility checks make repeated
     * calls harmless, and a null mClean is ignored.
     */
    private void checkInput(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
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
