package com.beltara.mdp.example;

import android.app.Application;
import android.util.Base64;

import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.model.Goods;
import com.beltara.mdp.model.Identity;
import com.beltara.mdp.model.Image;
import com.beltara.mdp.model.Invoice;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.response.GetInvoicesResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvomex.xiaoniuandroid.AppTestBase;
import com.pelvomex.xiaoniuandroid.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.function.Consumer;

/**
 * The ALCT SDK example (not a test of the suite: run it with -Dtest=AlctExample). The app keeps its use of the SDK
 * switched off, so this calls the SDK's entry points as a host app would: it initializes the SDK against the open API
 * (-Dopenapi, by default the stand-in server started here), registers a driver of an enterprise app, takes one
 * shipment through pick-up, unload, sign and POD with a photo, lists the driver's invoices and confirms one. It prints
 * what each step answered; a refused step fails the run.
 */
public class AlctExample extends AppTestBase {
    /**
     * Takes the application from RuntimeEnvironment.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** An SDK call's answer: "ok", the object handed over, or a failure. */
    private static class Answer implements OnResultListener, OnDownloadResultListener {
        /**
         * Success and failure are kept apart so step can tell a refusal from a null answer.
         */
        volatile Object value;
        volatile String failure;

        public void onSuccess() {
            value = "ok";
        }

        public void onSuccess(Object object) {
            value = object;
        }

        public void onFailure(String code, String message) {
            failure = code + " " + message;
        }
    }

    @Test
    public void run() throws IOException {
        // All trailing slashes are dropped. Without -Dopenapi the local server's base is used.
        String openApi = System.getProperty("openapi", server.base()).replaceAll("/+$", "");
        // what the enterprise has on the open API: its app, the driver, a shipment for the driver and two invoices
        String code = server.store.newId();
        // The arguments come in the order (json, table, code), unlike MdpTestBase.put(table, json,
        // args).
        put("{enterpriseCode:'E%1$s', appIdentity:'A%1$s', appKey:'K%1$s'}", "alctApps", code);
        put("{driverIdentity:'I%1$s', driverCode:'%1$s'}", "alctDrivers", code);
        put("{customerShipmentCode:'S%1$s', enterpriseCode:'E%1$s', driverCode:'%1$s', statusCode:20, distance:180000}", "alctShipments", code);
        // There are two invoices so that one is still unconfirmed after the first is confirmed.
        put("{driverInvoiceCode:'F1-%1$s', enterpriseCode:'E%1$s', driverCode:'%1$s', invoiceReceiverName:'受票企业', totalAmount:1200, statusCode:511}", "alctInvoices", code);
        put("{driverInvoiceCode:'F2-%1$s', enterpriseCode:'E%1$s', driverCode:'%1$s', invoiceReceiverName:'受票企业', totalAmount:800, statusCode:511}", "alctInvoices", code);

        MDPLocationCollectionManager.initialize(app, openApi);
        System.out.println("[alct] initialize: open API " + openApi);
        Identity identity = new Identity();
        identity.setAppIdentity("A" + code);
        identity.setAppKey("K" + code);
        identity.setDriverIdentity("I" + code);
        step("register driver I" + code, a -> MDPLocationCollectionManager.register(app, identity, a));
        // register answers before the driver code is fetched. Later calls need that code.
        waitFor(() -> code.equals(new ConfigStore().getDriverCode(app)));
        System.out.println("[alct] driver code fetched after register: " + new ConfigStore().getDriverCode(app));

        String shipment = "S" + code;
        // The status is asked again between steps, so the printout shows each transition.
        step("status of " + shipment, a -> MDPLocationCollectionManager.getShipmentStatus(app, shipment, a));
        step("pickup", a -> MDPLocationCollectionManager.pickup(app, shipment, location("上海市浦东新区"), a));
        step("status", a -> MDPLocationCollectionManager.getShipmentStatus(app, shipment, a));
        step("unload", a -> MDPLocationCollectionManager.unload(app, shipment, location("北京市朝阳区"), a));
        step("status", a -> MDPLocationCollectionManager.getShipmentStatus(app, shipment, a));
        Goods goods = new Goods();
        goods.setItemNo(1);
        goods.setGoodsName("钢材");
        goods.setQuantity(10);
        goods.setReceivedQuantity(10);
        goods.setUnit("吨");
        step("sign 10 吨 钢材", a -> MDPLocationCollectionManager.sign(app, shipment, location("北京市朝阳区"), Collections.singletonList(goods), a));
        step("status", a -> MDPLocationCollectionManager.getShipmentStatus(app, shipment, a));
        Image photo = photo(location("北京市朝阳区"));
        // The label shows the length of the data URL in characters.
        step("upload the POD photo (" + photo.getFileData().length() + " chars)", a -> MDPLocationCollectionManager.uploadPODImage(app, shipment, photo, a));
        step("pod", a -> MDPLocationCollectionManager.pod(app, shipment, location("北京市朝阳区"), a));
        step("status", a -> MDPLocationCollectionManager.getShipmentStatus(app, shipment, a));
        JsonObject stored = server.store.find("alctShipments", "customerShipmentCode", shipment);
        System.out.println("[alct] the open API holds for " + shipment + ": " + stored.getAsJsonArray("operations").size()
                + " operations, " + stored.getAsJsonArray("images").size() + " image");

        // This cast only holds for an answer of type GetInvoicesResponse.
        GetInvoicesResponse invoices = (GetInvoicesResponse) step("unconfirmed invoices", a -> MDPLocationCollectionManager.getInvoices(app, 10, 1, a));
        // An empty invoice list throws here.
        String first = invoices.getDriverInvoices().get(0).getDriverInvoiceCode();
        step("confirm invoice " + first, a -> MDPLocationCollectionManager.confirmInvoice(app, first, a));
        step("unconfirmed invoices", a -> MDPLocationCollectionManager.getInvoices(app, 10, 1, a));
    }

