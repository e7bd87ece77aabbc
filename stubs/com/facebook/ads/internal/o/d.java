// Stand-in for an Audience Network SDK internal: the logging endpoint's URL. There is no server,
// so there is no endpoint (an empty URL).
package com.facebook.ads.internal.o;

import android.content.Context;

public class d {
    public static String a(Context context) {
        return "";
    }
}
