/*
 * A search entry screen with four category tabs (Live, Course, MicroCourse, Teacher), a grid of
 * hot words for the selected tab, and a grid of past searches. Hot words come from a config result
 * observed through SearchVM, and history is read from SharePreferUtil on every onStart. Typing and
 * pressing the keyboard search action, or tapping a hot or history word, goes through doSearch.
 * doSearch saves the keyword to history and opens SearchActivity2 with the app version, keyword
 * and current searchType. searchType, hotLables and isArt are shared state that the tab, observer
 * and search paths all read or write.
 */
package com.online.aiyi.dbteacher.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.dbteacher.bean.config.SearchLable;
import com.online.aiyi.dbteacher.bean.msg.ConfigResult;
import com.online.aiyi.dbteacher.viewmodel.SearchVM;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.SharePreferUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity1 extends BaseActivity {


    @BindView(R.id.course_tv)
    TextView courseTv;
    @BindView(R.id.live)
    View live;
    @BindView(R.id.live_tv)
    TextView liveTv;
    @BindView(com.online.aiyi.R.id.live_divider)
    View liveD;
    @BindView(R.id.course)
    View course;
    @BindView(com.online.aiyi.R.id.course_divider)
    View courseD;
    @BindView(com.online.aiyi.R.id.micro)
    View micro;
    @BindView(com.online.aiyi.R.id.micro_tv)
    TextView microTv;
    @BindView(com.online.aiyi.R.id.micro_divider)
    View microD;
    @BindView(com.online.aiyi.R.id.teacher)
    View teacher;
    @BindView(com.online.aiyi.R.id.teacher_tv)
    TextView teacherTv;
    @BindView(com.online.aiyi.R.id.teacher_divider)
    View teacherD;
    @BindView(com.online.aiyi.R.id.top_search_rv)
    RecyclerView mHotRV;
    @BindView(com.online.aiyi.R.id.history_search_rv)
    RecyclerView mHistoryRV;
    @BindView(com.online.aiyi.R.id.search_ed)
    EditText mSearch;
    @BindView(com.online.aiyi.R.id.clean_iv)
    View mClean;

    /**
     * Intent extra keys read in initModelObserver; SEARCH_TYPE can preselect a tab, KEY_APPVERDION
     * is required.
     */
    public static final String SEARCH_TYPE = "searchtype";
    public static final String KEY_APPVERDION = "appversion";
    CommRecyClerAdapter hotAdapter;
    CommRecyClerAdapter historyAdapter;
    String appVersion;
    String searchType;
    /**
     * Replaced with a fresh list in each onStart and handed to historyAdapter; null until the
     * first onStart.
     */
    List<String> historys;
    List<SearchLable> hotLables;
    /**
     * Chooses which hot-word set (getArt or getDou) is used, whether the Course tab shows, and the
     * appVersion sent to SearchActivity2.
     */
    boolean isArt = false;
    SearchVM mSearchVM;

    @OnClick({R.id.live, R.id.course, com.online.aiyi.R.id.micro, com.online.aiyi.R.id.teacher, com.online.aiyi.R.id.cancel_tv, com.online.aiyi.R.id.clean_iv, com.online.aiyi.R.id.history_delete})
    public void onClick(View view) {
        // Tab views only switch the hot-word grid and searchType, and cancel closes the screen.
        // history_delete clears both the stored history and the list instance last given to the
        // adapter, then redraws the grid.
        switch (view.getId()) {
            case R.id.live:
                updateHotLable("Live");
                break;
            case R.id.course:
                updateHotLable("Course");
                break;
            case com.online.aiyi.R.id.micro:
                updateHotLable("MicroCourse");
                break;
            case com.online.aiyi.R.id.teacher:
                updateHotLable("Teacher");
                break;
            case com.online.aiyi.R.id.cancel_tv:
                finish();
                break;
            case com.online.aiyi.R.id.clean_iv:
                mSearch.setText("");
                checkInput(mSearch.getText());
                break;
            case com.online.aiyi.R.id.history_delete:
                SharePreferUtil.getInstence().cleanSearch();
                historys.clear();
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_search_first;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(com.online.aiyi.R.id.search_tv).setVisibility(View.GONE);
        findViewById(R.id.left_btn).setVisibility(View.GONE);

        initSearchEd();
        // Four-column vertical staggered grid, so short words pack into rows of up to four.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mHotRV.setLayoutManager(layoutManager);
        // Starts with no data; updateHotLable fills it once config results arrive.
        hotAdapter = new CommRecyClerAdapter<String>(null, this, com.online.aiyi.R.layout.searchrv_item_layout) {
            @Override
            protected void coverBind(CommVH holder, String s, int position, boolean isSelect) {
                holder.setTextBg(com.online.aiyi.R.drawable.bg_stage_btn, com.online.aiyi.R.id.item_tv);
                holder.setText(s, com.online.aiyi.R.id.item_tv);
            }
        };
        mHotRV.setAdapter(hotAdapter);
        hotAdapter.setCommClickListener(new CommVH.CommClickListener<String>() {
            @Override
            public void onItemViewClick(int position, String s) {

            }

            @Override
            public void onItemClick(int position, String s) {
                // Puts the tapped word into the box, then searches. If the hint is set to
                // something other than the default search string, doSearch uses the hint instead
                // of this text.
                showToast(s);
                mSearch.setText(s);
                doSearch();
            }

            @Override
            public void onItemLoneClick(int position, String s) {

            }
        });

        mHistoryRV.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // historys is still null here; onStart supplies the real list, so onStart depends on this
        // adapter having been created first.
        historyAdapter = new CommRecyClerAdapter<String>(historys, this, com.online.aiyi.R.layout.searchrv_item_layout) {
            @Override
            protected void coverBind(CommVH holder, String s, int position, boolean isSelect) {
                holder.setText(s, com.online.aiyi.R.id.item_tv);
            }
        };
        mHistoryRV.setAdapter(historyAdapter);
        historyAdapter.setCommClickListener(new CommVH.CommClickListener<String>() {
            @Override
            public void onItemViewClick(int position, String s) {

            }

            @Override
            public void onItemClick(int position, String s) {
                showToast(s);
                mSearch.setText(s);
                doSearch();
            }

            @Override
            public void onItemLoneClick(int position, String s) {

            }
        });
    }


    @Override
    protected void initModelObserver() {
        appVersion = getIntent().getStringExtra(KEY_APPVERDION);

        // Without an app version, the method stops before SearchVM is created, so no config is
        // requested and the hot-word grid stays empty.
        if (TextUtils.isEmpty(appVersion)) {
            showToast("参数错误");
            return;
        }

        isArt = appVersion.equals("ArtExamination");
        mSearchVM = ViewModelProviders.of(this).get(SearchVM.class);
        mSearchVM.getConfigResult().observe(this, new Observer<ConfigResult>() {
            @Override
            public void onChanged(@Nullable ConfigResult result) {
                // A null result or missing hot-search model leaves hotLables unchanged (null on
                // first delivery), but the tab highlighting below still runs.
                if (result == null || result.getHotSearchConfigModel() == null) {
                } else {
                    hotLables = isArt ? result.getHotSearchConfigModel().getArt() : result.getHotSearchConfigModel().getDou();
                }
                // The Course tab is shown only for the ArtExamination version.
                if (!isArt) {
                    course.setVisibility(View.GONE);
                } else {
                    course.setVisibility(View.VISIBLE);
                }

                //默认进入搜索界面场景
                updateHotLable(isArt ? "Course" : "Live");
                //传参进入搜索界面场景
                if (!TextUtils.isEmpty(getIntent().getStringExtra(SEARCH_TYPE))) {
                    if (getIntent().getStringExtra(SEARCH_TYPE).equals("Live")) {
                        Log.e("searchLive", "searchLive");
                        updateHotLable("Live");
                    }
                }
            }
        });
        // Triggers the load whose result the observer above receives; every delivery re-runs the
        // tab selection.
        mSearchVM.findConfigResult(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloaded on each start, so a keyword saved by doSearch just before opening
        // SearchActivity2 appears on return. The copy is reversed so the last stored entry shows
        // first.
        historys = new ArrayList<>(SharePreferUtil.getInstence().getSpSearchHistory());
        Collections.reverse(historys);
        CommUtil.Log_i("historys size: %s//n %s", historys.size(),historys.size()>0?historys.get(0):"null");
        historyAdapter.setList(historys);
    }

    private void initSearchEd() {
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

        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is always consumed (returns true), even with an empty box,
                // where nothing happens even if a hint is set. Other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UmengAgent("search_button_click");
                    if (TextUtils.isEmpty(mSearch.getText().toString())) {
                        return true;
                    } else {
                        doSearch();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Records type as searchType before anything else, so a later doSearch sends it even if no tab
     * matches. Hot words come from the last label whose category equals type; if none match, null
     * is passed to the adapter. When hotLables is null the grid is left as it was.
     */
    private void updateHotLable(String type) {
        searchType = type;
        switch (type) {
            case "Course":
                checkType(courseTv, courseD);
                break;
            case "Live":
                checkType(liveTv, liveD);
                break;
            case "MicroCourse":
                checkType(microTv, microD);
                break;
            case "Teacher":
                checkType(teacherTv, teacherD);
                break;
        }
        List<String> hots = null;
        if (hotLables != null) {
            for (SearchLable lable : hotLables) {
                if (lable.getCategory().equals(type)) {
                    hots = lable.getHotWords();
                }
            }
            hotAdapter.setList(hots);
        }
    }

    /**
     * Resets all four tabs before highlighting the chosen one, so exactly one tab looks selected
     * after each call.
     */
    private void checkType(TextView tv, View divider) {
        checkTop(false, liveTv, liveD);
        checkTop(false, courseTv, courseD);
        checkTop(false, microTv, microD);
        checkTop(false, teacherTv, teacherD);
        checkTop(true, tv, divider);
    }

    private void checkTop(boolean isCur, TextView tv, View divider) {
        tv.setTextColor(Color.parseColor(isCur ? "#FF7A00" : "#464D5C"));
        // INVISIBLE rather than GONE keeps each divider's space, so the tab row does not shift
        // when the selection moves.
        divider.setVisibility(isCur ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * 搜索框输入处理
     *
     * @param s
     */
    private void checkInput(CharSequence s) {
        // Only toggles between INVISIBLE and VISIBLE; a clean button that is GONE is never shown
        // by this method.
        if (TextUtils.isEmpty(s)) {
            if (mClean != null) {
                if (mClean.getVisibility() == View.VISIBLE)
                    mClean.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mClean != null) {
                if (mClean.getVisibility() == View.INVISIBLE)
                    mClean.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据搜索类型打开相应搜索界面
     */
    private void doSearch() {
        //如果搜索框输入内容为空
        boolean searchIsEmpty = TextUtils.isEmpty(mSearch.getText());
        // Example: text "piano" with the default search hint gives keywords "piano". The same text
        // with the hint "guitar" gives "guitar", because a non-default hint overrides typed text.
        // An empty box with the default hint gives null, and nothing is opened.
        boolean hintIsEmpty = TextUtils.isEmpty(mSearch.getHint());
        if (searchIsEmpty && hintIsEmpty) {
            return;
        }
        //hint展示
        String keywords = null;
        if (!searchIsEmpty) {
            keywords = mSearch.getText().toString();
        }
        if (!hintIsEmpty && !mSearch.getHint().equals(this.getText(com.online.aiyi.R.string.search))) {
            keywords = mSearch.getHint().toString();
        }
        // History is written before SearchActivity2 starts, which is why the onStart reload on
        // return already includes this keyword.
        if (keywords != null) {
            SharePreferUtil.getInstence().addSearchHistory(keywords);
            Intent intent = new Intent(this, SearchActivity2.class);
            // Converts isArt back into the version string, so SearchActivity2 receives one of two
            // fixed values whatever else was passed in.
            intent.putExtra("appVersion", isArt ? "ArtExamination" : "DoubleTeacher");
            intent.putExtra("keyWords", keywords);
            intent.putExtra("searchType", searchType);
            startActivity(intent);
        }
    }
}
