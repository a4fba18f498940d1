package com.netease.nim.chatroom.lib.education.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.chatroom.lib.DemoCache;
import com.netease.nim.chatroom.lib.education.doodle.action.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A shared whiteboard. The local user's strokes are drawn here and sent, point by point, to the
 * other boards of the session (TransactionCenter); strokes the others send are replayed here. Each
 * stroke keeps its author, so undo and clear act on one's own strokes only. A picture (document
 * page) can be shown under the strokes; without one the view is transparent.
 */
public class DoodleView extends View {

    public enum Mode {
        /** Draws and sends the local strokes, and replays the received ones. */
        BOTH
    }

    public interface FlipListener {
        /** The shared document was turned to transaction.getCurrentPageNum() (0: sharing ended). */
        void onFlipPage(Transaction transaction);
    }

    private static class Stroke {
        final String author;
        final int type;
        final Action action;

        Stroke(String author, int type, Action action) {
            this.author = author;
            this.type = type;
            this.action = action;
        }
    }

    private String sessionId;
    private FlipListener flipListener;
    private int bgColor = Color.WHITE;
    private int paintColor = Color.BLACK;
    private float paintSize = 3;
    private int paintType = ActionTypeEnum.Path.getValue();
    private float offsetX;
    private float offsetY;
    private boolean enableView = false;
    private Bitmap background;

    /** Finished strokes, oldest first. */
    private final List<Stroke> strokes = new ArrayList<>();
    /** The stroke each author is drawing now. */
    private final Map<String, Stroke> drawing = new HashMap<>();

    public DoodleView(Context context) {
        super(context);
    }

    public DoodleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Joins the board to the session's data channel. bgColor is shown around a picture set with
     * setImageView; paintColor is the local pen's colour. docId: the board starts without a
     * document either way; pages are shown with setImageView. Called again for the same session
     * (the screens do so when permissions change), the strokes are kept; a new session starts
     * empty.
     */
    public void init(String sessionId, String docId, Mode mode, int bgColor, int paintColor, Context context,
                     FlipListener flipListener) {
        if (!TextUtils.equals(this.sessionId, sessionId)) {
            if (this.sessionId != null) {
                TransactionCenter.getInstance().unregisterDoodleView(this.sessionId, this);
            }
            clearAll();
        }
        this.sessionId = sessionId;
        this.bgColor = bgColor;
        this.paintColor = paintColor;
        this.flipListener = flipListener;
        TransactionCenter.getInstance().registerDoodleView(sessionId, this);
    }

    /** Pen width in dp. */
    public void setPaintSize(int size) {
        paintSize = size;
    }

