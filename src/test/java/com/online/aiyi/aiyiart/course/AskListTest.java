package com.online.aiyi.aiyiart.course;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.AskListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        AskListActivity thread = Robolectric.buildActivity(AskListActivity.class, open).setup().get();
        RecyclerView replies = thread.findViewById(com.weldemex.aiyilearning.R.id.list_rv);
        await(() -> Views.withText(Views.laidOut(replies), "先找头、胸、骨盆三块的朝向。") != null);

        ((EditText) thread.findViewById(R.id.input)).setText("谢谢老师，我再练练");
        CourseDetailTest.click(thread, R.id.bottom_btn);
        await(() -> Views.withText(Views.laidOut(replies), "谢谢老师，我再练练") != null);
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
        Thread main = Looper.getMainLooper().getThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            Robolectric.buildActivity(AskListActivity.class, open).setup();
            await(() -> "问题不存在".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(new ArrayList<Throwable>(), uncaught);
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
    }
}
