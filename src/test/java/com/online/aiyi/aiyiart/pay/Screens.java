package com.online.aiyi.aiyiart.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.aiyi.R;
import com.online.aiyi.aiyiart.home.HomeTestSupport;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Logs in through the login screen, and finds what the pay screens show. */
final class Screens {

    private Screens() {
    }

    static void logIn(String phone, String password) throws Exception {
        HomeTestSupport.logIn(phone, password);
    }

    /** A tap after the app's double-tap guard (BaseActivity.isFastClick) has passed. */
    static void tap(View v) throws InterruptedException {
        // BaseActivity.MIN_CLICK_DELAY is 1000 ms, on the wall clock or on Robolectric's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1050));
        Thread.sleep(1050);
        v.performClick();
    }

    /** The newest shown dialog with the app's two buttons (CustomDialog), or null. */
    static Dialog buttonDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.tv_right) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts of the shown text views under the view, in layout order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The item count of the list in each of the activity's fragments (tab order). */
    static List<Integer> listCounts(FragmentActivity activity) {
        List<Integer> counts = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            RecyclerView list = f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recycler_view);
            if (list != null) {
                CommRecyClerAdapter<?> adapter = (CommRecyClerAdapter<?>) list.getAdapter();
                counts.add(adapter == null || adapter.getData() == null ? 0 : adapter.getData().size());
            }
        }
        return counts;
    }

    /** A finger pulling the content up (a load-more pull). */
    static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 900, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 900 - i * 40, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 100, 0));
    }
}
