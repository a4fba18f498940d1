/*
 * Popup with three list columns, stage, grade and type, filled from a category tree that
 * CategrieViewModel delivers through LiveData. The observer inserts a "全部" (all) placeholder at
 * index 0 of each level before setData fills the columns, defaulting to the first real stage and
 * grade. Clicks drill down: a stage chooses the grade list, a grade chooses the type list. Picking
 * a placeholder or a node with nothing below it reports the nearest chosen node through
 * FilterCallback. The tree is requested on showAsDropDown when the LiveData holds no value yet.
 */
package com.online.aiyi.widgets;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.viewmodel.CategrieViewModel;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.CategorieTreeData;
import com.online.aiyi.bean.v1.CategorieChilds;
import com.online.aiyi.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类筛选弹窗：学段、年级、类型三级列表
 */

public class FilterPopWindow extends PopupWindow {
    RecyclerView mSate,mGrade,mType;
    CommRecyClerAdapter sateAdapter;
    CommRecyClerAdapter gradeAdapter;
    CommRecyClerAdapter typeAdapter;
    Context ctx;
    List<CategorieChilds> stateList;
    List<CategorieChilds> gradeList;
    List<CategorieChilds> typeList;
    /**
     * Current picks; placeholder clicks fall back to these to report the parent level.
     */
    CategorieChilds state;
    CategorieChilds grade;
    CategorieChilds type;
    FilterCallback mCallback;
    CategrieViewModel mCVM;
    CategorieTreeData data;

    public FilterPopWindow(Context context, int w, FilterCallback filterCallback){
        super(context);
        ctx=context;
        // The adapters are built before the observer is added because observeForever delivers an
        // existing value at once, and setData needs the adapters.
        initWindow(w);
        mCallback=filterCallback;
        // AndroidViewModelFactory.create builds a new view model each time, so each popup owns its
        // own instance rather than sharing one with a screen.
        mCVM= ViewModelProvider.AndroidViewModelFactory.getInstance(MyApp.getMyApp()).create(CategrieViewModel.class);
        mCVM.getMsg().observeForever(new Observer<CategorieTreeData>() {
            @Override
            public void onChanged(@Nullable CategorieTreeData ctd) {
                if(ctd!=null&&ctd.getData()!=null) {
                    // Top-level placeholder; the loop below gives it a child list holding only its
                    // own "全部".
                    CategorieChilds  cc=new CategorieChilds();
                    cc.setName("全部");
                    ctd.getData().add(0,cc);
                    // Changes the received tree in place, e.g. stage A with grade g1 having type
                    // t1 becomes [全部, A:[全部, g1:[全部, t1]]].
                    for(CategorieChilds cc1:ctd.getData()){
                        if(cc1.getChilds()==null)cc1.setChilds(new ArrayList<CategorieChilds>());
                        cc1.getChilds().add(0,new CategorieChilds("全部"));
                        for(CategorieChilds cc2:cc1.getChilds()){
                            // Placeholder grades get no type placeholder, so only real grades gain
                            // one.
                            if(!cc2.getName().equals("全部")){
                                if(cc2.getChilds()==null)cc2.setChilds(new ArrayList<CategorieChilds>());
                                cc2.getChilds().add(0,new CategorieChilds("全部"));
                            }
                        }
                    }
                    setData(ctd);
                }
            }
        });
    }

    private void setData(CategorieTreeData ctd) {
        data=ctd;
        stateList=ctd.getData();
        // Index 1 is the first real stage because index 0 is the placeholder, so at least one real
        // stage is required.
        gradeList=stateList.get(1).getChilds();
        // A size above 1 means a real grade exists behind the placeholder; otherwise typeList
        // keeps its earlier value.
        if(gradeList.size()>1){
            typeList=gradeList.get(1).getChilds();
        }
        if(stateList.size()>1)
            state=stateList.get(1);
        if(gradeList.size()>1)
            grade=gradeList.get(1);
        // No checked flag is set here, so no row is highlighted until the user clicks.
        sateAdapter.setList(stateList);
        gradeAdapter.setList(gradeList);
        typeAdapter.setList(typeList);

    }

