package com.online.aiyi.dbteacher;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.dbteacher.activity.LiveListActivity;
import com.online.aiyi.dbteacher.activity.SearchActivity1;
import com.online.aiyi.dbteacher.activity.SearchActivity2;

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
        Intent intent = new Intent().putExtra(LiveListActivity.KEY_APPVERDION, "DoubleTeacher");
        LiveListActivity live = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
        RecyclerView list = live.findViewById(R.id.live_rv);
        await(() -> list.getAdapter().getItemCount() == 3); // the two double-teacher courses of this area and the main seed's one
        EditText search = live.findViewById(R.id.search_ed);
        search.setText("线描");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSearchOpensTheResultsOfItsType() throws Exception {
        Intent intent = new Intent().putExtra(LiveListActivity.KEY_APPVERDION, "DoubleTeacher");
        SearchActivity1 first = Robolectric.buildActivity(SearchActivity1.class, intent).setup().get();
        first.findViewById(R.id.micro).performClick();
        EditText search = first.findViewById(R.id.search_ed);
        search.setText("猫");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(SearchActivity2.class.getName(), next.getComponent().getClassName());
        SearchActivity2 second = Robolectric.buildActivity(SearchActivity2.class, next).setup().get();
        RecyclerView micro = second.findViewById(R.id.micro_rv);
        await(() -> micro.getAdapter() != null && micro.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, micro.getVisibility());
    }
}
