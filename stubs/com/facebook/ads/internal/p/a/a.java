// Stand-in for an Audience Network SDK internal: the HTTP client that com.facebook.ads.internal.m.b
// posts through. No ad server is reachable, so a post gets no response (null).
package com.facebook.ads.internal.p.a;

public class a {
    public n b(String url, p params) {
        return null;
    }
}
