/*
 * Shows a swipeable pager of picture detail pages, one GallaryDetailsFragment per picture id. The
 * pages are built from whichever list the starting Intent carried under "data", "data1" or
 * "data2". Each source keeps the id in a different place: on the list item, on a collect item's
 * picture model, or on a details result entry. All data comes from the Intent, so no view model is
 * observed.
 */
package com.online.aiyi.aiyiart.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.fragment.GallaryDetailsFragment;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.VPAdapter;
import com.online.aiyi.bean.v2.GallaryCollectBean;
import com.online.aiyi.bean.v2.GallaryDetailsBean;
import com.online.aiyi.bean.v2.GallaryListBean;
import com.online.aiyi.bean.v2.ListData;

public class GallaryDetailsActivity extends BaseActivity {
    /**
     * At most one of these three is used; each is read from the Intent in initView and is null
     * when its extra was not passed.
     */
    ListData<GallaryListBean> data;
    ListData<GallaryCollectBean> collectData;

    GallaryDetailsBean detailsData;

    VPAdapter adapter;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;


    @Override
    protected void initView(Bundle savedInstanceState) {
        data = (ListData<GallaryListBean>) getIntent().getSerializableExtra("data");
        collectData = (ListData<GallaryCollectBean>) getIntent().getSerializableExtra("data1");
        detailsData = (GallaryDetailsBean) getIntent().getSerializableExtra("data2");
        adapter = new VPAdapter(getSupportFragmentManager());
        // Pages are built only when exactly one of the three sources was passed
        if (collectData == null && detailsData == null && data != null) {
            for (int i = 0; i < data.getContent().size(); i++) {
                adapter.addFragment(GallaryDetailsFragment.newInstance(data.getContent().get(i).getId()), "");
            }
        } else if (collectData != null && detailsData == null && data == null) {
            for (int i = 0; i < collectData.getContent().size(); i++) {
                adapter.addFragment(GallaryDetailsFragment.newInstance(collectData.getContent().get(i).getPicModel().getId()), "");
            }
        } else if (collectData == null && detailsData != null && data == null) {
            for (int i = 0; i < detailsData.getResult().size(); i++) {
                adapter.addFragment(GallaryDetailsFragment.newInstance(detailsData.getResult().get(i).getId()), "");
            }
        }

        // If none of the branches matched, the adapter has no pages and the pager stays empty.
        vpPager.setAdapter(adapter);


        // Opens on the tapped item, so pos 2 shows the third page; a missing "pos" extra starts at
        // page 0.
        vpPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_gallary_details;
    }

    @Override
    protected void initModelObserver() {

    }
}
