package com.norvolio.wapplugin.tasks;

import android.os.AsyncTask;

/**
 * The wap plug-in's background task: doInBackground runs off the main thread, onPreExecute and
 * onPostExecute on it.
 */
public abstract class AeWapAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
