/*
 * Drives the SDK's public entry points end to end against the test server: registration, token
 * refresh, refusals, and a shipment from pickup to POD. Each test seeds rows with put, then runs
 * SDK calls through call, which blocks until a listener answers. It then asserts on the callback
 * text and on what the server's store or the local DAOs hold. A shipment at statusCode 20 reads
 * back as CONFIRMED, and pickup moves it to 30.
 */
package com.beltara.mdp;

import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.dao.ShipmentDao;
import com.beltara.mdp.dao.TokenDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.entity.TokenDBModel;
import com.beltara.mdp.model.Goods;
import com.beltara.mdp.model.Image;
import com.beltara.mdp.model.Location;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** register, and the shipment calls DispatchProcessActivity makes (pickUpAnLian, signAnLian and their photos). */
public class SdkTest extends MdpTestBase {

    @Test
    public void registerSavesTheTokenAndTheDriversSettings() throws Exception {
        registered();
        JsonObject token = server.store.find("alctTokens", "driverCode", driverCode);
        // The SDK keeps the token with a "Bearer " prefix, so the server's raw token is compared
        // with that prefix added.
        assertEquals("Bearer " + token.get("token").getAsString(), TokenUtil.getToken(app));
        // 600000 ms is ten minutes, the upload interval saved from the driver's settings during
        // register.
        assertEquals(600000, new ConfigStore().getUploadLocationInterval(app));
    }

    @Test
    public void aWrongAppKeyIsRefused() {
        // A refusal reaches onFailure, and Result joins its code and message with one space. No
        // token may be saved.
        assertEquals("AU000001 应用认证失败", register("wrong"));
        assertFalse(TokenUtil.isTokenExist(app));
    }

    @Test
    public void anExpiredTokenIsRefreshedBeforeTheCall() throws Exception {
        registered();
        put("alctShipments", "{customerShipmentCode:'D%1$s', enterpriseCode:'E%1$s', driverCode:'%1$s', statusCode:20}", driverCode);
        // The token register saved is read back and saved again with a time of epoch zero. It
        // therefore counts as expired before the status call.
        TokenDBModel saved = new TokenDao(app).queryToken("");
        new TokenDao(app).saveToken(saved.getEnterpriseCode(), saved.getToken(), new Date(0), saved.getRefreshToken());
        assertEquals("CONFIRMED", call(r -> MDPLocationCollectionManager.getShipmentStatus(app, "D" + driverCode, r)));
        // No server row keeps the old refresh token, which shows the refresh ran and replaced it
        // before the status call answered.
        assertNull(server.store.find("alctTokens", "refreshToken", saved.getRefreshToken()));
    }

    @Test
    public void pickupSendsThePhotosThenPicksTheShipmentUp() {
        registered();
        // The returned row is the object added to the store, so the statusCode and images the
        // server sets on it can be checked after the calls.
        JsonObject shipment = put("alctShipments", "{customerShipmentCode:'D%1$s', enterpriseCode:'E%1$s', driverCode:'%1$s', statusCode:20, distance:5000}", driverCode);
        String code = "D" + driverCode;
        // The POD photo and the pickup photo both go up before pickup, and each lands in the
        // shipment's images, hence the count of 2.
        Image pod = image("uploadTHPOD");
        assertEquals("ok", call(r -> MDPLocationCollectionManager.uploadPODImage(app, code, pod, r)));
        Image photo = image("uploadTH");
        assertEquals("ok", call(r -> MDPLocationCollectionManager.uploadPickupImage(app, code, photo, r)));
        assertEquals("CONFIRMED", call(r -> MDPLocationCollectionManager.getShipmentStatus(app, code, r)));
        assertEquals("ok", call(r -> MDPLocationCollectionManager.pickup(app, code, location(), r)));
        // Pickup moves the shipment from 20 to 30 and leaves a running shipment in the local
        // store.
        assertEquals(30, shipment.get("statusCode").getAsInt());
        assertEquals(2, shipment.getAsJsonArray("images").size());
        assertTrue(ShipmentDao.hasRunningShipment(app));
    }

    @Test
    public void signingUnloadsSignsAndReturnsThePod() {
        // The row is put before register with statusCode 30, so the running shipment is already
        // known locally right after register, without a pickup call.
        put("alctShipments", "{customerShipmentCode:'D%1$s', enterpriseCode:'E%1$s', driverCode:'%1$s', statusCode:30, distance:5000}", driverCode);
        registered();
        assertTrue(ShipmentDao.hasRunningShipment(app));
        String code = "D" + driverCode;
        String status;
        // signAnLian: each step asks the status again until the POD is done
        while (!(status = call(r -> MDPLocationCollectionManager.getShipmentStatus(app, code, r))).equals("PODED")) {
            // Copied into an effectively final local so the lambda can read the current status.
            String next = status;
            // PICKUPED leads to unload and UNLOADED to sign; any other status sends pod. The loop
            // ends only once the server answers PODED.
            assertEquals("ok", call(r -> {
                if (next.equals("PICKUPED")) {
                    MDPLocationCollectionManager.unload(app, code, location(), r);
                } else if (next.equals("UNLOADED")) {
                    MDPLocationCollectionManager.sign(app, code, location(), Collections.singletonList(new Goods()), r);
                } else {
                    MDPLocationCollectionManager.pod(app, code, location(), r);
                }
            }));
        }
        assertFalse(ShipmentDao.hasRunningShipment(app));
        // Unload, sign and pod each add one operation, giving 3.
        assertEquals(3, server.store.find("alctShipments", "customerShipmentCode", code).getAsJsonArray("operations").size());
    }

    @Test
    public void anUnknownShipmentIsRefused() {
        registered();
        // A code no row holds fails with the server's code and message joined by a space.
        assertEquals("OB010503 运单不存在", call(r -> MDPLocationCollectionManager.getShipmentStatus(app, "nope", r)));
    }

    /**
     * Hands a fresh Result to the SDK call, then blocks by running the main looper until a
     * callback fills it. waitFor fails the test after 15 s.
     */
    private String call(java.util.function.Consumer<Result> sdkCall) {
        Result result = new Result();
        sdkCall.accept(result);
        return result.await();
    }

    /**
     * Fixed coordinates and time. The tests check only that each call succeeds, not the values
     * sent.
     */
    private static Location location() {
        Location location = new Location();
        location.setBaiduLongitude(116.4);
        location.setBaiduLatitude(39.9);
        location.setTime("2024-05-01T08:00:00");
        return location;
    }

    /**
     * The file name tells the server which kind of photo it is. The data URL carries only a short
     * base64 body.
     */
    private static Image image(String fileName) {
        Image image = new Image();
        image.setFileName(fileName);
        image.setFileExt("jpg");
        image.setFileData("data:image/jpg;base64,AAAA");
        return image;
    }
}
