/*
 * Lists the user's favourite courses and supports a delete mode. When a course's showDeleteView
 * flag is set, its row content slides right to reveal a checkbox, and each checked row is recorded
 * in mNeedDeleteItems as its adapter position written as a string. initData replaces the list,
 * addData appends to it, and showSelectView switches delete mode for every course at once. After
 * each check change, an optional listener is told whether the selection is now empty. Each row
 * also shows the title, the cover image and the watch progress.
 */
package com.online.aiyi.aiyiart.account.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.aiyi.R;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;

    //删除列表
    private List<String> mNeedDeleteItems;

    private List<Course> mCourses;

    private OnSelectChangeListener selectChangeListener;

    public CollectAdapter(Context mContext) {
        this.mContext = mContext;
        mNeedDeleteItems = new ArrayList<>();
    }

    public void initData(List<Course> courses){
            // Stores the caller's list reference itself; a null list is allowed, and getItemCount
            // then reports 0.
            this.mCourses =courses;
            notifyDataSetChanged();
    }

    public void addData(List<Course> courses){
        // Creates the list on first use, so appending works even if initData was never called.
        if(mCourses==null){
            mCourses=new ArrayList<>();
        }
        mCourses.addAll(courses);
        notifyDataSetChanged();
    }
    public List<Course> getDatas(){
        // Never returns null; when no list exists yet, it installs an empty one that later addData
        // calls append to.
        if(mCourses==null){
            mCourses=new ArrayList<>();
        }
        return mCourses;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener){
        this.selectChangeListener=selectChangeListener;
    }
    //选中的位置
    public List<String> getSelectedItems(){
        // Returns the live list, so changes the caller makes show up in later binds and callbacks.
        return mNeedDeleteItems;
    }

    public void clearSelectedItems(){
        mNeedDeleteItems.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collect_course,null));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        final CourseHolder itemHolder = (CourseHolder) viewHolder;
        // mCourses must be non-null here; getItemCount returns 0 when it is null, so no bind
        // happens in that state.
        Course course = mCourses.get(position);
        // The listener from this holder's previous bind is detached first, so restoring the check
        // state here does not reach it.
        itemHolder.setSelectListener(null);
        // In delete mode, the check state is restored from whether this position's string is in
        // the selection. The content shifts by the checkbox drawable's intrinsic width plus the
        // dp_16 dimension over 200 ms; for example, a 60 px drawable and a 48 px dimension give
        // 108 px.
        if(mCourses.get(position).isShowDeleteView()){
            itemHolder.selectView.setChecked(mNeedDeleteItems.contains(String.valueOf(position)));
            itemHolder.contentView.animate().translationX(mContext.getResources().getDrawable(R.drawable.bg_check_box).getIntrinsicWidth()+mContext.getResources().getDimensionPixelSize(R.dimen.dp_16)).setDuration(200).start();
        }else {
            // Outside delete mode, the content animates back to its resting offset of 0.
            itemHolder.contentView.animate().translationX(0).setDuration(200).start();
        }
        // Tapping the content flips the checkbox, which reaches the select listener set just
        // below, so both paths share one update route.
        itemHolder.setContentViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemHolder.selectView.setChecked(!itemHolder.selectView.isChecked());
            }
        });
        // The position is read with getAdapterPosition when the event fires, not the position
        // captured at bind time. remove(String) matches by equals, so the same position string is
        // added and removed symmetrically.
        itemHolder.setSelectListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the delete checkbox counts; any other button id is ignored.
                if(buttonView.getId()==R.id.cb_delete_course){
                    if(isChecked){
                        mNeedDeleteItems.add(String.valueOf((viewHolder).getAdapterPosition()));
                    }else {
                        mNeedDeleteItems.remove(String.valueOf((viewHolder).getAdapterPosition()));
                    }
                    if(selectChangeListener!=null){
                        // Passes true when nothing is selected.
                        selectChangeListener.onDeleteSizeChange(mNeedDeleteItems.isEmpty());
                    }

                }
            }
        });
        itemHolder.nameView.setText(course.getTitle());
        GlideUtil.normalNetImg(mContext,course.getCover().getMiddle(),itemHolder.showView);
        int progress = 0;
        // Both values must parse as floats. Watched time at or above the length counts as 100 only
        // when the watched time is non-zero; otherwise the percentage is truncated. For example,
        // "45" of "180" gives 25, and a zero length gives 0.
        if(course.getWatchTime()!=null&&course.getLength()!=null){
            if(Float.parseFloat(course.getWatchTime())>=Float.parseFloat(course.getLength())&&Float.parseFloat(course.getWatchTime())!=0){
                progress =100;
            }else if(Float.parseFloat(course.getLength())!=0){
                progress =(int)(Float.parseFloat(course.getWatchTime())*100/Float.parseFloat(course.getLength()));

            }
        }
        int colorId = R.color.text_color_A2A6AD;
        String leaning ="";
        // A progress of 0 shows the not-started label, 1 to 99 shows the formatted percentage, and
        // anything else shows the finished label in orange.
        if(progress==0){
             leaning = mContext.getString(R.string.lab_lear_no_start);
        }else if(progress>0&&progress<100){
            leaning = String.format(mContext.getString(R.string.lab_learn_progress),progress);
        }else {
            leaning = mContext.getString(R.string.lab_learn_finish);
            colorId = R.color.saleprice_orange;

        }
        itemHolder.laerningView.setText(leaning);
        itemHolder.laerningView.setTextColor(mContext.getResources().getColor(colorId));
        itemHolder.progressBar.setProgress(progress);
        // Every row shows the same fixed favourited status text.
        itemHolder.cacheStatusView.setText("已收藏");
    }

    /**
     * Sets the delete flag and resets viewSelected on every course, then rebinds so each row
     * animates to its new offset. It does nothing while no list is set.
     */
    public void showSelectView(boolean isShowDeleteView){
        //切换删除状态时清空已选择内容
        if(mCourses!=null){
            for(Course courses:mCourses){
                courses.setShowDeleteView(isShowDeleteView);
                courses.setViewSelected(false);
            }
            notifyDataSetChanged();
        }

    }
    @Override
    public int getItemCount() {
        return mCourses==null?0:mCourses.size();
    }

    /**
     * Caches the row's views once per holder; the name and cover ids are read from the
     * com.weldemex.aiyilearning R class.
     */
    class CourseHolder extends RecyclerView.ViewHolder{
        CheckBox selectView;
        RelativeLayout contentView;
        ImageView showView;
        TextView nameView;
        TextView laerningView;
        ProgressBar progressBar;
        TextView cacheStatusView;
        CourseHolder(@NonNull View itemView) {
            super(itemView);
            selectView = itemView.findViewById(R.id.cb_delete_course);
            contentView = itemView.findViewById(R.id.rl_content);
            nameView = itemView.findViewById(com.weldemex.aiyilearning.R.id.tv_name);
            laerningView =itemView.findViewById(R.id.tv_learning);
            progressBar = itemView.findViewById(R.id.pb_learning_progress);
            showView = itemView.findViewById(com.weldemex.aiyilearning.R.id.iv_show);
            cacheStatusView = itemView.findViewById(R.id.tv_cache);
        }

        /**
         * Passing null detaches the current listener, which onBindViewHolder does before it
         * restores the check state.
         */
        public void setSelectListener(CheckBox.OnCheckedChangeListener selectListener){
            selectView.setOnCheckedChangeListener(selectListener);
        }

        public void setContentViewListener(View.OnClickListener onClickListener){
            contentView.setOnClickListener(onClickListener);
        }
    }

    /**
     * empty is true when no row is selected.
     */
    public interface OnSelectChangeListener{
        void onDeleteSizeChange(boolean empty);
    }
}
