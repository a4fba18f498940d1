/*
 * Shows a course's catalogue as collapsible parts, each holding a nested list of tasks, with a
 * list of recommended courses below it. initView builds both adapters and their click handlers.
 * initObserver subscribes to the activity-scoped CourseDetialViewModel, whose task data flows
 * through updatePage into the parts list and the recommendation adapter. The parts list,
 * lastCategoryIndex and each task's checked flag are shared state: the click handlers change them,
 * updatePage resets them, and the screen is redrawn by handing parts back to mCatAdapter. Playing
 * a video task is passed on to the hosting CourseDetailActivity.
 */
package com.online.aiyi.aiyiart.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.viewmodel.BaseViewModel;
import com.online.aiyi.aiyiart.viewmodel.CourseDetialViewModel;
import com.online.aiyi.base.BaseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.base.adapter.commadapter.CommVH;
import com.online.aiyi.bean.netmsg.CourseTask;
import com.online.aiyi.bean.netmsg.TaskData;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.bean.v1.Task;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CourseCatelogFragment extends BaseFragment  {

    @BindView(R.id.category_rv)
    RecyclerView mCategory;
    @BindView(R.id.advance_rv)
    RecyclerView mAdvance;
    /**
     * Set in initView by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    CommRecyClerAdapter<CoursePart> mCatAdapter;

    /**
     * Backing list of mCatAdapter. updatePage clears and refills it, and the click handlers flip
     * flags on its elements in place.
     */
    List<CoursePart> parts = new ArrayList<>();

   CommRecyClerAdapter<Course> mAdvAdapter;

    String courseId;

    CourseDetialViewModel mDVM;

    /**
     * Index in parts of the part opened most recently, used to collapse it when another part is
     * tapped; updatePage resets it to 0.
     */
    int lastCategoryIndex = 0;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        // The course id comes from the hosting activity's intent under "courseId". requireNonNull
        // throws if the fragment is not attached to an activity.
        courseId = Objects.requireNonNull(getActivity()).getIntent().getStringExtra( "courseId");

        // Both lists have nested scrolling turned off so they do not scroll on their own inside an
        // enclosing scrolling parent; the same calls are repeated at the end of initView.
        mCategory.setNestedScrollingEnabled(false);
        mAdvance.setNestedScrollingEnabled(false);

        mCategory.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdvance.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));


        // Each time a part row is bound, it gives its inner RecyclerView a fresh task adapter over
        // bean.items. Changes to items or checked flags therefore show once the outer adapter
        // rebinds.
        mCatAdapter = new CommRecyClerAdapter<CoursePart>(parts, getContext(), R.layout.item_fragment_coursecatelog_title_layout) {
            @Override
            protected void coverBind(CommVH holder, final CoursePart bean, int position, boolean isSelected) {
                RecyclerView rv = (RecyclerView)holder.getView(R.id.item_rv);
                rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

                holder.setText(bean.title, R.id.title);

                final  CommRecyClerAdapter<CourseTask> adapter = new CommRecyClerAdapter<CourseTask>(bean.items, getContext(), R.layout.item_coursecatelog_rv_item_layout) {
                    @Override
                    protected void coverBind(CommVH holder, CourseTask bean, int position, boolean isSelected) {

                        holder.setText(bean.getTitle(), R.id.title);

                        // A row with no attached task shows only its title and skips the icon,
                        // color and progress setup.
                        if(bean.getTask() == null){
                            return;
                        }

                        if(TextUtils.equals(bean.getTask().getType(), "video")){
                            holder.setImgResource(R.drawable.ic_extensionlist_icon_video, R.id.iv);

                            // The checked flag, which updateTaskCheck sets for the task last
                            // tapped, highlights the title and progress text and shows the video
                            // icon; unchecked video rows hide that icon.
                            int color = bean.checked ? R.color.rv_text_title : R.color.rv_text_summery;
                            int visibility = bean.checked ? View.VISIBLE : View.GONE;

                            holder.setVisiable(R.id.iv, visibility);

                            holder.setTextColor(getContext(),color, R.id.title);
                            holder.setTextColor(getContext(),color, R.id.right_tv);
                            Long wt = bean.getTask().getWatchTime();

                            // A missing, zero or negative watch time hides the progress label.
                            if(wt == null || wt <= 0){
                                holder.setVisiable( R.id.right_tv, View.GONE);
                            }else {
                                // show the percent of the current task already played
                                Task task = bean.getTask();
                                // Percentage watched is watchTime divided by length, times 100.
                                // For example, 30 of 400 gives 7.5, which floor turns into the
                                // label "7%".
                                double precent = (double)task.getWatchTime() / Long.valueOf(task.getLength()) * 100;

                                String s = String.valueOf( (int)Math.floor(precent));

                                // A value strictly between 0 and 1 would floor to "0", so it is
                                // shown as "1" instead: 2 of 400 gives 0.5 and the label reads
                                // "1%".
                                s = precent > 0 && precent < 1 ? "1" : s;
                                holder.setText(s + "%" , R.id.right_tv);
                                holder.setVisiable( R.id.right_tv, View.VISIBLE);
                            }

                        }else if(TextUtils.equals(bean.getTask().getType(), "audio")){
                            holder.setImgResource(R.drawable.ic_extensionlist_icon_audio, R.id.iv);
                        }else if(TextUtils.equals(bean.getTask().getType(), "picture")){
                            holder.setImgResource(R.drawable.ic_extensionlist_icon_picture, R.id.iv);
                        }else {
                            holder.setImgResource(R.drawable.ic_extensionlist_icon_article, R.id.iv);
                        }

                        // The divider above each task row is hidden for the first row only.
                        holder.getView(R.id.divider).setVisibility(position == 0 ? View.GONE : View.VISIBLE);


                    }
                };
                rv.setNestedScrollingEnabled(false);
                rv.setAdapter(adapter);

                // The part's isExpand flag decides whether its task list is shown and whether the
                // arrow points up or down.
                if (bean.isExpand) {
                    holder.setImgResource(R.drawable.ic_arrow_up, R.id.explan_btn);
                    rv.setVisibility(View.VISIBLE);
                } else {
                    rv.setVisibility(View.GONE);
                    holder.setImgResource( R.drawable.ic_arrow_down, R.id.explan_btn);
                }

                // The part's own divider shows only while the part is collapsed.
                holder.setVisiable(R.id.divider, bean.isExpand ? View.GONE : View.VISIBLE);


                adapter.setCommClickListener(new CommVH.CommClickListener<CourseTask>() {
                    @Override
                    public void onItemClick(int position, final CourseTask task) {

                        // Every tap marks the tapped task as checked before its type is checked,
                        // but only video rows show the checked state.
                        updateTaskCheck(task);


                        // Only video tasks can be played; any other type, or a row with no task,
                        // shows a toast instead. Playback goes to CourseDetailActivity and is
                        // skipped under any other host.
                        if(task.getTask() == null || !TextUtils.equals(task.getTask().getType(), "video")){
                            showToast("不能操作该资源");
                        }else {
                            if(getActivity()instanceof CourseDetailActivity){
                                ((CourseDetailActivity)getActivity()).playTask(task);

                            }
                        }
                    }

                    @Override
                    public void onItemViewClick(int position, CourseTask task) {

                    }

                    @Override
                    public void onItemLoneClick(int position, CourseTask task) {

                    }
                });

            }
        };

        mCatAdapter.setCommClickListener(new CommVH.CommClickListener<CoursePart>() {
            @Override
            public void onItemClick(final int position, CoursePart item) {


                // Tapping a different part first collapses the one opened before it, while tapping
                // the same part only toggles it. For example, with part 0 open, tapping part 2
                // closes 0 and opens 2, and tapping 2 again closes it.
                if(lastCategoryIndex != position){
                    closeLast(lastCategoryIndex);
                    lastCategoryIndex = position;
                }

                item.isExpand = !item.isExpand;
                // notifyDataSetChanged rebinds every part row, which rebuilds each task adapter
                // with the new expand state.
                updatCateglog();

            }

            @Override
            public void onItemViewClick(int position, CoursePart item) {

            }

            @Override
            public void onItemLoneClick(int position, CoursePart item) {

            }
        });


        // Recommended courses start with no data; updatePage supplies the list.
        mAdvAdapter = new CommRecyClerAdapter<Course>(null, getContext(), R.layout.excllent_item_layout) {
            @Override
            protected void coverBind(CommVH holder, Course bean, int position, boolean isSelected) {
                holder.setVisiable(R.id.divider, position == 0 ? View.GONE : View.VISIBLE);


                holder.setText(bean.getTitle(), R.id.ctitle);
                holder.setText(bean.getSubtitle(), R.id.discribe);
                GlideUtil.normalNetImg(getActivity(), bean.getCover().getMiddle(), (ImageView) holder.getView(R.id.iv));

                holder.setText(getString(R.string.course_studentnumb, bean.getStudentNum()), R.id.salecount);
                // The rating string is cut to its first three characters before parsing. For
                // example, "4.567" becomes "4.5" and shows as "4.5 分", while "5" parses to 5.0 and
                // shows as "5.0 分".
                holder.setText(String.valueOf(Double.valueOf(bean.getRating().length() > 3 ? bean.getRating().substring(0, 3) : bean.getRating())) + " 分", R.id.score_tv);
                holder.setText(bean.getVipType(), R.id.vip_tv);
                // When isAccessAble is "ok", priceFormate gets an empty sale price and only the
                // original price; otherwise it gets both prices.
                if(bean.getIsAccessAble() != null && bean.getIsAccessAble().equals("ok")){
                    CommUtil.priceFormate(getContext(),
                            holder.getView(R.id.price),
                            holder.getView(R.id.flash_price),
                            bean.getOriginPrice(),
                            "");
                }else {

                    CommUtil.priceFormate(getContext(),
                            holder.getView(R.id.price),
                            holder.getView(R.id.flash_price),
                            bean.getOriginPrice(),
                            bean.getPrice());
                }

            }
        };

        mAdvAdapter.setCommClickListener(new CommVH.CommClickListener<Course>() {
            @Override
            public void onItemClick(int position, Course bean) {
                // Opens the tapped course in a new CourseDetailActivity, passing its id under
                // "courseId", the same key initView reads.
                startActivity(CourseDetailActivity.class, "courseId", bean.getId());
            }

            @Override
            public void onItemViewClick(int position, Course bean) {

            }

            @Override
            public void onItemLoneClick(int position, Course bean) {

            }
        });


        mCategory.setAdapter(mCatAdapter);
        mAdvance.setAdapter(mAdvAdapter);


        mCategory.setNestedScrollingEnabled(false);
        mAdvance.setNestedScrollingEnabled(false);
    }

    /**
     * Compares every task in every part with the tapped one using equals, so only matching tasks
     * stay checked and all others are cleared. It then hands parts back to the outer adapter so
     * all rows rebind.
     */
    private void updateTaskCheck(CourseTask task) {
        for (CoursePart item : parts) {
            for (CourseTask courseTask : item.items) {
                courseTask.checked = courseTask.equals(task);
            }
        }

        mCatAdapter.setList(parts);

    }

    @Override
    protected void initObserver() {
        // The ViewModel is scoped to the activity, so this fragment sees the same task data and
        // status codes as anything else in that activity using it.
        mDVM = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(CourseDetialViewModel.class);
        mDVM.mTask().observe(this, new Observer<TaskData>() {
            @Override
            public void onChanged(@Nullable TaskData task) {
                CommUtil.Log_i("f 目录change");

                updatePage(task);
            }
        });


        mDVM.mCode.observe(this, new Observer<BaseViewModel.Coder>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.Coder coder) {

                if(coder == null)return;


                // Status codes drive the loading indicator. COMPLETE also redraws from the current
                // task value, so data that arrived earlier is shown again.
                switch (coder.code){


                    // loading
                    case BaseViewModel.LOADING:
                        showLoading(false, "");
                        break;
                    // one item updated
                    case BaseViewModel.COMPLETE:
                        dismissLoading();
                        if(mDVM.mTask().getValue() != null){
                            updatePage(mDVM.mTask().getValue());
                        }

                        break;
                    // error
                    case BaseViewModel.EORROR:
                        dismissLoading();
                        CommUtil.Log_e("error %s", coder.msg);
                        // Errors are passed on with code -1 and their original throwable. Unknown
                        // codes go to default, which wraps the message in a new Throwable along
                        // with the code.
                        doNetError(false, -1, coder.throwable);
                        break;
                    default:
                        doNetError(false, coder.code, new Throwable(coder.msg));

                }


            }
        });


    }

    /**
     * One collapsible catalogue section: a title, its tasks and whether it is open. updatePage is
     * the only method that builds these.
     */
    class CoursePart{



         boolean isExpand = false;

        CoursePart(String title, List<CourseTask> child) {
            this.title = title;

            items = child;
        }

        public String title;

        List<CourseTask> items;

    }

    /**
     * Collapses the part at the given index. An index past the end of parts throws
     * IndexOutOfBoundsException.
     */
    private void closeLast(int lastCategoryIndex) {
        parts.get(lastCategoryIndex).isExpand = false;
    }

    private void updatePage(TaskData task) {

        if(task == null)return;


        if(parts.size() > 0){
            parts.clear();
        }
        // The rebuilt list can only have its first part open, so the tracked index restarts at 0
        // to match.
        lastCategoryIndex = 0;

        List<Course> recommenCourse = task.getCourse();

        if(task.getTask() == null || task.getTask().size() == 0){
            mAdvAdapter.setList(recommenCourse);
            if(getActivity() instanceof CourseDetailActivity){
                ((CourseDetailActivity)getActivity()).checkTask();
            }
            return;
        }
        List<CourseTask> task1 = task.getTask();
        //process all data: by task for the whole catalog, by chapter for a part catalog
        CoursePart part = null;
        // The first entry's type picks the layout. "task" means a flat list, which goes whole into
        // one open part with a fixed title; any other type means the list is grouped by chapters.
        if(task1.get(0).getType().equals("task") ){
            part = new CoursePart("全部目录", task.getTask());
            part.isExpand = true;
            parts.add(part);

        }else {
            for (int i = 0; i < task.getTask().size(); i++) {
                CourseTask o = task.getTask().get(i);
                // Each chapter not titled "@" adds the current part to parts and starts a new,
                // empty one, and only a chapter at index 0 starts open. A chapter titled "@"
                // starts nothing, so the tasks after it join the previous part.
                if(o.getType().equals("chapter")){

                    // chapters titled "@" are skipped
                    if(!o.getTitle().equals("@")){

                        if(part != null){
                            parts.add(part);
                        }

                        List<CourseTask> child = new ArrayList<>();
                        part = new CoursePart(o.getTitle(), child);
                        if(i == 0){
                            part.isExpand = true;
                        }
                    }

                }else {
                    // Entries that come before the first chapter have no part to join and are
                    // dropped.
                    if(part != null && part.items != null){
                        part.items.add(o);
                    }

                }

                // The last entry adds the part still being filled. For example, [chapter A, t1,
                // chapter @, t2, chapter B, t3] gives A with t1 and t2, and B with t3.
                if(i == task.getTask().size() -1 && part != null){
                    parts.add(part);
                }
            }
        }

        mCatAdapter.setList(parts);
        mAdvAdapter.setList(recommenCourse);

    }

    private void updatCateglog() {
        mCatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings so mCategory and mAdvance are set to null once the view is
        // gone.
        unbinder.unbind();
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_course_catalog;
    }
}
