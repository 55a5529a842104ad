/*
 * Runs LogCleanDao's clean on a background thread; it takes no input, reports no progress and
 * returns nothing, so callers cannot observe completion.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.dao.LogCleanDao;

public class ClearLogTask extends AsyncTask<Void, Integer, Void> {

    private Context context;

    public ClearLogTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        LogCleanDao logCleanDao = new LogCleanDao(context);
        logCleanDao.clean();

        return null;
    }
}
