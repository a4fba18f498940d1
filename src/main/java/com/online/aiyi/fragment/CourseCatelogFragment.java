/*
 * Builds the course catalog screen: the flat task list from the shared CourseDetialViewModel is
 * turned into collapsible chapter groups, and related courses are listed below them. onStart
 * requests the task list if the view model holds none, the mTask observer passes each result to
 * updatePage, and updatePage rebuilds parts, which the outer adapter renders with an inner list of
 * tasks per group. Tapping a group header opens it and closes the group opened before, tracked by
 * expandedIndex, while tapping a task hands it to CourseDetialActivity.playTask.
 */
package com.online.aiyi.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.aiyi.R;
import com.online.aiyi.activity.CourseDetialActivity;
import com.online.aiyi.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.adapter.commadapter.CommVH;
import com.online.aiyi.bean.Course;
import com.online.aiyi.bean.netmsg.CourseTask;
import com.online.aiyi.bean.netmsg.TaskData;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;
import com.online.aiyi.viewmodel.BaseViewModel;
import com.online.aiyi.viewmodel.CourseDetialViewModel;

import java.util.ArrayList;
import java.util.List;

public class CourseCatelogFragment extends BaseFragment {

    @BindView(R.id.category_rv)
    RecyclerView mCategory;
    @BindView(R.id.advance_rv)
    RecyclerView mAdvance;
    Unbinder unbinder;

    CommRecyClerAdapter categoryAdapter;

    CommRecyClerAdapter advanceAdapter;

    CommRecyClerAdapter adapter;

    CourseDetialViewModel viewModel;

    String courseId;

    List<String> tabTitles=new ArrayList<>();

    /**
     * Chapter groups shown by categoryAdapter; updatePage rebuilds them and the header click
     * handler flips their isExpand flags.
     */
    List<CoursePart> parts=new ArrayList<>();
    List<String> advanceTitles=new ArrayList<>();

    /**
     * Position in parts of the group opened last; it starts at 0 and updatePage resets it to 0,
     * since the first group is the only one updatePage can open.
     */
    int expandedIndex=0;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        courseId=getActivity().getIntent().getStringExtra("courseId");

        // Disabling nested scrolling keeps both lists from dispatching nested scroll events to a
        // scrolling parent.
        mCategory.setNestedScrollingEnabled(false);
        mAdvance.setNestedScrollingEnabled(false);

        mCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdvance.setLayoutManager(new LinearLayoutManager(getContext()));



