package com.renletra.task;

import android.os.AsyncTask;

/**
 * Base of the module's background tasks.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
