package com.solralix.x116.http;

/**
 * The app's background task: an android.os.AsyncTask started with executeA on the thread pool.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {

	public final AsyncTask<Params, Progress, Result> executeA(Params... params) {
		// Runs on the shared pool, so tasks run side by side instead of one after another as
		// execute would run them.
		executeOnExecutor(THREAD_POOL_EXECUTOR, params);
		return this;
	}
}
