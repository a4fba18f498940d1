/*
 * Shows a two-level category browser: top categories on the left, the checked category's
 * subcategories on the right (each with its own two-column grid), plus a banner image and a course
 * list. Data arrives through the view model's message LiveData. Only one top category is checked
 * at a time, and that flag drives the rest. Binding a checked row pushes its children into the
 * right-hand list, and taps or checkLabel move the flag and refresh the banner and courses. The
 * observers use the adapters built in initViews, and onStart uses the viewModel from initData, so
 * both must have run first.
 */
package com.online.aiyi.fragment;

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
import com.online.aiyi.activity.BaseActivity;
import com.online.aiyi.activity.CourseDetialActivity;
import com.online.aiyi.activity.CourseListActivity;
import com.online.aiyi.activity.account.WebActivity;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.bean.Banner;
import com.online.aiyi.bean.CategorieChilds;
import com.online.aiyi.bean.Course;
import com.online.aiyi.bean.Label;
import com.online.aiyi.bean.netmsg.CategorieTreeData;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.viewmodel.BaseViewModel;
import com.online.aiyi.viewmodel.CategrieViewModel;

import java.util.List;

public class CategoryFragment extends BaseFragment {
    /**
     * Keys used to read labelId and labelTitle back from the saved instance state bundle in
     * initViews.
     */
    public static final String LABELID = "labelId";
    public static final String LABELTITLE = "labelTitle";
    @BindView(R.id.ll_no_data)
    View mNoData;
    Unbinder unbinder;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.category_1_rv)
    RecyclerView mCategory_1;
    @BindView(R.id.category_2_rv)
    RecyclerView mCategory_2;
    @BindView(R.id.bottom_rv)
    RecyclerView mBottom;
    @BindView(R.id.ad_iv)
    ImageView mAd;
    @BindView(R.id.bottom_title)
    View mBottom_title;

    String labelId;
    String labelTitle;

    CategrieViewModel viewModel;

    /**
     * categoryAdapter1 lists top categories, categoryAdapter2 lists the children of the checked
     * one, and bottomAdapter lists that category's courses.
     */
    CommRecyClerAdapter categoryAdapter1;
    CommRecyClerAdapter categoryAdapter2;
    CommRecyClerAdapter bottomAdapter;

    /**
     * Top categories from the last non-empty response. It stays null until then: onStart uses that
     * to decide whether to load, and checkLabel uses it to do nothing.
     */
    List<CategorieChilds> categories;
    /**
     * The last non-null banner shown, read by bannerClick for its action and url. A later null
     * banner hides the image but leaves this value in place.
     */
    Banner banner;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The returned unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        mTitle.setText("分类");
        //传入的label
        if (savedInstanceState != null) {
            labelId = savedInstanceState.getString(LABELID);
            labelTitle = savedInstanceState.getString(LABELTITLE);
        }

        // Hides the back button and the right-hand text of the shared title bar, leaving only the
        // title.
        view.findViewById(R.id.left_btn).setVisibility(View.GONE);
        view.findViewById(R.id.next_tv).setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mCategory_1.setLayoutManager(new LinearLayoutManager(getContext()));
        mCategory_2.setLayoutManager(new LinearLayoutManager(getContext()));
        mBottom.setLayoutManager(new LinearLayoutManager(getContext()));
        // A checked row also loads its children into categoryAdapter2, so the right list follows
        // whichever item is checked each time this list redraws. categoryAdapter2 is assigned
        // further down, but rows only bind after setList, by which point it exists.
        categoryAdapter1 = new CommRecyClerAdapter<CategorieChilds>(null, getContext(), R.layout.stage1rv_item_layout) {

            @Override
            protected void convertItem(CommVH helper, CategorieChilds item, int position, boolean isSelected) {
                helper.setText(item.getName(), R.id.tv);
                if (item.checked) {
                    helper.setTextBg(R.color.colorPrimary, R.id.tv);
                    helper.setTextColor(MyApp.getMyApp(), R.color.top_bar_orange, R.id.tv);
                    categoryAdapter2.setList(item.getChilds());
                } else {
                    helper.setTextBg(R.color.stage_bg_gray, R.id.tv);
                    helper.setTextColor(MyApp.getMyApp(), R.color.stage_text_dark, R.id.tv);
                }
            }
        };
        categoryAdapter1.setCommClickListener(new CommVH.CommClickListener<CategorieChilds>() {
            @Override
            public void onItemClick(int position, CategorieChilds childs) {
                // Clearing every flag first leaves only the tapped item checked.
                // notifyDataSetChanged then rebinds all rows, which repaints their colours and,
                // through convertItem, swaps the right-hand list.
                clearCheck();
                childs.checked = true;
                categoryAdapter1.notifyDataSetChanged();
                updateBanner(childs.getBanner());
                updateBottomRv(childs.getCourse());
            }

            @Override
            public void onItemViewClick(int position, CategorieChilds childs) {

            }

            @Override
            public void onItemLoneClick(int position, CategorieChilds childs) {

            }
        });
        // Each subcategory row builds a fresh two-column staggered grid of its own children on
        // every bind. Tapping a grid cell opens the course list with that cell's id, just as
        // tapping the row itself does.
        categoryAdapter2 = new CommRecyClerAdapter<CategorieChilds>(null, getContext(), R.layout.stage2rv_item_layout) {
            @Override
            protected void convertItem(CommVH helper, CategorieChilds item, int position, boolean isSelected) {
                helper.setText(item.getName(), R.id.tv);
                RecyclerView rv = helper.getView(R.id.rv);
                rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                CommRecyClerAdapter adapter = new CommRecyClerAdapter<CategorieChilds>(item.getChilds(), CategoryFragment.this.getContext(), R.layout.stage3rv_item_layout) {
                    @Override
                    protected void convertItem(CommVH helper, CategorieChilds item, int position, boolean isSelected) {
                        helper.setText(item.getName(), R.id.tv);
                    }
                };
                rv.setAdapter(adapter);
                adapter.setCommClickListener(new CommVH.CommClickListener<CategorieChilds>() {
                    @Override
                    public void onItemClick(int position, CategorieChilds item) {
                        // Navigation goes through BaseActivity's startActivity helper. Under any
                        // other host activity the tap does nothing, and the event is not reported
                        // either.
                        if (getActivity() instanceof BaseActivity) {
                            reportEvent("classify_item", item.getCode(), item.getName());
                            ((BaseActivity) getActivity()).startActivity(CourseListActivity.class, "categoryId", item.getId());
                        }

                    }

                    @Override
                    public void onItemViewClick(int position, CategorieChilds item) {

                    }

                    @Override
                    public void onItemLoneClick(int position, CategorieChilds item) {

                    }
                });
            }
        };
        categoryAdapter2.setCommClickListener(new CommVH.CommClickListener<CategorieChilds>() {
            @Override
            public void onItemClick(int position, CategorieChilds item) {
                if (getActivity() instanceof BaseActivity) {
                    reportEvent("classify_item", item.getCode(), item.getName());
                    ((BaseActivity) getActivity()).startActivity(CourseListActivity.class, "categoryId", item.getId());
                }
            }

            @Override
            public void onItemViewClick(int position, CategorieChilds item) {

            }

            @Override
            public void onItemLoneClick(int position, CategorieChilds item) {

            }
        });
        // Course titles for the checked category; a tap opens the course detail screen with that
        // course's id.
        bottomAdapter = new CommRecyClerAdapter<Course>(null, getContext(), R.layout.item_categoryf_rv_bottom_layout) {
            @Override
            protected void convertItem(CommVH helper, Course item, int position, boolean isSelected) {
                helper.setText(item.getTitle(), R.id.tv);
            }
        };
        bottomAdapter.setCommClickListener(new CommVH.CommClickListener<Course>() {
            @Override
            public void onItemClick(int position, Course course) {
                startActivity(CourseDetialActivity.class, "courseId", course.getId());
            }

            @Override
            public void onItemViewClick(int position, Course course) {

            }

            @Override
            public void onItemLoneClick(int position, Course course) {

            }
        });
        // Adapters are attached only after all of them exist, because binding categoryAdapter1
        // reaches into categoryAdapter2.
        mCategory_1.setAdapter(categoryAdapter1);
        mCategory_2.setAdapter(categoryAdapter2);
        mBottom.setAdapter(bottomAdapter);
    }

    /**
     * Hides the section heading when the list is empty or null, so the heading never sits above
     * nothing.
     */
    private void updateBottomRv(List<Course> data) {
        bottomAdapter.setList(data);
        if (data == null || data.size() == 0) {
            mBottom_title.setVisibility(View.GONE);
        } else {
            mBottom_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The image shows only when a banner is given. A null banner hides it but keeps the previous
     * one in the field.
     */
    private void updateBanner(Banner banner) {
        mAd.setVisibility(banner == null ? View.GONE : View.VISIBLE);
        if (banner != null) {

            this.banner = banner;
            GlideUtil.normalNetImg(getContext(), banner.getImg(), mAd);

        }
    }

    @Override
    protected void initData() {
        viewModel = getViewModel().create(CategrieViewModel.class);
        viewModel.getMsg().observe(this, new Observer<CategorieTreeData>() {
            @Override
            public void onChanged(@Nullable CategorieTreeData categorieData) {
                // A missing or empty list shows the no-data view, which retries when tapped
                // through bannerClick. In that case categories keeps its earlier value.
                if (categorieData.getData() == null || categorieData.getData().isEmpty()) {
                    mBottom_title.setVisibility(View.INVISIBLE);
                    mNoData.setVisibility(View.VISIBLE);
                } else {
                    mNoData.setVisibility(View.GONE);
                    categories = categorieData.getData();
                    // The first category is checked before setList, so its bind fills the right
                    // list. Only the banner is refreshed here; the bottom course list fills on a
                    // tap or through checkLabel.
                    categories.get(0).checked = true;
                    categoryAdapter1.setList(categories);
                    updateBanner(categories.get(0).getBanner());
                }

            }
        });
        viewModel.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // LOADING shows loading, and COMPLETE only dismisses it. EORROR dismisses it, shows the
                // no-data view and reports the throwable with code -1.
                switch (coder.code) {
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        break;
                    case BaseViewModel.LOADING:
                        showLoading(false, "");
                        break;
                    case BaseViewModel.EORROR:
                        dismissLoading();
                        mBottom_title.setVisibility(View.INVISIBLE);
                        mNoData.setVisibility(View.VISIBLE);
                        doNetError(false, -1, coder.throwable);
                        break;
                    // Any other code reports the view model's message as a throwable and leaves
                    // the loading indicator as it is.
                    default:
                        doNetError(false, coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    /**
     * Checks the top category whose id equals the label's url and unchecks all the others. It
     * returns early if both url and lname are empty, or before data has loaded. With ids "3" and
     * "5" and url "5", the second is checked and its banner and courses are shown. If no id
     * matches, every item ends up unchecked and the banner and course list keep their old content.
     */
    public void checkLabel(Label label) {
        if (TextUtils.isEmpty(label.getUrl()) && TextUtils.isEmpty(label.getLname())) {
            return;
        }
        if (categories == null) {
            return;
        }
        for (CategorieChilds categorieChilds : categories) {
            if (categorieChilds.getId().equals(label.getUrl())) {
                categorieChilds.checked = true;
                updateBanner(categorieChilds.getBanner());
                updateBottomRv(categorieChilds.getCourse());
            } else {
                categorieChilds.checked = false;
            }
        }
        categoryAdapter1.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    /**
     * Handles taps on both the banner and the no-data view. Banner action "1" opens the web screen
     * with the url, "2" uses the url as a course id, and any other action does nothing. A tap on
     * the no-data view reloads the categories.
     */
    @OnClick({R.id.ad_iv, R.id.ll_no_data})
    public void bannerClick(View v) {
        switch (v.getId()) {
            case R.id.ad_iv:
                if (banner.getAction().equals("1")) {
                    startActivity(WebActivity.class, "URL", banner.getUrl());
                } else if (banner.getAction().equals("2")) {
                    startActivity(CourseDetialActivity.class, "courseId", banner.getUrl());
                }
                break;
            case R.id.ll_no_data:
                viewModel.getCategorie();
                break;
        }
    }

    /**
     * Unchecks every top category. Callers then check the new one and notify the adapter
     * themselves.
     */
    private void clearCheck() {
        for (CategorieChilds childs : categories) {
            if (childs.checked) {
                childs.checked = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only while no data has arrived, so returning to the fragment after a successful
        // load does not fetch again.
        if (categories == null) {
            viewModel.getCategorie();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners, so those views must not be touched
        // after this point.
        unbinder.unbind();
    }
}
