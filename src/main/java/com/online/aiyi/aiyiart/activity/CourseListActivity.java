/*
 * Shows a searchable, sortable and category-filterable course list with pull-to-refresh and
 * load-more. Intent extras seed the keyword and category, and the search box, sort tabs, filter
 * popup, refresh gestures and user-change events all funnel into syncCourse, which asks the view
 * model for a new page. Results come back through the view model's Search data and are pushed into
 * the adapter. Its separate status stream closes the refresh header or footer, shows errors,
 * disables load-more at the end and reveals the list after the first complete load. keyword,
 * cateogryId and type are the shared query state every request reads.
 */
package com.online.aiyi.aiyiart.activity;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.CourseListViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.eventBean.UserChangeEvent;
import com.online.aiyi.bean.v1.BaseListData;
import com.online.aiyi.bean.v1.CategorieChilds;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.util.SharePreferUtil;
import com.online.aiyi.widgets.FilterPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, FilterPopWindow.FilterCallback {
    @BindView(R.id.filter_iv)
    ImageView mFiv;
    @BindView(R.id.filter_tv)
    TextView mFtv;
    @BindView(R.id.top_tv)
    TextView mTop;
    @BindView(R.id.new_tv)
    TextView mNew;
    @BindView(R.id.filter_group)
    LinearLayout mMenuGroup;
    @BindView(R.id.search_ed)
    EditText mInput;
    @BindView(com.weldemex.aiyilearning.R.id.list_rv)
    RecyclerView mRv;
    @BindView(R.id.clean_iv)
    View mClean;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mSmart;

    CommRecyClerAdapter mAdapter;
    CourseListViewModel mVM;
    String keyword;
    String cateogryName;
    String cateogryId;
    public static final String INTENTKKEY = "keywords";
    public static final String CATEGORYID = "categoryId";
    public static final String CATNAME = "catName";//分类标签
    FilterPopWindow fPop;//筛选窗口
    final int HOT = 1;//最热
    final int NEWEST = 2;//最新
    /**
     * Current sort order sent with each request; starts as HOT and is changed only by switchBTN.
     */
    int type = 1;//对应上面两个常量
    boolean isFilter = false;
    /**
     * Last page of courses received from the view model; it starts null, so the adapter is built
     * with a null list until the first result arrives.
     */
    List<Course> list;

    @Override
    protected void initView(Bundle savedInstanceState) {
        //更换headerview 的内容
        findViewById(R.id.cancel_tv).setVisibility(View.INVISIBLE);
        findViewById(R.id.search_tv).setVisibility(View.GONE);
        // The list stays hidden until the status observer first sees COMPLETE, so no half-loaded
        // or empty state shows before the first answer.
        mRv.setVisibility(View.INVISIBLE);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mSmart.setOnRefreshListener(this);
        mSmart.setOnLoadMoreListener(this);
        mAdapter = new CommRecyClerAdapter<Course>(list, this, R.layout.excllent_item_layout) {

            @Override
            protected void coverBind(CommVH vh, Course data, int position, boolean isScrolling) {
                // Hides the divider above the first row only, so rows are separated without a line
                // at the top edge.
                vh.setVisiable(R.id.divider, position == 0 ? View.GONE : View.VISIBLE);
                vh.setText(data.getTitle(), R.id.ctitle);
                vh.setText(data.getSubtitle(), R.id.discribe);
                GlideUtil.normalNetImg(CourseListActivity.this, data.getCover().getMiddle(), (ImageView) vh.getView(R.id.iv));
                vh.setText(getString(R.string.course_studentnumb, data.getStudentNum()), R.id.salecount);
                // Keeps at most three characters of the rating text before parsing, then prints
                // the parsed double. For example, "4.56" becomes "4.5" and shows "4.5 分", while
                // "5" becomes 5.0 and shows "5.0 分".
                vh.setText(String.valueOf(Double.valueOf((data.getRating().length() > 3 ? data.getRating().substring(0, 3) : data.getRating()))) + " 分", R.id.score_tv);
                vh.setText(data.getVipType(), R.id.vip_tv);
                // When the course reports access as "ok", an empty string is passed as the second
                // price instead of data.getPrice(); any other or null value passes both prices.
                if ((data.getIsAccessAble() != null) && (data.getIsAccessAble().equals("ok"))) {
                    CommUtil.priceFormate(getApplicationContext(), vh.getView(R.id.price), vh.getView(R.id.flash_price), data.getOriginPrice(), "");
                } else {
                    CommUtil.priceFormate(getApplicationContext(), vh.getView(R.id.price), vh.getView(R.id.flash_price), data.getOriginPrice(), data.getPrice());
                }

            }
        };
        mAdapter.setCommClickListener(new CommVH.CommClickListener<Course>() {
            @Override
            public void onItemViewClick(int position, Course data) {

            }

            @Override
            public void onItemClick(int position, Course data) {
                startActivity(CourseDetailActivity.class, "courseId", data.getId());

            }

            @Override
            public void onItemLoneClick(int position, Course data) {

            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so keyword tracks the box text even before the search
                // key is pressed.
                checkInput(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // On the keyboard's search action, the typed text becomes the keyword and is
                    // saved to history. switchBTN(type) keeps the current sort tab and starts a
                    // fresh search.
                    keyword = mInput.getText().toString();
                    SharePreferUtil.getInstence().addSearchHistory(keyword);
                    switchBTN(type);
                    UmengAgent("search_button_click");
                    return true;
                }
                return false;
            }
        });
        mRv.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_no_data);
        // Syncs the clear button with any text already in the box, such as a keyword set from the
        // intent.
        checkInput(mInput.getText());
        // Only shows a name if cateogryName was already read from the intent in initModelObserver,
        // so the order of these two setup calls matters.
        if (!TextUtils.isEmpty(cateogryName))
            mFtv.setText(cateogryName);
    }

    @Override
    protected void initModelObserver() {
        keyword = getIntent().getStringExtra(INTENTKKEY);
        cateogryName = getIntent().getStringExtra(CATNAME);
        if (!TextUtils.isEmpty(keyword))
            mInput.setText(getIntent().getStringExtra(INTENTKKEY));
        cateogryId = getIntent().getStringExtra(CATEGORYID);
        mVM = getViewModel().create(CourseListViewModel.class);
        mVM.Search().observe(this, new Observer<BaseListData<Course>>() {
            @Override
            public void onChanged(@Nullable BaseListData<Course> data) {
                // Replaces the list with the newest result rather than appending. Any merging of
                // load-more pages must already be done in the view model's data.
                list = data.getData();
                mAdapter.setList(list);
            }
        });
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // Maps view model status codes to UI actions. Each non-loading branch first closes
                // the loading dialog and ends any active refresh or load-more with a success or
                // failure flag.
                int tag = coder.code;
                switch (tag) {
                    case BaseViewModel.LOADING:
                        showLoading(false, "");
                        break;
                    case BaseViewModel.EORROR:
                        dismissLoading();
                        updateSmart(false);
                        doNetError(false, -1, coder.throwable);
                        break;
                    case BaseViewModel.NOMORE:
                        dismissLoading();
                        updateSmart(true);
                        // When the server has no more pages, load-more stays off until the next
                        // pull-to-refresh turns it back on in onRefresh.
                        mSmart.setEnableLoadMore(false);
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);
                        mRv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        dismissLoading();
                        updateSmart(false);
                        // Unknown codes are treated as errors, passing the code itself and the
                        // view model's message.
                        doNetError(false, tag, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    @OnClick({com.weldemex.aiyilearning.R.id.left_btn, R.id.right_filter, R.id.clean_iv, R.id.new_tv, R.id.top_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.weldemex.aiyilearning.R.id.left_btn://关闭
                finish();
                break;
            case R.id.right_filter://筛选
                showFilterWindow();
                break;
            case R.id.clean_iv://清空
                mInput.setText("");
                checkInput(mInput.getText());

                break;
            case R.id.top_tv://最热
                switchBTN(HOT);
                break;
            case R.id.new_tv://最新
                switchBTN(NEWEST);
                break;
            default:
                break;
        }
    }

    //Item selected status change
    private void switchBTN(int tag) {
        // Stores the chosen order, gives the chosen tab one colour and the other tab a second
        // colour, then always reloads from the first page. Pressing the already-active tab
        // therefore still triggers a reload.
        type = tag;
        if (type == HOT) {
            mTop.setTextColor(Color.parseColor("#FF7000"));
            mNew.setTextColor(Color.parseColor("#757575"));
        } else {
            mNew.setTextColor(Color.parseColor("#FF7000"));
            mTop.setTextColor(Color.parseColor("#757575"));
        }
        syncCourse(false);
    }

    //筛选窗口
    private void showFilterWindow() {
        hiddenKeybore();//隐藏键盘
        // The popup is built once and reused. Its height fills the content area below the filter
        // bar; for example, a content height of 1800 with the bar at y 200 and 100 tall gives
        // 1500.
        if (fPop == null) {
            //内容区高度减去筛选条底部以上的高度
            int h = (int) (CommUtil.getContentWindowHeight(this)
                    - mMenuGroup.getY() - mMenuGroup.getHeight());
            fPop = new FilterPopWindow(this, h, this);
        }
        // Acts as a toggle, so filter() can call this method to close a popup that is open.
        if (fPop.isShowing()) {
            fPop.dismiss();
        } else {
            fPop.showAsDropDown(mMenuGroup);

        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If the view model still holds a result, for example after returning from a detail
        // screen, it is shown again without a request. Otherwise the first search starts here with
        // the current sort type. This expects mVM to have been created already.
        if (mVM.Search().getValue() != null) {
            list = mVM.Search().getValue().getData();
            mAdapter.setList(list);
        }else{
            switchBTN(type);
        }
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleUserChange(UserChangeEvent event) {
        // The event is sticky and may be delivered before initModelObserver has created mVM, so
        // the reload is skipped until then.
        if(this.mVM!=null) {
            syncCourse(false);
        }
    }

    /**
     * 筛选回调
     *
     * @param child 子条目
     */
    @Override
    public void filter(CategorieChilds child) {
        int icon;
        // A null child means "all categories". It clears cateogryId and resets the label and icon,
        // while a child sets its id, name and the active icon. Either way the popup is toggled
        // closed and the list reloads from the first page.
        if (child != null) {
            cateogryId = child.getId();
            mFtv.setText(child.getName());
            icon = R.drawable.ic_search_icon_classify_active;
        } else {
            cateogryId = "";
            mFtv.setText("全部");
            icon = R.drawable.ic_search_icon_classify_default;
        }
        showFilterWindow();
        syncCourse(false);
        mFiv.setImageResource(icon);
    }

    private void syncCourse(boolean loadMore) {
        // Both branches send the same keyword, an empty second argument, the category and the sort
        // type. Only the trailing flag pair differs: true,false for load-more and false,true for a
        // fresh first-page load.
        if (loadMore) {
            mVM.getSearch(keyword, "", cateogryId, type, true, false);
        } else {
            mVM.getSearch(keyword, "", cateogryId, type, false, true);
        }
    }

    private void checkInput(CharSequence value) {
        // Updates the search keyword and toggles the clear button. The button only moves between
        // VISIBLE and INVISIBLE, so a button that is GONE stays GONE. The null check covers calls
        // made before views are bound.
        keyword = value.toString();
        if (TextUtils.isEmpty(value)) {
            if (mClean != null && mClean.getVisibility() == View.VISIBLE) {
                mClean.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mClean != null && mClean.getVisibility() == View.INVISIBLE) {
                mClean.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateSmart(boolean finish) {
        // Finishes only the gesture that is running, header for refresh and footer for load-more.
        // The flag tells the layout whether the load succeeded.
        if (mSmart.getState().isHeader) {
            mSmart.finishRefresh(finish);
        }
        if (mSmart.getState().isFooter) {
            mSmart.finishLoadMore(finish);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        syncCourse(false);
        // Turns load-more back on after a NOMORE status switched it off, since a refresh starts
        // again from the first page.
        mSmart.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.e("loadmore", "loadmore");
        syncCourse(true);
    }
}
