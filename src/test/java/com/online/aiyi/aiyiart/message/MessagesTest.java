/*
 * Tests the message centre and the lists it leads to. It covers system notices with their unread
 * counts, article and question notices opening their pages, and home-screen study tasks that clear
 * the red dot and open their course. The row helper lays out a RecyclerView and finds the row
 * showing a given text, and started skips recorded intents until one for a given screen comes up.
 * Other test classes in the package reuse row and text. Each test logs a seed user in first, then
 * polls with await until the asynchronous loads have filled the views.
 */
package com.online.aiyi.aiyiart.message;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.AskListActivity;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.activity.MessagActivity;
import com.online.aiyi.aiyiart.activity.NewInforActivity;
import com.online.aiyi.aiyiart.activity.NotificationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the list whose view with that id shows that text. */
    static View row(RecyclerView rv, int id, String text) {
        // Rows exist as children only after a layout, so the list is measured and laid out on
        // every call; the 1080 by 5000 size lets a long list fit.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Rows that lack the view id are skipped rather than cast, so lists with mixed row
            // types still work.
            if (v.findViewById(id) != null && text.equals(text(v, id))) {
                return v;
            }
        }
        // Returning null lets callers use row inside an await condition until the text shows up.
        return null;
    }

    /** The screen of that class the app started next (the others it started before passed over). */
    static Intent started(android.app.Activity from, Class<?> screen) {
        Intent open = shadowOf(from).getNextStartedActivity();
        // Intents for other screens are dropped; if the queue runs out, open becomes null and
        // assertNotNull fails with the screen's class name as its message.
        while (open != null && !screen.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(screen.getName(), open);
        return open;
    }

    @Test
    public void theSystemNoticesAreListedAndReadWhenOpened() throws Exception {
        Login.as("13800000001", "aiyi2024");
        ActivityController<MessagActivity> c = Robolectric.buildActivity(MessagActivity.class).setup();
        MessagActivity center = c.get();
        RecyclerView rows = center.findViewById(R.id.menu_rv);
        await(() -> row(rows, R.id.sys_title, "系统通知") != null);
        View sys = row(rows, R.id.sys_title, "系统通知");
        // Before the notices are opened, the system type shows two unread.
        assertEquals("2", text(sys, R.id.sys_count));
        assertEquals("系统将于周日凌晨维护", text(sys, R.id.syscontent));

        sys.performClick();
        Intent open = shadowOf(center).getNextStartedActivity();
        // Tapping the system row opens the notification list with type 3.
        assertEquals("3", open.getStringExtra(NotificationActivity.ITKEY));
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        RecyclerView notes = list.findViewById(R.id.rv);
        await(() -> row(notes, R.id.content, "欢迎来到艾艺在线") != null);
        assertEquals("系统通知", text(list.getWindow().getDecorView(), R.id.title));
        // Both notices of that type are listed.
        assertEquals(2, notes.getAdapter().getItemCount());

        // back in the centre the type is read
        c.pause().stop().restart().start().resume();
        await(() -> row(rows, R.id.sys_title, "系统通知").findViewById(R.id.sys_count).getVisibility() == View.INVISIBLE);
        assertEquals("1", text(row(rows, R.id.sys_title, "课程动态"), R.id.sys_count));
    }

    @Test
    public void anArticleAndAQuestionOpenTheirPages() throws Exception {
        Login.as("13800000001", "aiyi2024");
        // Type 4 opens the article list, and tapping one of its rows opens the NewInforActivity
        // for that article.
        Intent articles = new Intent().putExtra(NotificationActivity.ITKEY, "4");
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, articles.setClass(
                RuntimeEnvironment.application, NotificationActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        await(() -> row(rv, R.id.content, "少儿美术作品展开幕") != null);
        row(rv, R.id.content, "少儿美术作品展开幕").performClick();
        NewInforActivity article = Robolectric.buildActivity(NewInforActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("少儿美术作品展开幕", text(article.getWindow().getDecorView(), R.id.tv_title));

        Intent questions = new Intent(RuntimeEnvironment.application, NotificationActivity.class)
                .putExtra(NotificationActivity.ITKEY, "1");
        list = Robolectric.buildActivity(NotificationActivity.class, questions).setup().get();
        RecyclerView qa = list.findViewById(R.id.rv);
        await(() -> row(qa, R.id.question, "您提的问题：透视怎么找消失点？") != null);
        row(qa, R.id.question, "您提的问题：透视怎么找消失点？").performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // Other screens can be started before the answer list, so intents are skipped until the
        // one for AskListActivity.
        while (!AskListActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(list).getNextStartedActivity();
        }
        AskListActivity ask = Robolectric.buildActivity(AskListActivity.class, open).setup().get();
        assertEquals("透视怎么找消失点？", text(ask.getWindow().getDecorView(), R.id.question));
        assertEquals("画立方体时两点透视的消失点总是找不准", text(ask.getWindow().getDecorView(), R.id.content));
    }

    @Test
    public void readingAStudyTaskClearsTheHomeRedDot() throws Exception {
        Login.as("13800000001", "aiyi2024");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View dot = home.findViewById(R.id.circle);
        // The red dot shows while a study task is unread.
        await(() -> dot.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.course).performClick();
        // Idling the looper lets the tab switch take effect before the list is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView tasks = home.findViewById(R.id.rv_list);
        await(() -> row(tasks, R.id.tv_content, "王老师批改了你的作业《立方体结构练习》") != null);
        TextView unread = row(tasks, R.id.tv_content, "王老师批改了你的作业《立方体结构练习》").findViewById(R.id.tv_title);
        // An unread task has a left drawable on its title and a read one has none, which is how
        // the two rows are told apart.
        assertNotNull(unread.getCompoundDrawables()[0]);
        assertNull(((TextView) row(tasks, R.id.tv_content, "新作业：十二色相环").findViewById(R.id.tv_title))
                .getCompoundDrawables()[0]);

        row(tasks, R.id.tv_content, "王老师批改了你的作业《立方体结构练习》").performClick();
        // Reading the unread task hides the dot, and the same tap starts the task's course detail.
        await(() -> dot.getVisibility() == View.GONE);
        assertEquals("101", started(home, CourseDetailActivity.class).getStringExtra(CourseDetailActivity.COURSE_ID));
    }

    @Test
    public void aNewHomeworkNoticeOpensItsCourse() throws Exception {
        Login.as("13800000001", "aiyi2024");
        CourseDetailActivity course = HomeworkTest.course("104");
        // the join's requests answered as they are made, so the homework and its notice are given before the list asks
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Taps.tap(Taps.field(course, "mBuy"));
        RxJavaPlugins.reset();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Taps.tap(home.findViewById(R.id.course));
        RecyclerView tasks = home.findViewById(R.id.rv_list);
        await(() -> row(tasks, R.id.tv_content, "新作业：海底世界创作") != null);

        row(tasks, R.id.tv_content, "新作业：海底世界创作").performClick();
        // The new homework task opens the course it belongs to, 104.
        assertEquals("104", started(home, CourseDetailActivity.class).getStringExtra(CourseDetailActivity.COURSE_ID));
    }
}
