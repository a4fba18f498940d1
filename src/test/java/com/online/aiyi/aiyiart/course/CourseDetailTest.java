package com.online.aiyi.aiyiart.course;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.CollectActivity;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    static void click(Activity a, int id) throws Exception {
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
    public void aFavouriteShowsInTheCollectListAndCanBeRemoved() throws Exception {
        String token = Api.login(backend.server.address(), "13800000001", "aiyi2024");
        CourseDetailActivity detail = openDetail("102");
        click(detail, R.id.like);
        await(() -> "已收藏".equals(text(detail, R.id.like_tv)));

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView rv = collect.findViewById(R.id.rcv_course);
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertNotNull(Views.withText(Views.laidOut(rv), "色彩基础"));

        click(collect, R.id.tv_edit);
        ((CheckBox) Views.laidOut(rv).getChildAt(0).findViewById(R.id.cb_delete_course)).setChecked(true);
        click(collect, R.id.rl_delete);
        Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, collect.findViewById(R.id.ll_no_data).getVisibility());
        JsonObject list = Api.post(backend.server.address(), "mapi_v2/Course/getCourseFavoritList", token,
                "start", "0", "limit", "15");
        assertEquals(0, list.getAsJsonObject("data").getAsJsonArray("data").size());
    }
}
