/*
 * Shows a grid of pictures whose ids arrive as one comma-separated "ids" Intent extra and lets the
 * user collect them all at once. initModelObserver must run before initView, because it creates
 * the view model that initView uses to request the details. A successful details response builds a
 * three-column adapter whose taps open GallaryDetailsActivity at the tapped position. The
 * collect-all button sends every loaded id back to the view model, and the outcome is shown as a
 * toast.
 */
package com.online.aiyi.aiyiart.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.online.aiyi.aiyiart.viewmodel.GallaryShareViewModel;
import com.online.aiyi.base.BaseActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.bean.v2.GallaryDetailsBean;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.widgets.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GallarySharedActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.online.aiyi.R.id.tv_collectall)
    TextView tvCollectall;
    @BindView(com.online.aiyi.R.id.rv_list)
    RecyclerView rvList;

    GallaryShareViewModel mVM;
    String[] ids;
    /**
     * Null until the first successful details response; the collect-all handler does nothing while
     * it is null.
     */
    CommRecyClerAdapter<GallaryDetailsBean.ResultBean> apAdapter;
    List<String> idList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // For example "a,b,c" becomes three ids; the extra must be present, since a missing one
        // yields null.
        ids = getIntent().getStringExtra("ids").split(",");
        rvList.addItemDecoration(new GridItemDecoration(2));
        mVM.getDetails(ids);

    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_sharelist;
    }

    @Override
    protected void initModelObserver() {
        mVM = ViewModelProviders.of(this).get(GallaryShareViewModel.class);
        mVM.getDetails().observe(this, new Observer<GallaryDetailsBean>() {
            @Override
            public void onChanged(@Nullable GallaryDetailsBean gallaryDetailsBean) {
                // Only a "Success" state fills the grid; any other state leaves the screen as it
                // was.
                if (gallaryDetailsBean.getState().equals("Success")) {
                    // The layout manager and adapter are recreated on each successful response,
                    // replacing the previous ones.
                    GridLayoutManager manager = new GridLayoutManager(GallarySharedActivity.this, 3);
                    rvList.setLayoutManager(manager);
                    apAdapter = new CommRecyClerAdapter<GallaryDetailsBean.ResultBean>(null,
                            GallarySharedActivity.this, com.online.aiyi.R.layout.item_gallarycollect) {
                        @Override
                        protected void coverBind(CommVH holder, GallaryDetailsBean.ResultBean bean, int position, boolean isLastOne) {
                            // The item layout has a check mark, but this screen offers no
                            // selection, so it is always hidden.
                            holder.getView(com.online.aiyi.R.id.iv_check).setVisibility(View.GONE);
                            // The query asks the image service for a copy resized to 300 pixels
                            // wide instead of the full image.
                            Glide.with(GallarySharedActivity.this).load(bean.getImg().getUrl() + "?x-oss-process=image/resize,w_300").into((ImageView) holder.getView(com.online.aiyi.R.id.iv_collect));

                        }
                    };
                    apAdapter.setCommClickListener(new CommVH.CommClickListener() {
                        @Override
                        public void onItemClick(int position, Object data) {
                            Bundle bundle = new Bundle();
                            // The whole response goes under "data2", which selects
                            // GallaryDetailsActivity's details branch, and the adapter position
                            // becomes "pos", so tapping the third picture opens page 2.
                            bundle.putSerializable("data2", gallaryDetailsBean);
                            bundle.putInt("pos", position);
                            startActivity(GallaryDetailsActivity.class, bundle);
                        }

                        @Override
                        public void onItemViewClick(int position, Object data) {

                        }

                        @Override
                        public void onItemLoneClick(int position, Object data) {

                        }
                    });
                    rvList.setAdapter(apAdapter);
                    // The adapter was created with a null list and gets its items only here, after
                    // it is attached.
                    apAdapter.setList(gallaryDetailsBean.getResult());
                }
            }
        });

        mVM.collectPic().observe(this, new Observer<V2BaseMsg<BaseContent>>() {
            @Override
            public void onChanged(@Nullable V2BaseMsg<BaseContent> msg) {
                // Any state other than "Success" shows the failure toast.
                if (msg.getState().equals("Success"))
                    showToast("收藏成功");
                else showToast("收藏失败");
            }
        });
    }

    @OnClick({R.id.iv_back, com.online.aiyi.R.id.tv_collectall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case com.online.aiyi.R.id.tv_collectall:
                if (apAdapter == null)
                    break;
                idList = new ArrayList<>();
                // Ids are taken from the adapter's current data in display order; the list is
                // rebuilt on every click.
                for (int i = 0; i < apAdapter.getData().size(); i++) {
                    idList.add(apAdapter.getData().get(i).getId());
                }
                // toArray copies the ids into a new array sized to the list.
                mVM.collecPic(idList.toArray(new String[idList.size()]));
                break;
        }
    }
}
