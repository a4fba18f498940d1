package com.online.aiyi.aiyiart.message;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.MessagActivity;
import com.online.aiyi.aiyiart.activity.NotificationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the list whose view with that id shows that text. */
    static View row(RecyclerView rv, int id, String text) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (text.equals(text(v, id))) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void theSystemNoticesAreListedAndReadWhenOpened() throws Exception {
        Login.as("13800000001", "aiyi2024");
        ActivityController<MessagActivity> c = Robolectric.buildActivity(MessagActivity.class).setup();
        MessagActivity center = c.get();
        RecyclerView rows = center.findViewById(R.id.menu_rv);
        await(() -> row(rows, R.id.sys_title, "系统通知") != null);
        View sys = row(rows, R.id.sys_title, "系统通知");
        assertEquals("2", text(sys, R.id.sys_count));
        assertEquals("系统将于周日凌晨维护", text(sys, R.id.syscontent));

        sys.performClick();
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals("3", open.getStringExtra(NotificationActivity.ITKEY));
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        RecyclerView notes = list.findViewById(R.id.rv);
        await(() -> row(notes, R.id.content, "欢迎来到艾艺在线") != null);
        assertEquals("系统通知", text(list.getWindow().getDecorView(), R.id.title));
        assertEquals(2, notes.getAdapter().getItemCount());

        // back in the centre the type is read
        c.pause().stop().restart().start().resume();
        await(() -> row(rows, R.id.sys_title, "系统通知").findViewById(R.id.sys_count).getVisibility() == View.INVISIBLE);
        assertEquals("1", text(row(rows, R.id.sys_title, "课程动态"), R.id.sys_count));
    }
}
