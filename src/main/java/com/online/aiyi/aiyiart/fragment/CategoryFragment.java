/*
 * Shows a three-level category browser: a list of top categories, the second-level groups of the
 * checked one with third-level items nested in each row, a two-column grid of its courses, and a
 * banner image. Data arrives through the view model's message LiveData, and the first top category
 * is marked checked. Binding a checked row in mAdapter_1 is what pushes that row's children into
 * mAdapter_2 and its courses into the bottom grid. The checked flag on each CategorieChilds is the
 * shared selection state; taps, checkLabel and each load change it. Load states switch between the
 * loading dialog, the error view and the tappable no-data view, which re-requests the tree.
 */
package com.online.aiyi.aiyiart.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.activity.CourseListActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.CategrieViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.CategorieTreeData;
import com.online.aiyi.bean.v1.Banner;
import com.online.aiyi.bean.v1.CategorieChilds;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;

import java.util.List;

public class CategoryFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView mTitle;
    Unbinder unbinder;
    @BindView(R.id.category_1_rv)
    RecyclerView mCategory_1;
    /**
     * Assigned only in initObserver. onStart and the no-data tap call it, so both rely on
     * initObserver having run.
     */
    CategrieViewModel mMsg;
    CommRecyClerAdapter mAdapter_1, mAdapter_2, bottomAdapter;
    @BindView(R.id.category_2_rv)
    RecyclerView mCategory_2;
    @BindView(R.id.bottom_rv)
    RecyclerView mBottom;
    @BindView(R.id.ad_iv)
    ImageView mAd;
    @BindView(R.id.bottom_group)
    View mBottom_title;
    @BindView(R.id.ll_no_data)
    View mNoData;
    @BindView(R.id.ll_service_error)
    View mError;
    /**
     * Top-level categories from the latest non-empty load. It stays null until then, and onStart
     * uses that to decide whether to request data.
     */
    List<CategorieChilds> mDataList;

    /**
     * Last non-null banner shown. A null banner hides the image but leaves this value unchanged.
     */
    Banner banner;
    String labelId;
    String labelTitle;
    public static final String LABELID="labelId";
    public static final String LABELTITLE="labelTitle";

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        // Binding has to come first because every @BindView field used below is null until it
        // runs.
        unbinder = ButterKnife.bind(this, contentView);
        mTitle.setText("分类" );
        if (savedInstanceState != null) {
            labelId = savedInstanceState.getString(LABELID);
            labelTitle = savedInstanceState.getString(LABELTITLE);
        }
        // Hides the left and next controls of the included title layout.
        contentView.findViewById(com.weldemex.aiyilearning.R.id.left_btn).setVisibility(View.GONE);
        contentView.findViewById(R.id.next_tv).setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mAd.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mCategory_1.setLayoutManager(new LinearLayoutManager(getContext()));
        mCategory_2.setLayoutManager(new LinearLayoutManager(getContext()));
        // Two vertical columns; in a staggered grid the items can have different heights.
        mBottom.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter starts without a list; items arrive through setList when the tree loads.
        mAdapter_1 = new CommRecyClerAdapter<CategorieChilds>
                (null, getContext(), R.layout.stage1rv_item_layout) {
            @Override
            protected void coverBind(CommVH vh, CategorieChilds categorie, int position, boolean isSelected) {
                vh.setText(categorie.getName(), R.id.tv);
                // Binding a checked row also refreshes the second list and the course grid. The
                // selection therefore reaches the other panes only when this row is bound or
                // rebound, for example after notifyDataSetChanged.
                if (categorie.checked) {
                    vh.setTextBg(R.color.home_bg_divider, R.id.tv);
                    vh.setTextColor(MyApp.getMyApp(), R.color.rv_price_light, R.id.tv);
                    mAdapter_2.setList(categorie.getChilds());
                    updateBottomRv(categorie.getCourse());
                } else {
                    vh.setTextBg(R.color.colorPrimary, R.id.tv);
                    vh.setTextColor(MyApp.getMyApp(), R.color.rv_text_title_light, R.id.tv);
                }
            }
        };
        mAdapter_1.setCommClickListener(new CommVH.CommClickListener<CategorieChilds>() {
            @Override
            public void onItemViewClick(int index, CategorieChilds data) {
            }

            @Override
            public void onItemClick(int index, CategorieChilds data) {
                // Every flag is cleared first so only the tapped row ends up checked. The full
                // refresh then rebinds that row, and coverBind reloads mAdapter_2 and the course
                // grid.
                clearCheck();
                data.checked = true;
                mAdapter_1.notifyDataSetChanged();
                updateBanner(data.getBanner());
            }

            @Override
            public void onItemLoneClick(int index, CategorieChilds data) {
            }
        });
        mAdapter_2 = new CommRecyClerAdapter<CategorieChilds>
                (null, getContext(), R.layout.stage2rv_item_layout) {
            @Override
            protected void coverBind(CommVH vh, CategorieChilds categorie_2, int position, boolean isSelected) {
                vh.setText(categorie_2.getName(), R.id.tv);
                // Each time a second-level row is bound, it gets a new layout manager and a new
                // adapter over its own children.
                RecyclerView rv = (RecyclerView) vh.getView(R.id.rv);
                rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                CommRecyClerAdapter adapter_3 = new CommRecyClerAdapter<CategorieChilds>
                        (categorie_2.getChilds(), CategoryFragment.this.getContext(), R.layout.stage3rv_item_layout) {
                    @Override
                    protected void coverBind(CommVH vh, CategorieChilds categorie_3, int position, boolean isSelected) {
                        vh.setText(categorie_3.getName(), R.id.tv);
                    }
                };
                rv.setAdapter(adapter_3);
                adapter_3.setCommClickListener(new CommVH.CommClickListener<CategorieChilds>() {
                    @Override
                    public void onItemViewClick(int index, CategorieChilds data) {
                    }

                    @Override
                    public void onItemClick(int index, CategorieChilds data) {
                        // Opening the course list needs BaseActivity's startActivity helper, so
                        // taps do nothing when the host is another kind of activity.
                        if (getActivity() instanceof BaseActivity) {
                            UmengAgent("classify_item", data.getCode(), data.getName());
                            ((BaseActivity) getActivity()).startActivity(CourseListActivity.class, "categoryId", data.getId());
                        }
                    }

                    @Override
                    public void onItemLoneClick(int index, CategorieChilds data) {
                    }
                });
            }
        };
        mAdapter_2.setCommClickListener(new CommVH.CommClickListener<CategorieChilds>() {
            @Override
            public void onItemViewClick(int index, CategorieChilds data) {
            }

            @Override
            public void onItemClick(int index, CategorieChilds data) {
                // Tapping a second-level header opens the course list for that whole group,
                // passing its id under the categoryId key.
                if (getActivity() instanceof BaseActivity) {
                    UmengAgent("classify_item", data.getCode(), data.getName());
                    ((BaseActivity) getActivity()).startActivity(CourseListActivity.class, "categoryId", data.getId());
                }
            }

            @Override
            public void onItemLoneClick(int index, CategorieChilds data) {
            }
        });
        //设置课程的adapter
        bottomAdapter = new CommRecyClerAdapter<Course>
                (null, getContext(), R.layout.item_categoryf_rv_bottom_layout) {
            @Override
            protected void coverBind(CommVH vh, Course course, int position, boolean isSelected) {
                // Course tiles show only the middle-size cover image; no text is bound.
                GlideUtil.normalNetImg(CategoryFragment.this.getContext(), course.getCover().getMiddle(), (ImageView) vh.getView(R.id.cover));
            }
        };
        bottomAdapter.setCommClickListener(new CommVH.CommClickListener<Course>() {
            @Override
            public void onItemViewClick(int index, Course data) {
            }

            @Override
            public void onItemClick(int index, Course data) {
                // Opens CourseDetailActivity with the course id under the courseId key.
                startActivity(CourseDetailActivity.class, "courseId", data.getId());
            }

            @Override
            public void onItemLoneClick(int index, Course data) {
            }
        });
        mCategory_1.setAdapter(mAdapter_1);
        mCategory_2.setAdapter(mAdapter_2);
        mBottom.setAdapter(bottomAdapter);
    }

    /**
     * The section title is hidden for a null or empty list, for example a category with 0 courses.
     * setList still receives the list as given.
     */
    private void updateBottomRv(List<Course> courseList) {
        bottomAdapter.setList(courseList);
        if (courseList == null || courseList.size() == 0) {
            mBottom_title.setVisibility(View.GONE);
        } else {
            mBottom_title.setVisibility(View.VISIBLE);
        }
    }

    private void updateBanner(Banner data) {
        mAd.setVisibility(data == null ? View.GONE : View.VISIBLE);
        if (data != null) {
            banner = data;
            // The width is seven ninths of the window width. For a 1080 px window it is (int)(1080
            // * 7f / 9f) = 840.
            GlideUtil.scalNetImg(getContext(), data.getImg(), mAd, (int) (CommUtil.getWindow_W(getContext()) * 7f / 9f), 5);
        }
    }

    @Override
    protected void initObserver() {
        mMsg = getViewModel().create(CategrieViewModel.class);
        // Observing with this fragment as the lifecycle owner ties delivery to its lifecycle.
        mMsg.getMsg().observe(this, new Observer<CategorieTreeData>() {
            @Override
            public void onChanged(@Nullable CategorieTreeData categorieTreeData) {
                // The payload itself must be non-null. A null data list shows the empty view, and
                // tapping that view reloads. An empty data list is treated the same way.
                if (categorieTreeData.getData() == null || categorieTreeData.getData().isEmpty()) {
                    mBottom_title.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                    return;
                }
                // A successful load hides both the empty view and the error view.
                mNoData.setVisibility(View.GONE);
                mError.setVisibility(View.GONE);
                mDataList = categorieTreeData.getData();
                // Marking index 0 before setList means the first bind of that row fills the second
                // list and the course grid.
                mDataList.get(0).checked = true;//默认选中
                mAdapter_1.setList(mDataList);
                updateBanner(mDataList.get(0).getBanner());
            }
        });
        mMsg.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // coder must be non-null. The switch maps each load state onto the loading dialog
                // and the visible views.
                switch (coder.code) {
                    // loading started
                    case BaseViewModel.LOADING:
                        showLoading(false, "");
                        break;
                    // request failed
                    case BaseViewModel.EORROR:
                        dismissLoading();
                        // The empty view is hidden here so that only the error view shows.
                        mBottom_title.setVisibility(View.GONE);
                        mNoData.setVisibility(View.GONE);
                        mError.setVisibility(View.VISIBLE);
                        doNetError(false, -1, coder.throwable);
                        break;
                    // loading finished
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        break;
                    default:
                        // Any other code is passed to doNetError with its own code and message.
                        doNetError(false, coder.code, new Throwable(coder.msg));
                }
            }
        });
    }

    /**
     * Checks the top category whose id equals labelid and unchecks all the others. It does nothing
     * for an empty id or before data has loaded. Unlike a tap, it updates the banner and course
     * grid directly. If no id matches, every row ends unchecked and the banner and grid keep the
     * previous category.
     */
    public void checkLabel(String labelid) {
        if (!TextUtils.isEmpty(labelid)) {
            if (mDataList != null) {
                for (CategorieChilds data : mDataList) {
                    // Each item's id must be non-null for this comparison.
                    if (data.getId().equals(labelid)) {
                        data.checked = true;
                        updateBanner(data.getBanner());
                        updateBottomRv(data.getCourse());
                    } else {
                        data.checked = false;
                    }
                }
                mAdapter_1.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.ad_iv, R.id.ll_no_data})
    public void bannerClick(View view) {
        // Taps for which isFastClick returns true are ignored.
        if (!isFastClick()) {
            switch (view.getId()) {
                case R.id.ad_iv:
                    // No banner has loaded yet, so there is nothing to act on.
                    if (banner == null) {
                        return;
                    }
                    UmengAgent("category_banner_click");
                    doWithAction(banner.getIslogin(), banner.getAction(), banner.getUrl(), banner.getShare());
                    break;
                case R.id.ll_no_data:
                    // The no-data view doubles as a retry button.
                    mMsg.getCategorie();
                    break;
            }
        }
    }

    private void clearCheck() {
        // Called only from a row tap. Rows exist only after setList(mDataList), so mDataList is
        // non-null here.
        for (CategorieChilds data : mDataList) {
            if (data.checked) {
                data.checked = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests data only when none is held, so returning to the fragment does not reload a
        // tree already shown.
        if (mDataList == null) {
            mMsg.getCategorie();
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_category;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the view is gone. The fields stay null until initView
        // binds again.
        unbinder.unbind();
    }
}
