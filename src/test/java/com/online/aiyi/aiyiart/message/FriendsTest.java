/*
 * Tests the invited-friends list. A friend bound to the current user's invite code should be
 * listed, the code should be shareable, and each pull up should add the next page of friends. Both
 * tests first create backend state through direct API calls to the server that BackendRule
 * supplies, then log the inviter in and drive the screens under Robolectric. The list is checked
 * either through the RecyclerView rows or through the content held in FriendViewModel's LiveData.
 * await polls until the asynchronous loads have landed.
 */
package com.online.aiyi.aiyiart.message;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.message.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.course.Api;
import com.online.aiyi.aiyiart.activity.FriendsActivity;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.viewmodel.FriendViewModel;
import com.online.aiyi.bean.v2.FriendBean;
import com.online.aiyi.widgets.AddFriendDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aFriendWhoUsedTheCodeIsListedAndTheCodeIsShared() throws Exception {
        // 阿墨 signs up with 小画家's invite code on his own phone
        String token = Api.post(backend.server.address(), "mapi_v2/User/login", null, "_username", "13800000002", "_password", "paint2020")
                .getAsJsonObject("data").get("token").getAsString();
        // Binding with the invite code is what links the second account to the inviter, and the
        // call must report Success or the later list would not contain the friend.
        assertEquals("Success", Api.post(backend.server.address(), "rewardserver/v1/user/bindParent", token, "uid", "1002",
                "invitationCode", "HUA01").get("state").getAsString());

        // The inviter logs in only after the binding, so the friends list fetched below already
        // contains the new friend.
        Login.as("13800000001", "aiyi2024");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.account));
        tap(home.findViewById(R.id.tv_invite_friends));
        Intent next = shadowOf(home).getNextStartedActivity();
        // Tapping through the home screen can start other screens before the friends screen, so
        // recorded intents are popped until the one for FriendsActivity comes up.
        while (!FriendsActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, next).setup().get();
        RecyclerView list = friends.findViewById(R.id.list_rv);
        await(() -> MessagesTest.row(list, R.id.content_tv, "阿墨") != null);
        // Exactly one row is expected, the friend bound above, and the empty-state view must be
        // hidden.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, friends.findViewById(R.id.ll_no_data).getVisibility());
        // Only the end of the row's right-hand text is compared.
        assertTrue(MessagesTest.text(MessagesTest.row(list, R.id.content_tv, "阿墨"), R.id.right_btn).endsWith("登录"));

        // invite more: the code on the cards, shared through the share panel
        tap(friends.findViewById(R.id.tv_option_right));
        // newInstence is called repeatedly here, and the test relies on it returning the same
        // dialog instance, whose view exists once the dialog is shown.
        await(() -> AddFriendDialog.newInstence().getView() != null);
        View dialog = AddFriendDialog.newInstence().getView();
        assertEquals("HUA01", ((TextView) dialog.findViewById(R.id.code_tv)).getText().toString());
        // Tapping the dialog's button swaps it for a share panel: an AlertDialog whose first
        // target is WEIXIN, while the code dialog is no longer visible.
        tap(dialog.findViewById(R.id.btn));
        AlertDialog panel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        ListView targets = panel.getListView();
        assertEquals("WEIXIN", targets.getAdapter().getItem(0).toString());
        assertFalse(AddFriendDialog.newInstence().isVisible());
    }
    @Test
    public void eachPullUpListsTheNextPageOfFriends() throws Exception {
        // 21 new users sign up with 小画家's invite code: three pages of ten
        String base = backend.server.address();
        // With ten friends per page, 21 users give pages of 10, 10 and 1, so the last page is a
        // partial one.
        for (int i = 0; i < 21; i++) {
            // %04d pads the index to four digits; for example, i = 7 ends in 0007, so all 21 phone
            // numbers are distinct.
            String phone = String.format("1356600%04d", i);
            // Registration needs three calls in this order: request an SMS token, register with
            // the code the test server issued for that phone, then log in to get a token for the
            // binding.
            String vhash = Api.post(base, "mapi_v2/User/sendVerifySms", null, "to", phone, "smsType", "sms_registration")
                    .getAsJsonObject("data").get("verified_token").getAsString();
            Api.post(base, "mapi_v2/User/appRegister", null, "phone", phone, "sms_code", backend.server.smsCode(phone),
                    "password", "friend2024", "smsType", "sms_registration", "vhash", vhash);
            String token = Api.post(base, "mapi_v2/User/login", null, "_username", phone, "_password", "friend2024")
                    .getAsJsonObject("data").get("token").getAsString();
            // Unlike the first test, uid is left empty and the result is not checked; the counts
            // below are what prove the bindings took effect.
            Api.post(base, "rewardserver/v1/user/bindParent", token, "uid", "", "invitationCode", "HUA01");
        }

        Login.as("13800000001", "aiyi2024");
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        FriendViewModel vm = ViewModelProviders.of(friends).get(FriendViewModel.class);
        SmartRefreshLayout smart = friends.findViewById(com.weldemex.aiyilearning.R.id.smart);
        // The first page must hold exactly ten friends before paging starts, so each later count
        // reflects only the pages loaded since.
        await(() -> vm.getVM().getValue() != null && vm.getVM().getValue().getContent().size() == 10);
        // onLoadMore is called directly instead of through a drag gesture, and each call should
        // append the next page.
        friends.onLoadMore(smart);
        await(() -> vm.getVM().getValue().getContent().size() > 10);
        friends.onLoadMore(smart);
        // A count above 20 means the third page has arrived, and with 21 friends it can only add
        // one.
        await(() -> vm.getVM().getValue().getContent().size() > 20);
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (FriendBean f : vm.getVM().getValue().getContent()) {
            shown.add(f.getUid());
        }
        assertEquals(21, vm.getVM().getValue().getContent().size());
        // The set checks that the 21 rows are 21 different friends rather than a page that was
        // loaded twice.
        assertEquals(21, shown.size());
    }
}
