package com.online.aiyi.aiyiart.oto;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.netease.nim.chatroom.lib.aiyi.view.ChartRoomActivity;
import com.netease.nim.chatroom.lib.aiyi.view.EnterRoomActivity;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.home.HomeTestSupport;
import com.online.aiyi.aiyiart.study.view.OTOFragment;
import com.online.aiyi.dbteacher.activity.IndexActivity;
import com.online.aiyi.dbteacher.fragment.OTOTimeTableFragment;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nim.chatroom.lib.education.helper.MsgHelper;
import com.netease.nim.chatroom.lib.education.module.MeetingOptCommand;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Steps the classroom tests share: logging in, and entering the lesson going on from the timetable. */
final class OtoSteps {
    static final String ROOM = "oto_os3";
    static final String PUPIL = "aiyi_1001";
    static final String TEACHER = "aiyi_1003";

    private OtoSteps() {
    }

    static void logIn(String account, String password) throws Exception {
        HomeTestSupport.logIn(account, password);
        await(() -> MyApp.getMyApp().isIMLogin());
    }

    /** The next screen the activity started, checked for its class. */
    static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) { // the system's permission screen
            next = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** The pupil taps "去上课" on the timetable; the entry screen asks for the camera and microphone. */
    static EnterRoomActivity enterFromTimetable() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Thread.sleep(1050);
        index.findViewById(R.id.p2p).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OTOFragment oto = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof OTOFragment) {
                oto = (OTOFragment) f;
            }
        }
        OTOTimeTableFragment timetable = null;
        for (Fragment f : oto.getChildFragmentManager().getFragments()) {
            if (f instanceof OTOTimeTableFragment) {
                timetable = (OTOTimeTableFragment) f;
            }
        }
        View page = timetable.getView();
        await(() -> "去上课".equals(((android.widget.TextView) page.findViewById(R.id.tv_join_course)).getText().toString()));
        while (shadowOf(index).getNextStartedActivity() != null) {
            // screens the home page opened before
        }
        Thread.sleep(1050);
        page.findViewById(R.id.tv_join_course).performClick();
        await(() -> shadowOf(index).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(EnterRoomActivity.class, started(index, EnterRoomActivity.class)).setup().get();
    }

    /** The user grants what the entry screen asked for; it checks the network. */
    static void grant(EnterRoomActivity enter) {
        String[] asked = shadowOf(enter).getLastRequestedPermission().requestedPermissions;
        shadowOf(enter.getApplication()).grantPermissions(asked);
        enter.onRequestPermissionsResult(shadowOf(enter).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /** The user grants what the entry screen asked for; it checks the network and enters the room. */
    static ActivityController<ChartRoomActivity> grantAndEnter(EnterRoomActivity enter) throws Exception {
        grant(enter);
        await(() -> enter.isFinishing());
        return Robolectric.buildActivity(ChartRoomActivity.class, started(enter, ChartRoomActivity.class)).setup();
    }

    /** Acts as another IM client: the process logs in as that account (the app's observers stay with its own). */
    static void as(String account) {
        NIMSDK.getAuthService().login(new LoginInfo(account, "t-" + account));
    }

    /** Nobody logged in to the IM, as a test should find it (the stand-in's clients live in the process). */
    static void logoutAll() {
        while (LocalServer.account() != null) {
            NIMSDK.getAuthService().logout();
        }
    }

    /**
     * The pupil logs in, the teacher's client opens the lesson (and does what the test adds, as the
     * teacher), and the pupil enters the classroom from the timetable.
     */
    static ChartRoomActivity pupilInClass(Runnable teacherAlso) throws Exception {
        logIn("13800000001", "aiyi2024");
        EnterClassroomTest.teacherOpens(ROOM);
        teacherAlso.run();
        as(PUPIL);
        return grantAndEnter(enterFromTimetable()).get();
    }

    /** The teacher's client runs the step, then the pupil's client acts again. */
    static void teacherDoes(Runnable step) {
        as(TEACHER);
        step.run();
        as(PUPIL);
    }

    /** The teacher lets the pupil speak; the pupil keeps voice and video in the dialog that asks. */
    static void teacherLetsThePupilSpeak() throws Exception {
        teacherDoes(() -> MsgHelper.getInstance().sendP2PCustomNotification(ROOM,
                MeetingOptCommand.SPEAK_ACCEPT.getValue(), PUPIL, null));
        await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays the screen out at 1080 x 1920, as a phone would. */
    static void relayout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }
}
