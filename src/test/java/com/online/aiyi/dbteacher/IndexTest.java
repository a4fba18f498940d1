/*
 * Checks IndexActivity's tab switching, its state after recreation, and paged loading of a grade's
 * courses. Tab visibility is judged by whether the tab's fragment is hidden, and taps here only
 * click and idle the main looper, with no release of click guards. The home list is awaited before
 * anything else so the first load has finished. The grade test reads the activity's IndextVM and
 * calls its paging method directly, checking that each call adds the next page.
 */
package com.online.aiyi.dbteacher;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.dbteacher.activity.IndexActivity;
import com.online.aiyi.dbteacher.fragment.DBAccountFragment;
import com.online.aiyi.dbteacher.fragment.HomeFragment;
import com.online.aiyi.dbteacher.viewmodel.IndextVM;

import android.arch.lifecycle.ViewModelProviders;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Takes the first fragment of the tab's class; a tab never added counts as not shown.
     */
    private static boolean shown(IndexActivity index, Class<? extends Fragment> tab) {
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return !f.isHidden();
            }
        }
        return false;
    }

    /**
     * Unlike DbSupport.tap, this neither releases click guards nor waits, so it suits the bottom
     * tab buttons.
     */
    private static void tap(IndexActivity index, int id) {
        index.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theIndexShowsTheHomePageAndSwitchesTabs() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        RecyclerView recomm = index.findViewById(R.id.recommen_group);
        // banner, label, live, ad and micro-course sections
        await(() -> recomm.getAdapter().getItemCount() == 5);
        assertTrue(shown(index, HomeFragment.class));

        tap(index, R.id.account);
        assertTrue(shown(index, DBAccountFragment.class));
        assertFalse(shown(index, HomeFragment.class));
        // a second tap on the shown tab changes nothing; home is reachable again
        tap(index, R.id.account);
        assertTrue(shown(index, DBAccountFragment.class));
        tap(index, R.id.home);
        assertTrue(shown(index, HomeFragment.class));
        assertFalse(shown(index, DBAccountFragment.class));
    }

    @Test
    public void aRecreatedIndexHoldsEachTabOnce() throws Exception {
        // Recreation needs the controller, since a new activity instance replaces the one built
        // first.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        RecyclerView recomm = controller.get().findViewById(R.id.recommen_group);
        await(() -> recomm.getAdapter().getItemCount() == 5);
        IndexActivity index = controller.recreate().get(); // e.g. the device is turned
        // Idling lets the restored fragment transactions run before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        int homes = 0, accounts = 0;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            // Counts every restored fragment by class; each tab must appear once, so restoring
            // must not add a second copy.
            homes += f instanceof HomeFragment ? 1 : 0;
            accounts += f instanceof DBAccountFragment ? 1 : 0;
        }
        assertEquals(1, homes);
        assertEquals(1, accounts);
        tap(index, R.id.account);
        assertTrue(shown(index, DBAccountFragment.class));
        assertFalse(shown(index, HomeFragment.class));
    }

    @Test
    public void aGradesCoursesLoadPageByPage() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        RecyclerView grades = index.findViewById(R.id.grade_rv);
        await(() -> grades.getAdapter() != null && grades.getAdapter().getItemCount() == 5);
        // Measuring and laying out the list creates view holders, which
        // findViewHolderForAdapterPosition needs.
        grades.measure(0, 0);
        grades.layout(0, 0, 2000, 200);
        grades.findViewHolderForAdapterPosition(0).itemView.performClick(); // 一年级: 44 courses, 3 pages
        // ViewModelProviders.of(index) returns the view model the activity uses, so its live data
        // reflects the click.
        IndextVM vm = ViewModelProviders.of(index).get(IndextVM.class);
        await(() -> vm.getmHomeGradeResult().getValue() != null);
        // Pages hold 20 courses, so 44 courses load as 20, then 40, then 44 after two more calls.
        assertEquals(20, vm.getmHomeGradeResult().getValue().getPages().getContent().size());
        vm.findHomeGradeRsult(true, "1");
        await(() -> vm.getmHomeGradeResult().getValue().getPages().getContent().size() == 40);
        // The second call must ask for the third page; asking for the second page again would not
        // reach 44 courses.
        vm.findHomeGradeRsult(true, "1"); // the third page, not the second again
        await(() -> vm.getmHomeGradeResult().getValue().getPages().getContent().size() == 44);
        // The 44th course, at index 43, must have the id "M45".
        assertEquals("M45", vm.getmHomeGradeResult().getValue().getPages().getContent().get(43).getId());
    }
}
