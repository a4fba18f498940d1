/*
 * Drives the offline-cache flow end to end against the test backend. A login and a join request
 * prepare the account, and the course detail screen opens the cache catalog from its menu. Every
 * lesson is then selected and cached, and the cached-courses screen finally starts the local
 * player on one lesson. records reads the download table on its own thread and allCached polls it,
 * so the test's loop can keep idling the main looper while the download library delivers its
 * callbacks there. The download service is bound in-process before anything starts a download.
 */
package com.online.aiyi.aiyiart.course;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.CoursesCacheActivity;
import com.online.aiyi.aiyiart.account.view.PlayVideoFileActivity;
import com.online.aiyi.aiyiart.activity.CacheCatalogActivity;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.net.download.DownloadBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.List;

import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
    /**
     * Supplies the test backend; its server address is what the Api calls below are sent to.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** The download records in the app's Room database (read off the main thread, as the app does). */
    private static List<DownloadBean> records() throws Exception {
        // get() blocks the test until the query ends and rethrows any failure from it wrapped in
        // an ExecutionException.
        java.util.concurrent.FutureTask<List<DownloadBean>> read = new java.util.concurrent.FutureTask<>(
                () -> com.online.aiyi.MyApp.getMyApp().getAiYiDatabase().getDownloadDao().getAllDownloadBean());
        new Thread(read).start();
        return read.get();
    }

    /**
     * True only when exactly two records exist and both have status 5; with any other count, such
     * as none before the first download is queued, the polling loop keeps waiting.
     */
    private static boolean allCached() throws Exception {
        List<DownloadBean> all = records();
        return all.size() == 2 && all.get(0).getDownloadStatus() == 5 && all.get(1).getDownloadStatus() == 5;
    }

    @Test
    public void cacheAJoinedCoursesLessonsThenPlayOneOffline() throws Exception {
        // the download library's service, bound in this process (Robolectric starts no service processes)
        FileDownloadService.SeparateProcessService service =
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent()));
        File external = RuntimeEnvironment.getApplication().getExternalCacheDir();
        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000, 1000, 1000);

        // the app's database object outlives a test in this process: no download records from earlier tests
        com.online.aiyi.MyApp.getMyApp().getAiYiDatabase().getDownloadDao().clear();
        String token = Api.login(backend.server.address(), "13800000001", "aiyi2024"); // course 103 is bought
        // Posts a join for course 203 with the same token before any screen opens.
        Api.post(backend.server.address(), "mapi_v2/Course/appJoinCourse?courseId=203", token);
        CourseDetailActivity detail = CourseDetailTest.openDetail("103");
        // Waiting for the label's expected text keeps the cache menu click from running before the
        // detail screen has its answer.
        await(() -> "开始学习".equals(CourseDetailTest.<android.widget.TextView>bound(detail, "mPlayTV").getText().toString()));
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.cache));
        // getNextStartedActivity consumes the recorded intent, which is then reused to build the
        // catalog screen with the same extras.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CacheCatalogActivity.class.getName(), next.getComponent().getClassName());

        // the screen loads its catalog twice as it opens (in initView and in onResume), and each answer sets a new,
        // unselected list: count the answers from the start (create() runs nothing from the main looper)
        ActivityController<CacheCatalogActivity> opening = Robolectric.buildActivity(CacheCatalogActivity.class, next).create();
        CacheCatalogActivity catalog = opening.get();
        RecyclerView rv = catalog.findViewById(R.id.recyclerView);
        // A one-element array, so the anonymous observer can increment a count that the await
        // lambda also reads.
        int[] answers = {0};
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        opening.start().postCreate(null).resume().visible();
        // Requiring both answers means the select-all click acts on the list that stays; after
        // only one, the second load could still replace it with an unselected list.
        await(() -> answers[0] == 2 && Views.withText(Views.laidOut(rv), "动态线") != null);
        CourseDetailTest.click(catalog, R.id.tv_check_all);
        TextView size = catalog.findViewById(R.id.tv_need_space);
        // Waits until the size estimate has moved off its zero text, so the selection has been
        // sized before caching starts.
        await(() -> !"预计大小0MB".contentEquals(size.getText()));
        CourseDetailTest.click(catalog, R.id.tv_do_cache);
        // A dialog may or may not appear here; when one is showing, the button with that text is
        // clicked so the downloads go ahead.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续下载").performClick();
        }
        // the library hands its callbacks to the main thread in batches every few milliseconds
        for (long end = System.currentTimeMillis() + 30_000; !allCached(); Thread.sleep(20)) {
            assertTrue("downloads not finished", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        // A fresh cached-courses screen reads the finished downloads; waiting for the second
        // lesson's title shows its list is filled.
        CoursesCacheActivity cache = Robolectric.buildActivity(CoursesCacheActivity.class).setup().get();
        RecyclerView list = cache.findViewById(R.id.rcv_course);
        await(() -> Views.withText(Views.laidOut(list), "比例与重心") != null);
        Views.row(list, "动态线").performClick();
        Intent play = shadowOf(cache).getNextStartedActivity();
        assertEquals(PlayVideoFileActivity.class.getName(), play.getComponent().getClassName());
        // The player gets a path, which must lie under the external cache directory and hold 64 *
        // 1024 = 65536 bytes.
        File file = new File(play.getStringExtra("key_file_name"));
        assertTrue(file.getPath().startsWith(external.getPath()));
        assertEquals(64 * 1024, file.length());

        PlayVideoFileActivity player = Robolectric.buildActivity(PlayVideoFileActivity.class, play).setup().get();
        JzvdStd video = player.findViewById(R.id.video);
        // The video view's URL must be the file's own URI, so the player is pointed at the local
        // copy.
        assertEquals(file.toURI().toString(), video.getCurrentUrl().toString());
    }
}
