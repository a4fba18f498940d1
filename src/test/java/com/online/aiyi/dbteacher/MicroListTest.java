/*
 * Tests the micro-course list by type and the teacher course list opened from a course's avatar.
 * Both tests wait for the lists the backend fills, then measure and lay out the RecyclerView by
 * hand so that findViewHolderForAdapterPosition has holders to click.
 */
package com.online.aiyi.dbteacher;

import static com.online.aiyi.BackendRule.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.dbteacher.activity.MicroListActivity;
import com.online.aiyi.dbteacher.activity.MicroTListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MicroListTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theMicroListShowsTheCoursesOfThePickedType() throws Exception {
        Intent intent = new Intent().putExtra(MicroListActivity.KEY_APPVERSION, "DoubleTeacher");
        MicroListActivity list = Robolectric.buildActivity(MicroListActivity.class, intent).setup().get();
        RecyclerView types = list.findViewById(R.id.type_rv);
        RecyclerView micro = list.findViewById(R.id.rv);
        // There are three types, and the first is selected by default.
        await(() -> types.getAdapter().getItemCount() == 3);
        // 创意美术 (21): 画一只猫, 水彩的晕染
        await(() -> micro.getAdapter().getItemCount() == 2);
        // No layout pass has run on this list, so measure and layout create the view holders.
        // Without them, findViewHolderForAdapterPosition returns null.
        types.measure(0, 0);
        types.layout(0, 0, 2000, 200);
        types.findViewHolderForAdapterPosition(1).itemView.performClick(); // 书法 (22): 楷书横画
        await(() -> micro.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aTeachersAvatarOpensHisCourses() throws Exception {
        Intent intent = new Intent().putExtra(MicroListActivity.KEY_APPVERSION, "DoubleTeacher");
        MicroListActivity list = Robolectric.buildActivity(MicroListActivity.class, intent).setup().get();
        RecyclerView micro = list.findViewById(R.id.rv);
        await(() -> micro.getAdapter().getItemCount() == 2);
        // The same manual layout is needed here, with a tall enough height to hold row 0.
        micro.measure(0, 0);
        micro.layout(0, 0, 1000, 4000);
        micro.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tcover).performClick(); // 王老师
        // The avatar tap starts the teacher list; its intent is taken and the activity is built
        // from it.
        Intent next = shadowOf(list).getNextStartedActivity();
        MicroTListActivity teacher = Robolectric.buildActivity(MicroTListActivity.class, next).setup().get();
        RecyclerView courses = teacher.findViewById(R.id.rv);
        // The adapter can still be null just after setup, so it is checked first. This teacher has
        // two courses.
        await(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 2);
    }
}
