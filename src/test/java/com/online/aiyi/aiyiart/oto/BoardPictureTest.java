/*
 * Drives the pupil's classroom through the board-picture flow under Robolectric: the pupil picks a
 * photo through the camera screen, which is sent to the teacher as a picture command, then removes
 * it, and the teacher shows it again and zooms it. The teacher's client registers a message
 * observer before the pupil enters, so every picture command the pupil sends lands in teacherGets
 * in arrival order. The test reads those entries by index, so the order of the pupil's actions
 * fixes what index 0 and 1 hold. shows() is the one check for whether the scalable image view
 * currently holds a bitmap.
 */
package com.online.aiyi.aiyiart.oto;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.oto.OtoSteps.PUPIL;
import static com.online.aiyi.aiyiart.oto.OtoSteps.ROOM;
import static com.online.aiyi.aiyiart.oto.OtoSteps.pupilInClass;
import static com.online.aiyi.aiyiart.oto.OtoSteps.teacherDoes;
import static com.online.aiyi.aiyiart.oto.OtoSteps.teacherLetsThePupilSpeak;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.aiyi.view.ChartRoomActivity;
import com.netease.nim.chatroom.lib.aiyi.widgets.ScalePhotoView;
import com.netease.nim.chatroom.lib.education.helper.MsgHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.online.aiyi.BackendRule;
import com.quarato.camera.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardPictureTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The "data" of each picture command the teacher's client received. */
    private final List<JSONObject> teacherGets = new ArrayList<>();
    /**
     * Each incoming message's attachment is serialised to JSON and only its data object is kept,
     * one entry per message in the order the batches arrive.
     */
    private final Observer<List<IMMessage>> teacher = messages -> {
        for (IMMessage m : messages) {
            teacherGets.add(JSON.parseObject(m.getAttachment().toJson(false)).getJSONObject("data"));
        }
    };

    @Test
    public void aPhotoGoesUnderTheBoardsIsTakenAwayAndZoomedByTheTeacher() throws Exception {
        // The observer is registered inside the callback because pupilInClass runs it while the
        // process is still logged in as the teacher, before it switches to the pupil.
        ChartRoomActivity room = pupilInClass(() ->
                NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(teacher, true));
        // Done first so the pupil holds the speaking permission before the board buttons below are
        // clicked.
        teacherLetsThePupilSpeak();
        ImageView picture = room.findViewById(R.id.scale_iv);

        // A 40 x 30 PNG written into the activity's cache dir gives the camera result a real file
        // to point at; try-with-resources closes the stream before the path is handed over.
        File photo = new File(room.getCacheDir(), "sketch.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        room.findViewById(R.id.rts_img).performClick();
        // Robolectric records the camera screen instead of launching it, so the test checks its
        // target class and then feeds back RESULT_OK with the photo path in the image_path extra.
        Intent camera = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(room).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_path", photo.getPath()));
        // Waits for both the outgoing command at the teacher and the bitmap in the local view;
        // command 1 carries the image URL, which must be an http address rather than the local
        // file path.
        await(() -> teacherGets.size() == 1 && shows(picture));
        String url = teacherGets.get(0).getString("imageUrl");
        assertEquals(1, teacherGets.get(0).getIntValue("command"));
        assertTrue(url, url.startsWith("http"));

        // rts_shot takes the picture away: the view is checked empty at once, with no wait, and
        // only the teacher's command 0 is awaited.
        room.findViewById(R.id.rts_shot).performClick();
        assertFalse(shows(picture));
        await(() -> teacherGets.size() == 2);
        assertEquals(0, teacherGets.get(1).getIntValue("command"));

        // The URL the teacher received goes back with command 1 from the teacher's client, and the
        // pupil's view must load it again.
        teacherDoes(() -> MsgHelper.getInstance().sendRTSImgMsg(ROOM, 1, PUPIL, url)); // the teacher shows it again
        await(() -> shows(picture));
        teacherDoes(() -> MsgHelper.getInstance().sendP2PCommand(
                JSON.parseObject("{\"type\":106,\"scale\":2,\"left\":0,\"top\":0}"), PUPIL, null)); // and zooms in
        // The zoom to scale 2 is compared within 0.01 because the view's scale is a float.
        await(() -> Math.abs(((ScalePhotoView) picture).getScale() - 2f) < 0.01f);
    }

    /**
     * True only when the view holds a BitmapDrawable whose bitmap is present; any other drawable,
     * or none, counts as not shown.
     */
    private static boolean shows(ImageView picture) {
        return picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap() != null;
    }
}
