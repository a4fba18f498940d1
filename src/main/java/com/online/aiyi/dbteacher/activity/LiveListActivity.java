/*
 * Shows a searchable two-column grid of live courses with a row of status tabs to filter it.
 * `initView` wires the tab adapter, the search box and the course adapter; `initModelObserver`
 * builds the status tabs, requires the app-version extra, observes `LiveCourseVM`'s list and
 * status code, and runs the first search. Each search, tab pick, refresh and load-more calls
 * `findLiveCourse` with the current `appVersion`, `status` and `keyword`, and the code observer
 * ends the refresh or load-more state through `updateSmart`. `statuses` is shared between the tab
 * adapter and its click handler.
 */
package com.online.aiyi.dbteacher.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.dbteacher.viewmodel.LiveCourseVM;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends BaseActivity implements OnRefreshLoadMoreListener {


	/**
	 * Intent extra that must hold a non-empty value, or the activity finishes at start-up.
	 */
	public static final String KEY_APPVERDION="appversion";

	@BindView(R.id.emty)
	View emtyGroup;

	@BindView(R.id.type_rv)
	RecyclerView mTypeRv;
	@BindView(R.id.live_rv)
	RecyclerView mLiveRv;
	@BindView(R.id.search_ed)
	EditText mSearch;

	@BindView(R.id.clean_iv)
	View mClean;


	@BindView(R.id.smartrefresh)
	SmartRefreshLayout mSmart;

	CommRecyClerAdapter liveAdapter, typeAdapter;

	LiveCourseVM mVM;
	/**
	 * `keyword` is null until a search is submitted from the keyboard; `status` is null until a
	 * tab is clicked, and it becomes "" for the "全部" tab.
	 */
	String appVersion,keyword;
	String  status;


	/**
	 * Status tabs; after any tab click, exactly the clicked entry has `check` set.
	 */
	List<LiveStatus> statuses = new ArrayList<>();

	@Override
	protected int getContentId() {
		return R.layout.activity_live_list_layout;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		findViewById(R.id.cancel_tv).setVisibility(View.INVISIBLE);
		findViewById(R.id.search_tv).setVisibility(View.GONE);

		// Load-more then runs only when the user pulls the footer.
		mSmart.setEnableAutoLoadMore(false);
		mSmart.setOnRefreshLoadMoreListener(this);
		mTypeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		typeAdapter = new CommRecyClerAdapter<LiveStatus>(null, this, R.layout.item_grade1_rv) {
			@Override
			protected void coverBind(CommVH commVH, LiveStatus liveStatus, int i, boolean b) {
				TextView v = (TextView) commVH.getView(R.id.tv);
				v.setText(liveStatus.name);
				// A checked tab is drawn at size 17 in bold, an unchecked one at size 14 in the
				// normal face.
				v.setTextSize(liveStatus.check?17:14);
				v.setTypeface(liveStatus.check?Typeface.DEFAULT_BOLD:Typeface.DEFAULT);
			}
		};
		mTypeRv.setAdapter(typeAdapter);
		typeAdapter.setCommClickListener(new CommVH.CommClickListener<LiveStatus>() {
			@Override
			public void onItemClick(int i, LiveStatus liveStatus) {
				// `LiveStatus` does not override `equals`, so this compares references and marks
				// only the clicked instance.
				for (LiveStatus item:statuses) {
					item.check=item.equals(liveStatus);
				}
				status=liveStatus.pramer;
				typeAdapter.notifyDataSetChanged();
				doSearch();
			}

			@Override
			public void onItemLoneClick(int i, LiveStatus t) {
			}

			@Override
			public void onItemViewClick(int i, LiveStatus t) {

			}
		});
		initSearchEd();
		typeAdapter.setList(statuses);
		mLiveRv.setLayoutManager(new GridLayoutManager(this, 2));
		liveAdapter = new CommRecyClerAdapter<HomeLiveCourse>(null, this, R.layout.item_home_live_rv) {
			@Override
			protected void coverBind(CommVH commVH, HomeLiveCourse homeLiveCourse, int i, boolean b) {
				// Adds a top margin of `dp_16` to every grid cell.
				RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) commVH.itemView.getLayoutParams();
				layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
				commVH.itemView.setLayoutParams(layoutParams);

				commVH.setText(homeLiveCourse.getCourseName(), R.id.title);
				System.currentTimeMillis();
				// Time, type, lock and status are set only when a start time exists; the type,
				// lock and status views also need `scheduleStatus`.
				if (homeLiveCourse.getStartTime() != null) {
					// Formats the start as month-day hour:minute followed by the suffix "开始".
					String time_s = DateFormat.format("MM-dd HH:mm", homeLiveCourse.getStartTime()) + "开始";
					if (homeLiveCourse.getScheduleStatus() != null) {
						commVH.setText("Web", R.id.tv_type);
						commVH.setVisiable(R.id.iv_lock, View.GONE);
						commVH.setText("App", R.id.tv_type);
						// INVISIBLE hides the lock for open courses while keeping its space in the
						// layout.
						commVH.setVisiable(R.id.iv_lock, homeLiveCourse.isOpen() ? View.INVISIBLE : View.VISIBLE);
						commVH.setText(CommUtil.getScheduleStatusString(mContext, homeLiveCourse.getScheduleStatus()), R.id.tv_status);
						commVH.getView(R.id.tv_status).setBackgroundResource(CommUtil.getScheduleStatusBgRes(mContext, homeLiveCourse.getScheduleStatus()));
					}
					commVH.setText(time_s, R.id.summery);
				}
				GlideUtil.normalNetImg(getApplication(), homeLiveCourse.getCoverImg(), (ImageView) commVH.getView(R.id.cover));
			}
		};
		mLiveRv.setAdapter(liveAdapter);
		liveAdapter.setCommClickListener(new CommVH.CommClickListener<HomeLiveCourse>() {
			@Override
			public void onItemClick(int i, HomeLiveCourse live) {
				CommUtil.goLivePage(LiveListActivity.this, live);
			}

			@Override
			public void onItemLoneClick(int i, HomeLiveCourse homeLiveCourse) {

			}

			@Override
			public void onItemViewClick(int i, HomeLiveCourse homeLiveCourse) {

			}
		});

	}

	@Override
	protected void initModelObserver() {


		// The first tab has an empty filter value and starts out checked.
		LiveStatus all = new LiveStatus("全部","");
		all.check=true;
		statuses.add(all);
		statuses.add(new LiveStatus("直播中","Starting"));
		statuses.add(new LiveStatus("未开始","NoStart"));
		statuses.add(new LiveStatus("即将开始","Ready"));
		statuses.add(new LiveStatus("已结束","Completed"));
		// The playback tab is added only when `CommUtil.showPlayBack` allows it.
		if(CommUtil.showPlayBack(mContext))
		statuses.add(new LiveStatus("回放","PlayBack"));


		// A missing or empty extra shows a toast and finishes; the `return` skips creating the
		// view model, so no search is started.
		appVersion = getIntent().getStringExtra(KEY_APPVERDION);
		if (TextUtils.isEmpty(appVersion)) {
			showToast("参数错误");
			finish();
			return;
		}

		mVM = ViewModelProviders.of(this).get(LiveCourseVM.class);
		mVM.LiveCourse().observe(this, new Observer<ListData<HomeLiveCourse>>() {
			@Override
			public void onChanged(@Nullable ListData<HomeLiveCourse> listData) {
				// A list that is empty or null hides the grid and shows the empty view; in that
				// case the adapter keeps its previous items.
				if(listData.getContent()!=null&&listData.getContent().size()>0){
					mLiveRv.setVisibility(View.VISIBLE);
					emtyGroup.setVisibility(View.GONE);
					liveAdapter.setList(listData.getContent());
				}else{
					mLiveRv.setVisibility(View.GONE);
					emtyGroup.setVisibility(View.VISIBLE);
				}
			}
		});
		mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
			@Override
			public void onChanged(@Nullable BaseViewModel.Coder coder) {
				// EORROR ends refresh as failed and reports the throwable. NOMORE ends it as
				// successful and turns load-more off. COMPLETE ends it as successful. LOADING does
				// nothing. Any other code is reported with coder.msg.
				switch (coder.code) {
					case BaseViewModel.LOADING:
						break;
					case BaseViewModel.EORROR:
						// The refresh or load-more state is ended as failed before the error is
						// reported.
						updateSmart(false);
						dismissLoading();
						doNetError(false, -1, coder.throwable);
						break;
					case BaseViewModel.NOMORE:
						dismissLoading();
						updateSmart(true);
						// Stays off until `doSearch` or `onRefresh` turns it back on.
						mSmart.setEnableLoadMore(false);
						break;
					case BaseViewModel.COMPLETE:
						dismissLoading();
						updateSmart(true);
						break;
					default:
						doNetError(false, coder.code, new Throwable(coder.msg));
						break;
				}
			}
		});
		doSearch();
	}

	@OnClick({R.id.left_btn, R.id.clean_iv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_btn:
				onBackPressed();
				break;
			case R.id.clean_iv:
				// Clearing the box does not search again, and `keyword` keeps its last submitted
				// value until the next keyboard search.
				mSearch.setText("");
				mClean.setVisibility(View.INVISIBLE);
				break;
		}
	}
	
	private void initSearchEd() {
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
		mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// Only the keyboard's search action is handled; other actions return false so that
				// the default handling still runs.
				if (i == EditorInfo.IME_ACTION_SEARCH) {
					// Logs the event name before the search runs.
					UmengAgent("search_button_click");
					String keyword = mSearch.getText().toString();
					LiveListActivity.this.keyword=keyword;
					doSearch();
					return true;
				}
				return false;
			}
		});
	}

	private void checkInput(CharSequence charSequence) {
		// Switches only between VISIBLE and INVISIBLE; a GONE clear button is left as it is.
		if (TextUtils.isEmpty(charSequence)) {
			if (mClean != null && mClean.getVisibility() == View.VISIBLE)
				mClean.setVisibility(View.INVISIBLE);
		} else {

			if (mClean != null && mClean.getVisibility() == View.INVISIBLE)
				mClean.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Finishes whichever gesture is active: a header state ends the refresh, a footer state ends
	 * the load-more, and neither does nothing.
	 */
	private void updateSmart(boolean success) {
		if (mSmart.getState().isHeader)
			mSmart.finishRefresh(success);
		if (mSmart.getState().isFooter)
			mSmart.finishLoadMore(success);
	}

	/**
	 * Shows the loading dialog, requests the first page (`false`) with the current filters, and
	 * re-enables load-more, which a NOMORE code may have switched off.
	 */
	private void doSearch() {
		showLoading(false,"");
		mVM.findLiveCourse(appVersion,status,keyword,false);
		mSmart.setEnableLoadMore(true);
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		// `true` asks for the next page with the same filters; no loading dialog is shown for it.
		mVM.findLiveCourse(appVersion, status,keyword, true);
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		// A pull-to-refresh reloads the first page with the same filters.
		mVM.findLiveCourse(appVersion,status,keyword, false);
		// Turned back on because the NOMORE branch switches load-more off.
		mSmart.setEnableLoadMore(true);
	}

	/**
	 * A status tab: `name` is the label shown, `pramer` is the value sent as `status`, and `check`
	 * marks the selected tab.
	 */
	class LiveStatus {
		public boolean check=false;
		public String name,pramer;

		public LiveStatus(String name, String pramer) {
			this.name = name;
			this.pramer = pramer;
		}
	}

}
