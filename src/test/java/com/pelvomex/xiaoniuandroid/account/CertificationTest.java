/*
 * Drives the certification forms that the main screen of an uncertified user starts: the personal
 * form and the driver form, the latter also with a face check that must pass before the form can
 * be sent. Each test clears certificationStatus before mainOf (on the company record for the
 * personal form, on the user itself for the driver) and expects the main screen to start the form.
 * The tests fill the fields, pick photos with pickPhoto, wait with uploaded until the server has
 * every file, submit, and check the user or driver record in the store.
 */
package com.pelvomex.xiaoniuandroid.account;

import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DriverAuthenticationActivity;
import com.pelvomex.xiaoniuandroid.activity.NewWebviewActivity;
import com.pelvomex.xiaoniuandroid.activity.PersonAuthenticationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An uncertified user's main screen opens the certification form; it is filled and submitted. */
public class CertificationTest extends AccountTestBase {

    /** The photo field of the form's photo grid at this position. */
    private static View photo(android.app.Activity form, int position) {
        // The grid's cells are laid out after its adapter is set, so the wait needs a child past
        // the position (position 3 needs at least four); the clickable part of a cell is its rl
        // view.
        GridView grid = form.findViewById(R.id.picList);
        waitFor(() -> grid.getChildCount() > position);
        return grid.getChildAt(position).findViewById(R.id.rl);
    }

    @Test
    public void aShipperSubmitsItsPersonalCertification() {
        JsonObject user = newUser("2541010");
        user.getAsJsonObject("companyInfo").addProperty("certificationStatus", 0);
        PersonAuthenticationActivity form = follow(mainOf(user), PersonAuthenticationActivity.class);
        fill(form, R.id.niDriverName, "张三");
        fill(form, R.id.niDriverIdNumber, "11010519491231002X");
        click(form, R.id.btnGo);
        // Submitting with name and ID number but no photo is refused with a toast asking for the
        // portrait, so the portrait is checked before the grid photos.
        assertEquals("请上传你的头像", ShadowToast.getTextOfLatestToast());
        pickPhoto(form, form.findViewById(R.id.headerRl));
        // Grid cells 0 and 1 are the ID card's two sides, matching the upload fields named below
        // in the same order.
        pickPhoto(form, photo(form, 0));
        pickPhoto(form, photo(form, 1));
        // uploaded waits for the server to have each field's upload, then another half second so
        // the form has the answers before it is sent.
        uploaded("portraitPhotoFileID", "idFrontPhotoFileID", "idBackPhotoFileID");
        click(form, R.id.btnGo);
        assertEquals("您已提交认证,请等待审核", dialogText());
        confirm();
        assertTrue(form.isFinishing());
        // The user record in the store gets the ID number written onto it by the submission.
        assertEquals("11010519491231002X", user.get("idNumber").getAsString());
    }

    @Test
    public void aDriverSubmitsItsCertification() {
        JsonObject user = newUser("2541030");
        user.addProperty("certificationStatus", 0);
        DriverAuthenticationActivity form = follow(mainOf(user), DriverAuthenticationActivity.class);
        fill(form, R.id.niDriverName, "李师傅");
        fill(form, R.id.niDriverIdNumber, "11010519491231002X");
        fill(form, R.id.driverLicenseNo, "370101199001011234");
        pickPhoto(form, form.findViewById(R.id.headerRl));
        // The driver form's licence photo is grid cell 3, matching the licensePhotoFileID upload.
        pickPhoto(form, photo(form, 3));
        uploaded("portraitPhotoFileID", "licensePhotoFileID");
        click(form, R.id.btnGo);
        // Unlike the personal form, no dialog follows: the form simply finishes on success.
        waitFor(form::isFinishing);
        JsonObject driver = server.store.find("drivers", "driverID", user.get("driverID").getAsString());
        assertEquals("李师傅", driver.get("name").getAsString());
        assertEquals("370101199001011234", driver.get("driverLicenseNo").getAsString());
    }

    @Test
    public void aDriverPassesTheFaceCheckBeforeTheRestOfTheForm() {
        JsonObject user = newUser("2541030");
        user.addProperty("certificationStatus", 0);
        // With checkDriverFace in the company's settings the submit button starts hidden and shows
        // only after a passing face check.
        user.getAsJsonObject("companyInfo").getAsJsonObject("companySettingInfo").addProperty("checkDriverFace", true);
        DriverAuthenticationActivity form = follow(mainOf(user), DriverAuthenticationActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.btnGo).getVisibility());
        fill(form, R.id.niDriverName, "李师傅");
        fill(form, R.id.niDriverIdNumber, "11010519491231002X");
        click(form, R.id.btnWeb);
        NewWebviewActivity face = follow(form, NewWebviewActivity.class);
        // The face page is the server's base address plus faceVerify/ and the user's ID.
        assertEquals(server.base() + "faceVerify/" + user.get("userID").getAsString(), loadedUrl(face, R.id.wv_webview));
        // The page's result is given straight to the screen's JavaScript handler; with
        // faceRecognitionResult 1 the check passes, and the result is then handed to the form
        // directly, without waiting for the web screen to finish.
        face.jsonPageFaceResult("{\"faceRecognitionResult\":1}");
        shadowOf(form).receiveResult(face.getIntent(), shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnGo).getVisibility());
        // The name typed before the face check has reached the user's record by the end of it.
        assertEquals("李师傅", user.get("userName").getAsString());
    }
}
