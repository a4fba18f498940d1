/*
 * Binds SearchActivity1's tab views, text views, dividers, the two grids, the search box and the
 * clean button into its fields. It sends clicks from the four tabs, the clean button, cancel and
 * history-delete to its single onClick. Each click-bound view is also kept in a private field so
 * unbind can detach its listener after nulling the activity fields. A second unbind throws.
 */
package com.online.aiyi.dbteacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.aiyilearning.R;

public class SearchActivity1_ViewBinding implements Unbinder {
    private SearchActivity1 target;

    /**
     * One private field per clickable view, so unbind can clear listeners even on views that are
     * not kept as activity fields.
     */
    private View view2131297015;

    private View view2131296577;

    private View view2131297178;

    private View view2131297646;

    private View view2131296519;

    private View view2131296483;

    private View view2131296835;

    @UiThread
    public SearchActivity1_ViewBinding(SearchActivity1 target) {
        // Roots every lookup at the decor view, so ids anywhere in the activity window resolve.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity1_ViewBinding(final SearchActivity1 target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, so a missing tab or button
        // fails at bind time rather than later in onClick.
        view = Utils.findRequiredView(source, R.id.live, "field 'live' and method 'onClick'");
        target.live = view;
        view2131297015 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.liveTv = Utils.findRequiredViewAsType(source, R.id.live_tv, "field 'liveTv'", TextView.class);
        // Dividers are bound as plain View because the activity only changes their visibility.
        target.liveD = Utils.findRequiredView(source, com.online.aiyi.R.id.live_divider, "field 'liveD'");
        view = Utils.findRequiredView(source, R.id.course, "field 'course' and method 'onClick'");
        target.course = view;
        view2131296577 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.courseTv = Utils.findRequiredViewAsType(source, R.id.course_tv, "field 'courseTv'", TextView.class);
        target.courseD = Utils.findRequiredView(source, com.online.aiyi.R.id.course_divider, "field 'courseD'");
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.micro, "field 'micro' and method 'onClick'");
        target.micro = view;
        view2131297178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.microTv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.micro_tv, "field 'microTv'", TextView.class);
        target.microD = Utils.findRequiredView(source, com.online.aiyi.R.id.micro_divider, "field 'microD'");
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.teacher, "field 'teacher' and method 'onClick'");
        target.teacher = view;
        view2131297646 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.teacherTv = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.teacher_tv, "field 'teacherTv'", TextView.class);
        target.teacherD = Utils.findRequiredView(source, com.online.aiyi.R.id.teacher_divider, "field 'teacherD'");
        target.mHotRV = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.top_search_rv, "field 'mHotRV'", RecyclerView.class);
        target.mHistoryRV = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.history_search_rv, "field 'mHistoryRV'", RecyclerView.class);
        target.mSearch = Utils.findRequiredViewAsType(source, com.online.aiyi.R.id.search_ed, "field 'mSearch'", EditText.class);
        // mClean is both a field (checkInput toggles its visibility) and a click source that
        // clears the search box.
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.clean_iv, "field 'mClean' and method 'onClick'");
        target.mClean = view;
        view2131296519 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cancel and history-delete are click-only; the activity has no field for them, so only
        // this class keeps a reference.
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.cancel_tv, "method 'onClick'");
        view2131296483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.online.aiyi.R.id.history_delete, "method 'onClick'");
        view2131296835 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity1 target = this.target;
        // Guards against double unbind; target is nulled before the fields so a repeated call
        // fails at the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these releases the views from the activity; afterwards any activity code that
        // touches them would hit null.
        target.live = null;
        target.liveTv = null;
        target.liveD = null;
        target.course = null;
        target.courseTv = null;
        target.courseD = null;
        target.micro = null;
        target.microTv = null;
        target.microD = null;
        target.teacher = null;
        target.teacherTv = null;
        target.teacherD = null;
        target.mHotRV = null;
        target.mHistoryRV = null;
        target.mSearch = null;
        target.mClean = null;

        // Each listener holds the activity through target, so it is removed before the stored view
        // reference is dropped.
        view2131297015.setOnClickListener(null);
        view2131297015 = null;
        view2131296577.setOnClickListener(null);
        view2131296577 = null;
        view2131297178.setOnClickListener(null);
        view2131297178 = null;
        view2131297646.setOnClickListener(null);
        view2131297646 = null;
        view2131296519.setOnClickListener(null);
        view2131296519 = null;
        view2131296483.setOnClickListener(null);
        view2131296483 = null;
        view2131296835.setOnClickListener(null);
        view2131296835 = null;
    }
}
