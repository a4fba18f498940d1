/*
 * Tests the account pages of the double-teacher index: follows, orders, works, products and the
 * invite link. Tests log in through DbSupport, open the account tab, tap entries with
 * DbSupport.tap, and rebuild each started screen with next, which skips started intents of other
 * classes. Lists are compared by item count through items, which leaves out the empty view, or by
 * work titles through titles. The follow test changes backend state inside the test, first
 * following a teacher from the micro-course feed and then unfollowing.
 */
package com.online.aiyi.dbteacher;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.dbteacher.DbSupport.items;
import static com.online.aiyi.dbteacher.DbSupport.next;
import static com.online.aiyi.dbteacher.DbSupport.openFeed;
import static com.online.aiyi.dbteacher.DbSupport.row;
import static com.online.aiyi.dbteacher.DbSupport.tap;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.assertShown;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FeedBackActivity;
import com.online.aiyi.aiyiart.account.view.PersonalInfoActivity;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.aiyiart.study.view.JobDetailActivity;
import com.online.aiyi.dbteacher.activity.IndexActivity;
import com.online.aiyi.dbteacher.activity.MicroTListActivity;
import com.online.aiyi.dbteacher.activity.MyAttentionActivity;
import com.online.aiyi.dbteacher.activity.MyPaintActivity;
import com.online.aiyi.dbteacher.activity.MyProductActivity;
import com.online.aiyi.dbteacher.activity.OTOOrdersActivity;
import com.online.aiyi.dbteacher.bean.MyPaintBean;
import com.online.aiyi.widgets.CustomTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Returns the index with the account tab shown, so its entry views can be found on the
     * activity.
     */
    private static IndexActivity accountTab() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        tap(index.findViewById(R.id.account));
        return index;
    }

    /** The titles of the works a list holds. */
    private static String titles(RecyclerView list) {
        // Reads the first items(list) entries of the adapter as works and returns the list's
        // toString form, such as "[a, b]"; with no data it gives "[]".
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < items(list); i++) {
            titles.add(((MyPaintBean.DataBean) ((CommRecyClerAdapter<?>) list.getAdapter()).getData().get(i)).getTitle());
        }
        return titles.toString();
    }

    @Test
    public void aTeacherFollowedInTheFeedIsListedUntilUnfollowed() throws Exception {
        DbSupport.logIn("13800000001", "aiyi2024");
        // Follows the first teacher in the feed; the toast text confirms the follow went through
        // before the account page is opened.
        tap(row(openFeed().findViewById(R.id.rv), 0).findViewById(R.id.tv)); // follow 王老师
        await(() -> "关注".equals(ShadowToast.getTextOfLatestToast()));

        IndexActivity index = accountTab();
        tap(index.findViewById(R.id.tv_attention));
        MyAttentionActivity attention = next(index, MyAttentionActivity.class);
        RecyclerView list = attention.findViewById(R.id.rec_content);
        await(() -> items(list) == 1);
        View teacher = row(list, 0);
        assertEquals("王老师", ((TextView) teacher.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the teacher row starts MicroTListActivity, which lists that teacher's two micro
        // courses.
        tap(teacher); // the double-teacher version's page of the teacher's micro courses
        RecyclerView courses = next(attention, MicroTListActivity.class).findViewById(R.id.rv);
        await(() -> items(courses) == 2);

        // Unfollowing removes the row from the open list; the page is then opened again to confirm
        // the backend no longer lists the teacher.
        tap(teacher.findViewById(R.id.tv_cancel_attention));
        await(() -> items(list) == 0);
        tap(index.findViewById(R.id.tv_attention));
        RecyclerView again = next(index, MyAttentionActivity.class).findViewById(R.id.rec_content);
        // The adapter shows one entry but holds no data, which is how the empty view is told apart
        // from a real row.
        await(() -> again.getAdapter().getItemCount() == 1); // the empty view
        assertEquals(0, items(again));
    }

    @Test
    public void theAccountPagesListTheUsersOrdersWorksAndProducts() throws Exception {
        DbSupport.logIn("13800000001", "aiyi2024");
        IndexActivity index = accountTab();

        assertShown(index.findViewById(R.id.ll_personal_info));
        tap(index.findViewById(R.id.ll_personal_info));
        // For these two entries only the started intent is checked; the screens themselves are not
        // built.
        DbSupport.nextIntent(index, PersonalInfoActivity.class);
        assertShown(index.findViewById(R.id.ll_feed_back));
        tap(index.findViewById(R.id.ll_feed_back));
        DbSupport.nextIntent(index, FeedBackActivity.class);

        tap(index.findViewById(R.id.tv_orders));
        RecyclerView orders = next(index, OTOOrdersActivity.class).findViewById(R.id.list_rv);
        await(() -> items(orders) == 1);

        tap(index.findViewById(R.id.tv_my_paint));
        MyPaintActivity paint = next(index, MyPaintActivity.class);
        TabLayout tabs = ((CustomTabLayout) paint.findViewById(R.id.tab_layout)).getTabLayout();
        await(() -> tabs.getTabCount() == 2);
        // The all-works list may not exist until the tabs are set up, so the wait checks for its
        // view before counting.
        await(() -> paint.findViewById(R.id.rec_content_all) != null && items(paint.findViewById(R.id.rec_content_all)) == 2);
        // Row 1 is the reviewed work, so its detail page has a teacher's evaluation and level.
        tap(row(paint.findViewById(R.id.rec_content_all), 1)); // 雨后的街道, reviewed by a teacher
        JobDetailActivity reviewed = next(paint, JobDetailActivity.class);
        await(() -> "天空的颜色过渡很自然".equals(((TextView) reviewed.findViewById(R.id.tv_evaluate)).getText().toString()));
        assertEquals("良好", ((TextView) reviewed.findViewById(R.id.tv_evaluation_level)).getText().toString());
        // the filters: 已完成 the reviewed work, 未完成 the one its teacher has yet to review
        tap(paint.findViewById(R.id.radio_finish));
        await(() -> "[雨后的街道]".equals(titles(paint.findViewById(R.id.rec_content_finish))));
        tap(paint.findViewById(R.id.radio_unfinished));
        await(() -> "[我的小猫]".equals(titles(paint.findViewById(R.id.rec_content_unfinished))));

        tap(index.findViewById(R.id.tv_my_production));
        MyProductActivity product = next(index, MyProductActivity.class);
        await(() -> items(product.findViewById(R.id.rec_content_oto)) == 1);
        // Switching to the double-teacher filter shows a separate products list with one item.
        tap(product.findViewById(R.id.radio_db_teacher));
        await(() -> items(product.findViewById(R.id.rec_content_db)) == 1);
    }

    @Test
    public void theOneToOneInviteLinkNamesTheUser() throws Exception {
        DbSupport.logIn("13800000001", "aiyi2024");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The share button is only tapped once the booked layout is visible, because the invite
        // link is built for a booked user.
        tap(index.findViewById(R.id.p2p));
        await(() -> index.findViewById(R.id.ll_oto_parent).getVisibility() == View.VISIBLE);
        tap(index.findViewById(R.id.share));
        // The link carries the logged-in user's id as the userId query parameter and is passed to
        // WebActivity in the URL extra.
        assertEquals("http://web.example/seminar/#/invite?userId=uc1001",
                DbSupport.nextIntent(index, WebActivity.class).getStringExtra("URL"));
    }
}
