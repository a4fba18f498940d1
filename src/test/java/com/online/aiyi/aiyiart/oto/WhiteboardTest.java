/*
 * Checks that the pupil's whiteboard strokes, colour change, undo and clear are mirrored pixel for
 * pixel on a board fed through the teacher's client. Under native graphics, a LiveDoodleView built
 * in the test plays the teacher's board: the teacher's RTS observer passes every received packet,
 * decoded as UTF-8, to TransactionCenter under TEACHER_BOARD, the key that view is initialised
 * with. Both boards get the same size, so the bitmaps from shot() can be compared with sameAs.
 * Strokes are synthetic touch sequences given in fractions of the board, and has() and blank()
 * scan the pixels for a colour or for anything not fully transparent.
 */
package com.online.aiyi.aiyiart.oto;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.oto.OtoSteps.ROOM;
import static com.online.aiyi.aiyiart.oto.OtoSteps.pupilInClass;
import static com.online.aiyi.aiyiart.oto.OtoSteps.relayout;
import static com.online.aiyi.aiyiart.oto.OtoSteps.teacherLetsThePupilSpeak;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.aiyi.view.ChartRoomActivity;
import com.netease.nim.chatroom.lib.education.doodle.DoodleView;
import com.netease.nim.chatroom.lib.education.doodle.LiveDoodleView;
import com.netease.nim.chatroom.lib.education.doodle.TransactionCenter;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.online.aiyi.BackendRule;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardTest {
    /** The teacher's board: what the teacher's client receives on the lesson's whiteboard session. */
    private static final String TEACHER_BOARD = ROOM + "/teacher";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Registered while the process is the teacher; only the first getLength bytes of each packet's
     * buffer are decoded.
     */
    private final Observer<RTSTunData> teacherReceives = data -> TransactionCenter.getInstance().onReceive(TEACHER_BOARD,
            data.getAccount(), new String(data.getData(), 0, data.getLength(), StandardCharsets.UTF_8));

    @Test
    public void theTeacherSeesThePupilsStrokesColourUndoAndClear() throws Exception {
        ChartRoomActivity room = pupilInClass(() -> RTSManager2.getInstance().observeReceiveData(ROOM, teacherReceives, true));
        teacherLetsThePupilSpeak();
        // Measures the window at 1080 x 1920 so the board has the size that strokes and snapshots
        // are computed from; the asserts below check that it is non-zero.
        relayout(room);
        View tools = room.findViewById(R.id.rts_control_group);
        assertEquals(View.VISIBLE, tools.getVisibility());
        DoodleView pupil = room.findViewById(R.id.doodle_view);
        assertTrue(pupil.getWidth() > 0 && pupil.getHeight() > 0);

        LiveDoodleView teacher = new LiveDoodleView(room);
        // Initialised under TEACHER_BOARD, so the packets the observer routes under that key draw
        // on this view.
        teacher.init(TEACHER_BOARD, null, DoodleView.Mode.BOTH, -1, Color.BLACK, room, null);
        // Sized exactly like the pupil's board, since sameAs is false for bitmaps of different
        // dimensions.
        teacher.measure(View.MeasureSpec.makeMeasureSpec(pupil.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pupil.getHeight(), View.MeasureSpec.EXACTLY));
        teacher.layout(0, 0, pupil.getWidth(), pupil.getHeight());

        stroke(pupil, 0.2f, 0.2f, 0.6f, 0.5f);
        // The stroke must mark the pupil's board at once; the teacher's copy is then awaited until
        // the two snapshots are identical.
        assertFalse(blank(shot(pupil)));
        await(() -> shot(teacher).sameAs(shot(pupil)));

        room.findViewById(R.id.rts_color).performClick();
        room.findViewById(R.id.red_color_image).performClick();
        stroke(pupil, 0.3f, 0.7f, 0.8f, 0.3f);
        int red = room.getResources().getColor(R.color.color_red_d1021c);
        await(() -> shot(teacher).sameAs(shot(pupil)));
        // has() compares whole ARGB values, so at least one pixel on the teacher's board must be
        // exactly the resource's red.
        assertTrue(has(shot(teacher), red));

        room.findViewById(R.id.rts_last).performClick(); // undo: the red line goes
        await(() -> shot(teacher).sameAs(shot(pupil)));
        // Undo takes back only the last stroke: the red is gone from the teacher's board, but the
        // first stroke stays.
        assertFalse(has(shot(teacher), red));
        assertFalse(blank(shot(teacher)));

        room.findViewById(R.id.rts_clean).performClick();
        // Clear must empty the teacher's board; the pupil's is then checked without waiting.
        await(() -> blank(shot(teacher)));
        assertTrue(blank(shot(pupil)));
    }

    /** The pupil's finger goes from (x0, y0) to (x1, y1), fractions of the board. */
    private static void stroke(View board, float x0, float y0, float x1, float y1) {
        // Coordinates are fractions scaled by the board's size; on a 1000 x 800 board, 0.2 and 0.5
        // give x = 200 and y = 400.
        float w = board.getWidth();
        float h = board.getHeight();
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
        // Five moves at f = 0.2 to 1.0, 10 ms apart, so the last move lands on the end point and
        // UP follows at t + 60.
        for (int i = 1; i <= 5; i++) {
            float f = i / 5f;
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    (x0 + (x1 - x0) * f) * w, (y0 + (y1 - y0) * f) * h, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
    }

    private static Bitmap shot(View board) {
        // Each call draws the view into a fresh ARGB_8888 bitmap of the board's size, a new
        // snapshot of that moment.
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean blank(Bitmap bitmap) {
        // With a null colour has() matches any pixel with non-zero alpha, so blank means every
        // pixel is fully transparent.
        return !has(bitmap, null);
    }

    /** Whether a pixel has the colour (null: any visible colour). */
    private static boolean has(Bitmap bitmap, Integer colour) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int p : pixels) {
            // A null colour matches any visible pixel; a given colour must equal the pixel's full
            // ARGB value, alpha included.
            if (colour == null ? Color.alpha(p) != 0 : p == colour) {
                return true;
            }
        }
        return false;
    }
}
