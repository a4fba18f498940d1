/*
 * Tests the double-teacher class area reached through IndexActivity. It covers the class page of a
 * bound student, binding a new student, the timetable with coursewares and evaluations, and
 * uploading homework from the task list. StudyScreens helpers log in, tap, and find started
 * intents and rows. Each screen is built by Robolectric from the intent the previous screen
 * started, and results are passed back by hand. Lists are read straight from CommRecyClerAdapter
 * data, so waits compare data sizes, not drawn rows. Each test relies on the backend's fixed
 * records for the user it logs in as.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.home.HomeTestSupport;
import com.online.aiyi.aiyiart.study.adapter.TimetableAdapter;
import com.online.aiyi.aiyiart.study.view.BindingClassActivity;
import com.online.aiyi.aiyiart.study.view.CourseTimetableActivity;
import com.online.aiyi.aiyiart.study.view.CourseTimetableFragment;
import com.online.aiyi.aiyiart.study.view.CourseWaresActivity;
import com.online.aiyi.aiyiart.study.view.DoubleTeacherFragment;
import com.online.aiyi.aiyiart.study.view.EvaluateCourseActivity;
import com.online.aiyi.aiyiart.study.view.JobDetailActivity;
import com.online.aiyi.aiyiart.study.view.JobRequirementActivity;
import com.online.aiyi.aiyiart.study.view.PhotoActivity;
import com.online.aiyi.aiyiart.study.view.UploadJobActivity;
import com.online.aiyi.base.FilePreviewActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.bean.v1.ClassTimeTableBean;
import com.online.aiyi.bean.v2.JobBean;
import com.online.aiyi.dbteacher.activity.DBTaskActivity;
import com.online.aiyi.dbteacher.activity.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoubleTeacherTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Taps the tab button first, then scans the index's fragments for the DoubleTeacherFragment.
     * If none is found, the test fails with an AssertionError.
     */
    private static DoubleTeacherFragment classTab(IndexActivity index) throws Exception {
        tap(index.findViewById(R.id.dbteacher));
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoubleTeacherFragment) {
                return (DoubleTeacherFragment) f;
            }
        }
        throw new AssertionError("no double-teacher tab");
    }

    /**
     * Casts the adapter, unchecked, to the item type the caller expects. A null data list reads as
     * empty, so size waits start from 0 instead of throwing.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView list) {
        List<T> data = ((CommRecyClerAdapter<T>) list.getAdapter()).getData();
        return data == null ? java.util.Collections.<T>emptyList() : data;
    }

    /**
     * Returns a TextView's text as a String; the id must name a TextView in that activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aBoundStudentSeesTheClassAndTheGradingOfAJob() throws Exception {
        logIn("13800000001", "aiyi2024");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        DoubleTeacherFragment tab = classTab(index);
        View page = tab.getView();
        // The bound student's name and class arrive from the backend. The class line is checked
        // only after the name has shown up.
        await(() -> "林小画".equals(((TextView) page.findViewById(R.id.tv_re_name)).getText().toString()));
        assertEquals("艾艺美术培训中心 2023届 素描一班", ((TextView) page.findViewById(R.id.tv_re_class)).getText().toString());
        RecyclerView jobs = page.findViewById(R.id.recycler_job);
        // The backend holds one job for this student.
        await(() -> data(jobs).size() == 1);

        tap(row(jobs, 0));
        // The detail screen is built from the intent that the row tap started.
        Intent detail = started(index, JobDetailActivity.class);
        JobDetailActivity screen = Robolectric.buildActivity(JobDetailActivity.class, detail).setup().get();
        // The grading comment and level fill in after the detail loads, so the test waits on the
        // comment before checking the level.
        await(() -> text(screen, R.id.tv_evaluate).contains("结构准确"));
        assertTrue(text(screen, R.id.tv_evaluation_level).contains("A"));
    }

    @Test
    public void bindingAStudentIsRememberedAndShowsTheClass() throws Exception {
        logIn("13800000002", "paint2020");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        DoubleTeacherFragment tab = classTab(controller.get());
        // This user has no binding yet, so the tab shows its not-studying block.
        await(() -> tab.getView().findViewById(R.id.ll_not_study).getVisibility() == View.VISIBLE);

        // the class web page's bind action opens the form
        BindingClassActivity bind = Robolectric.buildActivity(BindingClassActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_student_name)).setText("周小艺");
        ((EditText) bind.findViewById(R.id.et_study_num)).setText("DT2023009");
        // Both opinion answers are chosen before bind is tapped.
        tap(bind.findViewById(R.id.tv_opinion_one_yes));
        tap(bind.findViewById(R.id.tv_opinion_two_no));
        tap(bind.findViewById(R.id.tv_bind_class));
        // An unknown student number is refused with a toast, and the form stays open for another
        // try.
        await(() -> "学生不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        ((EditText) bind.findViewById(R.id.et_study_num)).setText("DT2023002");
        tap(bind.findViewById(R.id.tv_bind_class));
        await(bind::isFinishing);

        // The test relies on this pause and resume of the index to refresh the tab with the new
        // binding.
        controller.pause().resume();
        await(() -> "周小艺".equals(((TextView) tab.getView().findViewById(R.id.tv_re_name)).getText().toString()));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.coordinator_have_study).getVisibility());
    }

    @Test
    public void theTimetableOpensCoursewaresAndTakesAnEvaluation() throws Exception {
        logIn("13800000001", "aiyi2024");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        DoubleTeacherFragment tab = classTab(index);
        await(() -> "林小画".equals(((TextView) tab.getView().findViewById(R.id.tv_re_name)).getText().toString()));
        tap(tab.getView().findViewById(R.id.tv_re_class_schedule));
        CourseTimetableActivity timetable = Robolectric.buildActivity(CourseTimetableActivity.class,
                started(index, CourseTimetableActivity.class)).setup().get();
        // Keeps the timetable fragment whose course_type argument is "all". If none matches, all
        // stays null and the next line fails.
        CourseTimetableFragment all = null;
        for (Fragment f : timetable.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseTimetableFragment && "all".equals(f.getArguments().getString("course_type"))) {
                all = (CourseTimetableFragment) f;
            }
        }
        RecyclerView lessons = list(all.getView());
        await(() -> data(lessons).size() == 3);
        List<ClassTimeTableBean> rows = data(lessons);
        // Newest first puts cs3 at index 0 and cs1, the oldest of three, at index 2.
        assertEquals("cs3", rows.get(0).getId()); // the latest first
        int cs1 = 2;
        assertEquals("cs1", rows.get(cs1).getId());

        // coursewares: the file is not on the device, so it opens in the preview
        tap(row(lessons, cs1).findViewById(R.id.tv_course_ware));
        CourseWaresActivity wares = Robolectric.buildActivity(CourseWaresActivity.class,
                started(timetable, CourseWaresActivity.class)).setup().get();
        // The coursewares list is looked up from the whole window.
        RecyclerView files = list(wares.getWindow().getDecorView());
        await(() -> data(files).size() == 2);
        tap(row(files, 0));
        Intent preview = started(wares, FilePreviewActivity.class);
        // The extras are checked through their string form, which holds the file name.
        assertTrue(preview.getExtras().toString().contains("几何体结构讲义.doc"));
        // downloaded there (the download library's service bound in this process), then opened with a viewer
        FileDownloadService.SeparateProcessService service =
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
                RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        // Storage stats for external storage and both storage permissions are set up before the
        // preview screen is built and the download is tapped.
        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        FilePreviewActivity file = Robolectric.buildActivity(FilePreviewActivity.class, preview).setup().get();
        tap(file.findViewById(R.id.tv_download));
        // The wait stops on either outcome: the open button appearing, or the "download again"
        // label. A failed download therefore ends the wait, and the next assert reports it.
        HomeTestSupport.await(() -> file.findViewById(R.id.tv_open_file).getVisibility() == View.VISIBLE
                || "重新下载".equals(((TextView) file.findViewById(R.id.tv_download)).getText().toString()));
        assertEquals(View.VISIBLE, file.findViewById(R.id.tv_open_file).getVisibility());
        // A finished download also starts a viewer whose data path ends in the file name.
        assertTrue(shadowOf(file).getNextStartedActivity().getData().getPath().endsWith("几何体结构讲义.doc"));
        // tapped again, the downloaded file opens in a viewer without a second download
        tap(row(files, 0));
        Intent viewer = shadowOf(wares).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The path runs through download/wares, where the first download saved the file; the
        // second tap finds it there.
        assertTrue(viewer.getData().getPath(), viewer.getData().getPath().endsWith("/download/wares/几何体结构讲义.doc"));

        // evaluation: the first option of each question is taken
        TextView evaluate = row(lessons, cs1).findViewById(R.id.tv_evaluate);
        // A lesson not yet rated shows the evaluate label.
        assertEquals("去评价", evaluate.getText().toString());
        tap(evaluate);
        Intent evaluateIntent = shadowOf(timetable).getNextStartedActivityForResult().intent;
        assertEquals(EvaluateCourseActivity.class.getName(), evaluateIntent.getComponent().getClassName());
        EvaluateCourseActivity form = Robolectric.buildActivity(EvaluateCourseActivity.class, evaluateIntent).setup().get();
        await(() -> ((RecyclerView) form.findViewById(R.id.rv)).getAdapter() != null
                && ((RecyclerView) form.findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        // Submit is tapped only after the question list has items.
        tap(form.findViewById(R.id.tv_submit));
        await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The timetable gets an OK result with no data. The wait then checks the adapter data for
        // cs1 being scored before the row's label is read.
        shadowOf(timetable).receiveResult(evaluateIntent, Activity.RESULT_OK, null);
        await(() -> ((TimetableAdapter) lessons.getAdapter()).getData().get(cs1).isScore());
        assertEquals("已评价", ((TextView) row(lessons, cs1).findViewById(R.id.tv_evaluate)).getText().toString());
    }

    @Test
    public void homeworkIsUploadedFromTheTaskListAndListedBackAsSubmitted() throws Exception {
        logIn("13800000001", "aiyi2024");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        DoubleTeacherFragment tab = classTab(index);
        RecyclerView done = tab.getView().findViewById(R.id.recycler_job);
        // Before the upload, one graded job is listed; the list should grow to two afterwards.
        await(() -> data(done).size() == 1);
        tap(tab.getView().findViewById(R.id.tv_re_task));
        DBTaskActivity tasks = Robolectric.buildActivity(DBTaskActivity.class, started(index, DBTaskActivity.class))
                .setup().get();
        RecyclerView todo = tasks.findViewById(R.id.list_rv);
        await(() -> data(todo).size() == 1);

        tap(row(todo, 0));
        // Taking this for-result intent checks the start and keeps the request intent for handing
        // the result back later.
        Intent requirementIntent = shadowOf(tasks).getNextStartedActivityForResult().intent;
        JobRequirementActivity requirement = Robolectric.buildActivity(JobRequirementActivity.class, requirementIntent)
                .setup().get();
        // The title id comes from the camera library's R, not the app's own R.
        assertEquals("静物素描：苹果", text(requirement, com.quarato.camera.R.id.tv_title));
        // the example pictures open in the photo pager
        tap(row(requirement.findViewById(com.online.aiyi.R.id.grid_view), 1).findViewById(R.id.iv_icon));
        // The second example picture was tapped, so the pager's counter reads 2/2.
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, started(requirement, PhotoActivity.class))
                .setup().get();
        assertEquals("2/2", text(photos, R.id.tv_count));
        tap(requirement.findViewById(R.id.tv_upload));
        UploadJobActivity upload = Robolectric.buildActivity(UploadJobActivity.class,
                started(requirement, UploadJobActivity.class)).setup().get();
        // The requirement screen's result is passed back to the task list at once, before the
        // upload runs.
        shadowOf(tasks).receiveResult(requirementIntent, shadowOf(requirement).getResultCode(), null);

        tap(upload.findViewById(R.id.tv_choose));
        // A picture is picked after choose is tapped, and upload then sends it.
        pickPicture(upload);
        tap(upload.findViewById(R.id.tv_upload));
        await(upload::isFinishing);
        assertEquals("作业上传成功", ShadowToast.getTextOfLatestToast());

        // the task list no longer holds it; the class page lists it as handed in, waiting for grading
        tab.onActivityResult(121, Activity.RESULT_OK, null);
        // The result with request code 121 was fed straight to the tab, which reloads its jobs:
        // one graded job plus the new one makes 2.
        await(() -> data(done).size() == 2);
        // The new job is found by its id, sj1.
        JobBean sent = null;
        for (Object o : data(done)) {
            if ("sj1".equals(((JobBean) o).getId())) {
                sent = (JobBean) o;
            }
        }
        // UnEvaluate marks the job as handed in but not yet graded.
        assertEquals("UnEvaluate", sent.getIsEvaluateLevel());
        // The stored material path starts with the test backend's address and the double-teacher
        // files folder, so the upload reached that backend.
        assertTrue(sent.getJobMaterial().startsWith(backend.server.address() + "/files/DoubleTeacher/1001/"));
    }
}
