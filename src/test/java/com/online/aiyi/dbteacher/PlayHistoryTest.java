/*
 * Checks that a course played from the feed is counted and listed back, both in the account page's
 * history strip and in the full history list. The IO scheduler is swapped for trampoline only
 * around opening the feed, so the feed's requests run on the calling thread. It is then reset so
 * the later screens use the normal schedulers. A second test checks the test video list's fixed
 * samples.
 */
package com.online.aiyi.dbteacher;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.dbteacher.DbSupport.next;
import static com.online.aiyi.dbteacher.DbSupport.openFeed;
import static com.online.aiyi.dbteacher.DbSupport.row;
import static com.online.aiyi.dbteacher.DbSupport.tap;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.dbteacher.activity.HistoryListActivity;
import com.online.aiyi.dbteacher.activity.IndexActivity;
import com.online.aiyi.dbteacher.activity.TestVideoListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void whatWasPlayedIsCountedAndListedBack() throws Exception {
        DbSupport.logIn("13800000001", "aiyi2024");
        // the feed's requests answered before its screen goes on, so the play is counted before the account page asks
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        row(openFeed().findViewById(R.id.rv), 0); // the first course plays when its page comes on
        // Reset restores the default scheduler handlers. Left in place, every later IO request
        // would also run on the calling thread.
        RxJavaPlugins.reset();

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The account tab loads the history strip.
        tap(index.findViewById(R.id.account));
        RecyclerView strip = index.findViewById(R.id.rcv_history);
        // The strip must hold exactly the one played course.
        await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, index.findViewById(R.id.history_parent).getVisibility());

        tap(index.findViewById(R.id.tv_more_history));
        HistoryListActivity history = next(index, HistoryListActivity.class);
        RecyclerView list = history.findViewById(R.id.rv);
        // one row of the list's own type: the empty view's row (0x99) also counts 1 until the list arrives
        await(() -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) != 0x99);
        View played = row(list, 0);
        assertEquals("画一只猫", ((TextView) played.findViewById(R.id.mtitle)).getText().toString());
        // The row shows the one view counted by this play and no praise.
        assertEquals("1 观看 . 0赞", ((TextView) played.findViewById(R.id.visi_count)).getText().toString());
    }

    @Test
    public void theTestVideoListListsItsTenSamples() throws Exception {
        TestVideoListActivity test = Robolectric.buildActivity(TestVideoListActivity.class).setup().get();
        RecyclerView list = test.findViewById(R.id.rv);
        // No await is needed here: the ten samples are already present when setup returns.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("火影 1", ((TextView) row(list, 0).findViewById(R.id.index)).getText().toString());
    }
}
