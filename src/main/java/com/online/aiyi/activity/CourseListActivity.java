/*
 * Shows a searchable course list that can be sorted, filtered by category, pulled to refresh and
 * extended with load-more. Intent extras seed the keyword and category. The search box, sort
 * buttons, filter popup and refresh layout all end in syncCourse, which passes the shared keyword,
 * categoryId and sortType fields to CourseListViewModel. Results come back through two LiveData
 * observers: one replaces the adapter's list, and the other reads status codes to hide the loading
 * dialog, close the refresh header or footer, and report errors. The data observer uses the
 * adapter built in initData2, so both setup methods must run before the first emission.
 */
package com.online.aiyi.activity;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.bean.BaseListData;
import com.online.aiyi.bean.CategorieChilds;
import com.online.aiyi.bean.Course;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.util.SharePreferUtil;
import com.online.aiyi.viewmodel.BaseViewModel;
import com.online.aiyi.viewmodel.CourseListViewModel;
import com.online.aiyi.widgets.FilterPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/*
** 课程列表界面
**
*/
public class CourseListActivity extends BaseActivity implements FilterPopWindow.FilterCallback, OnLoadMoreListener, OnRefreshListener {

    /**
     * Intent extra key for a keyword that pre-fills the search box.
     */
    public static final String INTENTKKEY = "keywords";
    /**
     * Intent extra key for the starting category id. The filter popup later replaces it.
     */
    public static final String CATEGORYID = "categoryId";

    /**
     * Holds the current search text. checkInput overwrites it on every edit, so a sort tap or a
     * refresh searches whatever is typed, even if it was never submitted.
     */
    String keyword;//关键词
    /**
     * An empty string means no category filter. filter sets it that way when "全部" is chosen.
     */
    String categoryId;//分类ID
    CommRecyClerAdapter adapter;
    @BindView(R.id.new_tv)
    TextView mNew;
    @BindView(R.id.top_tv)
    TextView mTop;
    @BindView(R.id.filter_iv)
    ImageView mFiv;
    @BindView(R.id.filter_tv)
    TextView mFtv;
    @BindView(R.id.filter_group)
    LinearLayout mMenuGroup;
    @BindView(R.id.search_ed)
    EditText mInput;
    @BindView(R.id.list_rv)
    RecyclerView mRv;
    @BindView(R.id.clean_iv)
    View mClean;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mSmart;

    FilterPopWindow filterWindow;

    /**
     * Holds the latest list from the view model. It is still null when the adapter is constructed
     * and is only filled once results arrive.
     */
    List<Course> courses;

    CourseListViewModel viewModel;
    /**
     * sortTop and sortNew are the sort codes passed straight to the view model. sortType starts on
     * sortTop, so the first load sorts by top.
     */
    final int sortTop = 1;
    final int sortNew = 2;
    int sortType = sortTop;



