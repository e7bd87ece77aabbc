// Stand-in for an Audience Network SDK internal: an HTTP response, a() its status code, e() its body.
package com.facebook.ads.internal.p.a;

public class n {
    private final int code;
    private final String body;

    public n(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int a() {
        return code;
    }

    public String e() {
        return body;
    }
}
