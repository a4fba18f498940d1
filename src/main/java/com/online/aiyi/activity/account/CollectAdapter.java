/*
 * Shows a list of Course items as rows with a title, a cover image, learning progress and a fixed
 * label, and supports a multi-select delete mode. showSelectView sets every course's delete flag
 * and rebinds all rows; onBindViewHolder then slides each row's content right to expose a
 * checkbox. Checkbox changes, including those triggered by tapping the row, add or remove the
 * row's adapter position in mNeedDeleteItems. Each change then reports to the
 * OnSelectChangeListener whether the selection is empty. Callers read the selection through
 * getNeedDeleteItems and must reset it with clearNeedDeleteItems, because neither showSelectView
 * nor setCourses clears it.
 */
package com.online.aiyi.activity.account;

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
import com.online.aiyi.bean.Course;
import com.online.aiyi.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Course> mCourses;
    private Context mContext;

    // adapter positions of the checked items, kept as strings
    private List<String> mNeedDeleteItems;
    private OnSelectChangeListener selectChangeListener;
    CollectAdapter(Context context) {
        mContext = context;
        mNeedDeleteItems = new ArrayList<>();
    }

    void setCourses(List<Course> courses) {
        // Keeps the caller's list itself rather than a copy, so later addCourses calls append into
        // that same list.
        mCourses = courses;
        notifyDataSetChanged();
    }

    void addCourses(List<Course> courses) {
        // Starts an empty list when none was set, so appending works before any setCourses call.
        if (mCourses == null) {
            mCourses = new ArrayList<>();
        }
        this.mCourses.addAll(courses);
        notifyDataSetChanged();
    }

    List<Course> getCourses() {
        // Creates the list lazily so callers never receive null; the returned list is the
        // adapter's live backing list.
        if (mCourses == null) {
            mCourses = new ArrayList<>();
        }
        return mCourses;
    }

    void setSelectChangeListener(OnSelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    /**
     * Returns the live selection list, whose entries are positions as decimal strings, e.g. "0"
     * and "3".
     */
    List<String> getNeedDeleteItems() {
        return mNeedDeleteItems;
    }

    void clearNeedDeleteItems() {
        mNeedDeleteItems.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collect_course, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        final CourseHolder courseHolder = (CourseHolder) holder;
        Course courseBean = mCourses.get(position);

        if (mCourses.get(position).isShowDeleteView()) {
            // Detaches the previous listener before setChecked, so restoring a recycled row's
            // checked state does not add or remove a position through the old binding.
            courseHolder.setSelectListener(null);
            courseHolder.deleteCheckBox.setChecked(mNeedDeleteItems.contains(String.valueOf(position)));
            // Slides the content right by the checkbox drawable's intrinsic width plus the dp_16
            // dimension in pixels, making room for the checkbox. The else branch slides it back to
            // 0; both animations run on every bind and last 200 ms.
            courseHolder.contentLayout.animate().translationX
                    (mContext.getResources().getDrawable(R.drawable.bg_check_box)
                            .getIntrinsicWidth() +
                            mContext.getResources().getDimensionPixelSize(R.dimen.dp_16)).setDuration(200).start();
        } else {
            courseHolder.contentLayout.animate().translationX(0).setDuration(200).start();
        }

        courseHolder.setContentViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row flips the checkbox, which fires the checked-change listener
                // below, so row taps and checkbox taps update the selection the same way.
                courseHolder.deleteCheckBox.setChecked(!courseHolder.deleteCheckBox.isChecked());
            }
        });

        courseHolder.setSelectListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                int id = buttonView.getId();
                if (id == R.id.cb_delete_course) {

                    if (isChecked) {
                        // Reads getAdapterPosition at click time rather than the bound position.
                        // List.remove(Object) removes only the first entry equal to that string.
                        mNeedDeleteItems.add(String.valueOf(holder.getAdapterPosition()));
                    } else {
                        mNeedDeleteItems.remove(String.valueOf(holder.getAdapterPosition()));
                    }

                    if (selectChangeListener != null) {
                        // Called after every add or remove; the argument is true when nothing is
                        // selected.
                        selectChangeListener.onDeleteSizeChange(mNeedDeleteItems.isEmpty());
                    }
                }
            }
        });

        courseHolder.nameText.setText(courseBean.getTitle());
        GlideUtil.normalNetImg(mContext, courseBean.getCover().getMiddle(), courseHolder
                .coverImage);
        // For example, watch 45 and length 60 give 45 * 100 / 60 = 75. Integer division truncates,
        // so 119 of 120 shows 99. A watch time above 0 and at or past the length shows 100; length
        // 0 with watch 0 shows 0. Both strings must parse as decimal integers, or parseInt throws.
        int learnProgress = 0;
        if (Integer.parseInt(courseBean.getWatchTime()) > 0 && Integer.parseInt(courseBean.getWatchTime()) >=
                Integer.parseInt(courseBean.getLength())) {
            learnProgress = 100;
        } else if (Integer.parseInt(courseBean.getLength()) != 0) {
            learnProgress = Integer.parseInt(courseBean.getWatchTime()) * 100 /
                    Integer.parseInt(courseBean.getLength());
        }

        String learningText;
        int textColor;

        // A progress of 0 gets the not-started label, 1 to 99 gets the formatted percent in gray,
        // and 100 gets the finished label.
        if (learnProgress == 0) {
            learningText = mContext.getString(R.string.lab_lear_no_start);
            textColor = R.color.stage_text_dark;
        } else if (learnProgress > 0 && learnProgress < 100) {
            textColor = R.color.text_gray;
            learningText = String.format(mContext.getString(R.string.lab_learn_progress),
                    learnProgress);
        } else {
            learningText = mContext.getString(R.string.lab_learn_finish);
            textColor = R.color.saleprice_orange;
        }

        courseHolder.learningText.setText(learningText);
        courseHolder.learningText.setTextColor(mContext.getResources().getColor(textColor));
        courseHolder.progressBar.setProgress(learnProgress);
        courseHolder.cacheText.setText("已收藏");
    }

    public void showSelectView(boolean isShowAll) {
        // Does nothing before a list exists. It resets each course's selected flag but leaves
        // mNeedDeleteItems untouched.
        if (mCourses != null) {
            for (Course course : mCourses) {
                course.setShowDeleteView(isShowAll);
                course.setViewSelected(false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mCourses == null ? 0 : mCourses.size();
    }

    /**
     * Looks up the row's views once at creation, so each bind reuses them without searching the
     * layout again.
     */
    class CourseHolder extends RecyclerView.ViewHolder {
        CheckBox deleteCheckBox;
        RelativeLayout contentLayout;
        TextView nameText, learningText;
        ProgressBar progressBar;
        ImageView coverImage;
        TextView cacheText;

        CourseHolder(@NonNull View itemView) {
            super(itemView);
            deleteCheckBox = itemView.findViewById(R.id.cb_delete_course);
            contentLayout = itemView.findViewById(R.id.rl_content);
            nameText = itemView.findViewById(R.id.tv_name);
            learningText = itemView.findViewById(R.id.tv_learning);
            progressBar = itemView.findViewById(R.id.pb_learning_progress);
            coverImage = itemView.findViewById(R.id.iv_show);
            cacheText = itemView.findViewById(R.id.tv_cache);
        }

        public void setSelectListener(CompoundButton.OnCheckedChangeListener listener) {
            deleteCheckBox.setOnCheckedChangeListener(listener);
        }
        public void setContentViewListener(View.OnClickListener listener) {
            contentLayout.setOnClickListener(listener);
        }
    }

    public interface OnSelectChangeListener {
        void onDeleteSizeChange(boolean isEmpty);
    }
}