    boolean searching = false;
    @Override
    protected void initObservers() {
        // The keyword is read here. The box is only filled when the extra is non-empty, so a
        // missing extra leaves the box blank.
        keyword = getIntent().getStringExtra(INTENTKKEY);
        if(!TextUtils.isEmpty(keyword))
            mInput.setText(getIntent().getStringExtra(INTENTKKEY));

        categoryId = getIntent().getStringExtra(CATEGORYID);

        viewModel = getViewModel().create(CourseListViewModel.class);

        // Each emission replaces the adapter's whole list with the list it carries. Any merging of
        // load-more pages must already be done in that list.
        viewModel.Search().observe(this, new Observer<BaseListData<Course>>() {
            @Override
            public void onChanged(@Nullable BaseListData<Course> listData) {
                courses = listData.getData();
                adapter.setList(courses);
            }
        });
        // Maps each status code to UI cleanup. Every branch except LOADING dismisses the loading
        // dialog and closes the refresh indicator.
        viewModel.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                switch (coder.code) {
                    case BaseViewModel.LOADING://显示加载
                        // A non-cancelable style loading indicator with no message.
                        showLoading(false,"");
                        break;
                    case BaseViewModel.EORROR://出错
                        dismissLoading();
                        // A failed network call finishes the refresh or load-more with a failure
                        // state before the error is reported.
                        updateSmart(false);
                        CommUtil.Log_i("搜索 错误 %s",coder.msg);
                        doNetError(false,-1,coder.throwable);
                        break;
                    case BaseViewModel.NOMORE://没有了
                        dismissLoading();
                        // NOMORE counts as a successful finish. The user only gets a toast saying
                        // the end of the list was reached.
                        updateSmart(true);
                        showToast("同学 到底了！");
                        break;
                    case BaseViewModel.COMPLETE://有数据
                        dismissLoading();
                        updateSmart(true);
                        // The list stays hidden from initData2 until the first successful load.
                        mRv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        dismissLoading();
                        updateSmart(false);
                        // Any unrecognized code is treated as a server error, with the code and
                        // message wrapped in a Throwable.
                        doNetError(false,coder.code,new Throwable(coder.msg));
                        break;
                }
            }
        });

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        // The cancel and search views are hidden here. Searching is started from the keyboard's
        // search action instead.
        findViewById(R.id.cancel_tv).setVisibility(View.INVISIBLE);
        findViewById(R.id.search_tv).setVisibility(View.GONE);
        mRv.setVisibility(View.INVISIBLE);
        mRv.setLayoutManager(new LinearLayoutManager(this));

        mSmart.setOnRefreshListener(this);
        mSmart.setOnLoadMoreListener(this);

        // Binds each course to the item layout: title, subtitle, cover image, student count,
        // formatted rating and prices.
        adapter = new CommRecyClerAdapter<Course>(courses, this, R.layout.excllent_item_layout) {

            @Override
            protected void convertItem(CommVH holder, Course item, int position, boolean isScrolling) {
                holder.setText(item.getTitle(),R.id.ctitle);
                holder.setText(item.getSubtitle(),R.id.discribe);
                GlideUtil.normalNetImg(CourseListActivity.this,item.getCover().getMiddle(),(ImageView) holder.getView(R.id.iv));
                holder.setText( CourseListActivity.this.getString(R.string.course_studentnumb,item.getStudentNum()),R.id.salecount);
                // The rating is cut to at most three characters, then parsed and reprinted. For
                // example, "4.567" becomes "4.5", and "5" becomes "5.0". " 分" is then appended.
                String str = String.valueOf(Double.valueOf(item.getRating().length()>3?item.getRating().substring(0,3):item.getRating()));
                str += " 分";
                SpannableString spannableString = new SpannableString(str);
                // The size is 24 pixels, applied from the space to the end. Only the " 分" suffix
                // is resized; the number keeps the TextView's own size.
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(24);
                spannableString.setSpan(ass, str.indexOf(" "), str.length(),
                        0);

                ((TextView)holder.getView(R.id.score)).setText(spannableString);
                CommUtil.priceFormate(CourseListActivity.this.getApplicationContext(),holder.getView(R.id.price),holder.getView(R.id.flash_price),item.getOriginPrice(),item.getPrice());
            }
        };
        adapter.setCommClickListener(new CommVH.CommClickListener<Course>() {
            @Override
            public void onItemClick(int n, Course t) {
                // A tap opens the course detail screen, passing the course id under "courseId".
                startActivity(CourseDetialActivity.class, "courseId",t.getId());
            }

            @Override
            public void onItemViewClick(int id, Course t) {

            }

            @Override
            public void onItemLoneClick(int n, Course t) {

            }
        });

        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke updates keyword and the clear icon. No request is sent until a
                // search action, sort tap or refresh.
                checkInput(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action saves the text to search history and reloads from the
                // first page with the current sort. Returning true consumes the action.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    keyword = mInput.getText().toString();
                    SharePreferUtil.getInstence().addSearchHistory(keyword);
                    switchBTN(sortType);
                    return true;
                }
                return false;
            }
        });



        mRv.setAdapter(adapter);
        // The empty view is shown when the list is empty. The checkInput call below makes the
        // clear icon match any keyword pre-filled from the intent.
        adapter.setEmptyView(R.layout.view_no_data);
        checkInput(mInput.getText());
    }

    /**
     * Stores the sort, colours the active button orange and the other grey, then reloads from the
     * first page. Sort taps, keyboard search and the first onStart all use it.
     */
    private void switchBTN(int sort){
        sortType = sort;
        if(sortType == sortTop){
            mTop.setTextColor(Color.parseColor("#FF7000"));
            mNew.setTextColor(Color.parseColor("#757575"));
        }else{
            mNew.setTextColor(Color.parseColor("#FF7000"));
            mTop.setTextColor(Color.parseColor("#757575"));
        }

        syncCourse(false);
    }

    /**
     * Handles the back, sort, filter and clear buttons. Clearing the text sends no request, so the
     * old results stay until the next search.
     */
    @OnClick({R.id.left_btn,R.id.top_tv,R.id.new_tv,R.id.right_filter,R.id.clean_iv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.left_btn:
                finish();
                break;
            case R.id.top_tv:
                switchBTN(sortTop);
                break;
            case R.id.new_tv:
                switchBTN(sortNew);
                break;
            case R.id.right_filter:
                showFilterWindow();
                break;
            case R.id.clean_iv:
                mInput.setText("");
                checkInput(mInput.getText());
                break;
        }
    }

    /**
     * Creates the popup once, with a height that fills the space below the filter bar. For
     * example, a window of 1920, a bar at y=300 with height 100 and a status bar of 60 give
     * 1920-300-100-60 = 1460. Each call then toggles the popup between shown and dismissed.
     */
    private void showFilterWindow(){
        if(filterWindow == null) {
            int offsetY = (int) (CommUtil.getWindow_H(this) - mMenuGroup.getY() - mMenuGroup.getHeight());
            filterWindow = new FilterPopWindow(this,offsetY- CommUtil.getStatusBarHeight(this),this);
        }
        if (filterWindow.isShowing())
            filterWindow.dismiss();
        else
            filterWindow.showAsDropDown(mMenuGroup);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    public void filter(CategorieChilds categorieChilds) {
        int resId = R.drawable.ic_search_icon_classify_active;
        if(categorieChilds != null) {
            categoryId = categorieChilds.getId();
            mFtv.setText(categorieChilds.getName());
        }else {
            resId = R.drawable.ic_search_icon_classify_default;
            categoryId = "";
            mFtv.setText("全部");
        }
        // Because showFilterWindow toggles, calling it while the popup is open closes it.
        showFilterWindow();
        syncCourse(false);
        mFiv.setImageResource(resId);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(viewModel.Search().getValue() != null) {
            courses = viewModel.Search().getValue().getData();
            adapter.setList(courses);
        }else{
            switchBTN(sortType);
        }

    }

    /**
     * The second string argument is always empty. Load-more passes the flag pair (true, false);
     * every other fetch passes (false, true).
     */
    private void syncCourse(boolean isMore){

        if(isMore)
            viewModel.getSearch(keyword,"",categoryId,sortType,true,false);
        else
            viewModel.getSearch(keyword,"",categoryId,sortType,false,true);

    }

    /**
     * Copies the text into keyword. It only switches the clear icon between VISIBLE and INVISIBLE,
     * so a GONE icon is left alone. The null check covers calls made before views are bound.
     */
    private void checkInput(CharSequence s){
        keyword = s.toString();
        if(TextUtils.isEmpty(s)){
            if(mClean != null && mClean.getVisibility() == View.VISIBLE) {
                mClean.setVisibility(View.INVISIBLE);
            }
        }else{
            if(mClean != null && mClean.getVisibility() == View.INVISIBLE) {
                mClean.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Closes whichever indicator is active, header for refresh or footer for load-more. The
     * success flag decides the finish state shown.
     */
    private void updateSmart(boolean success){
        if(mSmart.getState().isHeader){
            mSmart.finishRefresh(success);
        }
        if(mSmart.getState().isFooter){
            mSmart.finishLoadMore(success);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        CommUtil.Log_i("刷新");
        syncCourse(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        CommUtil.Log_i("加载更多");
        syncCourse(true);
    }
}
