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

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pulls payloads from the source, uploads them one at a time on a single worker thread, and
 * reschedules itself with back-off. All scheduling goes through a Handler on the main looper.
 */
public class b {

    private static final String a_3 = "b";
    private final Context c;
    private final ThreadPoolExecutor d_3;
    private final ConnectivityManager e;
    private final com.facebook.ads.internal.p.a.a f;
    private final Handler g;
    private final long h;
    private final long i;
    private int m;
    private long n;
    /**
     * Set true whenever a run is posted and cleared by k when it fires. While it is true, b() does
     * not post another run.
     */
    private volatile boolean l;

    private final Runnable j = new Runnable() {
        @Override
        public void run() {
            // Counts attempts in the current cycle. c() uses it to pick the delay and to stop
            // after the fifth attempt.
            ++b.this.m;
            if (b.this.n > 0L) {
                try {
                    // An interrupt is ignored, so the upload still runs, only sooner.
                    Thread.sleep(b.this.n);
                } catch (InterruptedException e) {
                    ;
                }
            }

            b.this.d();
        }
    };
    private final Runnable k;
    private final b.a b_3;

    b(Context context, b.a source) {
        this.k = new Runnable() {
            public void run() {
                b.this.l = false;
                // Enqueue only when nothing is waiting, so repeated triggers do not stack
                // duplicate runs behind the single worker.
                if (b.this.d_3.getQueue().isEmpty()) {
                    b.this.d_3.execute(b.this.j);
                }

            }
        };
        this.b_3 = source;
        this.c = context;
        // One thread and an unbounded queue, so runs execute strictly one at a time in submit
        // order.
        this.d_3 = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        this.e = (ConnectivityManager) context.getSystemService("connectivity");
        this.f = com.facebook.ads.internal.q.c.d.b(context);
        this.g = new Handler(Looper.getMainLooper());
        this.h = com.facebook.ads.internal.l.a.l(context);
        this.i = com.facebook.ads.internal.l.a.m(context);
    }

    private void a(long delay) {
        this.g.postDelayed(this.k, delay);
    }

    // Retries with a doubling delay, giving up after five attempts.
    private void c() {
        if (this.m >= 5) {
            this.e();
            this.b();
        } else {
            // Attempt 1 waits 2000 ms, attempt 2 waits 4000, attempt 3 waits 8000 and attempt 4
            // waits 16000.
            this.n = this.m == 1 ? 2000L : this.n * 2L;
            this.a();
        }

    }

    @WorkerThread
    private void d() {
        try {
            NetworkInfo n_info = this.e.getActiveNetworkInfo();
            // Being offline is not counted as a failed attempt. The run is reposted after delay i
            // and the count j added is taken back.
            if (n_info == null || !n_info.isConnectedOrConnecting()) {
                --this.m;
                this.a(this.i);
                return;
            }

            JSONObject eventsBody = this.b_3.a();
            // When the source has nothing to send, the cycle ends and the counters reset.
            if (eventsBody == null) {
                this.e();
                return;
            }

            JSONObject uploadDataJSON = new JSONObject();
            uploadDataJSON.put("attempt", String.valueOf(this.m));
            eventsBody.put("data", uploadDataJSON);

            p r = new p();
            r.a("payload", eventsBody.toString());
            n response = this.f.b(com.facebook.ads.internal.o.d.a(this.c), r);
            String responseBody = response != null ? response.e() : null;
            // Only HTTP 200 counts as success. A body with any other code, or an empty body, hands
            // the events back through b(JSONArray) and retries.
            boolean isSuccess = response != null && response.a() == 200;
            if (!TextUtils.isEmpty(responseBody)) {
                if (isSuccess) {
                    JSONArray responseArray = new JSONArray(responseBody);
                    // The cycle ends only if the source accepts the response and c() returns
                    // false. Otherwise it continues through c().
                    if (this.b_3.a(responseArray) && !this.b_3.c()) {
                        this.e();
                        return;
                    }
                } else if (eventsBody.has("events")) {
                    JSONArray eventsArray = eventsBody.getJSONArray("events");
                    this.b_3.b(eventsArray);
                }
            } else if (eventsBody.has("events")) {
                JSONArray eventsArray = eventsBody.getJSONArray("events");
                this.b_3.b(eventsArray);
            }

            this.c();
        } catch (Exception e) {
            this.c();
        }

    }

    private void e() {
        this.m = 0;
        this.n = 0L;
        // The source is notified only when no further run is queued.
        if (this.d_3.getQueue().size() == 0) {
            this.b_3.b();
        }

    }

    /**
     * Always replaces any pending run with one delayed by h.
     */
    void a() {
        this.l = true;
        this.g.removeCallbacks(this.k);
        this.a(this.h);
    }

    /**
     * Unlike a(), this leaves an already pending run untouched.
     */
    void b() {
        if (!this.l) {
            this.l = true;
            this.g.removeCallbacks(this.k);
            this.a(this.i);
        }

    }

    interface a {

        JSONObject a();

        boolean a(JSONArray response);

        void b();

        void b(JSONArray events);

        boolean c();
    }
}
