package com.online.aiyi.aiyiart.course;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {
    @Rule
    public BackendRule backend = new BackendRule();

    static CourseDetailActivity openDetail(String courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra(CourseDetailActivity.COURSE_ID, courseId);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        await(() -> detail.getCourse() != null);
        return detail;
    }

    static void click(CourseDetailActivity a, int id) throws Exception {
        Thread.sleep(1100); // the app drops clicks within a second of the last one
        a.findViewById(id).performClick();
    }

    private static String text(CourseDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void joinAFreeCourseThenPlayItsFirstLessonFromTheSavedPlace() throws Exception {
        String token = Api.login(backend.server.address(), "13800000002", "paint2020");
        Api.post(backend.server.address(), "mapi_v2/Course/updateTaskResultWatchTime", token,
                "taskId", "3041", "watchTime", "120");
        CourseDetailActivity detail = openDetail("104");
        assertEquals("加入学习", text(detail, R.id.buy));

        click(detail, R.id.buy);
        await(() -> "提交作业".equals(text(detail, R.id.buy))); // joined; the course has homework
        JsonObject d = Api.post(backend.server.address(), "mapi_v2/Course/getCourseDetailByCourseSetId", token,
                "courseSetId", "104");
        assertTrue(d.getAsJsonObject("data").get("isjoin").getAsBoolean());
        assertEquals("开始学习", text(detail, R.id.media_tv));

        click(detail, R.id.media_tv);
        JzvdStd player = detail.findViewById(R.id.db_video);
        await(() -> player.jzDataSource != null);
        assertEquals(backend.server.address() + "/files/video/3041.mp4", player.getCurrentUrl().toString());
    }

    @Test
    public void aLockedLessonIsRefusedUntilJoined() throws Exception {
        String token = Api.login(backend.server.address(), "13800000002", "paint2020");
        JsonObject refused = Api.post(backend.server.address(), "mapi_v2/Lesson/getAppLesson", token,
                "courseId", "201", "lessonId", "3012");
        assertEquals("请先加入学习", refused.get("message").getAsString());
        // a paid course the user has no access to can't be joined either
        JsonObject join = Api.post(backend.server.address(), "mapi_v2/Course/appJoinCourse?courseId=201", token);
        assertEquals(false, join.get("succeed").getAsBoolean());
    }
}
