package com.online.aiyi.aiyiart.gallery;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.google.gson.Gson;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.activity.GallaryDetailsActivity;
import com.online.aiyi.base.adapter.VPAdapter;
import com.online.aiyi.bean.v2.GallaryDetailsBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Moving between the gallery's screens as a user does. */
final class Screens {

    private Screens() {
    }

    /** Logs in on the login screen with the account and password. */
    static void login(String account, String password) throws Exception {
        String before = MyApp.getMyApp().getToken();
        FastLoginActivity login = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_change_login_type).performClick();
        ((EditText) login.findViewById(R.id.edit_account)).setText(account);
        ((EditText) login.findViewById(R.id.edit_pwd_input)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        await(() -> MyApp.getMyApp().isLogIn() && !before.equals(MyApp.getMyApp().getToken()));
    }

    /** The activity the screen started next, started in turn. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** The intent of the activity the screen started next, which must be of that class. */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return intent;
    }

    /** Lays the list out and taps its row at that position, apart from the last tap as a user's are. */
    static void tap(RecyclerView list, int position) throws InterruptedException {
        Thread.sleep(250); // the rows ignore a tap within 200 ms of the one before
        layout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A pull down on a refresh layout, far enough to start a refresh. */
    static void pullDown(View layout) {
        layout();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
    }

    /** Scrolls the list to that row, once its refresh layout has closed after the last load (250 ms). */
    static void scrollTo(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        list.scrollToPosition(position);
        layout();
    }

    /** The list scrolled to its end, then a pull up on its refresh layout, far enough to load more. */
    static void pullUp(View layout, RecyclerView list) {
        scrollTo(list, list.getAdapter().getItemCount() - 1);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 610, 0));
        for (int y = 560; y >= 10; y -= 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 10, 0));
    }

    /** Ten of eleven pictures listed: a pull up loads the last; after a pull-down (which starts again from the first
     *  page) a pull up loads it again, though the last page had turned load-more off. */
    static void pagesOnAfterAPullDown(View layout, RecyclerView list) throws Exception {
        await(() -> count(list) == 10);
        pullUp(layout, list);
        await(() -> count(list) == 11);
        scrollTo(list, 0);
        pullDown(layout);
        await(() -> count(list) == 10);
        pullUp(layout, list);
        await(() -> count(list) == 11);
    }

    /** The details screen as the shared-pictures screen opens it, on the page of the first picture. */
    static GallaryDetailsActivity details(String... ids) {
        String json = "{result:[{id:'" + String.join("'},{id:'", ids) + "'}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GallaryDetailsActivity.class)
                .putExtra("data2", new Gson().fromJson(json, GallaryDetailsBean.class));
        return Robolectric.buildActivity(GallaryDetailsActivity.class, intent).setup().get();
    }

    /** The view of the details screen's page at that position. */
    static View page(GallaryDetailsActivity details, int position) {
        return ((VPAdapter) ((ViewPager) details.findViewById(R.id.vp_pager)).getAdapter()).getItem(position).getView();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
