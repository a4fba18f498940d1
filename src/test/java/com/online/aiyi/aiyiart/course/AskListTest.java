/*
 * Drives the question-thread screen in Robolectric against the seeded local backend of
 * BackendRule, opening it with the same intent extras a question notification carries. One test
 * reads a thread's answer and sends a reply through the bottom button. Another opens a thread id
 * the server lacks and expects the server's message as a toast, with no exception reaching the
 * main thread. The third stops the server while paging, so a failed load-more must be fetched
 * again by the next pull. pullUp builds the drag gesture the refresh layout needs before it loads
 * more.
 */
package com.online.aiyi.aiyiart.course;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.AskListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AskListTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aQuestionsThreadShowsTheAnswersAndTakesAReply() throws Exception {
        Api.login(backend.server.address(), "13800000001", "aiyi2024"); // has bought course 103
        // as the question notification opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AskListActivity.class)
                .putExtra("threadId", "th2").putExtra("nick", "小画家").putExtra("question", "动态线怎么找")
                .putExtra("content", "人物跑动时动态线总是画歪").putExtra("time", "1700500000").putExtra("isjoin", "1");
        // setup() runs create, start and resume, so the screen's first page request has already
        // gone out when the await below starts waiting for its answer.
        AskListActivity thread = Robolectric.buildActivity(AskListActivity.class, open).setup().get();
        RecyclerView replies = thread.findViewById(com.weldemex.aiyilearning.R.id.list_rv);
        // The list is laid out before searching because a RecyclerView creates no rows until it is
        // measured; the answer text comes from the server's seed for thread th2.
        await(() -> Views.withText(Views.laidOut(replies), "先找头、胸、骨盆三块的朝向。") != null);

        ((EditText) thread.findViewById(R.id.input)).setText("谢谢老师，我再练练");
        // The shared click helper clears the ButterKnife debounce before tapping, so this send is
        // not dropped as a repeat of an earlier tap.
        CourseDetailTest.click(thread, R.id.bottom_btn);
        await(() -> Views.withText(Views.laidOut(replies), "谢谢老师，我再练练") != null);
        // Finding the answer again shows the reply was added to the loaded rows rather than
        // replacing them.
        assertNotNull(Views.withText(replies, "先找头、胸、骨盆三块的朝向。"));
    }

    @Test
    public void aQuestionThatIsGoneShowsTheServersMessage() throws Exception {
        Api.login(backend.server.address(), "13800000001", "aiyi2024");
        // an old notification for a question the server no longer has: a failed reply without data
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AskListActivity.class)
                .putExtra("threadId", "th404").putExtra("nick", "小画家").putExtra("question", "动态线怎么找")
                .putExtra("content", "人物跑动时动态线总是画歪").putExtra("time", "1700500000").putExtra("isjoin", "1");
        // on a phone an exception left uncaught on the main thread ends the app
        List<Throwable> uncaught = new ArrayList<>();
        // The handler goes on the main looper's thread because the activity's callbacks run there;
        // the old handler is kept so the finally block can restore it for later tests.
        Thread main = Looper.getMainLooper().getThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            Robolectric.buildActivity(AskListActivity.class, open).setup();
            await(() -> "问题不存在".equals(ShadowToast.getTextOfLatestToast()));
            // Comparing with an empty list, rather than only checking for emptiness, prints any
            // caught throwables in the failure message.
            assertEquals(new ArrayList<Throwable>(), uncaught);
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aPageOfRepliesThatFailedToLoadComesWithTheNextPullUp() throws Exception {
        String token = Api.login(backend.server.address(), "13800000001", "aiyi2024");
        replyTenTimes(token); // eleven replies: two pages of ten
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AskListActivity.class)
                .putExtra("threadId", "th2").putExtra("nick", "小画家").putExtra("question", "动态线怎么找")
                .putExtra("content", "人物跑动时动态线总是画歪").putExtra("time", "1700500000").putExtra("isjoin", "1");
        AskListActivity thread = Robolectric.buildActivity(AskListActivity.class, open).setup().get();
        RecyclerView replies = thread.findViewById(com.weldemex.aiyilearning.R.id.list_rv);
        SmartRefreshLayout smart = thread.findViewById(com.weldemex.aiyilearning.R.id.smart);
        // Ten rows means only the first page has loaded; the eleventh reply is what the later pull
        // must fetch.
        await(() -> replies.getAdapter().getItemCount() == 10);

        // The port is kept so the restarted server answers at the same address the open screen
        // already uses.
        int port = backend.server.port();
        backend.server.stop(); // the network is gone
        pullUp(smart, replies);
        await(() -> smart.getState() != RefreshState.Loading); // the pull closes on the error
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // and slides back (250 ms)
        // The ten posted replies are lost with the old server, so they are posted again under a
        // new login to rebuild the eleven-reply thread.
        backend.server = BackendServer.start(port); // back, from its seed
        replyTenTimes(Api.login(backend.server.address(), "13800000001", "aiyi2024"));
        pullUp(smart, replies);
        await(() -> smart.getState() != RefreshState.Loading);
        // Eleven rows means the second page, lost to the stopped server, was fetched by this
        // second pull.
        assertEquals(11, replies.getAdapter().getItemCount());
    }

    private void replyTenTimes(String token) throws Exception {
        // Each post adds one reply to thread th2, its content numbered from 1 to 10.
        for (int i = 1; i <= 10; i++) {
            Api.post(backend.server.address(), "mapi_v2/Course/postAppThread", token,
                    "threadId", "th2", "content", "第" + i + "条回复");
        }
    }

    /** The list laid out and scrolled to its end, then a finger pulling it up, far enough to load more. */
    private static void pullUp(SmartRefreshLayout smart, RecyclerView list) {
        // Scrolling to the last row puts the list at its end, where an upward drag means load more
        // instead of a scroll.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // An explicit 1080 by 1920 measure and layout give the views real sizes for the drag to be
        // judged against.
        smart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        smart.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp; the down at y=610 is followed by twelve moves in
        // 50-pixel steps from 560 to 10, a 600-pixel pull upward.
        smart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 610, 0));
        for (int y = 560; y >= 10; y -= 50) {
            smart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The up event ends the drag; callers then wait for the state to leave Loading.
        smart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 10, 0));
    }
}
