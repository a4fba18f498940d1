package com.online.aiyi.dbteacher;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.home.HomeTestSupport;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.dbteacher.activity.MicPlayListActivity;
import com.online.aiyi.dbteacher.activity.MicroListActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Steps the dbteacher tests share: logging in, a tap past the double-tap guards, a row of a list, the next screen. */
final class DbSupport {

    private DbSupport() {
    }

    static void logIn(String account, String password) throws Exception {
        HomeTestSupport.logIn(account, password);
    }

    /** A tap with the app's and ButterKnife's double-tap guards at rest (their state is static). */
    static void tap(View view) throws Exception {
        HomeTestSupport.releaseClickGuards();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the activity started last, of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, nextIntent(from, screen)).setup().get();
    }

    /** The intent of the screen the activity started last, of the given class. */
    static Intent nextIntent(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Like BackendRule.await, with the clock moving on meanwhile (layout passes, delayed messages). */
    static void awaitFrames(BackendRule.Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The number of items a list holds (its empty view not counted). */
    static int items(RecyclerView list) {
        return list.getAdapter() == null || ((CommRecyClerAdapter<?>) list.getAdapter()).getData() == null ? 0
                : ((CommRecyClerAdapter<?>) list.getAdapter()).getData().size();
    }

    /** The micro-course feed, opened from the double-teacher micro list's full-screen button on its first course. */
    static MicPlayListActivity openFeed() throws Exception {
        Intent intent = new Intent().putExtra(MicroListActivity.KEY_APPVERSION, "DoubleTeacher");
        MicroListActivity list = Robolectric.buildActivity(MicroListActivity.class, intent).setup().get();
        RecyclerView micro = list.findViewById(R.id.rv);
        await(() -> micro.getAdapter().getItemCount() == 2);
        tap(row(micro, 0).findViewById(R.id.fullplay));
        MicPlayListActivity feed = next(list, MicPlayListActivity.class);
        RecyclerView rv = feed.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() > 0);
        return feed;
    }
}
