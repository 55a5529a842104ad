/*
 * Periodic job that, on each run, hands its parameters to a handler which starts a ClearCacheTask
 * and then reports the job finished. Stopping the job drops a run the handler has not yet taken.
 */
package com.beltara.mdp.job;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Message;

import com.beltara.mdp.task.ClearCacheTask;
import com.beltara.mdp.util.LogUtil;

/**
 * 在后台执行发送位置信息的服务
 * <p>
 */

public class LocationUploadJobService extends JobService {

    private static final int MESSAGE_ID = 1;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LogUtil.i("ALCT", "run upload location task...");
            ClearCacheTask clearCacheTask = new ClearCacheTask(LocationUploadJobService.this);
            clearCacheTask.execute();
            // jobFinished is called right after execute returns, with no request to reschedule.
            jobFinished((JobParameters) msg.obj, false);
            return true;
        }
    });

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtil.i("ALCT", "---------onStartJob---------");
        // params travels in msg.obj so the handler can pass it back to jobFinished.
        Message message = Message.obtain(mHandler, MESSAGE_ID, params);
        mHandler.sendMessage(message);
        // Returning true tells the scheduler the work continues until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Only an undelivered message is removed, and returning true asks for a reschedule.
        mHandler.removeMessages(MESSAGE_ID);
        return true;
    }
}
