/*
 * Robolectric tests of the live-course list and the two search screens, run against the
 * BackendRule backend. Each test builds an activity from an intent that carries the version extra,
 * then drives it through its views: type tabs, the search field's IME search action and row taps.
 * Item counts are awaited rather than asserted, because the lists fill in after setup returns. The
 * live list is narrowed in steps, from all courses to a type tab and then to a keyword. The search
 * tests follow the intent the first search screen starts into the results screen, and a start
 * without the version extra must leave the activity finishing.
 */
package com.online.aiyi.dbteacher;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.dbteacher.activity.LiveListActivity;
import com.online.aiyi.dbteacher.activity.SearchActivity1;
import com.online.aiyi.dbteacher.activity.SearchActivity2;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveAndSearchTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theLiveListFiltersByKeyword() throws Exception {
        // The version extra is needed here: aStartWithoutItsVersionCloses shows that a list
        // started without it finishes.
        Intent intent = new Intent().putExtra(LiveListActivity.KEY_APPVERDION, "DoubleTeacher");
        LiveListActivity live = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
        RecyclerView list = live.findViewById(R.id.live_rv);
        await(() -> list.getAdapter().getItemCount() == 3); // the two double-teacher courses of this area and the main seed's one
        // The type filter applies with no keyword yet, so the count drops from 3 to 2.
        DbSupport.tap(DbSupport.row(live.findViewById(R.id.type_rv), 4)); // 已结束: this area's ended course and the seed's
        await(() -> list.getAdapter().getItemCount() == 2);
        EditText search = live.findViewById(R.id.search_ed);
        search.setText("线描");
        // The text is set first and then the search editor action is sent, the same path the
        // keyboard's search key takes. The keyword filters within the chosen tab, so 2 becomes 1.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theArtSearchTabsShowTheirHotWordsAndTheLiveSearchFindsAnArtLive() throws Exception {
        // This is the other version string these tests use. The hot-word list opens on the course
        // tab's three words.
        Intent intent = new Intent().putExtra(SearchActivity1.KEY_APPVERDION, "ArtExamination");
        SearchActivity1 first = Robolectric.buildActivity(SearchActivity1.class, intent).setup().get();
        RecyclerView hot = first.findViewById(R.id.top_search_rv);
        await(() -> DbSupport.items(hot) == 3); // the course tab's
        // The other three tabs are tapped in turn, and each must show at least one hot word. The
        // loop ends on the live tab, and the row checks below rely on that.
        for (int tab : new int[]{R.id.micro, R.id.teacher, R.id.live}) {
            DbSupport.tap(first.findViewById(tab));
            assertTrue(DbSupport.items(hot) > 0);
        }
        // After the loop, row 0 holds the live tab's first hot word.
        assertEquals("头像", ((TextView) DbSupport.row(hot, 0).findViewById(R.id.item_tv)).getText().toString());

        DbSupport.tap(DbSupport.row(hot, 0)); // the live tab's hot word, searched
        // Tapping a hot word starts the results screen. DbSupport.next picks up that started
        // activity so its live list can be read.
        RecyclerView lives = DbSupport.next(first, SearchActivity2.class).findViewById(R.id.live_rv);
        await(() -> DbSupport.items(lives) == 1);
        assertEquals("素描公开课：石膏头像",
                ((HomeLiveCourse) ((CommRecyClerAdapter<?>) lives.getAdapter()).getData().get(0)).getCourseName());
    }

    @Test
    public void aSearchOpensTheResultsOfItsType() throws Exception {
        Intent intent = new Intent().putExtra(LiveListActivity.KEY_APPVERDION, "DoubleTeacher");
        SearchActivity1 first = Robolectric.buildActivity(SearchActivity1.class, intent).setup().get();
        // With the micro tab picked before searching, the results screen fills micro_rv, which is
        // checked for visibility below.
        first.findViewById(R.id.micro).performClick();
        EditText search = first.findViewById(R.id.search_ed);
        search.setText("猫");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The started intent is taken by hand so that its target class can be asserted before the
        // results screen is built from it.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(SearchActivity2.class.getName(), next.getComponent().getClassName());
        SearchActivity2 second = Robolectric.buildActivity(SearchActivity2.class, next).setup().get();
        RecyclerView micro = second.findViewById(R.id.micro_rv);
        // The adapter can still be null just after setup, so it is checked before its count.
        await(() -> micro.getAdapter() != null && micro.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, micro.getVisibility());
    }

    @Test
    public void theCleanButtonShowsAgainForNewTyping() throws Exception {
        Intent intent = new Intent().putExtra(LiveListActivity.KEY_APPVERDION, "DoubleTeacher");
        LiveListActivity live = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
        EditText search = live.findViewById(R.id.search_ed);
        View clean = live.findViewById(R.id.clean_iv);
        search.setText("线描");
        // Tapping the clean button must empty the field.
        DbSupport.tap(clean);
        assertEquals("", search.getText().toString());
        // Typing again after a clear must bring the clean button back into view.
        search.setText("素描");
        assertEquals(View.VISIBLE, clean.getVisibility());
    }

    @Test
    public void aStartWithoutItsVersionCloses() throws Exception {
        // An empty intent, with no version extra at all.
        LiveListActivity live = Robolectric.buildActivity(LiveListActivity.class, new Intent()).setup().get();
        assertTrue(live.isFinishing());
    }
}
