/*
 * Keeps three periodic JobScheduler jobs registered: location upload, log upload and app running
 * status. It falls back to MDPLocationService when the device does not support jobs or a job fails
 * to schedule. init looks up each id among pending jobs, and if any is missing it cancels all
 * three and schedules them again. When scheduling fails, the jobs that did get scheduled are
 * cancelled before the service starts.
 */
package com.beltara.mdp.job;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.beltara.mdp.MDPLocationService;
import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.util.DeviceUtil;
import com.beltara.mdp.util.LogUtil;

/**
 * scheduler任务
 * <p>
 *
 */

public class JobServiceUtil {

    /**
     * job的id
     */
    public static final int UPLOAD_LOCATION_JOB_ID = 1;
    /**
     * Ids must stay distinct, because scheduling under an existing id replaces that job.
     */
    public static final int UPLOAD_LOG_JOB_ID = 2;
    public static final int UPLOAD_APP_RUNNING_STATUS_JOB_ID = 3;

    /**
     * app运行状态上传时间(单位:毫秒)
     */
    private static final int INTERVAL_APP_RUNNING_STATUS_UPLOAD = 5 * 60 * 1000;

    /**
     * Only static helpers; never instantiated.
     */
    private JobServiceUtil() {
    }

    /**
     * When all three jobs are pending, nothing is cancelled or rescheduled, so repeated calls
     * leave the jobs unchanged.
     */
    public static void init(Context context) {

        // Devices flagged by DeviceUtil never get jobs; the service starts instead.
        if (DeviceUtil.isJobServiceUnsupported()) {
            MDPLocationService.start(context);
            return;
        }

        //判断所有service是否存在
        if (!isJobServiceAlive(context, UPLOAD_LOCATION_JOB_ID) || !isJobServiceAlive(context, UPLOAD_LOG_JOB_ID) || !isJobServiceAlive(context, UPLOAD_APP_RUNNING_STATUS_JOB_ID)) {
            // One missing job causes all three to be rebuilt, not just the missing one.
            if (!startAllJobServices(context)) {
                LogUtil.i("ALCT", "start jobs service failed, system will start traditional service ...");
                // Cancels the jobs that did schedule, so no partial set is left beside the
                // service.
                clearAllJobServices(context);
                MDPLocationService.start(context);
            }
        } else {
            LogUtil.i("ALCT", "All job service are alive ...");
        }
    }

    /**
     * 启动所有的job
     *
     * @param context 上下文
     * @return true 创建成功，反之亦然
     */
    private static boolean startAllJobServices(Context context) {
        LogUtil.i("ALCT", "startAllJobServices...");
        clearAllJobServices(context);
        // && stops at the first failure; for example, if the log job fails, the status job is
        // never attempted.
        return startLocationUploadJobService(context) && startLogUploadJobService(context) && startAppRunningStatusUploadJobService(context);
    }

    /**
     * 开启发送位置信息的job
     *
     * @param context 上下文
     * @return true 创建成功反之亦然
     */
    private static boolean startLocationUploadJobService(Context context) {
        // The interval is read from ConfigStore at call time, so a changed setting applies only
        // when the jobs are next rebuilt.
        return createJob(LocationUploadJobService.class, UPLOAD_LOCATION_JOB_ID, new ConfigStore().getUploadLocationInterval(context), context);
    }

    /**
     * 开启发送日志job
     *
     * @param context 上下文
     * @return true 创建成功，反之亦然
     */
    private static boolean startLogUploadJobService(Context context) {
        return createJob(LogUploadJobService.class, UPLOAD_LOG_JOB_ID, new ConfigStore().getUploadLogInterval(context), context);
    }

    /**
     * 启动上传app运行状态的job
     *
     * @param context 上下文
     * @return true 创建成功，反之亦然
     */
    private static boolean startAppRunningStatusUploadJobService(Context context) {
        // Fixed period of 5 * 60 * 1000 = 300000 ms.
        return createJob(AppRunningStatusUploadJobService.class, UPLOAD_APP_RUNNING_STATUS_JOB_ID, INTERVAL_APP_RUNNING_STATUS_UPLOAD, context);
    }

    /**
     * 正式创建定时任务
     *
     * @param clz          类
     * @param jobId        id
     * @param intervalTime 执行间隔时间
     * @param context      context
     * @return true 设置定时任务成功
     */
    private static boolean createJob(Class<?> clz, int jobId, int intervalTime, Context context) {
        // The job runs in the JobService named by clz.
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, clz));
        // intervalTime is in milliseconds. Newer Android versions raise periods under 15 minutes
        // to 15, so the 5-minute status job runs less often there.
        builder.setPeriodic(intervalTime);

        try {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null) {
                // schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0), so < 1 means the job
                // was rejected.
                if (scheduler.schedule(builder.build()) < 1) {
                    LogUtil.e("ALCT", "job:" + clz.getName() + " startJobScheduler failed...");
                    return false;
                }
                LogUtil.i("ALCT", "job:" + clz.getName() + " startJobScheduler succeed...");
                return true;
            }
        } catch (Exception e) {
            // Exceptions from the system call are reported as failure rather than thrown to init.
            LogUtil.e("ALCT", "job:" + clz.getName() + " startJobScheduler failed... The error message is " + e.getMessage());
            return false;
        }
        // Reached only when no JobScheduler service is available.
        return false;
    }

    /**
     * 清空所有的定时任务
     *
     * @param context 上下文
     */
    private static void clearAllJobServices(Context context) {
        LogUtil.i("ALCT", "clearAllJobServices...");
        JobScheduler tm = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (tm != null) {
            // Cancelling an id that is not scheduled does nothing.
            tm.cancel(UPLOAD_LOCATION_JOB_ID);
            tm.cancel(UPLOAD_LOG_JOB_ID);
            tm.cancel(UPLOAD_APP_RUNNING_STATUS_JOB_ID);
        }
    }

    /**
     * 判定定时任务是否还在等待执行
     *
     * @param context 本地运行的context
     * @param jobId   此任务的id
     * @return true 表示定时任务还在等待执行
     */
    private static boolean isJobServiceAlive(Context context, int jobId) {
        LogUtil.i("ALCT", "isJobServiceAlive ...");
        JobScheduler tm = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // A missing scheduler counts as not alive, which makes init rebuild or fall back.
        if (tm == null) {
            return false;
        }
        // getAllPendingJobs lists this app's scheduled jobs, which are scanned for a matching id.
        for (JobInfo info : tm.getAllPendingJobs()) {
            if (info.getId() == jobId) {
                return true;
            }
        }
        return false;
    }
}
