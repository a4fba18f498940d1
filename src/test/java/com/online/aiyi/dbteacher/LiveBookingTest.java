/*
 * Books a live course that has not started yet for a logged-in user, and checks that the booking
 * is kept across a new search. searchLive drives a fresh search screen on the live tab with a
 * keyword and returns the results activity it starts. The test runs it twice, before and after the
 * tap on the booking button, so the second results page reflects what the backend stored rather
 * than the first screen's state.
 */
package com.online.aiyi.dbteacher;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.dbteacher.DbSupport.next;
import static com.online.aiyi.dbteacher.DbSupport.row;
import static com.online.aiyi.dbteacher.DbSupport.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.dbteacher.activity.LiveListActivity;
import com.online.aiyi.dbteacher.activity.SearchActivity1;
import com.online.aiyi.dbteacher.activity.SearchActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveBookingTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Each call builds a new SearchActivity1, so each set of results comes from its own fresh
     * request.
     */
    private static SearchActivity2 searchLive(String keyword) throws Exception {
        Intent intent = new Intent().putExtra(LiveListActivity.KEY_APPVERDION, "DoubleTeacher");
        SearchActivity1 first = Robolectric.buildActivity(SearchActivity1.class, intent).setup().get();
        // The live tab must be chosen before searching, because the results screen's live_rv is
        // what callers read.
        tap(first.findViewById(R.id.live));
        EditText search = first.findViewById(R.id.search_ed);
        search.setText(keyword);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return next(first, SearchActivity2.class);
    }

    @Test
    public void aFoundLiveCourseIsBookedForTheUser() throws Exception {
        DbSupport.logIn("13800000001", "aiyi2024");
        // The search begins only once MyApp reports the IM login as done.
        await(() -> MyApp.getMyApp().isIMLogin());
        SearchActivity2 results = searchLive("春天");
        RecyclerView lives = results.findViewById(R.id.live_rv);
        await(() -> DbSupport.items(lives) == 1);
        View course = row(lives, 0); // 春天的色彩, not started yet
        // Before booking, the button offers 预约, and the tap must end in the 预约成功 toast.
        assertEquals("预约", ((TextView) course.findViewById(R.id.bt_live)).getText().toString());
        tap(course.findViewById(R.id.bt_live));
        await(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView again = searchLive("春天").findViewById(R.id.live_rv);
        await(() -> DbSupport.items(again) == 1);
        View booked = row(again, 0);
        // The second search shows the booked label and a booking count that includes this user's
        // booking.
        assertEquals("已预约", ((TextView) booked.findViewById(R.id.bt_live)).getText().toString());
        assertEquals("13人预约", ((TextView) booked.findViewById(R.id.tv_people)).getText().toString());
    }
}
