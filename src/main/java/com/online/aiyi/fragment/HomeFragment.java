/*
 * Builds the home screen: a banner carousel, a grid of label shortcuts, an aver image, and a list
 * of course categories, each showing its courses in a carousel of three-course pages. Data comes
 * from FHomViewModel. Its home LiveData feeds upateMsg, which fills every section. Its code
 * LiveData drives the loading dialog, the pull-to-refresh spinner and the empty/retry view. The
 * isRefreshing flag, set by the swipe listener and cleared on COMPLETE, picks which loading
 * indicator is used. Banner autoplay follows the lifecycle: it is paused in onPause and started
 * again in onStart and onResume once banners exist.
 */
package com.online.aiyi.fragment;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.nim.uikit.api.NimUIKit;
import com.online.aiyi.R;
import com.online.aiyi.activity.BaseActivity;
import com.online.aiyi.activity.CourseDetialActivity;
import com.online.aiyi.activity.CourseListActivity;
import com.online.aiyi.activity.HomeActivity;
import com.online.aiyi.activity.LoginActivity;
import com.online.aiyi.activity.MessagActivity;
import com.online.aiyi.activity.MoreCourseActivity;
import com.online.aiyi.activity.SearchActivity;
import com.online.aiyi.activity.WebActivity;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.bean.Banner;
import com.online.aiyi.bean.HomeBannerCourse;
import com.online.aiyi.bean.Label;
import com.online.aiyi.bean.TypeCourses;
import com.online.aiyi.bean.netmsg.HomeData;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.viewmodel.BaseViewModel;
import com.online.aiyi.viewmodel.FHomViewModel;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.search_tv)
    TextView search;
    @BindView(R.id.msg_iv)
    ImageView mMsg;
    @BindView(R.id.banner)
    MZBannerView mMZBanner;
    @BindView(R.id.high3_iv)
    ImageView h3;
    @BindView(R.id.fteacher_iv)
    ImageView ft;
    @BindView(R.id.swip)
    SwipeRefreshLayout mSwip;
    @BindView(R.id.course_type_rv)
    RecyclerView mCTRv;
    @BindView(R.id.ll_no_data)
    RelativeLayout mEmty;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.emty_tv)
    TextView emty_tv;
    @BindView(R.id.label_rv)
    RecyclerView mLabel_Rv;
    @BindView(R.id.content)
    View mContent;
    @BindView(R.id.aver)
    ImageView mAver;
    FHomViewModel homeViewModel;
    CommRecyClerAdapter courseAdapter;
    Unbinder unbinder;
    CommRecyClerAdapter labelAdapter;
    /**
     * The list last passed to the top carousel; page clicks index into it, and null means no home
     * data yet, which keeps autoplay from starting.
     */
    List<Banner> banners;
    /**
     * Set by a swipe-to-refresh, so LOADING shows the swipe spinner instead of the dialog; reset
     * when COMPLETE arrives.
     */
    boolean isRefreshing = false;
    /**
     * The aver banner from the latest data that had one; read by the aver click, and null until
     * such data arrives.
     */
    Banner averBanner;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        mContent.setVisibility(View.GONE);
        mEmty.setVisibility(View.GONE);
        mTv.setText("查看全部课程");
        // The empty view is stretched to the window height so it fills the screen while content is
        // hidden.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEmty.getLayoutParams();
        layoutParams.height = CommUtil.getWindow_H(getActivity());
        mEmty.setLayoutParams(layoutParams);
        emty_tv.setText("重试");
        emty_tv.setTextColor(Color.parseColor("#FF7A00"));
        mCTRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no list; upateMsg supplies the categories, and each row binds its own nested
        // carousel through updateMZB.
        courseAdapter = new CommRecyClerAdapter<TypeCourses>(null, getContext(), R.layout.item_fhome_bannercourse) {

            @Override
            protected void convertItem(CommVH holder, TypeCourses item, int position, boolean isSelect) {
                MZBannerView mz = holder.getView(R.id.excllent_mzb);
                holder.setText(item.getTitle(), R.id.excllent_title);
                mz.setIndicatorRes(R.drawable.rv_indecator_normal, R.drawable.rv_indecator_selectedl);
                // A category with a null or empty course list hides its whole group, and updateMZB
                // sets no pages for it.
                holder.getView(R.id.excllent_group).setVisibility(item.getData() == null || item.getData().size() == 0 ? View.GONE : View.VISIBLE);
                updateMZB(mz, item);
                holder.setViewClick(R.id.excllent_more);
            }
        };
        mCTRv.setAdapter(courseAdapter);
        courseAdapter.setCommClickListener(new CommVH.CommClickListener<TypeCourses>() {
            @Override
            public void onItemClick(int position, TypeCourses data) {

            }

            @Override
            public void onItemLoneClick(int position, TypeCourses data) {
            }

            @Override
            public void onItemViewClick(int position, TypeCourses data) {
                // The category type is passed to MoreCourseActivity as a string extra.
                startActivity(MoreCourseActivity.class, "type", String.valueOf(data.getType()));
            }
        });
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                //轮播图点击
                Banner banner = banners.get(position);
                reportEvent("banner_click", "click", String.valueOf(position));
                // A banner marked islogin "1" sends a signed-out user to login instead of opening
                // its target.
                if (banner.getIslogin().equals("1") && !isLoggedIn()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Action "1" opens the banner url in WebActivity, "2" treats the url as a course
                // id, and any other action does nothing.
                if (banner.getAction().equals("1")) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", banner.getUrl());
                    startActivity(intent);
                } else if (banner.getAction().equals("2")) {
                    //立即打开
                    startActivity(CourseDetialActivity.class, "courseId", banner.getUrl());
                }
            }
        });
        // Labels are laid out four per row in a vertical staggered grid.
        mLabel_Rv.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        labelAdapter = new CommRecyClerAdapter<Label>(null, getActivity(), R.layout.item_homefragment_label_layout) {
            @Override
            protected void convertItem(CommVH holder, Label item, int position, boolean isSelect) {
                ImageView view = holder.getView(R.id.high3_iv);
                GlideUtil.normalNetImg(HomeFragment.this.getContext(), item.getIcon(), view);
                holder.setText(item.getLname(), R.id.high3_tv);
            }
        };
        mLabel_Rv.setAdapter(labelAdapter);
        labelAdapter.setCommClickListener(new CommVH.CommClickListener<Label>() {
            @Override
            public void onItemClick(int position, Label data) {
                // Same action codes as the banners, plus "3", which is handed to
                // HomeActivity.roudAction only when the host is a HomeActivity.
                if (data.getAction().equals("1")) {
                    startActivity(WebActivity.class, "url", data.getUrl());
                } else if (data.getAction().equals("2")) {
                    startActivity(CourseDetialActivity.class, "courseId", data.getUrl());
                } else if (data.getAction().equals("3")) {
                    //路由动作
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).roudAction(data);
                    }
                }
            }

            @Override
            public void onItemLoneClick(int position, Label data) {

            }

            @Override
            public void onItemViewClick(int position, Label data) {

            }
        });
        search.setFocusable(true);
        search.setFocusableInTouchMode(true);
        search.requestFocus();
        mMsg.setImageResource(R.drawable.ic_homepage_icon_notification_default);
        mSwip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag must be set before the request, so the LOADING code it causes shows the
                // swipe spinner.
                isRefreshing = true;
                // The returned LiveData is ignored here; the observers registered in initData
                // handle the data.
                homeViewModel.getHomeInfor();
            }
        });
    }


    /**
     * Splits courses into pages of at most three. For 7 items, page = ceil(7/3) = 3, giving slices
     * [0,3), [3,6) and [6,7). Up to three items, including an empty list, come back as one page
     * holding the list itself.
     */
    private List<List<HomeBannerCourse>> madePage(List<HomeBannerCourse> list) {
        List<List<HomeBannerCourse>> lists = new ArrayList<>();
        int maxsize = 3;
        int length = list.size();
        int page = (int) Math.ceil(length / (double) maxsize);
        if (maxsize < length) {
            for (int i = 1; i <= page; i++) {
                int startIndex = (i - 1) * maxsize;
                int endIndex = i * maxsize;
                if (endIndex > length) {
                    endIndex = length;
                }
                // subList returns views backed by the input list, not copies.
                List<HomeBannerCourse> singlePageList = list.subList(startIndex, endIndex);
                lists.add(singlePageList);
            }
        } else {
            lists.add(list);
        }
        return lists;
    }

    @Override
    protected void initData() {
        // Created through the BaseFragment helper, so this instance belongs to this fragment
        // rather than the activity.
        homeViewModel = getViewModel().create(FHomViewModel.class);
        homeViewModel.getHomeInfor().observe(this, new Observer<HomeData>() {
            @Override
            public void onChanged(@Nullable HomeData data) {
                if (data == null) {
                    return;
                }
                upateMsg(data);
            }
        });
        homeViewModel.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // Code LOADING shows the spinner or the dialog, COMPLETE hides whichever one
                // isRefreshing says is up, and EORROR switches to the empty view. Any other code is
                // reported with its msg.
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        if (isRefreshing)
                            mSwip.setRefreshing(true);
                        else
                            showLoading(false, "加载中...");
                        break;
                    case BaseViewModel.EORROR:
                        isEmty(true);
                        doNetError(false, -1, coder.throwable);
                        break;
                    case BaseViewModel.COMPLETE:
                        if (isRefreshing) {
                            mSwip.setRefreshing(false);
                            isRefreshing = false;
                        } else {
                            dismissLoading();
                        }
                        break;

                    default:
                        doNetError(false, coder.code, new Throwable(coder.msg));
                }
            }
        });
    }

    private void upateMsg(HomeData data) {
        // A missing banner list switches to the empty view even if categories or labels exist, but
        // the code below still applies them.
        if (data == null || data.getBanner() == null) {
            isEmty(true);
        } else {
            isEmty(false);
            // Stored before setPages so the page click handler indexes the same list the carousel
            // shows.
            banners = data.getBanner();
            // Each created holder keeps the image view it inflated in createView and reuses it in
            // onBind.
            mMZBanner.setPages(data.getBanner(), new MZHolderCreator() {
                @Override
                public MZViewHolder<Banner> createViewHolder() {
                    return new MZViewHolder<Banner>() {
                        private ImageView mImageView;

                        @Override
                        public View createView(Context context) {
                            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_layout, null);
                            mImageView = view.findViewById(R.id.iv);
                            return view;
                        }

                        @Override
                        public void onBind(Context context, int position, Banner data) {
                            GlideUtil.RoundCornerImg(context, data.getImg(), mImageView);
                        }
                    };
                }
            });
            mMZBanner.setVisibility(View.VISIBLE);
            // Autoplay is paused in onPause and restarted in onStart and onResume once banners exist.
            mMZBanner.start();
        }
        if (data != null && data.getList() != null) {
            courseAdapter.setList(data.getList());
        }
        labelAdapter.setList(data.getLabel());
        // Without an aver banner in the new data, the previous averBanner and image stay as they
        // were.
        if (data.getAver() != null) {
            averBanner = data.getAver();
            GlideUtil.normalNetImg(getContext(), averBanner.getImg(), mAver);
        }
    }

    /**
     * Fills one category's carousel with three-course pages from madePage; rows without courses
     * get no pages.
     */
    private void updateMZB(MZBannerView view, TypeCourses data) {
        if (data != null && data.getData() != null && data.getData().size() != 0) {
            view.setPages(madePage(data.getData()), new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new MZViewHolder<List<HomeBannerCourse>>() {
                        RecyclerView recyclerView;

                        @Override
                        public View createView(Context context) {
                            View view = LayoutInflater.from(context).inflate(R.layout.home_recycler, null);
                            recyclerView = view.findViewById(R.id.rv);
                            return view;
                        }

                        @Override
                        public void onBind(Context context, int position, List<HomeBannerCourse> data) {
                            // A new layout manager and adapter are built on every bind. HORIZONTAL
                            // with span count 3 gives three rows, so a page of up to three courses
                            // fills one column.
                            recyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false));
                            CommRecyClerAdapter<HomeBannerCourse> recyclerViewAdapter = new CommRecyClerAdapter<HomeBannerCourse>(data, context, R.layout.excllent_item_layout) {
                                @Override
                                protected void convertItem(CommVH holder, HomeBannerCourse item, int position, boolean isSelect) {
                                    holder.setText(item.getTitle(), R.id.ctitle);
                                    holder.setText(item.getSubtitle(), R.id.discribe);
                                    ImageView iv = holder.getView(R.id.iv);
                                    GlideUtil.normalNetImg(HomeFragment.this.getContext(), item.getCover().getMiddle(), iv);
                                    holder.setText(HomeFragment.this.getString(R.string.course_studentnumb, item.getStudentNum()), R.id.salecount);
                                    // The rating is cut to three characters and reparsed. For
                                    // example, "4.56" becomes "4.5", then "4.5 分", and "4" becomes
                                    // "4.0 分".
                                    String score_s = String.valueOf(Double.valueOf(item.getRating().length() > 3 ? item.getRating().substring(0, 3) : item.getRating())) + " 分";
                                    SpannableString score_ = new SpannableString(score_s);
                                    // The span runs from the space to the end, so only the unit
                                    // suffix is drawn at the fixed 24 px size.
                                    score_.setSpan(new AbsoluteSizeSpan(24), score_s.indexOf(" "), score_s.length(), 0);
                                    ((TextView) holder.getView(R.id.score)).setText(score_);
                                    CommUtil.priceFormate(HomeFragment.this.getContext(), holder.getView(R.id.price), holder.getView(R.id.flash_price), item.getOriginPrice(), item.getPrice());
                                    // The VIP tag shows only when isVip is exactly "1".
                                    holder.getView(R.id.vip_tv).setVisibility(item.getIsVip().equals("1") ? View.VISIBLE : View.GONE);
                                }
                            };
                            recyclerView.setAdapter(recyclerViewAdapter);
                            recyclerViewAdapter.setCommClickListener(new CommVH.CommClickListener<HomeBannerCourse>() {
                                @Override
                                public void onItemClick(int position, HomeBannerCourse data) {
                                    // Course detail opens only when the host is a BaseActivity.
                                    if (getActivity() instanceof BaseActivity) {
                                        ((BaseActivity) getActivity()).startActivity(CourseDetialActivity.class, "courseId", data.getId());
                                    }
                                }

                                @Override
                                public void onItemLoneClick(int position, HomeBannerCourse data) {

                                }

                                @Override
                                public void onItemViewClick(int position, HomeBannerCourse data) {

                                }
                            });
                        }
                    };
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before the first data, banners is null and the carousel stays as initViews left it.
        if (banners != null) {
            mMZBanner.setVisibility(View.VISIBLE);
            mMZBanner.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banners != null) {
            mMZBanner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses autoplay unconditionally; onStart and onResume restart it only once banners
        // exist.
        mMZBanner.pause();
    }

    @OnClick({R.id.msg, R.id.search_tv, R.id.tv, R.id.aver, R.id.qr, R.id.emty_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Falls through to the reload check below, so retry reloads only while the empty view
            // is showing.
            case R.id.emty_tv:
                break;
            case R.id.msg:
                CommUtil.Log_i("云信账户： %s", NimUIKit.getAccount() == null ? "null" : NimUIKit.getAccount());
                // Messages need both the app login and the chat login; failing either opens
                // LoginActivity.
                if (isLoggedIn() && CommUtil.chartLogin()) {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).startActivity(MessagActivity.class);
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                return;
            case R.id.qr:

                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).goScanner();
                }
                return;
            case R.id.search_tv:
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).startActivity(SearchActivity.class);
                }
                return;
            case R.id.tv:
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).startActivity(CourseListActivity.class);
                }
                return;
            case R.id.aver:
                // With no aver banner yet, the click still reaches the reload check below.
                if (averBanner == null) {
                    break;
                }
                // Same action codes as the banners: "1" opens a web page and "2" opens a course by
                // id.
                if (averBanner.getAction().equals("1")) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", averBanner.getUrl());
                    startActivity(intent);
                } else if (averBanner.getAction().equals("2")) {
                    startActivity(CourseDetialActivity.class, "courseId", averBanner.getUrl());
                }
                break;
            // Unknown ids return without reaching the reload check.
            default:
                return;
        }
        // only the retry and banner clicks reload the home data when the empty view shows
        if (mEmty.getVisibility() == View.VISIBLE) {
            homeViewModel.getHomeInfor();
        }
    }

    /**
     * Shows exactly one of the empty view and the content view.
     */
    private void isEmty(boolean isEmty) {
        if (isEmty) {
            mEmty.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.GONE);
        } else {
            mEmty.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings are released with the view; the unbinder field itself is kept.
        unbinder.unbind();
    }
}
