/*
 * Walks the gallery's tabbed browser. The pager gets three title tabs, and the third tab's
 * fragment pages its list by load-more and resets it by refresh. A category tap narrows the list,
 * and a picture tap opens the details screen with one page per listed picture. Each step waits
 * with await on the adapter count, since the answers reach the list asynchronously.
 */
package com.online.aiyi.aiyiart.gallery;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.gallery.Screens.count;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.GallaryActivity;
import com.online.aiyi.aiyiart.activity.GallaryDetailsActivity;
import com.online.aiyi.aiyiart.fragment.GallaryFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryBrowseTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void titlesBecomeTabsAndEachTabPagesThroughItsPictures() throws Exception {
        GallaryActivity gallery = Robolectric.buildActivity(GallaryActivity.class).setup().get();
        ViewPager pager = gallery.findViewById(R.id.vp_pager);
        // The adapter is null until the titles arrive, so it is checked before its count.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("速写", pager.getAdapter().getPageTitle(2));

        pager.setCurrentItem(2);
        // getItem gives the third tab's fragment, whose view holds the list and the refresh layout
        // used below.
        Fragment sketches = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        View page = sketches.getView();
        RecyclerView list = page.findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = page.findViewById(R.id.srl);
        // the title's "全部" child lists every sketch: a page of 10, then the last one
        await(() -> count(list) == 10);
        ((GallaryFragment) sketches).onLoadMore(refresh);
        await(() -> count(list) == 11);
        ((GallaryFragment) sketches).onRefresh(refresh);
        await(() -> count(list) == 10);

        // a child of the title lists its own pictures
        Screens.tap(page.findViewById(R.id.rv_cate), 1);
        await(() -> count(list) == 5);

        // Tapping row 0 of the narrowed list starts the details screen.
        Screens.tap(list, 0);
        GallaryDetailsActivity details = Screens.next(gallery, GallaryDetailsActivity.class);
        // The details pager holds one page per picture of the tapped list: 5.
        assertEquals(5, ((ViewPager) details.findViewById(R.id.vp_pager)).getAdapter().getCount());
    }
}
