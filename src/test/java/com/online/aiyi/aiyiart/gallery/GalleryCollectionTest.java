/*
 * Tests the per-user picture collection. Pictures are collected in bulk through the
 * shared-pictures screen, then removed one or several at a time on the collection screen, kept
 * apart between accounts, and paged after a pull-down and a cancel. collectAll is the common setup
 * and is also used by GallerySharedTest. Each test logs in through Screens.login before
 * collecting.
 */
package com.online.aiyi.aiyiart.gallery;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.gallery.Screens.count;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.activity.GallaryActivity;
import com.online.aiyi.aiyiart.activity.GallaryCollectActivity;
import com.online.aiyi.aiyiart.activity.GallarySharedActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryCollectionTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The shared-pictures screen for these ids, with "collect all" tapped once the pictures show. */
    static GallarySharedActivity collectAll(String ids, int pictures) throws Exception {
        // ids is a comma-separated list; pictures is the row count expected once they load, e.g. 3
        // for "p1,p2,p3".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GallarySharedActivity.class).putExtra("ids", ids);
        GallarySharedActivity shared = Robolectric.buildActivity(GallarySharedActivity.class, intent).setup().get();
        await(() -> count(shared.findViewById(R.id.rv_list)) == pictures);
        ShadowToast.reset(); // an earlier collection's toast is not this one's
        shared.findViewById(R.id.tv_collectall).performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        return shared;
    }

    @Test
    public void collectedPicturesAreCancelledOneThenAll() throws Exception {
        GallaryActivity gallery = Robolectric.buildActivity(GallaryActivity.class).setup().get();
        // Without a login, the collect button must open the login screen; the test then logs in
        // and collects three pictures.
        gallery.findViewById(R.id.tv_collect).performClick();
        Screens.started(gallery, FastLoginActivity.class);
        Screens.login("13800000001", "aiyi2024");
        collectAll("p1,p2,p3", 3);

        gallery.findViewById(R.id.tv_collect).performClick();
        GallaryCollectActivity mine = Screens.next(gallery, GallaryCollectActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_list);
        await(() -> count(list) == 3);
        // tv_select is clicked before the row taps, and the cancel button then removes the tapped
        // rows.
        mine.findViewById(R.id.tv_select).performClick();
        Screens.tap(list, 0);
        mine.findViewById(R.id.tv_cancelcollect).performClick();
        await(() -> count(list) == 2);
        // After the reload the list must still carry exactly one item decoration.
        assertEquals(1, list.getItemDecorationCount());

        Screens.tap(list, 0);
        Screens.tap(list, 1);
        mine.findViewById(R.id.tv_cancelcollect).performClick();
        // With all three cancelled, the no-collection view shows, the cancel toast is the latest,
        // and the list is empty.
        await(() -> mine.findViewById(R.id.rl_nocollect).getVisibility() == View.VISIBLE);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(list));
    }

    @Test
    public void eachUserHasTheirOwnCollection() throws Exception {
        Screens.login("13800000001", "aiyi2024");
        // The first account collects p4; the second account's collection screen must still show
        // its empty view.
        collectAll("p4", 1);
        Screens.login("13800000002", "paint2020");
        GallaryCollectActivity mine = Robolectric.buildActivity(GallaryCollectActivity.class).setup().get();
        await(() -> mine.findViewById(R.id.rl_nocollect).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theCollectionPagesOnAfterAPullDownAndACancel() throws Exception {
        Screens.login("13800000001", "aiyi2024");
        // Eleven pictures make one page of ten plus one, the shape pagesOnAfterAPullDown expects.
        collectAll("p101,p102,p103,p104,p105,p106,p107,p108,p109,p110,p111", 11);
        GallaryCollectActivity mine = Robolectric.buildActivity(GallaryCollectActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        View refresh = mine.findViewById(R.id.srl);
        Screens.pagesOnAfterAPullDown(refresh, list);

        // a twelfth picture collected meanwhile; cancelling one reloads the first page, and paging on still reaches the rest
        collectAll("p1", 1);
        // Twelve collected minus the one cancelled leaves eleven: 10 on the reloaded first page,
        // and 1 more after the pull up.
        mine.findViewById(R.id.tv_select).performClick();
        Screens.tap(list, 10);
        mine.findViewById(R.id.tv_cancelcollect).performClick();
        await(() -> count(list) == 10);
        Screens.pullUp(refresh, list);
        await(() -> count(list) == 11);
    }
}
