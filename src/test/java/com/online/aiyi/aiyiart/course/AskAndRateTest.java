package com.online.aiyi.aiyiart.course;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.AskListActivity;
import com.online.aiyi.aiyiart.activity.TakeEvalutionActivity;
import com.online.aiyi.aiyiart.activity.TakeQuestionActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AskAndRateTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void framesOnlyWhenTheClockMoves() {
        // both screens re-set a margin on every layout pass, so frames run only as the clock moves (as on a device)
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Lets one frame pass (layout, attach, the posted click re-enabling). */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void askAQuestionThenReplyInItsThread() throws Exception {
        String token = Api.login(backend.server.address(), "13800000001", "aiyi2024"); // bought course 103
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), TakeQuestionActivity.class).putExtra("courseId", "203");
        TakeQuestionActivity question = Robolectric.buildActivity(TakeQuestionActivity.class, ask).setup().get();
        frame();
        ((EditText) question.findViewById(R.id.q_input)).setText("动态线怎么找");
        ((EditText) question.findViewById(R.id.qc_input)).setText("人物跑动时动态线总是画歪");
        CourseDetailTest.click(question, R.id.next_tv);
        await(() -> {
            assertEquals(null, ShadowToast.getTextOfLatestToast() == null || ShadowToast.getTextOfLatestToast().equals("提交问题")
                    ? null : ShadowToast.getTextOfLatestToast());
            return question.isFinishing();
        });

        JsonObject threads = Api.post(backend.server.address(), "mapi_v2/Course/getThreadList", token,
                "courseId", "203", "start", "0", "limit", "10");
        JsonObject thread = threads.getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("动态线怎么找", thread.get("title").getAsString());

        // as the question notification opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AskListActivity.class)
                .putExtra("threadId", thread.get("id").getAsString()).putExtra("nick", "小画家")
                .putExtra("content", thread.get("content").getAsString()).putExtra("question", "动态线怎么找")
                .putExtra("time", thread.get("createdTime").getAsString()).putExtra("isjoin", "1");
        AskListActivity list = Robolectric.buildActivity(AskListActivity.class, open).setup().get();
        frame();
        ((EditText) list.findViewById(R.id.input)).setText("谢谢老师，我再练练");
        CourseDetailTest.click(list, R.id.bottom_btn);
        RecyclerView replies = list.findViewById(com.weldemex.aiyilearning.R.id.list_rv);
        await(() -> Views.withText(Views.laidOut(replies), "谢谢老师，我再练练") != null);
    }

    @Test
    public void aRatingNeedsTenCharactersAndIsCountedInTheReviews() throws Exception {
        String token = Api.login(backend.server.address(), "13800000002", "paint2020");
        Intent rate = new Intent(RuntimeEnvironment.getApplication(), TakeEvalutionActivity.class).putExtra("courseId", "101");
        TakeEvalutionActivity evaluation = Robolectric.buildActivity(TakeEvalutionActivity.class, rate).setup().get();
        frame();
        ((ViewGroup) evaluation.findViewById(R.id.sgv)).getChildAt(3).performClick(); // four stars
        EditText input = evaluation.findViewById(R.id.qc_input);
        input.setText("很好");
        CourseDetailTest.click(evaluation, R.id.next_tv);
        assertEquals("请输入至少10个字", ShadowToast.getTextOfLatestToast());

        input.setText("老师讲得很细，几何体的透视终于懂了");
        CourseDetailTest.click(evaluation, R.id.next_tv);
        await(evaluation::isFinishing);
        JsonObject reviews = Api.post(backend.server.address(), "mapi_v2/Course/getCourseReviewByCourseSetId", token,
                "courseSetId", "101").getAsJsonObject("data");
        assertEquals("2", reviews.getAsJsonObject("count").get("totalNum").getAsString());
        assertEquals("1", reviews.getAsJsonObject("count").get("fourStart").getAsString());
    }
}