    /** Runs one SDK call, prints its answer; a failure ends the run. */
    private static Object step(String name, Consumer<Answer> call) {
        Answer answer = new Answer();
        call.accept(answer);
        // Blocks until either callback has fired.
        waitFor(() -> answer.value != null || answer.failure != null);
        // failure is checked first, so a call that answers both ways counts as refused.
        if (answer.failure != null) {
            throw new AssertionError(name + ": " + answer.failure);
        }
        Object value = answer.value;
        // An invoice list is printed per invoice, as code, receiver, amount and status.
        if (value instanceof GetInvoicesResponse) {
            StringBuilder text = new StringBuilder(((GetInvoicesResponse) value).getTotalCount() + " in all:");
            for (Invoice invoice : ((GetInvoicesResponse) value).getDriverInvoices()) {
                text.append(" ").append(invoice.getDriverInvoiceCode()).append(" ").append(invoice.getInvoiceReceiverName())
                        .append(" ").append(invoice.getTotalAmount()).append(" (").append(invoice.getStatusCode()).append(")");
            }
            System.out.println("[alct] " + name + ": " + text);
        } else {
            System.out.println("[alct] " + name + ": " + value);
        }
        return value;
    }

    private static void put(String json, String table, String code) {
        synchronized (server.store) {
            // Added under the store's lock, the same one MdpTestBase.put takes.
            server.store.table(table).add(JsonParser.parseString(String.format(json, code)).getAsJsonObject());
        }
    }

    private static Location location(String place) {
        Location location = new Location();
        location.setLocation(place);
        // A place starting with 上海 gets 121.5/31.2; any other place gets 116.4/39.9.
        location.setBaiduLongitude(place.startsWith("上海") ? 121.5 : 116.4);
        location.setBaiduLatitude(place.startsWith("上海") ? 31.2 : 39.9);
        // Local time with no zone, such as 2024-05-01T08:00:00.
        location.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        return location;
    }

    /** A photo as DispatchProcessActivity sends one: the picture's bytes in a data URL (here the app's logo). */
    private Image photo(Location where) throws IOException {
        Image image = new Image();
        // try-with-resources closes the stream even if reading fails.
        try (InputStream in = app.getResources().openRawResource(R.drawable.logo)) {
            // NO_WRAP keeps the Base64 on one line, so the data URL holds no line breaks.
            image.setFileData("data:image/png;base64," + Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP));
        }
        image.setFileName("uploadTHPOD");
        image.setFileExt("png");
        // The photo carries the place, coordinates and time of where.
        image.setLocation(where.getLocation());
        image.setBaiduLongitude(where.getBaiduLongitude());
        image.setBaiduLatitude(where.getBaiduLatitude());
        image.setImageTakenDate(where.getTime());
        return image;
    }
}
