/*
 * Uploads batches of events taken from a source object on one background thread, with the waits
 * timed on the main thread. a() or b() posts postRun to the main-looper Handler after uploadDelay
 * or retryDelay. postRun hands uploadRun to the single-thread executor, and uploadRun counts the
 * attempt, sleeps for the current backoff and calls upload(). upload() checks connectivity, asks
 * the source for a body, sends it and gives the response or the unsent events back to the source.
 * It then either ends the cycle or retries. attempts, backoffDelay and runPending are shared
 * between these steps.
 */
package com.facebook.ads.internal.m;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.facebook.ads.internal.p.a.n;
import com.facebook.ads.internal.p.a.p;

import java.net.HttpURLConnection;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class b {

    private static final String TAG = "b";
    private final Context context;
    private final ThreadPoolExecutor executor;
    private final ConnectivityManager connectivityManager;
    private final com.facebook.ads.internal.p.a.a httpClient;
    private final Handler handler;
    /**
     * Both delays are read once in the constructor and never change afterwards.
     */
    private final long uploadDelay;
    private final long retryDelay;
    /**
     * This is zero between cycles. uploadRun raises it and endCycle resets it; all of these run on
     * the executor thread.
     */
    private int attempts;
    /**
     * This is zero on the first attempt of a cycle. After a failure it is set to 2000 ms, and each
     * further failure doubles it.
     */
    private long backoffDelay;
    /**
     * Set true whenever a run is posted and cleared by postRun when it fires. While it is true, b()
     * does not post another run.
     */
    private volatile boolean runPending;

    private final Runnable uploadRun = new Runnable() {
        @Override
        public void run() {
            // Counts attempts in the current cycle. retry() uses it to pick the delay and to stop
            // after the fifth attempt.
            ++b.this.attempts;
            if (b.this.backoffDelay > 0L) {
                try {
                    // An interrupt only cuts the wait short, and the upload still goes ahead.
                    Thread.sleep(b.this.backoffDelay);
                } catch (InterruptedException e) {
                    ;
                }
            }

            b.this.upload();
        }
    };
    private final Runnable postRun;
    private final b.a source;

    b(Context context, b.a source) {
        // This runs on the main thread. The upload is skipped if another uploadRun is already
        // waiting in the executor queue, so at most one is queued at a time; a run already
        // executing does not count.
        this.postRun = new Runnable() {
            public void run() {
                b.this.runPending = false;
                if (b.this.executor.getQueue().isEmpty()) {
                    b.this.executor.execute(b.this.uploadRun);
                }

            }
        };
        this.source = source;
        this.context = context;
        // With one thread and an unbounded queue, uploads run strictly one after another.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.httpClient = com.facebook.ads.internal.q.c.d.b(context);
        this.handler = new Handler(Looper.getMainLooper());
        this.uploadDelay = com.facebook.ads.internal.l.a.l(context);
        this.retryDelay = com.facebook.ads.internal.l.a.m(context);
    }

    private void schedule(long delay) {
        // schedule does not set runPending itself. Callers that need that guard set it first.
        this.handler.postDelayed(this.postRun, delay);
    }

    // Retries with a doubling delay, giving up after five attempts.
    private void retry() {
        if (this.attempts >= 5) {
            this.endCycle();
            this.b();
        } else {
            // For example, attempt 1 gives 2000 ms, attempt 2 gives 4000 and attempt 4 gives
            // 16000. The next run waits uploadDelay on the Handler, then sleeps this amount inside
            // uploadRun.
            this.backoffDelay = this.attempts == 1 ? 2000L : this.backoffDelay * 2L;
            this.a();
        }

    }

    @WorkerThread
    private void upload() {
        try {
            NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
            // Being offline is not counted as a failed attempt. The run is reposted after retryDelay
            // and the count that uploadRun added is taken back.
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                --this.attempts;
                this.schedule(this.retryDelay);
                return;
            }

            JSONObject eventsBody = this.source.a();
            // A null body means there is nothing to send, so the cycle ends without a request.
            if (eventsBody == null) {
                this.endCycle();
                return;
            }

            JSONObject uploadDataJSON = new JSONObject();
            // The attempt number goes as a string into a "data" object, which is added to the body
            // object the source returned.
            uploadDataJSON.put("attempt", String.valueOf(this.attempts));
            eventsBody.put("data", uploadDataJSON);

            p params = new p();
            params.a("payload", eventsBody.toString());
            // The body is sent as a single "payload" parameter.
            n response = this.httpClient.b(com.facebook.ads.internal.o.d.a(this.context), params);
            String responseBody = response != null ? response.e() : null;
            // Success needs a non-null response whose a() equals HTTP_OK. A null response leaves
            // both values null or false.
            boolean isSuccess = response != null && response.a() == HttpURLConnection.HTTP_OK;
            if (!TextUtils.isEmpty(responseBody)) {
                if (isSuccess) {
                    // A body that does not parse as a JSON array throws and goes to the catch
                    // below, which retries.
                    JSONArray responseArray = new JSONArray(responseBody);
                    // The cycle ends only if the source accepts the response and its c()
                    // returns false. Otherwise it continues through retry().
                    if (this.source.a(responseArray) && !this.source.c()) {
                        this.endCycle();
                        return;
                    }
                } else if (eventsBody.has("events")) {
                    JSONArray eventsArray = eventsBody.getJSONArray("events");
                    this.source.b(eventsArray);
                }
            } else if (eventsBody.has("events")) {
                JSONArray eventsArray = eventsBody.getJSONArray("events");
                this.source.b(eventsArray);
            }

            // This is also reached after an OK reply that the source rejected or for which its c()
            // returned true. Those cases count toward the five attempts too.
            this.retry();
        } catch (Exception e) {
            this.retry();
        }

    }

    private void endCycle() {
        // Resetting here means the next cycle starts at attempt 1 with no sleep.
        this.attempts = 0;
        this.backoffDelay = 0L;
        // The source's b() is called only when no further uploadRun is waiting in the queue.
        if (this.executor.getQueue().size() == 0) {
            this.source.b();
        }

    }

    /**
     * Always replaces any pending run with one delayed by uploadDelay.
     */
    void a() {
        this.runPending = true;
        this.handler.removeCallbacks(this.postRun);
        this.schedule(this.uploadDelay);
    }

    void b() {
        // A run that is already pending is left alone, so repeated calls cannot push it back
        // further.
        if (!this.runPending) {
            this.runPending = true;
            this.handler.removeCallbacks(this.postRun);
            this.schedule(this.retryDelay);
        }

    }

    /**
     * a() supplies the body, or null for nothing to send. a(JSONArray) gets an OK response and
     * returns whether it was accepted. b() is called when a cycle ends with the queue empty.
     * b(JSONArray) gets back events after a failed send. c() returning true keeps the cycle going
     * after an accepted response.
     */
    interface a {

        JSONObject a();

        boolean a(JSONArray response);

        void b();

        void b(JSONArray events);

        boolean c();
    }
}
