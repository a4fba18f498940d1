/*
 * Checks the file preview screen for a courseware file that is not yet on the device. The screen
 * should offer the download, show the file's name and size, hide the open button, and close when
 * the back arrow is tapped. The open helper starts the preview the way another screen would: it
 * calls the activity's static launcher from a bare host activity, then builds the preview from the
 * intent Robolectric recorded. This way the extras the screen reads are exactly the ones the app
 * packs.
 */
package com.online.aiyi.aiyiart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.base.FilePreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilePreviewTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The preview of a courseware file, opened as the courseware list opens it. */
    static FilePreviewActivity open(String name, long size, String url) {
        // A plain Activity is enough as the launcher, because it only has to record the intent
        // that openFilePreview starts.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FilePreviewActivity.openFilePreview(list, name, size, "ppt", url, null);
        // getNextStartedActivity pops the intent recorded by the call above, and setup drives
        // create, start and resume so the views are bound before anything is asserted.
        return Robolectric.buildActivity(FilePreviewActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aCoursewareNotYetDownloadedIsOfferedForDownload() throws Exception {
        // Both storage permissions are granted before the screen is built, so the screen runs with
        // storage access already allowed.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        String url = backend.server.address() + "/files/img/courseware_1_64x48.png";
        FilePreviewActivity preview = open("色彩课件.png", 1572864, url);
        View root = preview.getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_download).getVisibility());
        assertEquals("色彩课件.png", ((TextView) root.findViewById(R.id.tv_name)).getText().toString());
        // 1572864 bytes is 1.5 × 1024 × 1024, so the size label is expected in MB with one decimal
        // place.
        assertEquals("文件大小：1.5MB", ((TextView) root.findViewById(R.id.tv_size)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tv_open_file).getVisibility());

        // The left toolbar button acts as back and must finish the screen.
        root.findViewById(R.id.iv_option_left).performClick();
        assertTrue(preview.isFinishing());
    }
}
