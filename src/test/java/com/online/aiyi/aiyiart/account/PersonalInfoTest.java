/*
 * Edits the profile screen as a logged-in user and checks where each change ends up. The name,
 * signature, area-wheel city and camera photo reach both the server and the app's user, and a
 * reopened screen shows them. It also checks the save button's local refusals for an unchanged
 * form and a too-short name. Finally, a stored birthday whose day is a single digit must keep its
 * zero padding through the date picker, so the form still counts as unchanged.
 */
package com.online.aiyi.aiyiart.account;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.account.AccountSteps.logIn;
import static com.online.aiyi.aiyiart.account.AccountSteps.post;
import static com.online.aiyi.aiyiart.account.AccountSteps.tap;
import static com.online.aiyi.aiyiart.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.PersonalInfoActivity;
import com.quarato.camera.CameraActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theNewNameSignatureAndPhotoAreSavedAndReadBack() throws Exception {
        logIn("13800000002", "paint2020");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        type(info, R.id.etv_nike_name, "阿墨画画");
        type(info, R.id.et_signature, "爱画山水");
        // the city from the area wheel (its data read from raw/address)
        tap(info.findViewById(R.id.tv_address));
        // The area popup appears only after its data loads, so the wait checks both that a popup
        // exists and that it is showing before confirm is tapped.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(area.getContentView().findViewById(R.id.tv_confirm));
        String city = ((TextView) info.findViewById(R.id.tv_address)).getText().toString();
        // The city comes from wherever the wheel starts, so the test only requires it to be
        // non-empty and later looks for the same text in the server's reply.
        assertFalse(city.isEmpty());
        tap(info.findViewById(R.id.iv_user_head));
        // Tapping the head photo must open the camera for a result, and the recorded intent is
        // replayed below as its answer.
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // the photo the camera hands back
        File photo = new File(info.getCacheDir(), "photo.png");
        // A real 64 by 64 PNG is written so the app receives a decodable image at the path handed
        // back.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("image_path", photo.getPath()));

        // Waits until the app's user carries both the new nickname and an avatar under the folder
        // for user id 1002.
        await(() -> "阿墨画画".equals(MyApp.getMyApp().getUserInfo().getNickname())
                && MyApp.getMyApp().getUserInfo().getMediumAvatar().contains("/files/avatar/1002/"));
        assertFalse(info.isFinishing());
        // The profile is read straight from the server with the app's token, so this check does
        // not rely on the app's own copy.
        String reply = post(backend.server.address(), "mapi_v2/User/getAppUserInfo", MyApp.getMyApp().getToken());
        assertTrue(reply, reply.contains("阿墨画画") && reply.contains("爱画山水") && reply.contains(city) && reply.contains("/files/avatar/1002/"));
        // A freshly built second screen must load the signature from the saved user, not from the
        // first screen's fields.
        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("爱画山水", ((TextView) again.findViewById(R.id.et_signature)).getText().toString());
    }

    @Test
    public void aTooShortNameIsRefusedAndNothingUnchangedIsSent() throws Exception {
        logIn("13800000002", "paint2020");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Saving an untouched form is refused at once with the unchanged-info toast.
        tap(info.findViewById(R.id.tv_save));
        assertEquals("未修改任何信息", ShadowToast.getTextOfLatestToast());
        // A one-character name is refused by the length check, and the screen stays open.
        type(info, R.id.etv_nike_name, "墨");
        tap(info.findViewById(R.id.tv_save));
        assertEquals("昵称需3-36个字", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
    }

    @Test
    public void aConfirmedBirthdayKeepsItsDayZeroPadded() throws Exception {
        logIn("13800000002", "paint2020");
        // a stored birthday on the 5th, written as the server keeps dates
        post(backend.server.address(), "mapi_v2/User/updateAppUserProfile", MyApp.getMyApp().getToken(),
                "birthday", "2008-05-05");
        // Clearing the user and logging in again makes the app load the birthday just written on
        // the server.
        MyApp.getMyApp().clearUserBean();
        logIn("13800000002", "paint2020");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        tap(info.findViewById(R.id.tv_birthday));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming without moving the picker must give back the same text, so day 5 must still
        // read as 05; otherwise the form would count as changed.
        tap(picker.getContentView().findViewById(R.id.tv_confirm));
        assertEquals("2008-05-05", ((TextView) info.findViewById(R.id.tv_birthday)).getText().toString());
        tap(info.findViewById(R.id.tv_save));
        // Because the date came back unchanged, saving is refused as having nothing to send.
        assertEquals("未修改任何信息", ShadowToast.getTextOfLatestToast());
    }
}
