// Stand-in for an Audience Network SDK internal: its settings, l the upload delay and m the retry
// delay in milliseconds, at their defaults since no server sends others.
package com.facebook.ads.internal.l;

import android.content.Context;

public class a {
    public static long l(Context context) {
        return 1000L;
    }

    public static long m(Context context) {
        return 300000L;
    }
}
