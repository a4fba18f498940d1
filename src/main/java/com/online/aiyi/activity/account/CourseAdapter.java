/*
 * Shows cached downloads as rows, each DownloadBean wrapping a Course. Each row has a title, a
 * cover, a size or percent text, a status label and a progress bar, and the list has a
 * multi-select delete mode. The delete-mode flag lives on the wrapped Course, so showSelectView
 * sets it there, and onBindViewHolder slides the row content to expose a checkbox. Checkbox
 * changes, including those triggered by row taps, add or remove the adapter position in
 * mNeedDeleteItems and notify the OnSelectChangeListener. updateCourse replaces one entry and
 * rebinds only that row, so a single download's progress can be refreshed without redrawing the
 * list.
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
import com.online.aiyi.net.download.DownloadBean;
import com.online.aiyi.util.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DownloadBean> mCourses;
    private Context mContext;

    // adapter positions of the checked items, kept as strings
    private List<String> mNeedDeleteItems;
    private OnSelectChangeListener selectChangeListener;
    CourseAdapter(Context context) {
        mContext = context;
        mNeedDeleteItems = new ArrayList<>();
    }

    void setCourses(List<DownloadBean> courses) {
        // Keeps the caller's list itself, so later addCourses and updateCourse calls change that
        // same list.
        mCourses = courses;
        notifyDataSetChanged();
    }

    void addCourses(List<DownloadBean> courses) {
        // Starts an empty list when none was set, so appending works before any setCourses call.
        if (mCourses == null) {
            mCourses = new ArrayList<>();
        }
        this.mCourses.addAll(courses);
        notifyDataSetChanged();
    }

    void updateCourse(int position, DownloadBean bean) {
        // Needs a list already set. A position at or past the size is ignored; for example,
        // position 5 with 5 items does nothing.
        if (mCourses.size() > position) {
            mCourses.set(position, bean);
            notifyItemChanged(position);
        }
    }

    List<DownloadBean> getCourses() {
        // Creates the list lazily so callers never receive null; the returned list is the live
        // backing list.
        if (mCourses == null) {
            mCourses = new ArrayList<>();
        }
        return mCourses;
    }

    void setSelectChangeListener(OnSelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    /**
     * Returns the live selection list, whose entries are adapter positions as decimal strings.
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
        return new CourseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cache_course, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        final CourseHolder courseHolder = (CourseHolder) holder;
        DownloadBean downloadBean = mCourses.get(position);

        if (mCourses.get(position).getCourseBean().isShowDeleteView()) {
            // Detaches the previous listener before restoring the checked state, so rebinding a
            // recycled row does not alter the selection.
            courseHolder.setSelectListener(null);
            courseHolder.deleteCheckBox.setChecked(mNeedDeleteItems.contains(String.valueOf(position)));
            // Shifts the content right by the checkbox drawable's intrinsic width plus the dp_16
            // dimension in pixels. The else branch shifts it back to 0; each animation lasts 200
            // ms and runs on every bind.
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
                // A row tap flips the checkbox and so goes through the same checked-change
                // listener as a direct checkbox tap.
                courseHolder.deleteCheckBox.setChecked(!courseHolder.deleteCheckBox.isChecked());
            }
        });

        courseHolder.setSelectListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                int id = buttonView.getId();
                if (id == R.id.cb_delete_course) {

                    if (isChecked) {
                        // Records the adapter position at click time; removal matches by string
                        // equality and drops only the first equal entry.
                        mNeedDeleteItems.add(String.valueOf(holder.getAdapterPosition()));
                    } else {
                        mNeedDeleteItems.remove(String.valueOf(holder.getAdapterPosition()));
                    }

                    if (selectChangeListener != null) {
                        selectChangeListener.onDeleteSizeChange(mNeedDeleteItems.isEmpty());
                    }
                }
            }
        });

        courseHolder.nameText.setText(downloadBean.getCourseBean().getTitle());
        GlideUtil.normalNetImg(mContext, downloadBean.getCourseBean().getCover().getMiddle(), courseHolder
                .coverImage);

        // A status matching no case keeps these defaults: progress 0, empty size text and the
        // default label. Cases 3 and 6 change only the label.
        int downloadProgress = 0;
        String downloadSizeText = "";
        String downloadStatusText = "已缓存";
        // Only case 1 touches learningText visibility, setting it to VISIBLE; other cases leave
        // whatever visibility a recycled row had.
        switch (downloadBean.getDownloadStatus()) {
            case 1:
                courseHolder.learningText.setVisibility(View.VISIBLE);
                downloadStatusText = "等待中";
                break;
            case 2:
                // Rounds up, so 1 of 3 bytes gives ceil(33.33) = 34, and any downloaded amount
                // above 0 shows at least 1%.
                downloadProgress = (int) Math.ceil(downloadBean.getDownloadSize() * 100.0
                        / downloadBean.getFileTotalSize());
                downloadSizeText = downloadProgress + "%";
                downloadStatusText = "继续下载";
                break;
            case 3:
                downloadStatusText = "下载失败";
                break;
            case 4:
                // Reads the file's length on disk and divides by 1024 twice with integer division.
                // For example, 5,500,000 bytes gives 5371 and then 5, shown as "5M". A missing
                // file has length 0 and shows "0M".
                downloadSizeText = new File(downloadBean.getFilePath() + File.separator +
                        downloadBean.getFileName()).length() / 1024 / 1024 + "M";
                downloadStatusText = "已缓存";
                downloadProgress = 100;
                break;
            case 5:
                downloadStatusText = "下载中";
                downloadProgress = (int) Math.ceil(downloadBean.getDownloadSize() * 100.0
                        / downloadBean.getFileTotalSize());
                courseHolder.progressBar.setProgress(downloadProgress);
                downloadSizeText = downloadProgress + "%";
                break;
            case 6:
                downloadStatusText = "文件丢失";
                break;
        }

        courseHolder.learningText.setText(downloadSizeText);
        courseHolder.cacheText.setText(downloadStatusText);
        // Runs after the switch, so this is the value the bar ends with in every case, including
        // case 5.
        courseHolder.progressBar.setProgress(downloadProgress);
    }

    public void showSelectView(boolean isShowAll) {
        // Does nothing before a list exists. It sets the flag on each wrapped Course and writes
        // the same object back, leaving mNeedDeleteItems untouched.
        if (mCourses != null) {
            for (DownloadBean bean : mCourses) {
                Course courseBean = bean.getCourseBean();
                courseBean.setShowDeleteView(isShowAll);
                courseBean.setViewSelected(false);
                bean.setCourseBean(courseBean);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mCourses == null ? 0 : mCourses.size();
    }

    /**
     * Looks up the row's views once at creation, so each bind reuses them.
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
