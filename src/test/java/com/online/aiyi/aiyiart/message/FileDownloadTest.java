/*
 * Downloads a courseware file from the test server through the preview screen. It checks that the
 * finished download shows the open button and hides the download button. The download also queues
 * a view intent for the file through the app's FileProvider. The download library's service is
 * bound in this process and external storage gets free space and permissions beforehand, so the
 * library has a service to reach and storage to write to.
 */
package com.online.aiyi.aiyiart.message;

import static com.online.aiyi.aiyiart.message.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.base.FilePreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aDownloadedCoursewareIsOpenedWithAViewer() throws Exception {
        // the download library's service, bound in this process (Robolectric starts no service processes)
        FileDownloadService.SeparateProcessService service =
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // Registers the service's binder under its component name, so the library's bindService
        // call reaches it in this process.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent()));
        // Reports 1000 blocks in total, 1000 free and 1000 available on external storage, so
        // checks for free space pass.
        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        String url = backend.server.address() + "/files/img/courseware_2_64x48.png";
        FilePreviewActivity preview = FilePreviewTest.open("构图课件.png", 0, url);
        View root = preview.getWindow().getDecorView();

        tap(root.findViewById(R.id.tv_download));
        // the download library hands its news to the screen in delayed messages: the clock moves on
        Taps.await(() -> root.findViewById(R.id.tv_open_file).getVisibility() == View.VISIBLE
                || "重新下载".equals(MessagesTest.text(root, R.id.tv_download)));
        // Checked on its own because the wait above also ends when a failed download shows the
        // retry label.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_open_file).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_download).getVisibility());
        // No tap on the open button comes first: the finished download has itself queued the
        // viewer intent.
        Intent viewer = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/png", viewer.getType());
        // The content URI must use the app's FileProvider authority, with the file saved under
        // download/wares by its display name.
        assertEquals("com.online.aiyi.fileprovider", viewer.getData().getAuthority());
        assertTrue(viewer.getData().getPath(), viewer.getData().getPath().endsWith("/download/wares/构图课件.png"));
    }
}