    private void initWindow(int w){
        setFocusable(true);
        setOutsideTouchable(false);
        View view= LayoutInflater.from(ctx).inflate(R.layout.filtermenu_window_layout, null);
        setBackgroundDrawable(null);
        mSate=view.findViewById(R.id.stage_rv);
        mGrade=view.findViewById(R.id.grade_rv);
        mType=view.findViewById(R.id.type_rv);
        // The constructor's w argument sets the popup height; the width fills the parent.
        setHeight(w);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        mSate.setLayoutManager(new LinearLayoutManager(ctx));
        mGrade.setLayoutManager(new LinearLayoutManager(ctx));
        mType.setLayoutManager(new LinearLayoutManager(ctx));
        //学段初始化
          sateAdapter=new CommRecyClerAdapter<CategorieChilds>(stateList,ctx,R.layout.stage1rv_item_layout) {
              @Override
              protected void coverBind(CommVH holder, CategorieChilds item, int position, boolean isScolling) {
                  holder.setText(item.getName(),R.id.tv);
                  // The checked flag, set in the click listeners, picks highlighted or plain
                  // colors.
                  if(item.checked){
                      holder.setTextBg(R.color.home_bg_divider,R.id.tv);
                      holder.setTextColor(FilterPopWindow.this.ctx,R.color.top_bar_orange,R.id.tv);
                  }
                  else {
                      holder.setTextBg(R.color.colorPrimary,R.id.tv);
                      holder.setTextColor(MyApp.getMyApp(),R.color.stage_text_dark,R.id.tv);
                  }
              }
          };
        //年级初始化
        gradeAdapter=new CommRecyClerAdapter<CategorieChilds>(gradeList,ctx,R.layout.stage1rv_item_layout) {
            @Override
            protected void coverBind(CommVH holder, CategorieChilds item, int position, boolean isScolling) {
                holder.setText(item.getName(),R.id.tv);
                if(item.checked){
                    holder.setTextBg(R.color.rv_stage_gray,R.id.tv);
                    holder.setTextColor(FilterPopWindow.this.ctx,R.color.top_bar_orange,R.id.tv);
                }
                else {
                    holder.setTextBg(R.color.grade_bg_gray,R.id.tv);
                    holder.setTextColor(MyApp.getMyApp(),R.color.stage_text_dark,R.id.tv);
                }
            }
        };
        // The type column has no selection highlight; a click reports the choice at once.
        typeAdapter=new CommRecyClerAdapter<CategorieChilds>(typeList,ctx,R.layout.stage1rv_item_layout) {

            @Override
            protected void coverBind(CommVH holder, CategorieChilds item, int position, boolean isScolling) {
                holder.setText(item.getName(),R.id.tv);
                holder.setTextBg(R.color.colorPrimary,R.id.tv);
            }
        };

        sateAdapter.setCommClickListener(new CommVH.CommClickListener<CategorieChilds>() {

            @Override
            public void onItemLoneClick(int pos, CategorieChilds bean) {

            }

            @Override
            public void onItemClick(int pos, CategorieChilds bean) {
                CommUtil.Log_i("学段 %s",bean.getName());
                // Selecting a stage resets grade to its placeholder, or to the first real grade
                // when there is one. A grade list holding only the
                // placeholder reports the stage at once. Otherwise types come from the first real
                // grade and show only if that grade has real types beyond its own placeholder.
                state=bean;
                gradeList=bean.getChilds();
                clearChecked(stateList);
                // Marks the clicked stage; notifyDataSetChanged below repaints the highlight.
                stateList.get(pos).checked=true;
                gradeAdapter.setList(gradeList);
                if(gradeList==null||gradeList.size()==0){
                    mCallback.filter(null);
                }else {
                    // Starts from the grade placeholder at index 0 and is moved to index 1 below
                    // when a real grade exists.
                    grade=bean.getChilds().get(0);
                    sateAdapter.notifyDataSetChanged();
                    clearChecked(gradeList);
                    if(gradeList.size()==1){
                        typeAdapter.setList(gradeList.get(0).getChilds());
                        mCallback.filter(bean);
                    }else {
                        clearChecked(gradeList);
                        if(gradeList.size()>1) {
                            grade = gradeList.get(1);
                            typeList = gradeList.get(1).getChilds();
                            // Every real grade carries a placeholder type, so a size above 1 means
                            // real types exist.
                            if(typeList.size()>1) {
                                typeAdapter.setList(typeList);
                            }else{
                                typeAdapter.setList(null);
                            }
                        }
                    }
                }

            }

            @Override
            public void onItemViewClick(int p, CategorieChilds cb) {

            }
        });
        gradeAdapter.setCommClickListener(new CommVH.CommClickListener<CategorieChilds>() {

            @Override
            public void onItemLoneClick(int pos, CategorieChilds bean) {

            }

            @Override
            public void onItemClick(int pos, CategorieChilds bean) {
                CommUtil.Log_i("年级 %s",bean.getName());
                // The placeholder grade reports the current stage and leaves highlights as they
                // are.
                if(pos==0){
                    mCallback.filter(state);
                    return;
                }
                grade=bean;
                clearChecked(gradeList);
                gradeList.get(pos).checked=true;
                gradeAdapter.notifyDataSetChanged();
                typeList=bean.getChilds();
                // Only the placeholder type means this grade has no real types, so the grade
                // itself is reported and the type column is emptied.
                if(typeList.size()==1){
                    mCallback.filter(bean);
                    typeAdapter.setList(null);
                }else {
                    typeAdapter.setList(typeList);
                }

            }

            @Override
            public void onItemViewClick(int p, CategorieChilds cb) {

            }
        });
        typeAdapter.setCommClickListener(new CommVH.CommClickListener<CategorieChilds>() {
            @Override
            public void onItemLoneClick(int pos, CategorieChilds bean) {

            }

            @Override
            public void onItemClick(int pos, CategorieChilds bean) {
                CommUtil.Log_i("type %s",bean.getName());
                // The placeholder type reports the current grade, or the stage when no grade has
                // been set.
                if(pos==0){
                    if(grade!=null)
                        mCallback.filter(grade);
                    else mCallback.filter(state);
                    return;
                }
                type=bean;
                mCallback.filter(type);
            }

            @Override
            public void onItemViewClick(int p, CategorieChilds cb) {

            }
        });
        mSate.setAdapter(sateAdapter);
        mGrade.setAdapter(gradeAdapter);
        mType.setAdapter(typeAdapter);
        setContentView(view);
    }

    private void clearChecked(List<CategorieChilds> childsList) {
        // Resets all flags so that only the row the caller marks next stays highlighted.
        for(CategorieChilds cc:childsList){
            if(cc.checked)cc.checked=false;
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Requests the tree only while the LiveData is empty; later showings reuse the cached
        // tree.
        if(mCVM.getMsg().getValue()==null){
            mCVM.getCategorie();
        }
    }

    public interface FilterCallback{
        /**
         * Receives the node the user settled on; it is null when a stage has no grade list.
         */
        void filter(CategorieChilds cb);
    }
}