    /** The stroke type the pen draws (an ActionTypeEnum value registered in SupportActionType). */
    public void setPaintType(int type) {
        paintType = type;
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    /**
     * The board's position in the window. Touch points are taken relative to the view itself, so
     * the offset is kept only for reference.
     */
    public void setPaintOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    /** Whether the local user may draw; when not, touches pass through to the views beneath. */
    public void setEnableView(boolean enable) {
        enableView = enable;
    }

    /** The picture shown under the strokes; null removes it. */
    public void setImageView(Bitmap bitmap) {
        background = bitmap;
        invalidate();
    }

    /** Takes back the local user's last stroke, here and on the other boards. */
    public void paintBack() {
        if (removeLastStroke(myAccount())) {
            send(null, new Transaction().makeStepTransaction(Transaction.STEP_REVOKE));
        }
    }

    /** Removes all the local user's strokes, here and on the other boards. */
    public void clear() {
        removeStrokes(myAccount());
        send(null, new Transaction().makeClearSelfTransaction());
    }

    /** Removes every stroke from this board only. */
    public void clearAll() {
        strokes.clear();
        drawing.clear();
        invalidate();
    }

    public void onResume() {
        invalidate();
    }

    /** Leaves the session's data channel; the board is emptied. */
    public void end() {
        if (sessionId != null) {
            TransactionCenter.getInstance().unregisterDoodleView(sessionId, this);
        }
        clearAll();
    }

    /** Tells the other boards to drop their strokes: a full copy of this board follows. */
    public void sendSyncPrepare() {
        send(null, new Transaction().makeStepTransaction(Transaction.STEP_SYNC_PREPARE));
    }

    /** Sends every finished stroke of this board to the others; and the picture's url if given. */
    public void sendSyncData(String url) {
        sendCopy(null, url);
    }

    /** Tells the other boards that the shared document is now at page of total. */
    public void sendFlipData(String docId, int page, int total, int type) {
        send(null, new Transaction().makeFlipTranscation(docId, page, total, type));
    }

    private void sendCopy(String toAccount, String url) {
        List<Transaction> list = new ArrayList<>();
        if (!TextUtils.isEmpty(url)) {
            list.add(new Transaction().makeSyncImageTransaction(url));
        }
        for (Stroke stroke : strokes) {
            list.add(new Transaction().makeSyncStrokeTransaction(stroke.author, stroke.action.getColor(),
                    stroke.action.getSize(), stroke.type, stroke.action.getPoints()));
        }
        TransactionCenter.getInstance().sendToRemote(sessionId, toAccount, list);
    }

    private void send(String toAccount, Transaction transaction) {
        List<Transaction> list = new ArrayList<>(1);
        list.add(transaction);
        TransactionCenter.getInstance().sendToRemote(sessionId, toAccount, list);
    }

    private static String myAccount() {
        return DemoCache.getAccount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableView || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        String me = myAccount();
        List<Transaction> out = new ArrayList<>();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                getParent().requestDisallowInterceptTouchEvent(true);
                Action action = SupportActionType.getInstance().createAction(paintType);
                if (action == null) {
                    return false;
                }
                float x = fractionX(event.getX());
                float y = fractionY(event.getY());
                action.start(x, y, paintColor, paintSize);
                drawing.put(me, new Stroke(me, paintType, action));
                out.add(new Transaction().makeStartTransaction(x, y, paintColor, paintSize, paintType));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                Stroke stroke = drawing.get(me);
                if (stroke == null) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    out.add(moveTo(stroke, Transaction.STEP_MOVE, event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                out.add(moveTo(stroke, Transaction.STEP_MOVE, event.getX(), event.getY()));
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                Stroke stroke = drawing.remove(me);
                if (stroke == null) {
                    return false;
                }
                out.add(moveTo(stroke, Transaction.STEP_END, event.getX(), event.getY()));
                strokes.add(stroke);
                break;
            }
            default:
                return true;
        }
        TransactionCenter.getInstance().sendToRemote(sessionId, null, out);
        invalidate();
        return true;
    }

    private Transaction moveTo(Stroke stroke, int step, float px, float py) {
        float x = fractionX(px);
        float y = fractionY(py);
        stroke.action.onMove(x, y);
        return new Transaction().makePointTransaction(step, x, y);
    }

    private float fractionX(float px) {
        return Math.max(0f, Math.min(1f, px / getWidth()));
    }

    private float fractionY(float py) {
        return Math.max(0f, Math.min(1f, py / getHeight()));
    }

    /**
     * Carries out a batch another board (account) sent.
     */
    void onTransactions(String account, List<Transaction> transactions) {
        for (Transaction t : transactions) {
            switch (t.step) {
                case Transaction.STEP_START: {
                    Action action = SupportActionType.getInstance().createAction(t.type);
                    if (action != null) {
                        action.start(t.x, t.y, t.color, t.size);
                        drawing.put(account, new Stroke(account, t.type, action));
                    }
                    break;
                }
                case Transaction.STEP_MOVE: {
                    Stroke stroke = drawing.get(account);
                    if (stroke != null) {
                        stroke.action.onMove(t.x, t.y);
                    }
                    break;
                }
                case Transaction.STEP_END: {
                    Stroke stroke = drawing.remove(account);
                    if (stroke != null) {
                        stroke.action.onMove(t.x, t.y);
                        strokes.add(stroke);
                    }
                    break;
                }
                case Transaction.STEP_REVOKE:
                    removeLastStroke(account);
                    break;
                case Transaction.STEP_CLEAR_SELF:
                    removeStrokes(account);
                    break;
                case Transaction.STEP_SYNC_REQUEST:
                    send(account, new Transaction().makeStepTransaction(Transaction.STEP_SYNC_PREPARE));
                    sendCopy(account, null);
                    break;
                case Transaction.STEP_SYNC_PREPARE:
                    strokes.clear();
                    drawing.clear();
                    break;
                case Transaction.STEP_SYNC_STROKE: {
                    Action action = SupportActionType.getInstance().createAction(t.type);
                    if (action != null && t.points != null && t.points.length >= 2) {
                        action.start(t.points[0], t.points[1], t.color, t.size);
                        for (int i = 2; i + 1 < t.points.length; i += 2) {
                            action.onMove(t.points[i], t.points[i + 1]);
                        }
                        strokes.add(new Stroke(t.author, t.type, action));
                    }
                    break;
                }
                case Transaction.STEP_SYNC_IMAGE:
                    loadImage(t.url);
                    break;
                case Transaction.STEP_FLIP:
                    if (flipListener != null) {
                        flipListener.onFlipPage(t);
                    }
                    break;
                default:
                    break;
            }
        }
        invalidate();
    }

    private boolean removeLastStroke(String author) {
        for (int i = strokes.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(strokes.get(i).author, author)) {
                strokes.remove(i);
                invalidate();
                return true;
            }
        }
        return false;
    }

    private void removeStrokes(String author) {
        for (Iterator<Stroke> it = strokes.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().author, author)) {
                it.remove();
            }
        }
        drawing.remove(author);
        invalidate();
    }

    private void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(getContext().getApplicationContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                setImageView(resource);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (background != null) {
            canvas.drawColor(bgColor);
            // The picture is fitted into the board and centred.
            float scale = Math.min((float) width / background.getWidth(), (float) height / background.getHeight());
            float w = background.getWidth() * scale;
            float h = background.getHeight() * scale;
            RectF dst = new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
            canvas.drawBitmap(background, new Rect(0, 0, background.getWidth(), background.getHeight()), dst, null);
        }
        float density = getResources().getDisplayMetrics().density;
        for (Stroke stroke : strokes) {
            stroke.action.onDraw(canvas, width, height, density);
        }
        for (Stroke stroke : drawing.values()) {
            stroke.action.onDraw(canvas, width, height, density);
        }
    }
}
