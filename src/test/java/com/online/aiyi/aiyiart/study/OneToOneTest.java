/*
 * Checks the one-to-one tab of the double-teacher index screen against the test backend, for a
 * user with no booking and a booked user. Each test logs in, builds IndexActivity, opens the tab
 * through otoTab, then waits with BackendRule.await until the tab shows either the booking form or
 * the booked layout. Child pages such as the timetable, tasks, works and reports are looked up by
 * class with page and read through their views. Screens the app starts are rebuilt from the intent
 * that StudyScreens.started returns. One test swaps the network detector for a shadow whose result
 * is fixed, so the check dialog's rating can be asserted.
 */
package com.online.aiyi.aiyiart.study;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.study.StudyScreens.list;
import static com.online.aiyi.aiyiart.study.StudyScreens.logIn;
import static com.online.aiyi.aiyiart.study.StudyScreens.pickPicture;
import static com.online.aiyi.aiyiart.study.StudyScreens.row;
import static com.online.aiyi.aiyiart.study.StudyScreens.started;
import static com.online.aiyi.aiyiart.study.StudyScreens.tap;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.avchat.AVChatNetDetectCallback;
import com.netease.nimlib.sdk.avchat.AVChatNetDetector;
import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.study.view.OTOCourseListActivity;
import com.online.aiyi.aiyiart.study.view.OTOFragment;
import com.online.aiyi.aiyiart.study.view.OTOJobDetailActivity;
import com.online.aiyi.aiyiart.study.view.OTOJobListActivity;
import com.online.aiyi.dbteacher.activity.IndexActivity;
import com.online.aiyi.dbteacher.activity.OTOLessonActivity;
import com.online.aiyi.dbteacher.activity.OTOOrdersActivity;
import com.online.aiyi.dbteacher.fragment.OTOBookFragmetn;
import com.online.aiyi.dbteacher.fragment.OTOEvaluationFragment;
import com.online.aiyi.dbteacher.fragment.OTOSampleReelsFragment;
import com.online.aiyi.dbteacher.fragment.OTOTaskFragment;
import com.online.aiyi.dbteacher.fragment.OTOTimeTableFragment;
import com.online.aiyi.widgets.OTONetCheckDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class OneToOneTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Opening the tab needs a real tap on the bottom button, so the fragment is only searched for
     * after the tap has run and the main looper has idled; no match fails the test rather than
     * returning null.
     */
    private static OTOFragment otoTab(IndexActivity index) throws Exception {
        tap(index.findViewById(R.id.p2p));
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof OTOFragment) {
                return (OTOFragment) f;
            }
        }
        throw new AssertionError("no one-to-one tab");
    }

    /**
     * Searches only the parent's child fragment manager, so pages nested one level deeper, such as
     * a dialog shown by the timetable, need the timetable as parent.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Gives -1 when the list has no adapter yet and 0 when the adapter holds no data, so a wait
     * for 0 rows passes only once an adapter exists; rows counts the adapter's data, which may
     * differ from getItemCount when an empty view is shown.
     */
    private static int rows(View root) {
        RecyclerView list = list(root);
        return list.getAdapter() == null ? -1 : ((com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter<?>) list.getAdapter()).getData() == null ? 0
                : ((com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter<?>) list.getAdapter()).getData().size();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aBookingIsStoredAndOpensTheLessons() throws Exception {
        // This account has no booking yet, so the tab first shows its empty layout with the
        // booking form.
        logIn("13800000002", "paint2020");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        OTOFragment oto = otoTab(index);
        // The form page is read only once the empty layout is visible, because the booking state
        // is fetched first.
        await(() -> oto.getView().findViewById(R.id.ll_no_one_to_one).getVisibility() == View.VISIBLE);
        View form = page(oto, OTOBookFragmetn.class).getView();
        ((EditText) form.findViewById(R.id.name)).setText("周小艺");
        ((EditText) form.findViewById(R.id.age)).setText("8");
        ((EditText) form.findViewById(R.id.address)).setText("上海市徐汇区");
        ((EditText) form.findViewById(R.id.remark)).setText("喜欢画动物");
        // Submitting the form makes the tab switch to the booked layout, and the new booking
        // starts with zero formal lessons.
        tap(form.findViewById(R.id.commit));
        await(() -> oto.getView().findViewById(R.id.ll_oto_parent).getVisibility() == View.VISIBLE);
        await(() -> "正式课 0 节".equals(text(page(oto, OTOTimeTableFragment.class).getView(), R.id.tv_total_formal_lesson)));
    }

    @Test
    public void aBookedUserSeesTheTimetableAndItsLessons() throws Exception {
        // This account is booked: three formal and one trial lesson, with two formal and no trial
        // lessons left.
        logIn("13800000001", "aiyi2024");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        OTOFragment oto = otoTab(index);
        await(() -> oto.getView().findViewById(R.id.ll_oto_parent).getVisibility() == View.VISIBLE);
        View timetable = page(oto, OTOTimeTableFragment.class).getView();
        await(() -> "正式课 3 节".equals(text(timetable, R.id.tv_total_formal_lesson)));
        assertEquals("2", text(timetable, R.id.tv_surplus_formal_lesson));
        assertEquals("体验课 1 节", text(timetable, R.id.tv_total_experience_lesson));
        assertEquals("0", text(timetable, R.id.tv_surplus_experience_lesson));
        assertEquals("水彩的晕染", text(timetable, R.id.tv_content)); // the lesson on now
        assertEquals("去上课", text(timetable, R.id.tv_join_course));

        // Tapping the formal lessons row starts OTOLessonActivity, which is rebuilt from the
        // started intent.
        tap(timetable.findViewById(R.id.rl_formal_lesson));
        OTOLessonActivity lessons = Robolectric.buildActivity(OTOLessonActivity.class,
                started(index, OTOLessonActivity.class)).setup().get();
        // Each lesson page is told by its course_type argument which lessons to list: "all"
        // expects 3 rows, "unfinished" 1, and any other type 2.
        for (Fragment f : lessons.getSupportFragmentManager().getFragments()) {
            String type = f.getArguments().getString("course_type");
            int expected = "all".equals(type) ? 3 : "unfinished".equals(type) ? 1 : 2;
            await(() -> rows(f.getView()) == expected);
        }
    }

    @Test
    public void homeworkIsHandedInAndReturnedWorksAndReportsAreListed() throws Exception {
        logIn("13800000001", "aiyi2024");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        OTOFragment oto = otoTab(index);
        await(() -> oto.getView().findViewById(R.id.ll_oto_parent).getVisibility() == View.VISIBLE);

        // One task is due; handing in a picture removes it, so the list drops from 1 row to 0.
        View tasks = page(oto, OTOTaskFragment.class).getView();
        await(() -> rows(tasks) == 1);
        tap(row(list(tasks), 0).findViewById(R.id.tv_do_something));
        // Drives the camera screen and the system picker, then returns their result to the index
        // activity, which the task page waits on.
        pickPicture(index);
        await(() -> rows(tasks) == 0);

        View works = page(oto, OTOSampleReelsFragment.class).getView();
        await(() -> rows(works) == 1);
        // Tapping the first returned work starts OTOJobDetailActivity, whose description is read
        // from its decor view.
        tap(row(list(works), 0));
        OTOJobDetailActivity work = Robolectric.buildActivity(OTOJobDetailActivity.class,
                started(index, OTOJobDetailActivity.class)).setup().get();
        assertEquals("色彩搭配大胆，画面饱满。", text(work.getWindow().getDecorView(), com.weldemex.aiyilearning.R.id.tv_description));

        View reports = page(oto, OTOEvaluationFragment.class).getView();
        // Checks the adapter's item count directly, so the row count includes whatever the adapter
        // shows rather than its data list.
        await(() -> list(reports).getAdapter() != null && list(reports).getAdapter().getItemCount() == 1);
        assertEquals("您的体验课测评报告", text(row(list(reports), 0), R.id.title));
    }

    /** The network check measures 10 ms round trips, a jitter of 600 and a bandwidth of 75. */
    @Implements(AVChatNetDetector.class)
    public static class MiddlingNetwork {
        @Implementation
        protected static void startNetDetect(int type, AVChatNetDetectCallback callback) {
            LocalServer.post(() -> callback.onDetectResult("", 200, 10, 0, 0, 600, 75, ""));
        }
    }

    /**
     * The shadow is active only for this test method, so the other tests keep the normal detector.
     */
    @Test
    @Config(shadows = MiddlingNetwork.class)
    public void theTimetablesNetworkCheckRatesTheNetwork() throws Exception {
        logIn("13800000001", "aiyi2024");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        OTOFragment oto = otoTab(index);
        await(() -> oto.getView().findViewById(R.id.ll_oto_parent).getVisibility() == View.VISIBLE);
        OTOTimeTableFragment timetable = page(oto, OTOTimeTableFragment.class);
        // The check dialog is a child of the timetable fragment, hence the page lookup with the
        // timetable as parent.
        tap(timetable.getView().findViewById(R.id.net_fa));
        View check = page(timetable, OTONetCheckDialog.class).getView();
        // The result block becomes visible only after the detector's callback has run, so the
        // rating texts are read after this wait.
        await(() -> check.findViewById(R.id.result).getVisibility() == View.VISIBLE);
        assertEquals("网络状况一般", text(check, R.id.net_info));
        assertEquals("您的网络不稳定\n课中可能会有卡顿延迟", text(check, R.id.net_discreb));
    }

    @Test
    public void theOrderAndListScreensShowTheUsersItems() throws Exception {
        logIn("13800000001", "aiyi2024");
        // These screens are built directly rather than reached by taps, so each gets its data from
        // the logged-in session alone; rows reads the first visible RecyclerView of each window.
        OTOOrdersActivity orders = Robolectric.buildActivity(OTOOrdersActivity.class).setup().get();
        await(() -> rows(orders.getWindow().getDecorView()) == 1);

        OTOJobListActivity jobs = Robolectric.buildActivity(OTOJobListActivity.class).setup().get();
        await(() -> rows(jobs.getWindow().getDecorView()) == 1);

        // no filter given: the lessons with homework handed in, due, or missed
        OTOCourseListActivity courses = Robolectric.buildActivity(OTOCourseListActivity.class).setup().get();
        // Expects two lessons: the ones matching the default filter described above.
        await(() -> rows(courses.getWindow().getDecorView()) == 2);
    }
}
