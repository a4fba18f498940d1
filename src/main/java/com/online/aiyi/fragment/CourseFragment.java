/*
 * Shows a signed-out prompt or, for a signed-in user, two paged course lists: courses already
 * bought and courses of one VIP level. swapLogin inflates one of two ViewStubs by login state,
 * rebuilds the VIP level popup, wires both lists and picks a tab from the "course_type" argument.
 * SelectTab shows the chosen tab's views or toggles the level popup, and the pull-to-refresh
 * callbacks call getData, which asks RequestManager for a page of the tab held in mSelectLabId.
 * The page index, selected tab and selected level id are shared by all of these. swapLogin must
 * have inflated the signed-in layout before SelectTab or the refresh helpers run, since they use
 * mHadLoginViewHolder directly.
 */
package com.online.aiyi.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.activity.LoginActivity;
import com.online.aiyi.aiyiart.account.view.OpenVipActivity;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.study.adapter.CourseAdapter;
import com.online.aiyi.aiyiart.study.adapter.VipLevelAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.bean.v1.CourseList;
import com.online.aiyi.bean.v1.LevelBean;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.ScreenUtil;
import com.online.aiyi.viewmodel.FCourseViewModel;
import com.online.aiyi.widgets.recyclerviewutil.RecycleViewDivider;

import java.util.ArrayList;

public class CourseFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, CommVH.CommClickListener<Course> {

    /**
     * Page index of the list being loaded; pull-up adds one before the request and a failed
     * request takes it back.
     */
    private int mPage = 0;
    /**
     * Layout id of the chosen tab, R.id.rl_purchase or R.id.rl_vip, or 0 before any tab has been
     * chosen.
     */
    private int mSelectLabId;
    private NoVipCourseViewHolder mNoVipCourseViewHolder;
    private NotLoginViewHolder mNotLoginViewHolder;
    private HadLoginViewHolder mHadLoginViewHolder;
    private VipInfoViewHolder mVipInfoViewHolder;
    private ArrayList<LevelBean> mVipLevelIds;
    private PopupWindow mVipLevelView;
    /**
     * Level id used for VIP course requests; empty until initVipData picks one, and getData loads
     * no VIP page while it is empty.
     */
    private String mSelectedVipLevelId = "";
    /**
     * Index into the user's VIP list, shared by the popup, the info header and initVipData.
     */
    private int mSelectedVipPosition = 0;
    /**
     * Stays true until a VIP page has loaded, so SelectTab keeps starting the refresh animation
     * until then.
     */
    private boolean isFirstGetVipData = true;
    /**
     * Cleared by stopRefreshAnim; onRequestFailed reports network errors only once it is false.
     */
    private boolean isFirst = true;

    /**
     * ViewStubs for the signed-out and signed-in layouts, bound by CourseFragment_ViewBinding and
     * inflated on first use in swapLogin.
     */
    @BindView(R.id.stub_not_login)
    ViewStub mNotLoginParentView;
    @BindView(R.id.stub_login)
    ViewStub mHadLoginParentView;

    /**
     * Created once in initViews; swapLogin attaches them to the lists, so list data outlives tab
     * switches.
     */
    private CourseAdapter mVipCourseAdapter;
    private CourseAdapter mPurchaseCourseAdapter;
    /**
     * Returned by ButterKnife.bind in initViews and released in onDestroyView.
     */
    Unbinder unbinder;
    private FCourseViewModel mCourseViewModel;
    /**
     * Set in onPause; SelectTab then restarts the VIP refresh once when the VIP tab is chosen
     * after the fragment comes back.
     */
    private boolean gobackground = false;

