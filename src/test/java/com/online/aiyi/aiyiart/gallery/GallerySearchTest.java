/*
 * Tests the gallery's picture search. A search from the gallery opens the results screen, which
 * pages ten and then eleven results. It starts again from the first page after a pull-down or a
 * fresh search, and shows its empty view when nothing matches.
 */
package com.online.aiyi.aiyiart.gallery;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.gallery.Screens.count;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.GallaryActivity;
import com.online.aiyi.aiyiart.activity.presenter.GallarySearchResultActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GallerySearchTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Sets the text first, so the IME search action acts on these words.
     */
    private static void search(EditText box, String words) {
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aSearchPagesAndRefreshesFromTheFirstPage() throws Exception {
        GallaryActivity gallery = Robolectric.buildActivity(GallaryActivity.class).setup().get();
        search(gallery.findViewById(R.id.et_search), "速写");
        GallarySearchResultActivity results = Screens.next(gallery, GallarySearchResultActivity.class);
        RecyclerView list = results.findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = results.findViewById(R.id.srl);
        Screens.pagesOnAfterAPullDown(refresh, list);
        // so does a new search from the text box
        search(results.findViewById(R.id.et_search), "速写");
        // Running the search again must reset the list to the first 10, and a pull up must still
        // load the 11th.
        await(() -> count(list) == 10);
        Screens.pullUp(refresh, list);
        await(() -> count(list) == 11);

        // nothing found: the empty view
        search(results.findViewById(R.id.et_search), "油画");
        // With no match, the no-data view shows and the list itself is GONE.
        await(() -> results.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
