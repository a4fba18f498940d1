/*
 * Follows a search from the search screen through the course list to a course detail and back,
 * against the seeded backend. The hot-label list is awaited first; then a word is typed and
 * submitted through the editor action, and the intent the screen records is used to build the list
 * screen by hand. The list must show only the courses that match the word, and tapping one records
 * a detail intent with its id. Driving the search screen back through its lifecycle checks that
 * the word was kept in the search history.
 */
package com.online.aiyi.aiyiart.course;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.activity.CourseListActivity;
import com.online.aiyi.aiyiart.activity.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CourseSearchTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aSearchListsTheMatchingCoursesAndOpensOne() throws Exception {
        // The controller is kept so the screen can later be paused and resumed, as when the user
        // comes back to it.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = screen.get();
        RecyclerView hot = search.findViewById(R.id.top_search_rv);
        await(() -> hot.getAdapter().getItemCount() == 4); // the server's hot labels

        EditText input = search.findViewById(R.id.search_ed);
        input.setText("素描");
        // onEditorAction with the search action acts as pressing search on the keyboard.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("素描", next.getStringExtra("keywords"));

        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class, next).setup().get();
        RecyclerView rv = list.findViewById(com.weldemex.aiyilearning.R.id.list_rv);
        await(() -> Views.withText(Views.laidOut(rv), "素描入门：几何体") != null);
        assertNotNull(Views.withText(rv, "素描静物进阶"));
        // The colour course lacks the word, so it must be filtered out.
        assertNull(Views.withText(rv, "色彩基础"));

        Views.row(rv, "素描静物进阶").performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("106", detail.getStringExtra("courseId"));

        // back on the search screen, the word searched shows in the history
        screen.pause().stop().restart().start().resume();
        RecyclerView history = search.findViewById(R.id.history_search_rv);
        assertNotNull(Views.withText(Views.laidOut(history), "素描"));
    }
}
