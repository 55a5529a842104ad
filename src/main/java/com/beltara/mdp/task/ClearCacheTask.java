/*
 * Runs CacheCleanDao's clean on a background thread; the task takes no input, reports no progress
 * and returns nothing, so callers get no completion signal.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.dao.CacheCleanDao;

public class ClearCacheTask extends AsyncTask<Void, Integer, Void> {

    private Context context;

    public ClearCacheTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        CacheCleanDao cacheCleanDao = new CacheCleanDao(context);
        cacheCleanDao.clean();

        return null;
    }
}
