/*
 * Checks the comment sheet of a micro course against the test backend: posting a comment, replying
 * to another user's comment, and reading both back when the sheet is reopened. open builds the
 * sheet on a host activity. send fills in the input dialog that the previous tap raised, so every
 * send must follow a tap that opens that dialog.
 */
package com.online.aiyi.aiyiart.message;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.message.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.widgets.CommentDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The comment sheet of a micro course, opened as its play list opens it. */
    static CommentDialog open(AppCompatActivity host, int count) {
        // The sheet is 540 dp wide and high, converted to pixels, for course 9200, and count is
        // the total the sheet displays.
        CommentDialog sheet = new CommentDialog(host, CommUtil.dip2px(540), CommUtil.dip2px(540), "9200", count);
        sheet.show();
        return sheet;
    }

    /** Types into the input sheet the last tap opened and sends it. */
    static void send(String text) throws Exception {
        // Relies on the input dialog being the most recently shown dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_comment)).setText(text);
        tap(input.findViewById(R.id.iv_send));
    }

    @Test
    public void aCommentAndAReplyArePostedAndListedBack() throws Exception {
        Login.as("13800000001", "aiyi2024");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommentDialog sheet = open(host, 3);
        RecyclerView list = sheet.findViewById(R.id.comment_list);
        // The list loads asynchronously, so the test waits for a known user's row before counting.
        await(() -> MessagesTest.row(list, R.id.tv_user_name, "阿墨") != null);
        // The header shows the count passed to open (3), while the list holds two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("3条评论", MessagesTest.text(sheet.getWindow().getDecorView(), R.id.tv_comment_count));

        tap(sheet.findViewById(R.id.tv_edit_comment));
        send("我也来画一只");
        // Each post raises the header by one, from 3 to 4 here and from 4 to 5 after the reply.
        await(() -> "4条评论".equals(MessagesTest.text(sheet.getWindow().getDecorView(), R.id.tv_comment_count)));
        assertEquals(3, list.getAdapter().getItemCount());

        // a reply to 王老师's comment
        tap(MessagesTest.row(list, R.id.tv_user_name, "王老师"));
        send("谢谢老师");
        await(() -> "5条评论".equals(MessagesTest.text(sheet.getWindow().getDecorView(), R.id.tv_comment_count)));
        sheet.dismiss();

        // opened again: read back from the server, newest first, the reply under its comment
        CommentDialog again = open(host, 5);
        RecyclerView list2 = again.findViewById(R.id.comment_list);
        // Three rows: the comment posted above is added to the earlier two, and the reply is
        // nested, not listed as a row.
        await(() -> list2.getAdapter().getItemCount() == 3);
        View teacher = MessagesTest.row(list2, R.id.tv_user_name, "王老师");
        assertNotNull(teacher);
        RecyclerView replies = teacher.findViewById(R.id.comment_group);
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.ll_child_parent).getVisibility());
        assertEquals(1, replies.getAdapter().getItemCount());
        // Newest first puts the author of the comment just posted at the top.
        assertEquals("小画家", MessagesTest.text(list2.getChildAt(0), R.id.tv_user_name));
    }
}
