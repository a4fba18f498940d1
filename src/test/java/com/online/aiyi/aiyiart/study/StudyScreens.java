package com.online.aiyi.aiyiart.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.home.HomeTestSupport;
import com.quarato.camera.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Steps the study tests share: logging in through the login screen, taps, lists, the picture picker. */
final class StudyScreens {

    private StudyScreens() {
    }

    static void logIn(String account, String password) throws Exception {
        HomeTestSupport.logIn(account, password);
    }

    /**
     * A tap, past the screens' double-tap guards: 1 s, and ButterKnife's, which re-opens from the main
     * looper (a re-open still queued when an earlier test's looper was dropped never comes).
     */
    static void tap(View view) throws Exception {
        Thread.sleep(1050);
        shadowOf(Looper.getMainLooper()).idle();
        HomeTestSupport.releaseClickGuards();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first RecyclerView in the tree, laid out. */
    static RecyclerView list(View root) {
        RecyclerView found = find(root, RecyclerView.class);
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 4000);
        return found;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The row view at a position of a laid-out list. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen the activity started, checked for its class. */
    static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /**
     * The host opened the app's CameraActivity for a picture: there the user picks the gallery, the
     * picture-selector stand-in opens the system picker, which hands back a picture file; the
     * camera screen's result then goes back to the host.
     */
    static File pickPicture(Activity host) throws Exception {
        ShadowStarted camera = new ShadowStarted(host, CameraActivity.class);
        Activity cameraScreen = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        cameraScreen.findViewById(com.quarato.camera.R.id.tv_photo).performClick();
        ShadowStarted picker = new ShadowStarted(cameraScreen, null);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(cameraScreen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Activity.RESULT_OK, shadowOf(cameraScreen).getResultCode());
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(cameraScreen).getResultIntent());
        return picture;
    }

    private static final class ShadowStarted {
        final Intent intent;

        ShadowStarted(Activity from, Class<?> expected) {
            intent = shadowOf(from).getNextStartedActivityForResult().intent;
            if (expected != null) {
                assertEquals(expected.getName(), intent.getComponent().getClassName());
            }
        }
    }
}
