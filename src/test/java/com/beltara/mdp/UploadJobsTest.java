/*
 * Checks that each upload job the SDK schedules during register sends its data for the driver:
 * cached locations, the SDK log and the app status. Each upload is found as a row in the server's
 * store. runJob builds the pending job's service and calls onStartJob, as the system would when
 * the job is due. One test makes the log job fail to schedule, then expects MDPLocationService to
 * be started and to upload the log and the status itself.
 */
package com.beltara.mdp;

import android.app.Service;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;
import android.location.LocationManager;

import com.beltara.mdp.dao.CacheCleanDao;
import com.beltara.mdp.job.JobServiceUtil;
import com.beltara.mdp.util.BDLocationUtil;
import com.beltara.mdp.util.TimeUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three upload jobs initialize schedules (JobScheduler), and MDPLocationService's Timers when that fails. */
public class UploadJobsTest extends MdpTestBase {

    @Test
    public void theLocationJobUploadsTheLocationsCachedDuringAShipment() {
        put("alctShipments", "{customerShipmentCode:'D%1$s', enterpriseCode:'E%1$s', driverCode:'%1$s', statusCode:30, distance:5000}", driverCode);
        // The first fix is 600000 ms (ten minutes) old, and the cached fix comes 120000 ms later,
        // so the expected traceTime is start + 120000.
        long start = System.currentTimeMillis() - 600000;
        fix(start);
        registered();
        // a later fix is cached while the shipment runs; the stand-in Baidu client hands over a fix only when it
        // starts (no 60 s scan), so it is restarted as the SDK's BaiduLocationProcessGuard does
        fix(start + 120000);
        BDLocationUtil.getInstance(app).restartLocation();
        // Exactly one location must be pending before the job runs, and none once it has uploaded.
        waitFor(() -> CacheCleanDao.getPendingLocationCount(app) == 1);
        runJob(JobServiceUtil.UPLOAD_LOCATION_JOB_ID);
        JsonObject trace = awaitRow("alctTraces");
        // The trace carries the cached fix's own time, formatted by the SDK's formatter, not the
        // time of upload.
        assertEquals(TimeUtil.DateFormatter.format(new Date(start + 120000)), trace.get("traceTime").getAsString());
        waitFor(() -> CacheCleanDao.getPendingLocationCount(app) == 0);
    }

    @Test
    public void theLogJobUploadsTheSdkLog() {
        registered();
        runJob(JobServiceUtil.UPLOAD_LOG_JOB_ID);
        // The uploaded log must contain GetTokenTask, so the lines written during register are
        // what gets sent.
        assertTrue(awaitRow("alctLogs").get("text").getAsString().contains("GetTokenTask"));
    }

    @Test
    public void theAppStatusJobReportsTheSdkState() {
        registered();
        runJob(JobServiceUtil.UPLOAD_APP_RUNNING_STATUS_JOB_ID);
        assertEquals("53", awaitRow("alctAppStatus").get("appVersion").getAsString());
    }

    @Test
    public void whenAJobCannotBeScheduledTheServiceTimersUpload() {
        // The shadow JobScheduler refuses the log job, which makes the SDK start
        // MDPLocationService instead.
        shadowOf(app.getSystemService(JobScheduler.class)).failOnJob(JobServiceUtil.UPLOAD_LOG_JOB_ID);
        registered();
        // The fallback must have started MDPLocationService. It is built from that same intent and
        // given one start command.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MDPLocationService.class.getName(), started.getComponent().getClassName());
        ServiceController<MDPLocationService> service = Robolectric.buildService(MDPLocationService.class, started).create().startCommand(0, 1);
        awaitRow("alctLogs");
        awaitRow("alctAppStatus");
        service.destroy();
    }

    /**
     * Feeds a GPS fix at fixed coordinates, with the given time, through the shadow
     * LocationManager.
     */
    private void fix(long time) {
        android.location.Location location = new android.location.Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        location.setTime(time);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Runs a scheduled job's service as the system does when the job is due. */
    @SuppressWarnings("unchecked")
    private void runJob(int id) {
        try {
            // getPendingJob returns null for an id the SDK never scheduled, so the test fails
            // there rather than running a job.
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(
                    app.getSystemService(JobScheduler.class).getPendingJob(id).getService().getClassName());
            ((JobService) Robolectric.buildService(type).create().get()).onStartJob(null);
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded turns into a test failure.
            throw new AssertionError(e);
        }
    }

    /**
     * Polls under the store's lock, because the server adds rows from its own thread, until a row
     * for this driver appears. The one-element array lets the lambda hand the row out.
     */
    private JsonObject awaitRow(String table) {
        JsonObject[] row = new JsonObject[1];
        waitFor(() -> {
            synchronized (server.store) {
                return (row[0] = server.store.find(table, "driverCode", driverCode)) != null;
            }
        });
        return row[0];
    }
}