    @Override
    public void onResume() {
        super.onResume();
        // Login state may have changed while away, so the layout is swapped each time; a signed-in
        // user gets page 0 of the current tab reloaded.
        if (viewCreated) {
            swapLogin();
            if (isLoggedIn()) {
                resetData(mSelectedVipLevelId);
            } else {
                // Signed out: clear the VIP list and show a total of 0, but only if the signed-in
                // layout was ever inflated.
                if (mHadLoginViewHolder != null) {
                    mVipCourseAdapter.setList(null);
                    mHadLoginViewHolder.totalVipText.setText(String.format(getString(R.string.lab_total_course), "0"));
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mVipLevelView != null) {
            mVipLevelView.dismiss();
        }
        if (viewCreated) {
            swapLogin();
        }
        // Only on becoming visible is the tab chosen again from the "course_type" argument; true
        // forces the VIP tab so the call cannot toggle the popup instead.
        if (isLoggedIn() && !hidden) {
            if (getArguments() != null && getArguments().getBoolean("course_type", false)) {
                SelectTab(R.id.rl_vip, true);
            } else {
                SelectTab(R.id.rl_purchase, false);
            }
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Adapters start with empty lists and show view_no_data while empty; both send item clicks
        // to onItemClick below.
        unbinder = ButterKnife.bind(this, view);
        mVipCourseAdapter = new CourseAdapter(new ArrayList<Course>(), getContext(), R.layout.item_fragment_course);
        mVipCourseAdapter.setEmptyView(R.layout.view_no_data);
        mVipCourseAdapter.setCommClickListener(this);
        mPurchaseCourseAdapter = new CourseAdapter(new ArrayList<Course>(), getContext(), R.layout.item_fragment_course);
        mPurchaseCourseAdapter.setEmptyView(R.layout.view_no_data);
        mPurchaseCourseAdapter.setCommClickListener(this);
    }

    @Override
    protected void initData() {
        mCourseViewModel = getViewModel().create(FCourseViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    /**
     * Switches between the signed-out and signed-in layouts by login state. Each ViewStub is
     * inflated only once, since a stub can be inflated a single time; later calls just flip
     * visibility. The signed-in branch rebuilds the level popup, rebinds the VIP header and list
     * wiring, and reselects a tab on every call.
     */
    private void swapLogin() {
        if (isLoggedIn()) {
            initVipLevelView();
            if (mHadLoginViewHolder == null) {
                try {
                    mHadLoginViewHolder = new HadLoginViewHolder(mHadLoginParentView.inflate());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mHadLoginParentView.setVisibility(View.VISIBLE);
            mNotLoginParentView.setVisibility(View.GONE);
            // Users without a VIP level get no info header; tapping the header opens the VIP
            // screen through onClick.
            if (userInfo.getVipList() != null && userInfo.getVipList().size() > 0) {
                // The header is re-bound on each call and shows the selected level.
                mVipInfoViewHolder = new VipInfoViewHolder(mHadLoginViewHolder.vipParent);
                mHadLoginViewHolder.vipParent.setVisibility(View.VISIBLE);
                setVipInfoPosition(mSelectedVipPosition);
                mHadLoginViewHolder.vipParent.setOnClickListener(this);
            } else
                mHadLoginViewHolder.vipParent.setVisibility(View.GONE);
            mHadLoginViewHolder.purchaseLayout.setOnClickListener(this);
            mHadLoginViewHolder.vipLayout.setOnClickListener(this);
            initCourseListView();
            // "course_type" true in the arguments opens on the VIP tab, forced so the popup is not
            // toggled; otherwise the bought-courses tab is shown.
            if (getArguments() != null && getArguments().getBoolean("course_type", false)) {
                SelectTab(R.id.rl_vip, true);
            } else {
                SelectTab(R.id.rl_purchase, false);
            }
        } else {
            if (mNotLoginViewHolder == null) {
                try {
                    mNotLoginViewHolder = new NotLoginViewHolder(mNotLoginParentView.inflate());
                    // The login link is wired only at inflation, since the holder is built once.
                    mNotLoginViewHolder.loginText.setOnClickListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mNotLoginParentView.setVisibility(View.VISIBLE);
            mHadLoginParentView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the popup's level list from the user's VIP list, reusing the same list object.
     * Example: with levels A, B, C and B picked before, position becomes 1 and B is marked; if B
     * is gone or nothing was picked, position is 0 and A becomes the selected id. An empty VIP
     * list returns with an empty level list and leaves the selected id and position as they were.
     */
    private void initVipData() {
        if (mVipLevelIds == null)
            mVipLevelIds = new ArrayList<>();
        else
            mVipLevelIds.clear();
        if (userInfo.getVipList() == null || userInfo.getVipList().size() == 0)
            return;
        // A level picked earlier stays selected while the user still has it; otherwise the first
        // VIP entry is the default level. The popup and info header start at the same index.
        mSelectedVipPosition = 0;
        for (int i = 0; i < userInfo.getVipList().size(); i++)
            if (TextUtils.equals(userInfo.getVipList().get(i).getLevelId(), mSelectedVipLevelId))
                mSelectedVipPosition = i;
        mSelectedVipLevelId = userInfo.getVipList().get(mSelectedVipPosition).getLevelId();
        // Entries keep the VIP list's order, so a popup row index is also an index into
        // userInfo.getVipList().
        for (UserBean.VipBean vipBean : userInfo.getVipList()) {
            mVipLevelIds.add(new LevelBean(vipBean.getName(), vipBean.getLevelId(), vipBean.getDeadline(), false));
        }
        mVipLevelIds.get(mSelectedVipPosition).setSelected(true);
    }

    /**
     * Shows one tab and resets paging to page 0. Tapping the VIP tab again while it is already
     * chosen, unforced and with a VIP level, only opens or closes the level popup below the tab
     * bar's line view; any other call switches views. mSelectLabId is written on every path except
     * the early return when no popup exists.
     */
    private void SelectTab(@IdRes int selectId, boolean force) {
        mPage = 0;
        stopRefreshAnim();
        // userInfo may not be loaded yet, so it is read from the app; hasVip also guards against a
        // null user.
        if (userInfo == null)
            userInfo = MyApp.getMyApp().getUserInfo();
        boolean hasVip = userInfo != null && userInfo.getVipList() != null && userInfo.getVipList().size() != 0;
        if (mSelectLabId == selectId && selectId == R.id.rl_vip && !force && hasVip) {
            if (mVipLevelView == null)
                return;
            if (mVipLevelView.isShowing()) {
                mVipLevelView.dismiss();
            } else
                mVipLevelView.showAsDropDown(mHadLoginViewHolder.line);
        } else {
            if (mVipLevelView != null && mVipLevelView.isShowing())
                mVipLevelView.dismiss();
            // mSelectLabId is set before startRefreshAnim because that method picks the list to
            // animate from it. The first entry runs the animation; after onPause sets
            // gobackground, only a return to the VIP tab runs it again and clears the flag.
            if (isFirstGetVipData || (gobackground && selectId == R.id.rl_vip)) {
                gobackground = false;
                mSelectLabId = selectId;
                startRefreshAnim();
            }
            mHadLoginViewHolder.vipContainer.setVisibility(selectId == R.id.rl_vip ? View.VISIBLE : View.GONE);
            mHadLoginViewHolder.vipParent.setVisibility(selectId == R.id.rl_vip ? View.VISIBLE : View.GONE);
            mHadLoginViewHolder.purchaseContainer.setVisibility(selectId == R.id.rl_purchase ? View.VISIBLE : View.GONE);
            mHadLoginViewHolder.vipText.setTextColor(getTabTextColor(selectId == R.id.rl_vip));
            mHadLoginViewHolder.purchaseText.setTextColor(getTabTextColor(selectId == R.id.rl_purchase));
            // The mark shows only on the VIP tab for a user who has a VIP level.
            mHadLoginViewHolder.vipMark.setVisibility(selectId == R.id.rl_vip && hasVip ? View.VISIBLE : View.GONE);
            // Without VIP, the VIP list and header stay hidden and the no-VIP prompt, inflated
            // once, shows in their place on the VIP tab only.
            if (userInfo.getVipList() == null || userInfo.getVipList().size() == 0) {
                if (mNoVipCourseViewHolder == null) {
                    try {
                        mNoVipCourseViewHolder = new NoVipCourseViewHolder(mHadLoginViewHolder.noVipStub.inflate());
                        mNoVipCourseViewHolder.openVipText.setOnClickListener(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mHadLoginViewHolder.vipContainer.setVisibility(View.GONE);
                mHadLoginViewHolder.noVipStub.setVisibility(selectId == R.id.rl_vip ? View.VISIBLE : View.GONE);
                mHadLoginViewHolder.vipParent.setVisibility(View.GONE);
            } else {
                if (mHadLoginViewHolder != null)
                    mHadLoginViewHolder.noVipStub.setVisibility(View.GONE);
            }

        }
        mSelectLabId = selectId;
    }

    /**
     * Orange for the chosen tab, grey otherwise.
     */
    private int getTabTextColor(boolean select) {
        return Color.parseColor(select ? "#FF7000" : "#757575");
    }


    /**
     * Builds a new level popup on each call from initVipData's list, and builds none when the user
     * has no VIP level.
     */
    private void initVipLevelView() {
        initVipData();
        if (mVipLevelIds.size() == 0)
            return;
        View popWindow_view = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_vip_level, null);
        // Full window width; height is the window height minus the my_course_type_height
        // dimension, the status bar height and 2 pixels.
        mVipLevelView = new PopupWindow(popWindow_view, CommUtil.getWindow_W(getActivity()), CommUtil.getWindow_H(getActivity()) - getResources().getDimensionPixelSize(R.dimen.my_course_type_height) - ScreenUtil.getStatusBarHeight(getContext()) - 2);
        ListView levelList = popWindow_view.findViewById(R.id.lv_vip_level);
        VipLevelAdapter levelAdapter = new VipLevelAdapter(getActivity(), mVipLevelIds);
        levelList.setAdapter(levelAdapter);
        levelAdapter.setSelected(mSelectedVipPosition);
        // Rebuilding the popup keeps the level that initVipData selected. swapLogin runs on every
        // resume, so a level picked earlier stays picked.
        mSelectedVipLevelId = userInfo.getVipList().get(mSelectedVipPosition).getLevelId();
        // A tapped row sets the level id and header from the same index of the VIP list, marks it
        // and starts the refresh animation on the chosen tab; nothing here requests data, so a
        // reload goes through onPullDownToRefresh.
        levelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mVipLevelView.dismiss();
                mSelectedVipLevelId = userInfo.getVipList().get(position).getLevelId();
                setVipInfoPosition(position);
                levelAdapter.setSelected(position);
                startRefreshAnim();
            }
        });
        // Tapping the popup's outer layout closes it.
        popWindow_view.findViewById(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVipLevelView.dismiss();
            }
        });
    }

    /**
     * Fills the VIP header from the VIP entry at position; mVipInfoViewHolder must exist, which
     * swapLogin ensures before calling.
     */
    private void setVipInfoPosition(int position) {
        mVipInfoViewHolder.styleText.setText(userInfo.getVipList().get(position).getName());
        // A 13-digit deadline is taken as milliseconds unchanged; any other length gets "000"
        // appended, so a 10-digit seconds value such as 1500000000 becomes 1500000000000.
        mVipInfoViewHolder.deadlineText.setText(CommUtil.dateString(Long.valueOf(userInfo.getVipList().get(position).getDeadline().length() == 13 ? userInfo.getVipList().get(position).getDeadline() : userInfo.getVipList().get(position).getDeadline() + "000")));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVipLevelView != null)
            mVipLevelView.dismiss();
        // Marks a trip to the background so SelectTab restarts the VIP refresh on return.
        gobackground = true;
    }

    /**
     * Restarts from page 0 for the current tab; getData replaces the list on page 0.
     */
    private void resetData(String levelId) {
        mPage = 0;
        getData(mPage, levelId);
    }

    /**
     * Runs on every signed-in swapLogin; layout managers are replaced each time, but adapters and
     * dividers are added only once so repeated calls do not stack dividers.
     */
    private void initCourseListView() {
        LinearLayoutManager VipManager = new LinearLayoutManager(getContext());
        VipManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHadLoginViewHolder.vipList.setLayoutManager(VipManager);
        if (mHadLoginViewHolder.vipList.getAdapter() == null)
            mHadLoginViewHolder.vipList.setAdapter(mVipCourseAdapter);
        if (mHadLoginViewHolder.vipList.getItemDecorationCount() == 0)
            mHadLoginViewHolder.vipList.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.main_gray)));

        // Both lists report pulls to this fragment; the handlers use mSelectLabId, not the view
        // passed in, to pick what to load.
        mHadLoginViewHolder.vipRefresh.setOnRefreshListener(this);

        LinearLayoutManager PurchaseManager = new LinearLayoutManager(getContext());
        PurchaseManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHadLoginViewHolder.purchaseList.setLayoutManager(PurchaseManager);
        if (mHadLoginViewHolder.purchaseList.getAdapter() == null)
            mHadLoginViewHolder.purchaseList.setAdapter(mPurchaseCourseAdapter);
        if (mHadLoginViewHolder.purchaseList.getItemDecorationCount() == 0)
            mHadLoginViewHolder.purchaseList.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.main_gray)));

        mHadLoginViewHolder.purchaseRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        resetData(mSelectedVipLevelId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Page goes up before the request; onRequestFailed takes it back if the request fails.
        getData((++mPage), mSelectedVipLevelId);
    }

    /**
     * Applies the mode to the list of the chosen tab; an unknown tab id such as 0 falls back to
     * the bought list.
     */
    private void setRefreshMode(boolean canPullDown, boolean canPullUp) {
        PullToRefreshRecyclerView refreshRecyclerView;
        if (mSelectLabId == R.id.rl_purchase) {
            refreshRecyclerView = mHadLoginViewHolder.purchaseRefresh;
        } else if (mSelectLabId == R.id.rl_vip) {
            refreshRecyclerView = mHadLoginViewHolder.vipRefresh;
        } else {
            refreshRecyclerView = mHadLoginViewHolder.purchaseRefresh;
        }
        if (canPullDown && canPullUp)
            refreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        else if (canPullDown)
            refreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        else if (canPullUp)
            refreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        else
            refreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * Shows the refreshing state only on the chosen tab's list; with no tab chosen yet it does
     * nothing.
     */
    private void startRefreshAnim() {
        if (mSelectLabId == R.id.rl_purchase) {
            mHadLoginViewHolder.purchaseRefresh.setRefreshing();
        } else if (mSelectLabId == R.id.rl_vip) {
            mHadLoginViewHolder.vipRefresh.setRefreshing();
        }
    }

    /**
     * Ends refreshing on both lists, whichever tab is showing, and marks that the first load step
     * has passed; needs mHadLoginViewHolder.
     */
    private void stopRefreshAnim() {
        isFirst = false;
        if (mHadLoginViewHolder.purchaseRefresh.isRefreshing())
            mHadLoginViewHolder.purchaseRefresh.onRefreshComplete();
        if (mHadLoginViewHolder.vipRefresh.isRefreshing())
            mHadLoginViewHolder.vipRefresh.onRefreshComplete();
    }

    /**
     * Loads one page for the chosen tab, with start as the page index; page 0 replaces the
     * adapter's list, later pages append. Signed-out users load nothing, and the VIP tab loads
     * nothing without a level id.
     */
    private void getData(int start, String levelId) {
        if (!isLoggedIn())
            return;
        if (mSelectLabId == R.id.rl_purchase) {
            RequestManager.getIntance().getAlreadyBuyCourse(start, new BaseObserver<CourseList>() {
                @Override
                public void onSuccess(CourseList courseList) {
                    stopRefreshAnim();
                    if (start == 0)
                        mPurchaseCourseAdapter.setList(courseList.getData());
                    else
                        mPurchaseCourseAdapter.addList(courseList.getData());
                    mHadLoginViewHolder.totalPurchaseText.setText(String.format(getString(R.string.lab_total_course), courseList.getTotal()));
                    // More pages exist while total > limit × (start + 1), treating the response's
                    // start as a page index: total 25, limit 10, start 1 gives 25 > 20, so pull-up
                    // stays on; start 2 gives 25 > 30, so only pull-down remains. These fields are
                    // strings and are parsed here.
                    setRefreshMode(true, Integer.parseInt(courseList.getTotal()) > (Integer.parseInt(courseList.getLimit()) * (Integer.parseInt(courseList.getStart()) + 1)));
                }

                @Override
                public void onFailed(int code, Throwable e) {
                    stopRefreshAnim();
                    onRequestFailed(code, e);
                }
            });
        } else if (mSelectLabId == R.id.rl_vip) {
            if (TextUtils.isEmpty(levelId))
                return;
            RequestManager.getIntance().getVipCourses(levelId, start, new BaseObserver<CourseList>() {
                @Override
                public void onSuccess(CourseList courseList) {
                    stopRefreshAnim();
                    // A successful VIP load stops SelectTab from forcing the refresh animation on
                    // later tab switches.
                    isFirstGetVipData = false;
                    if (start == 0)
                        mVipCourseAdapter.setList(courseList.getData());
                    else
                        mVipCourseAdapter.addList(courseList.getData());
                    // Same has-more rule as the bought list.
                    setRefreshMode(true, Integer.parseInt(courseList.getTotal()) > Integer.parseInt(courseList.getLimit()) * (Integer.parseInt(courseList.getStart()) + 1));
                    mHadLoginViewHolder.totalVipText.setText(String.format(getString(R.string.lab_total_course), courseList.getTotal()));
                }

                @Override
                public void onFailed(int code, Throwable e) {
                    stopRefreshAnim();
                    onRequestFailed(code, e);
                }
            });
        }
    }

    /**
     * Undoes the page step of a failed pull-up so the next pull asks for the same page again; page
     * 0 is never lowered. Errors go to doNetError along with whether the fragment is visible.
     */
    public void onRequestFailed(int code, Throwable e) {
        stopRefreshAnim();
        if (mPage != 0)
            mPage--;
        if (!isFirst) {
            doNetError(!isHidden(), code, e);
        } else
            isFirstGetVipData = false;
    }

    @Override
    public void onClick(View view) {
        // Tab rows switch tabs, unforced so a repeat VIP tap toggles the popup; the VIP header and
        // the no-VIP prompt both log an open_vip event and open the VIP screen; the signed-out
        // prompt opens login.
        switch (view.getId()) {
            case R.id.rl_purchase:
            case R.id.rl_vip:
                SelectTab(view.getId(), false);
                break;
            case R.id.rl_vip_parent:
            case R.id.tv_open_vip:
                reportEvent("open_vip");
                startActivity(new Intent(getActivity(), OpenVipActivity.class));
                break;
            case R.id.tv_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(int position, Course course) {
        // Opens course detail with the course id under the "courseId" extra; long clicks and
        // clicks on inner views do nothing.
        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
        intent.putExtra("courseId", course.getId());
        startActivity(intent);
    }

    @Override
    public void onItemLoneClick(int position, Course course) {

    }

    @Override
    public void onItemViewClick(int position, Course course) {

    }

    /**
     * Holds the views of the signed-in layout; both lists are the RecyclerViews inside the
     * pull-to-refresh wrappers, which is where adapters and dividers go.
     */
    class HadLoginViewHolder {
        LinearLayout actionBar;
        View line;
        RelativeLayout purchaseLayout;
        TextView purchaseText;
        RelativeLayout vipLayout;
        TextView vipText;
        ImageView vipMark;
        RelativeLayout vipParent;

        /************************* 以上为 公共部分 view *****************************/
        LinearLayout purchaseContainer;
        TextView totalPurchaseText;
        PullToRefreshRecyclerView purchaseRefresh;
        RecyclerView purchaseList;

        /****************************** 以上为 已经购买部分 *********************************/
        LinearLayout vipContainer;
        TextView totalVipText;
        PullToRefreshRecyclerView vipRefresh;
        RecyclerView vipList;

        /****************************** 以上为 会员部分 *************************************/
        ViewStub noVipStub;

        HadLoginViewHolder(View view) {
            actionBar = view.findViewById(R.id.ll_actionbar);
            line = view.findViewById(R.id.view_line);
            purchaseLayout = view.findViewById(R.id.rl_purchase);
            purchaseText = view.findViewById(R.id.tv_purchase);
            vipLayout = view.findViewById(R.id.rl_vip);
            vipText = view.findViewById(R.id.tv_vip);
            vipMark = view.findViewById(R.id.iv_vip_mark);
            vipParent = view.findViewById(R.id.rl_vip_parent);
            purchaseContainer = view.findViewById(R.id.ll_purchase);
            totalPurchaseText = view.findViewById(R.id.tv_total_purchase);
            purchaseRefresh = view.findViewById(R.id.rcv_purchase_course);
            purchaseList = purchaseRefresh.getRefreshableView();
            vipContainer = view.findViewById(R.id.ll_vip);
            totalVipText = view.findViewById(R.id.tv_total_vip);
            vipRefresh = view.findViewById(R.id.rcv_vip_course);
            vipList = vipRefresh.getRefreshableView();
            noVipStub = view.findViewById(R.id.stub_no_vip_course);
        }
    }

    /**
     * Built on vipParent, so its lookups search the VIP header only.
     */
    class VipInfoViewHolder {
        TextView styleText;
        TextView deadlineText;
        TextView moreText;
        RelativeLayout parentLayout;

        VipInfoViewHolder(View view) {
            styleText = view.findViewById(R.id.tv_vip_style);
            deadlineText = view.findViewById(R.id.tv_vip_deadline);
            moreText = view.findViewById(R.id.tv_vip_more);
            parentLayout = view.findViewById(R.id.rl_vip_parent);
        }
    }

    /**
     * Holds the open-VIP link of the no-VIP prompt, wired to onClick when first inflated.
     */
    class NoVipCourseViewHolder {
        TextView openVipText;

        NoVipCourseViewHolder(View view) {
            openVipText = view.findViewById(R.id.tv_open_vip);
        }
    }

    /**
     * Holds the login link of the signed-out layout.
     */
    class NotLoginViewHolder {
        TextView loginText;

        NotLoginViewHolder(View view) {
            loginText = view.findViewById(R.id.tv_login);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings of the two ViewStub fields.
        unbinder.unbind();
    }


}
