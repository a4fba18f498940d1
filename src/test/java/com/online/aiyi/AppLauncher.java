package com.online.aiyi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app outside the tests: the backend stand-in server in this process, then the manifest's
 * MAIN/LAUNCHER activity under Robolectric with the app's own Application. Prints each screen's view tree
 * and writes a screenshot of the last one.
 * Each argument is a step on the screen in front: the id name of a view to tap (e.g. tv_confirm), or
 * "wait:SECONDS" to let the clock run. A tap that starts another activity moves on to it.
 */
public final class AppLauncher {
    public static void main(String[] args) {
        // the test below runs in Robolectric's own class loader: hand the steps on as a property
        System.setProperty("launch.steps", String.join(" ", args).trim());
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("AppLauncher finished: " + (result.wasSuccessful() ? "OK" : "FAILED"));
        // Robolectric leaves non-daemon threads behind
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            BackendServer server = BackendServer.start(0);
            System.setProperty("aiyi.server", server.address());
            System.out.println("Backend stand-in server: " + server.address());
            try {
                Context context = RuntimeEnvironment.getApplication();
                // the person at the device allows every permission the app asks for
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                Activity activity = start(intent);
                for (String step : System.getProperty("launch.steps", "").split("\\s+")) {
                    if (step.isEmpty()) {
                        continue;
                    }
                    if (step.startsWith("wait:")) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(step.substring(5))));
                    } else {
                        int id = activity.getResources().getIdentifier(step, "id", activity.getPackageName());
                        System.out.println("Tap " + step);
                        // at a person's pace: the app ignores a second tap within a second (isFastClick)
                        Thread.sleep(1100);
                        activity.findViewById(id).performClick();
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                    Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                    if (next != null) {
                        activity = start(next);
                    }
                }
                screenshot(activity);
            } finally {
                server.stop();
            }
        }

        @SuppressWarnings("unchecked")
        private static Activity start(Intent intent) throws Exception {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + cls.getName() + " (Application: " + activity.getApplication().getClass().getName() + ")");
            dump(activity.getWindow().getDecorView(), "");
            return activity;
        }

        private static void screenshot(Activity activity) throws Exception {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("screenshot.file", "target/launch.png"));
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("Screenshot -> " + out.getAbsolutePath());
        }

        private static void dump(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = "";
            try {
                id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
            } catch (RuntimeException generatedId) {
                // an id made in code has no name
            }
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
