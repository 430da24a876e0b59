package com.melrorel.banjarasamaj;

import android.os.AsyncTask;
import android.util.Patterns;

/**
 * The app, and the helpers that its screens share.
 */
public class Application extends android.app.Application {

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Runs the task on the thread pool, so that several tasks run side by side.
     */
    @SuppressWarnings("unchecked")
    public static void StartAsyncTaskInParallel(AsyncTask task) {
        // A null params array: the task's doInBackground takes whatever array type it declares.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
    }
}
