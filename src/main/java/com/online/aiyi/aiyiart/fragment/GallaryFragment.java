/*
 * Shows a gallery screen: a horizontal strip of categories sits above a two-column staggered grid
 * of images, with pull-to-refresh and load-more. The category list arrives through the fragment
 * arguments. initView builds both lists and requests the first category. Each later click, refresh
 * or load-more asks the view model again for the selected category. Two LiveData observers then
 * fill or hide the grid and close the refresh header or footer according to the status code.
 */
package com.online.aiyi.aiyiart.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.GallaryDetailsActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.GallaryFragmentViewModel;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.v2.GallaryListBean;
import com.online.aiyi.bean.v2.GallaryTypeBean;
import com.online.aiyi.bean.v2.ListData;
import com.online.aiyi.util.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GallaryFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.rv_cate)
    RecyclerView rvCate;
    Unbinder unbinder;
    CommRecyClerAdapter typeAdapter;
    /**
     * Categories read from the arguments; the selected entry decides which id is sent and in which
     * argument slot of each request.
     */
    List<GallaryTypeBean.ResultBean.ChildBean> typeData;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    CommRecyClerAdapter apAdapter;
    Unbinder unbinder1;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Single-element list holding the index of the selected category; it starts at 0 and is
     * cleared and refilled on each category click.
     */
    List<Integer> pos;
    GallaryFragmentViewModel mVM;
    /**
     * Latest non-empty result, handed whole to the detail screen together with the clicked
     * position.
     */
    ListData<GallaryListBean> data;

    public static GallaryFragment newInstance(List<GallaryTypeBean.ResultBean.ChildBean> list) {
        Bundle args = new Bundle();
        // The list is cast to Serializable, so the caller must pass a serializable List
        // implementation; initView reads it back under the same key.
        args.putSerializable("key", (Serializable) list);
        GallaryFragment frament = new GallaryFragment();
        frament.setArguments(args);
        return frament;
    }

    @Override
    protected void initObserver() {
        mVM=ViewModelProviders.of(this).get(GallaryFragmentViewModel.class);
        mVM.getList().observe(this, new Observer<ListData<GallaryListBean>>() {
            @Override
            public void onChanged(@Nullable ListData<GallaryListBean> listData) {
                // Empty or missing content only hides the grid; the previous data field and
                // adapter items stay as they were.
                if(listData.getContent()!=null&&listData.getContent().size()>0){
                    rvList.setVisibility(View.VISIBLE);
                    data=listData;
                    apAdapter.setList(listData.getContent());
                }else{
                    rvList.setVisibility(View.GONE);
                }
            }
        });
        // Only NOMORE turns load-more off, and a category click or a refresh turns it back on.
        // EORROR reports with code -1; any unlisted code reports with its own code and message.
        mVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                switch (coder.code) {
                    case BaseViewModel.LOADING:
                        break;
                    case BaseViewModel.EORROR:
                        // Errors and unlisted codes finish the header or footer as failed, while
                        // NOMORE and COMPLETE finish it as successful.
                        updateSmart(false);
                        dismissLoading();
                        doNetError(false,-1, coder.throwable);
                        break;
                    case BaseViewModel.NOMORE:
                        dismissLoading();
                        updateSmart(true);
                        srl.setEnableLoadMore(false);
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        updateSmart(true);
                        break;
                    default:
                        updateSmart(false);
                        dismissLoading();
                        doNetError(false,coder.code, new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    /**
     * Uses mVM, which only initObserver assigns, so initObserver has to run before this method.
     */
    @Override
    protected void initView(View layout, @Nullable Bundle savedInstanceState) {
        unbinder1=ButterKnife.bind(this,layout);
       typeData= (List<GallaryTypeBean.ResultBean.ChildBean>) getArguments().getSerializable("key");
       srl.setOnRefreshLoadMoreListener(this);
       pos=new ArrayList<>();
        pos.add(0);
        if(typeData!=null){
            // A category named "全部" sends its id as the second argument with an empty third; any
            // other category sends an empty second and its id as the third. The click, refresh and
            // load-more handlers repeat the same rule.
            if(typeData.get(0).getName().equals("全部")){
                mVM.getList(false,typeData.get(0).getId(),"");
            }else{
                mVM.getList(false,"",typeData.get(0).getId());
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCate.setLayoutManager(linearLayoutManager);
        typeAdapter=new CommRecyClerAdapter<GallaryTypeBean.ResultBean.ChildBean>(null,getActivity(),R.layout.item_gallarytype) {
            @Override
            protected void coverBind(CommVH helper, GallaryTypeBean.ResultBean.ChildBean item, int pos, boolean payload) {
                helper.setText(item.getName(),R.id.tv_type);
                // Highlights only the item whose position equals the stored selection; every other
                // item gets the grey colour.
                if(GallaryFragment.this.pos.get(0)==pos){
                    helper.setTextColor(GallaryFragment.this.getContext(),R.color.top_bar_orange,R.id.tv_type);
                }else{
                    helper.setTextColor(GallaryFragment.this.getContext(),R.color.color_8d8d8d,R.id.tv_type);
                }

            }
        };
        rvCate.setAdapter(typeAdapter);
        typeAdapter.setList(typeData);
        typeAdapter.setCommClickListener(new CommVH.CommClickListener() {
            @Override
            public void onItemClick(int pos, Object data) {
                GallaryFragment.this.pos.clear();
                GallaryFragment.this.pos.add(pos);
                // Rebinds every category so the old highlight is cleared and the new one is drawn.
                typeAdapter.notifyDataSetChanged();
                if(typeData.get(GallaryFragment.this.pos.get(0)).getName().equals("全部")){
                    mVM.getList(false,typeData.get(GallaryFragment.this.pos.get(0)).getId(),"");
                }else{
                    mVM.getList(false,"",typeData.get(GallaryFragment.this.pos.get(0)).getId());
                }
                // Re-enables load-more in case a NOMORE response for the previous category switched
                // it off.
                srl.setEnableLoadMore(true);
            }

            @Override
            public void onItemLoneClick(int pos, Object data) {

            }

            @Override
            public void onItemViewClick(int pos, Object data) {

            }
        });

        StaggeredGridLayoutManager managerCart = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvList.setLayoutManager(managerCart);
        apAdapter=new CommRecyClerAdapter<GallaryListBean>(null,getActivity(),R.layout.item_gallarylist) {

            @Override
            protected void coverBind(CommVH helper, GallaryListBean item, int pos, boolean payload) {
                ViewGroup.LayoutParams lp=helper.getView(R.id.iv_gallary).getLayoutParams();
                // Each column gets half of the screen width minus 36, and the item height keeps
                // the image's aspect ratio. On a 1080-wide screen the column is 522, so a
                // 1044×1500 image gets scale 0.5 and height 750.
                float phoneWidth=(ScreenUtil.getDisplayWidth()-36)/2;
                Log.e("phoneWidth",""+phoneWidth);
                float scale=phoneWidth/item.getImg().getWidth();
                Log.e("scale",""+scale);
                float scalHeight=item.getImg().getHeight()*scale;
                lp.height=(int)(scalHeight);
                Log.e("height",""+lp.height);
                helper.getView(R.id.iv_gallary).setLayoutParams(lp);
                // The URL gets a resize query asking the image service for a 300-pixel-wide copy,
                // while the view height still comes from the width and height stored in the item.
                GlideUtil.normalNetImg(GallaryFragment.this.getContext(),item.getImg().getUrl()+"?x-oss-process=image/resize,w_300",(ImageView) helper.getView(R.id.iv_gallary));
            }
        };
        apAdapter.setCommClickListener(new CommVH.CommClickListener() {
            @Override
            public void onItemClick(int pos, Object data) {
                Bundle bundle=new Bundle();
                // Passes the whole current result and the clicked position rather than a single
                // item, so the detail screen can page through the loaded list.
                bundle.putSerializable("data",GallaryFragment.this.data);
                bundle.putInt("pos",pos);
                startActivity(GallaryDetailsActivity.class,bundle);
            }

            @Override
            public void onItemLoneClick(int pos, Object data) {

            }

            @Override
            public void onItemViewClick(int pos, Object data) {

            }
        });
        rvList.setAdapter(apAdapter);
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_gallary;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which nulls the three view fields once the view is
        // gone.
        unbinder1.unbind();
    }

    /**
     * 刷新状态
     */
    private void updateSmart(boolean flag) {
        // Finishes whichever animation is running, header refresh or footer load-more, with the
        // given success flag; if neither is active, nothing happens.
        if (srl.getState().isHeader)
            srl.finishRefresh(flag);
        if (srl.getState().isFooter)
            srl.finishLoadMore(flag);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-requests the selected category with false as the first argument, the same request a
        // category click makes.
        if(typeData.get(pos.get(0)).getName().equals("全部")){
            mVM.getList(false,typeData.get(pos.get(0)).getId(),"");
        }else{
            mVM.getList(false,"",typeData.get(pos.get(0)).getId());
        }
        srl.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Differs from refresh only by passing true as the first argument, and it leaves the
        // load-more switch as it is.
        if(typeData.get(pos.get(0)).getName().equals("全部")){
            mVM.getList(true,typeData.get(pos.get(0)).getId(),"");
        }else{
            mVM.getList(true,"",typeData.get(pos.get(0)).getId());
        }
    }
}
