// Part of the Audience Network SDK stand-in: the load every ad type shares. With no ad network
// reachable, it reports AdError.NETWORK_ERROR to the listener, posted to the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class Loader {
    static void load(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(ad, AdError.NETWORK_ERROR);
            }
        });
    }
}
