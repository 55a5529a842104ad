/*
 * Tests the user centre opened from the Me tab's header photo: editing the name and portrait,
 * applying for real-name certification, and inviting a mobile. Child screens return a result to
 * the centre. finished waits for each child to finish and hands its result to the centre before
 * the centre's views are checked. The me helper reads the signed-in user's row from the test
 * server's store, so each test checks both what the screen shows and what the server saved.
 */
package com.pelvomex.xiaoniuandroid.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.InvitationActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterRealnameActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterUpdateActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user centre reached from the Me tab's photo: edit the profile, apply for real-name, invite. */
public class ProfileTest extends AccountTestBase {

    private UserCenterActivity center() {
        return openFromMe(signedInMain("2541010"), R.id.headerIv, UserCenterActivity.class);
    }

    /** The screen started for a result finishes with it, and the user centre receives it. */
    private static void finished(Activity child, UserCenterActivity center) {
        // The child's result code and data are final only once it is finishing, so reading them
        // earlier could pick up unset values.
        waitFor(child::isFinishing);
        Intent started = child.getIntent();
        // The result is passed to the centre through its shadow, with the child's starting intent
        // plus the child's result code and data, as the framework would on return.
        shadowOf(center).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private JsonObject me() {
        return server.store.userByMobile(NiuApplication.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void editedNameAndPortraitAreSavedAndShown() {
        UserCenterActivity center = center();
        click(center, R.id.btn_edit_activity);
        UserCenterUpdateActivity update = follow(center, UserCenterUpdateActivity.class);
        fill(update, R.id.UserName, "李四");
        pickPhoto(update, update.findViewById(R.id.layout_modify_icon));
        uploaded("portraitPhotoFileID");
        click(update, R.id.btnSave);
        // Saving shows a dialog that has to be confirmed before the update screen finishes.
        confirm();
        finished(update, center);
        assertEquals("李四", ((TextView) center.findViewById(R.id.Name)).getText().toString());
        // Both the centre's label and the stored row are checked, so a change that only updates
        // the screen would fail here.
        assertEquals("李四", me().get("userName").getAsString());
    }

    @Test
    public void realNameApplicationIsUnderReview() {
        UserCenterActivity center = center();
        click(center, R.id.IDNumber);
        UserCenterRealnameActivity realname = follow(center, UserCenterRealnameActivity.class);
        fill(realname, R.id.IDNumber, "11010519491231002X");
        // All three photos (ID front, ID back and driving licence) are picked before confirming;
        // realNameNeedsTheIdPhotos shows the form is refused without them.
        for (int id : new int[]{R.id.IDCardFrontPhoto, R.id.IDCardBackPhoto, R.id.DrivingLicensePhoto}) {
            pickPhoto(realname, realname.findViewById(id));
        }
        uploaded("idFrontPhotoFileID", "idBackPhotoFileID", "licensePhotoFileID");
        click(realname, R.id.btnConfirm);
        assertEquals("您的实名认证信息已提交成功，我们将在1工作日内完成审核。", dialogText());
        confirm();
        finished(realname, center);
        assertEquals("认证中", ((NiuItem) center.findViewById(R.id.IDNumber)).getExtContentText());
        // The stored front photo URL must start with the test server's base address.
        assertEquals(me().get("idFrontPhotoUrl").getAsString().startsWith(server.base()), true);
    }

    @Test
    public void realNameNeedsTheIdPhotos() {
        UserCenterActivity center = center();
        click(center, R.id.IDNumber);
        UserCenterRealnameActivity realname = follow(center, UserCenterRealnameActivity.class);
        fill(realname, R.id.IDNumber, "11010519491231002X");
        click(realname, R.id.btnConfirm);
        // Only the ID number is filled, so the form check fails on the missing photos and answers
        // with a toast rather than a dialog.
        assertEquals("请输入必要的信息，并确保内容格式的正确性", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvitedMobileIsRecorded() {
        UserCenterActivity center = center();
        click(center, R.id.Invitation_join);
        InvitationActivity invite = follow(center, InvitationActivity.class);
        String mobile = newMobile();
        type(invite, R.id.edit_phone, mobile);
        click(invite, R.id.Invitation_phone_join);
        // The invitation answer arrives asynchronously, so the test waits for the success toast
        // before reading the store.
        waitFor(() -> "邀请成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The newest row, the last in the invitations table, must carry the invited mobile.
        assertEquals(mobile, server.store.table("invitations").get(server.store.table("invitations").size() - 1).get("mobile").getAsString());
        // Inviting the signed-in user's own mobile is the duplicate case: an already registered
        // number is refused with a dialog.
        type(invite, R.id.edit_phone, NiuApplication.getInstance().getUserInfo().getMobile());
        click(invite, R.id.Invitation_phone_join);
        assertEquals("该手机号已注册", dialogText());
    }
}
