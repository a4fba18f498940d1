package com.online.aiyi.aiyiart.live;

import static com.online.aiyi.BackendRule.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.home.HomeTestSupport;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.net.RequestManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test steps shared by the live-class tests: the app's login, the course as the lists carry it, other IM clients. */
final class LiveClass {

    private LiveClass() {
    }

    /** Logs in through the login screen and waits for the IM login that follows it. */
    static void login(String account, String password) throws Exception {
        HomeTestSupport.logIn(account, password);
        await(() -> MyApp.getMyApp().isIMLogin());
    }

    /** The live course as the server gives it (the live lists carry the same bean). */
    static HomeLiveCourse course(String id) {
        V2BaseMsg<BaseContent<HomeLiveCourse>> msg = RequestManager.getIntance().serviceV2()
                .getLiveCourse("https://gw.example/doubleteacher/liveCourseSchedule/getLiveCourseByCourseId", id)
                .blockingFirst();
        return msg.getContent().getResult();
    }

    /** Opens the course as a live list does, and the room it starts. */
    static com.online.aiyi.aiyiart.activity.LiveStudentRoomActivity open(String courseId) {
        com.online.aiyi.dbteacher.activity.LiveListActivity list =
                Robolectric.buildActivity(com.online.aiyi.dbteacher.activity.LiveListActivity.class).setup().get();
        com.online.aiyi.util.CommUtil.goLivePage(list, course(courseId));
        return started(list, com.online.aiyi.aiyiart.activity.LiveStudentRoomActivity.class);
    }

    /** Acts as another IM client: logs the process in as that account (the app's observers stay with its own). */
    static void as(String account) {
        NIMSDK.getAuthService().login(new LoginInfo(account, "t-" + account));
    }

    static void enter(String roomId) {
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(roomId));
    }

    /** The activity the app started last, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started: " + intent);
        }
        return build(cls, intent);
    }

    private static final List<org.robolectric.android.controller.ActivityController<?>> built = new ArrayList<>();

    /** Builds and shows the activity; closeAll destroys it after the test. */
    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        built.add(c);
        return c.get();
    }

    static org.robolectric.android.controller.ActivityController<?> controller(Activity activity) {
        for (org.robolectric.android.controller.ActivityController<?> c : built) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not built here: " + activity);
    }

    /** Destroys the rooms a test opened, so the singletons they registered with (phone, chat) forget them. */
    static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> c : built) {
            c.pause().stop().destroy();
        }
        built.clear();
    }

    /** Leaves the IM as every test found it: nobody logged in. */
    static void logoutAll() {
        closeAll();
        while (LocalServer.account() != null) {
            NIMSDK.getAuthService().logout();
        }
    }

    static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The views of the class under root, in layout order. */
    static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return found;
    }

    /** The texts shown under root (TextViews, not edit fields). */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView t : views(root, TextView.class)) {
            if (!(t instanceof EditText) && t.getVisibility() == View.VISIBLE) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    static View withText(View root, String text) {
        for (TextView t : views(root, TextView.class)) {
            if (text.equals(t.getText().toString())) {
                return t;
            }
        }
        throw new AssertionError("no view shows " + text + " among " + texts(root));
    }

    /** Lays the window out again, so lists show what their adapters now hold. */
    static void relayout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }
}
