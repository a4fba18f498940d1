/*
 * Checks the double-teacher search results screen across its tabs. The live tab fills from the
 * intent's keywords, and the teacher tab shows its empty view for those keywords, then one teacher
 * after a new search. The course tab lists two courses while the live list is hidden. search types
 * into the box and fires the IME search action, which is how the screen is asked for a new query.
 */
package com.online.aiyi.aiyiart.course;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.dbteacher.activity.MicroTListActivity;
import com.online.aiyi.dbteacher.activity.SearchActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchResultTabsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The text is set before the editor action, so the screen reads the new words when it handles
     * IME_ACTION_SEARCH.
     */
    private static void search(SearchActivity2 results, String words) {
        EditText input = results.findViewById(R.id.search_ed);
        input.setText(words);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theLiveTeacherAndCourseTabsShowTheirResults() throws Exception {
        // as the double-teacher search screen opens it for its live tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity2.class)
                .putExtra("appVersion", "DoubleTeacher").putExtra("keyWords", "线描").putExtra("searchType", "Live");
        SearchActivity2 results = Robolectric.buildActivity(SearchActivity2.class, intent).setup().get();
        RecyclerView live = results.findViewById(R.id.live_rv);
        // The adapter count is awaited first; the list is laid out only afterwards, so the row
        // with the title exists as a child view.
        await(() -> live.getAdapter().getItemCount() == 1);
        assertNotNull(Views.withText(Views.laidOut(live), "线描小动物"));

        // Switching tab keeps the earlier keywords, so the teacher list starts out with no result.
        CourseDetailTest.click(results, R.id.teacher);
        RecyclerView teachers = results.findViewById(R.id.teacher_rv);
        await(() -> results.findViewById(R.id.emty).getVisibility() == View.VISIBLE); // no teacher is called 线描
        search(results, "王");
        await(() -> teachers.getAdapter().getItemCount() == 1);
        View teacher = Views.row(Views.laidOut(teachers), "王老师");
        // The stats text must match exactly, spaces included, since withText compares whole
        // strings.
        assertNotNull(Views.withText(teacher, "粉丝 0  评画次数 2"));
        CourseDetailTest.click(teacher);
        // Clicking the teacher row must start the teacher's list screen with teacherId 2001 in its
        // extras.
        Intent next = CourseListsTest.started(results, MicroTListActivity.class);
        assertEquals("2001", next.getStringExtra("teacherId"));

        CourseDetailTest.click(results, R.id.course);
        search(results, "素描");
        RecyclerView courses = results.findViewById(R.id.cours_rv);
        await(() -> courses.getAdapter().getItemCount() == 2);
        // Once the course tab is chosen, the live list must be GONE.
        assertEquals(View.GONE, live.getVisibility());
    }
}
