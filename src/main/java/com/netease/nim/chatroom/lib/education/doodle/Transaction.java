package com.netease.nim.chatroom.lib.education.doodle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One whiteboard operation as it travels between boards (TransactionCenter). A batch is a JSON
 * array of objects; "s" is the step, the other keys depend on it:
 * <ul>
 * <li>START {x, y, c colour, w pen width in dp, t stroke type}, MOVE {x, y}, END {x, y}: the
 * sender draws a stroke (x and y are fractions of the board);</li>
 * <li>REVOKE: the sender takes back its last stroke; CLEAR_SELF: remove all the sender's
 * strokes;</li>
 * <li>SYNC_REQUEST: asks the receiver for its board; SYNC_PREPARE: drop every stroke, a full copy
 * follows; SYNC_STROKE {a author, c, w, t, p [x0, y0, x1, y1, ...]}: one finished stroke of the
 * copy; SYNC_IMAGE {u}: the board's picture;</li>
 * <li>FLIP {d document id, n page, m page count, t flip type}: the shared document is turned to a
 * page (page 0: sharing ends).</li>
 * </ul>
 */
public class Transaction {

    static final int STEP_START = 1;
    static final int STEP_MOVE = 2;
    static final int STEP_END = 3;
    static final int STEP_REVOKE = 4;
    static final int STEP_CLEAR_SELF = 5;
    static final int STEP_SYNC_REQUEST = 6;
    static final int STEP_SYNC_PREPARE = 7;
    static final int STEP_SYNC_STROKE = 8;
    static final int STEP_SYNC_IMAGE = 9;
    static final int STEP_FLIP = 10;

    int step;
    float x;
    float y;
    int color;
    float size;
    int type;
    String author;
    float[] points;
    String url;
    private String docId;
    private int currentPageNum;
    private int pageCount;

    public Transaction makeClearSelfTransaction() {
        step = STEP_CLEAR_SELF;
        return this;
    }

    public Transaction makeFlipTranscation(String docId, int currentPageNum, int pageCount, int type) {
        step = STEP_FLIP;
        this.docId = docId;
        this.currentPageNum = currentPageNum;
        this.pageCount = pageCount;
        this.type = type;
        return this;
    }

    public Transaction makeSyncRequestTransaction() {
        step = STEP_SYNC_REQUEST;
        return this;
    }

    Transaction makePointTransaction(int step, float x, float y) {
        this.step = step;
        this.x = x;
        this.y = y;
        return this;
    }

    Transaction makeStartTransaction(float x, float y, int color, float size, int type) {
        makePointTransaction(STEP_START, x, y);
        this.color = color;
        this.size = size;
        this.type = type;
        return this;
    }

    Transaction makeStepTransaction(int step) {
        this.step = step;
        return this;
    }

    Transaction makeSyncStrokeTransaction(String author, int color, float size, int type, float[] points) {
        step = STEP_SYNC_STROKE;
        this.author = author;
        this.color = color;
        this.size = size;
        this.type = type;
        this.points = points;
        return this;
    }

    Transaction makeSyncImageTransaction(String url) {
        step = STEP_SYNC_IMAGE;
        this.url = url;
        return this;
    }

    public String getDocId() {
        return docId;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    static String pack(List<Transaction> transactions) {
        JSONArray array = new JSONArray();
        for (Transaction t : transactions) {
            JSONObject o = new JSONObject();
            o.put("s", t.step);
            switch (t.step) {
                case STEP_START:
                    o.put("c", t.color);
                    o.put("w", t.size);
                    o.put("t", t.type);
                    o.put("x", t.x);
                    o.put("y", t.y);
                    break;
                case STEP_MOVE:
                case STEP_END:
                    o.put("x", t.x);
                    o.put("y", t.y);
                    break;
                case STEP_SYNC_STROKE:
                    o.put("a", t.author);
                    o.put("c", t.color);
                    o.put("w", t.size);
                    o.put("t", t.type);
                    JSONArray points = new JSONArray();
                    for (float p : t.points) {
                        points.add(p);
                    }
                    o.put("p", points);
                    break;
                case STEP_SYNC_IMAGE:
                    o.put("u", t.url);
                    break;
                case STEP_FLIP:
                    o.put("d", t.docId);
                    o.put("n", t.currentPageNum);
                    o.put("m", t.pageCount);
                    o.put("t", t.type);
                    break;
                default:
                    break;
            }
            array.add(o);
        }
        return array.toJSONString();
    }

    /**
     * The batch in data; empty when data is not a batch.
     */
    static List<Transaction> unpack(String data) {
        List<Transaction> result = new ArrayList<>();
        JSONArray array;
        try {
            array = JSON.parseArray(data);
        } catch (Exception e) {
            return result;
        }
        if (array == null) {
            return result;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject o = array.getJSONObject(i);
            Transaction t = new Transaction();
            t.step = o.getIntValue("s");
            t.x = o.getFloatValue("x");
            t.y = o.getFloatValue("y");
            t.color = o.getIntValue("c");
            t.size = o.getFloatValue("w");
            t.type = o.getIntValue("t");
            t.author = o.getString("a");
            JSONArray points = o.getJSONArray("p");
            if (points != null) {
                t.points = new float[points.size()];
                for (int j = 0; j < t.points.length; j++) {
                    t.points[j] = points.getFloatValue(j);
                }
            }
            t.url = o.getString("u");
            t.docId = o.getString("d");
            t.currentPageNum = o.getIntValue("n");
            t.pageCount = o.getIntValue("m");
            result.add(t);
        }
        return result;
    }
}
