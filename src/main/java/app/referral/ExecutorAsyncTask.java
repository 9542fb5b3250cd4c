package app.referral;

import android.os.AsyncTask;
import android.os.Build;

public abstract class ExecutorAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    // Runs on the thread pool where available, otherwise falls back to the serial execute().
    @SuppressWarnings("unchecked")
    public AsyncTask<Params, Progress, Result> executeCompat(Params... params) {
        // executeOnExecutor only exists from API 11, and any Throwable it raises falls through to
        // execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                return this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } catch (Throwable ignore) {
            }
        }

        return this.execute(params);
    }
}
