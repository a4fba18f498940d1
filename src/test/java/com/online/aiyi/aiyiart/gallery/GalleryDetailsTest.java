/*
 * Exercises the picture details screen. One account collects and uncollects a picture, copies its
 * share text, taps the share target, opens a tag search and saves the full picture to external
 * storage. The other account is refused the original with a toast and sent to a web screen. A
 * pull-down on the details starts a reload that then ends. iconOf reads which drawable resource
 * the collect icon was created from, so the collected state is checked by resource id.
 */
package com.online.aiyi.aiyiart.gallery;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.gallery.Screens.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.GallaryActivity;
import com.online.aiyi.aiyiart.activity.GallaryBigPicActivity;
import com.online.aiyi.aiyiart.activity.GallaryDetailsActivity;
import com.online.aiyi.aiyiart.activity.presenter.GallarySearchResultActivity;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.base.adapter.VPAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryDetailsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static int iconOf(View page) {
        return shadowOf(((ImageView) page.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aPictureIsCollectedSharedTaggedAndSavedByAVipUser() throws Exception {
        Screens.login("13800000001", "aiyi2024");
        GallaryActivity gallery = Robolectric.buildActivity(GallaryActivity.class).setup().get();
        ViewPager tabs = gallery.findViewById(R.id.vp_pager);
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        // Page 0 of the tabs holds the first title's list, which must show two pictures.
        RecyclerView plaster = ((VPAdapter) tabs.getAdapter()).getItem(0).getView().findViewById(R.id.rv_list);
        await(() -> count(plaster) == 2);
        Screens.tap(plaster, 0);

        GallaryDetailsActivity details = Screens.next(gallery, GallaryDetailsActivity.class);
        View page = Screens.page(details, 0);
        await(() -> "石膏头像·大卫".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
        // the other picture with its tag is recommended
        await(() -> count(page.findViewById(R.id.rv_list)) == 1);

        // Two clicks toggle the state: the first collects with a success toast and the collected
        // icon, the second cancels and restores the other icon.
        page.findViewById(R.id.iv_collect).performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_collect_imgicon, iconOf(page));
        page.findViewById(R.id.iv_collect).performClick();
        await(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_notcollected_imgicon, iconOf(page));

        page.findViewById(R.id.iv_share).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied share text must contain the picture id p1 between ₴ marks.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("₴p1₴"));
        details.findViewById(R.id.iv_wechat).performClick();
        assertEquals("com.tencent.mm", shadowOf(details).getNextStartedActivity().getComponent().getPackageName());

        // The first tag in the flow layout is tapped; its search must list two pictures.
        page.findViewById(R.id.flowlayout).findViewById(R.id.tv_gallarytag).performClick();
        GallarySearchResultActivity tagged = Screens.next(details, GallarySearchResultActivity.class);
        await(() -> count(tagged.findViewById(R.id.rv_list)) == 2);

        page.findViewById(R.id.iv_pic).performClick();
        // Waiting with peek leaves the intent in place for Screens.next to consume.
        await(() -> shadowOf(details).peekNextStartedActivity() != null);
        GallaryBigPicActivity big = Screens.next(details, GallaryBigPicActivity.class);
        // The storage permissions are granted only now, after the full view has opened and before
        // the download tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        big.findViewById(R.id.iv_download).performClick();
        await(() -> "图片已保存至/SdCard/aiyi_img".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one non-empty file must appear in the aiyi_img folder under external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "aiyi_img").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void theOriginalIsRefusedWithoutVip() throws Exception {
        Screens.login("13800000002", "paint2020");
        GallaryDetailsActivity details = Screens.details("p3");
        View page = Screens.page(details, 0);
        await(() -> "江南水乡".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
        page.findViewById(R.id.iv_pic).performClick();
        // For this account the picture tap still starts an activity; it must be the web screen,
        // shown along with the refusal toast.
        await(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("开启会员才能查看和下载原图", ShadowToast.getTextOfLatestToast());
        Screens.started(details, WebActivity.class);
    }

    @Test
    public void aPullOnTheDetailsReloadsThemAndEnds() throws Exception {
        GallaryDetailsActivity details = Screens.details("p2");
        View page = Screens.page(details, 0);
        await(() -> "几何体组合".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
        SmartRefreshLayout refresh = page.findViewById(R.id.srl);
        // pullDown moves the touch 600 px in 50 px steps. The layout must therefore be Refreshing
        // right after it, and the await then requires the refresh to finish.
        Screens.pullDown(refresh);
        assertEquals(RefreshState.Refreshing, refresh.getState());
        await(() -> refresh.getState() != RefreshState.Refreshing);
    }
}
