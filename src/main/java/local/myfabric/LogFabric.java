package local.myfabric;

import android.util.Log;

/**
 * Analytics event logger. The analytics service is not part of this app, so each event is
 * recorded in the Android log.
 */
public class LogFabric {
    private static final String TAG = "LogFabric";

    public void log(String event, String key, String value) {
        Log.i(TAG, event + ": " + key + " = " + value);
    }
}