        categoryAdapter=new CommRecyClerAdapter<CoursePart>(parts,getContext() ,R.layout.item_fragment_coursecatelog_title_layout) {
            @Override
            protected void convertItem(CommVH holder, CoursePart item, int position, boolean isScrolling) {
                // Each bind creates a new layout manager and inner adapter from the group's own
                // tasks, so a recycled holder never keeps the tasks of the group it showed before.
                RecyclerView rv=(RecyclerView) holder.getView(R.id.item_rv);
                rv.setLayoutManager(new LinearLayoutManager(CourseCatelogFragment.this.getContext()));

                holder.setText(item.title,R.id.title);

                CommRecyClerAdapter<CourseTask> adapter=new CommRecyClerAdapter<CourseTask>(item.items,CourseCatelogFragment.this.getContext(),R.layout.item_coursecatelog_rv_item_layout) {
                    @Override
                    protected void convertItem(CommVH holder, CourseTask item, int position, boolean isScrolling) {
                        holder.setText(item.getTitle(),R.id.title);
                        if(item.getTask()==null){
                            return;
                        }
                        TextView rightTv=(TextView) holder.getView(R.id.right_tv);
                        // The text colors the view had before any bind are stored once in a tag
                        // and restored on every bind, so a holder last used for a video row, which
                        // is turned blue and hidden, shows its original color and visibility again
                        // for other types.
                        if(rightTv.getTag(R.id.right_tv)==null){
                            rightTv.setTag(R.id.right_tv,rightTv.getTextColors());
                        }
                        rightTv.setTextColor((ColorStateList) rightTv.getTag(R.id.right_tv));
                        rightTv.setVisibility(View.VISIBLE);
                        // The task type picks the icon: video, audio and picture each have their
                        // own, and any other type gets the article icon.
                        if(item.getTask().getType().equals("video")){
                            holder.setImgResource(R.drawable.ic_extensionlist_icon_video,R.id.iv);
                            holder.setTextColor(CourseCatelogFragment.this.getContext(),R.color.text_blue,R.id.right_tv);
                            holder.getView(R.id.right_tv).setVisibility(View.INVISIBLE);
                        }else if(item.getTask().getType().equals("audio")){
                            holder.setImgResource(R.drawable.ic_extensionlist_icon_audio,R.id.iv);
                        }else if(item.getTask().getType().equals("picture")){
                            holder.setImgResource(R.drawable.ic_extensionlist_icon_picture,R.id.iv);
                        }else{
                            holder.setImgResource(R.drawable.ic_extensionlist_icon_article,R.id.iv);
                        }

                    }
                };
                rv.setNestedScrollingEnabled(false);
                rv.setAdapter(adapter);

                // The arrow and the inner list's visibility both follow isExpand, so after a flag
                // flips, notifyDataSetChanged is enough to redraw the group.
                if(item.isExpand){
                    holder.setImgResource(R.drawable.ic_extensionlist_btn_arrowup,R.id.explan_btn);
                    rv.setVisibility(View.VISIBLE);
                }else{
                    rv.setVisibility(View.GONE);
                    holder.setImgResource(R.drawable.ic_extensionlist_btn_arrowdown,R.id.explan_btn);
                }

                adapter.setCommClickListener(new CommVH.CommClickListener<CourseTask>() {
                    @Override
                    public void onItemClick(int position, CourseTask item) {
                        // Playing is left to the host activity; in any other activity a tap does
                        // nothing.
                        if(getActivity() instanceof CourseDetialActivity){
                            ((CourseDetialActivity)getActivity()).playTask(item);
                        }
                    }

                    @Override
                    public void onItemLoneClick(int position, CourseTask item) {

                    }

                    @Override
                    public void onItemViewClick(int position, CourseTask item) {

                    }
                });
            }
        };
        categoryAdapter.setCommClickListener(new CommVH.CommClickListener<CoursePart>() {
            @Override
            public void onItemClick(int position, CoursePart item) {

                //判断选择的是否是上次打开的
                if(expandedIndex!=position){
                    //关闭上次打开的
                    closeLast(expandedIndex);
                    //当前选中的置为正常展开index
                    expandedIndex =position;
                }
                // Example: with group 0 open, tapping group 2 closes group 0, sets expandedIndex
                // to 2 and flips group 2 open; tapping group 2 again just closes it.
                item.isExpand=!item.isExpand;   //改变点击的open flag
                updatCateglog();
            }

            @Override
            public void onItemLoneClick(int position, CoursePart item) {

            }

            @Override
            public void onItemViewClick(int position, CoursePart item) {

            }
        });
        advanceAdapter=new CommRecyClerAdapter<Course>(null,getContext(),R.layout.excllent_item_layout) {
            @Override
            protected void convertItem(CommVH holder, Course item, int position, boolean isScrolling) {
                holder.setText(item.getTitle(),R.id.ctitle);
                holder.setText(item.getSubtitle(),R.id.discribe);
                GlideUtil.normalNetImg(getActivity(),item.getCover().getMiddle(),(ImageView) holder.getView(R.id.iv));
                holder.setText(getString(R.string.course_studentnumb,item.getStudentNum()),R.id.salecount);
                // The rating is cut to its first three characters before parsing, so "4.56"
                // becomes 4.5 and is shown as "4.5 分".
                double score= Double.valueOf(item.getRating().length() > 3 ? item.getRating().substring(0, 3) : item.getRating());
                String scoreStr=String.valueOf(score)+" 分";
                SpannableString spannableString=new SpannableString(scoreStr);
                // The span runs from the space to the end, so only the " 分" suffix is drawn at 24
                // pixels.
                spannableString.setSpan(new AbsoluteSizeSpan(24),scoreStr.indexOf(" "),scoreStr.length(), 0);
                ((TextView) holder.getView(R.id.score)).setText(spannableString);

                CommUtil.priceFormate(CourseCatelogFragment.this.getContext(),holder.getView(R.id.price),holder.getView(R.id.flash_price),item.getOriginPrice(),item.getPrice());
            }
        };
        advanceAdapter.setCommClickListener(new CommVH.CommClickListener<Course>() {
            @Override
            public void onItemClick(int position, Course item) {
                // Opens the detail screen for the tapped related course, passing its id under the
                // same "courseId" extra this fragment reads in initViews.
                startActivity(CourseDetialActivity.class,"courseId",item.getId());
            }

            @Override
            public void onItemLoneClick(int position, Course item) {

            }

            @Override
            public void onItemViewClick(int position, Course item) {

            }
        });
        mCategory.setAdapter(categoryAdapter);
        mAdvance.setAdapter(advanceAdapter);
        mCategory.setNestedScrollingEnabled(false);
        mAdvance.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        // Activity-scoped, so the task data and status codes are shared with the host activity and
        // with any fragment there that asks for the same class.
        viewModel= ViewModelProviders.of(getActivity()).get(CourseDetialViewModel.class);
        viewModel.mTask().observe(this, new Observer<TaskData>() {
            @Override
            public void onChanged(@Nullable TaskData taskData) {
                CommUtil.Log_i("f 目录change");
                updatePage(taskData);
            }
        });
        viewModel.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {
                // COMPLETE hides the loader and rebuilds the page from whatever mTask holds;
                // EORROR hides the loader, logs the message and reports the throwable; any
                // unlisted code is reported with its own number and message.
                switch (coder.code){
                    case BaseViewModel.LOADING:
                        showLoading(false,"");
                        break;
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        if(viewModel.mTask().getValue()!=null){
                            updatePage((TaskData) viewModel.mTask().getValue());
                        }
                        break;
                    case BaseViewModel.EORROR:
                        dismissLoading();
                        CommUtil.Log_e("error %s",coder.msg);
                        doNetError(false,-1,coder.throwable);
                        break;
                    default:
                       doNetError(false,coder.code,new Throwable(coder.msg));
                        break;
                }
            }
        });
    }

    private void closeLast(int index) {
        // Precondition: index must be a valid position in parts; the click handler passes
        // expandedIndex, which updatePage resets to 0 each time it rebuilds the list.
        parts.get(index).isExpand=false;
    }

    /**
     * Rebuilds parts from scratch on every call, so repeated updates never append to the old
     * groups.
     */
    private void updatePage(TaskData data) {
        if(parts.size()>0){
            parts.clear();
        }
        expandedIndex=0;
        // With no tasks, the group list stays empty and is refreshed, related courses are still
        // shown, and the activity is asked to checkTask before returning.
        if(data.getTask()==null||data.getTask().size()==0){
            //没有教学目录
            updatCateglog();
            advanceAdapter.setList(data.getCourse());
            if(getActivity() instanceof CourseDetialActivity){
                ((CourseDetialActivity)getActivity()).checkTask();
            }
            return;
        }
        // When the first task has type "task", all tasks go into one open group; otherwise
        // chapters split the list, e.g. chapter A, task t1, task t2, chapter B, task t3 gives A
        // with t1 and t2, open because A is at index 0, and B with t3, closed.
        CoursePart part=null;
        int i=0;
        //可能不同章结构，那么直接全部目录遍历展示
        if(data.getTask().get(0).getType().equals("task")){
            part=new CoursePart("全部目录",data.getTask());
            part.isExpand=true;
            parts.add(part);
        }else{
            // Tasks before the first chapter collect into a default group that stays closed; a
            // chapter titled "@" starts no group, so the tasks after it stay in the current one.
            while (i<data.getTask().size()){
                CourseTask task=data.getTask().get(i);
                if(task.getType().equals("chapter")){
                    if(!task.getTitle().equals("@")){
                        // A group is added to parts only when the next chapter begins, and the
                        // last one is added at the final index below, so each group goes in
                        // exactly once.
                        if(part!=null){
                            parts.add(part);
                        }
                        part=new CoursePart(task.getTitle(),new ArrayList<CourseTask>());
                        if(i==0){
                            part.isExpand=true;
                        }
                    }
                }else{
                    //加入part item
                    if(part==null){
                        part=new CoursePart("全部目录",new ArrayList<CourseTask>());
                    }
                    part.items.add(task);
                }

                //判断是否是最后一项
                if(i==data.getTask().size()-1){
                    if(part!=null){
                        parts.add(part);
                    }
                }
                i++;
            }
        }
        categoryAdapter.setList(parts);
        advanceAdapter.setList(data.getCourse());
    }

    private void updatCateglog() {
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches only when the shared view model has no task data yet and the host is
        // CourseDetialActivity; otherwise the observer shows the cached value.
        if(viewModel.mTask().getValue()==null){
            if(getActivity() instanceof CourseDetialActivity){
                viewModel.getTask(courseId);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_catalog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One collapsible catalog group: its title, the tasks under it, and whether its inner list is
     * shown.
     */
    class CoursePart{
        public String title;
        public List<CourseTask> items;
        public boolean isExpand=false;

        public CoursePart(String title, List<CourseTask> items) {
            this.title = title;
            this.items = items;
        }
    }
}
