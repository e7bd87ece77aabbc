// Stand-in for an Audience Network SDK internal: hands out the HTTP client.
package com.facebook.ads.internal.q.c;

import android.content.Context;

import com.facebook.ads.internal.p.a.a;

public class d {
    public static a b(Context context) {
        return new a();
    }
}
