/*
 * Tests the homework tab of the course detail screen. In the first test a student hands in a
 * photo, sees the job marked as submitted, and sends a question. In the second, a member's already
 * marked work shows its grade and opens the evaluation dialog from the mark placed over it. The
 * helpers open a course by id and wait for its data, switch the pager to the homework tab, and
 * find that tab's fragment. Private views and values are read by reflection through Taps.field,
 * and each tap goes through Taps.tap, which resets the click guards and runs the main looper.
 */
package com.online.aiyi.aiyiart.message;

import static com.online.aiyi.aiyiart.message.Taps.await;
import static com.online.aiyi.aiyiart.message.Taps.field;
import static com.online.aiyi.aiyiart.message.Taps.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.fragment.HomeWorkFragment;
import com.online.aiyi.widgets.EvaluationDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {
    @Rule
    public BackendRule backend = new BackendRule();

    static CourseDetailActivity course(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra(CourseDetailActivity.COURSE_ID, id);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // getCourse stays null until the detail has loaded, and callers rely on it being loaded
        // before they tap the buy button.
        await(() -> detail.getCourse() != null);
        return detail;
    }

    /** The detail's homework tab, shown. */
    static View homeworkTab(CourseDetailActivity detail) throws Exception {
        ViewPager pages = field(detail, "mVp");
        // Index 3 is the homework page of the detail pager; selecting it means its fragment has
        // been created and has a view to return.
        pages.setCurrentItem(3);
        return homework(detail).getView();
    }

    static HomeWorkFragment homework(CourseDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeWorkFragment) {
                return (HomeWorkFragment) f;
            }
        }
        // Failing here turns a wrong pager index into a clear error instead of a null pointer
        // further on.
        throw new AssertionError("no homework tab");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aPhotoHandedInShowsTheJobAsSubmitted() throws Exception {
        Login.as("13800000002", "paint2020");
        CourseDetailActivity detail = course("104");
        TextView buy = field(detail, "mBuy");
        tap(buy);
        // The buy button's label tracks the student's state: 提交作业 once the course is joined, and
        // 作业提问 once the work has been handed in.
        await(() -> "提交作业".equals(buy.getText().toString())); // joined: the course's homework is given
        View tab = homeworkTab(detail);

        // The same button now starts the hand-in by opening the form, whose image view in turn
        // opens the camera.
        tap(buy);
        tap(field(detail, "imageView"));
        // The camera result has to be delivered before imgUrl can be filled in by the upload.
        Taps.photoFromCamera(detail, "work.png");
        await(() -> field(detail, "imgUrl") != null); // uploaded to the OSS stand-in
        String url = field(detail, "imgUrl");
        tap(field(detail, "btUpload"));

        await(() -> "作业提问".equals(buy.getText().toString()));
        // Two changes are awaited after the upload answers: the button label and the tab's title
        // both flip.
        await(() -> "已交作业".equals(text(tab, com.quarato.camera.R.id.tv_title)));
        assertEquals("等待老师点评", text(tab, com.online.aiyi.R.id.tv_title2));
        assertEquals(View.GONE, tab.findViewById(com.online.aiyi.R.id.tv_q).getVisibility());
        // The uploaded picture's address must point under the test server's file path, which shows
        // the upload went to that server.
        assertEquals(true, url.startsWith(backend.server.address() + "/files/"));

        // a word to the teacher about the work
        tap(buy);
        EditText word = field(detail, "input");
        word.setText("背景要画吗？");
        tap(field(detail, "btSend"));
        RecyclerView words = tab.findViewById(com.online.aiyi.R.id.rv_qa);
        // The sent question shows up in the tab's question list prefixed with 自己：.
        await(() -> MessagesTest.row(words, com.quarato.camera.R.id.tv_title, "自己：背景要画吗？") != null);
    }

    @Test
    public void theTeachersMarkOnTheWorkOpensItsEvaluation() throws Exception {
        Login.as("13800000001", "aiyi2024");
        // This first screen is used only to join the course; a fresh detail screen for the same
        // course is opened afterwards, and only its homework tab is examined.
        CourseDetailActivity first = course("101");
        TextView buy = field(first, "mBuy");
        tap(buy); // a member joins the course
        await(() -> "作业提问".equals(buy.getText().toString())); // the work was handed in before
        CourseDetailActivity detail = course("101");
        View tab = homeworkTab(detail);
        // The level, title and teacher's remark all come from the work that was handed in earlier.
        await(() -> "A".equals(text(tab, com.weldemex.aiyilearning.R.id.tv_level)));
        assertEquals("评价等级", text(tab, com.online.aiyi.R.id.tv_title2));
        assertEquals("结构准确，线条再肯定一些。", text(tab, com.online.aiyi.R.id.tv_dp));
        ViewGroup marks = tab.findViewById(com.online.aiyi.R.id.rl_job_evaluation);
        // Exactly one child is expected here: one mark over the work.
        await(() -> marks.getChildCount() == 1); // placed over the work once its picture is shown

        tap(marks.getChildAt(0));
        // The dialog is found by type among the fragments of the homework fragment's manager, and
        // get() fails the test if no such dialog is showing.
        DialogFragment evaluation = (DialogFragment) homework(detail).getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EvaluationDialog).findFirst().get();
        View v = evaluation.getView();
        assertEquals("透视", text(v, com.online.aiyi.R.id.tv_title));
        assertEquals("85", text(v, com.online.aiyi.R.id.tv_evaluate_count));
        assertEquals("右侧立方体的消失点偏高", text(v, com.online.aiyi.R.id.tv_evaluate));
    }
}
