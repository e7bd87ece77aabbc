// Stand-in for an Audience Network SDK internal: the parameters of an HTTP post.
package com.facebook.ads.internal.p.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class p {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void a(String key, String value) {
        params.put(key, value);
    }
}
