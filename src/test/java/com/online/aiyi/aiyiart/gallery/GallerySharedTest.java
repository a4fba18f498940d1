/*
 * Checks that "collect all" on the shared-pictures screen marks each picture collected. After
 * collectAll, tapping the second row opens the details screen on page 1, and that page's collect
 * icon must be the collected drawable.
 */
package com.online.aiyi.aiyiart.gallery;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.GallaryDetailsActivity;
import com.online.aiyi.aiyiart.activity.GallarySharedActivity;
import com.online.aiyi.base.adapter.VPAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GallerySharedTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void sharedPicturesAreCollectedAllAtOnce() throws Exception {
        Screens.login("13800000002", "paint2020");
        // The second account collects p1 and p3, so two rows are expected.
        GallarySharedActivity shared = GalleryCollectionTest.collectAll("p1,p3", 2);

        Screens.tap(shared.findViewById(R.id.rv_list), 1);
        GallaryDetailsActivity details = Screens.next(shared, GallaryDetailsActivity.class);
        ViewPager pager = details.findViewById(R.id.vp_pager);
        // The pager must start at the tapped row's position, 1.
        assertEquals(1, pager.getCurrentItem());
        View page = ((VPAdapter) pager.getAdapter()).getItem(1).getView();
        await(() -> "江南水乡".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(R.drawable.ic_collect_imgicon,
                shadowOf(((ImageView) page.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
    }
}
