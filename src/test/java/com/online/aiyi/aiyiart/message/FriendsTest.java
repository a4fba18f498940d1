package com.online.aiyi.aiyiart.message;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.message.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import com.online.aiyi.widgets.AddFriendDialog;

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
        assertEquals("Success", Api.post(backend.server.address(), "rewardserver/v1/user/bindParent", token, "uid", "1002",
                "invitationCode", "HUA01").get("state").getAsString());

        Login.as("13800000001", "aiyi2024");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.account));
        tap(home.findViewById(R.id.tv_invite_friends));
        Intent next = shadowOf(home).getNextStartedActivity();
        while (!FriendsActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, next).setup().get();
        RecyclerView list = friends.findViewById(R.id.list_rv);
        await(() -> MessagesTest.row(list, R.id.content_tv, "阿墨") != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, friends.findViewById(R.id.ll_no_data).getVisibility());
        assertTrue(MessagesTest.text(MessagesTest.row(list, R.id.content_tv, "阿墨"), R.id.right_btn).endsWith("登录"));

        // invite more: the code on the cards, shared through the share panel
        tap(friends.findViewById(R.id.tv_option_right));
        await(() -> AddFriendDialog.newInstence().getView() != null);
        View dialog = AddFriendDialog.newInstence().getView();
        assertEquals("HUA01", ((TextView) dialog.findViewById(R.id.code_tv)).getText().toString());
        tap(dialog.findViewById(R.id.btn));
        AlertDialog panel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        ListView targets = panel.getListView();
        assertEquals("WEIXIN", targets.getAdapter().getItem(0).toString());
        assertFalse(AddFriendDialog.newInstence().isVisible());
    }
}
