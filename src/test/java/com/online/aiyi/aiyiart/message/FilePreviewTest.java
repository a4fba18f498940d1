package com.online.aiyi.aiyiart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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

    @Test
    public void aCoursewareNotYetDownloadedIsOfferedForDownload() throws Exception {
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        String url = backend.server.address() + "/files/img/courseware_1_64x48.png";
        // as the courseware list opens it
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FilePreviewActivity.openFilePreview(list, "色彩课件.png", 1572864, "ppt", url, null);
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View root = preview.getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_download).getVisibility());
        assertEquals("色彩课件.png", ((TextView) root.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("文件大小：1.0MB", ((TextView) root.findViewById(R.id.tv_size)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tv_open_file).getVisibility());

        root.findViewById(R.id.iv_option_left).performClick();
        assertTrue(preview.isFinishing());
    }
}
