// Stand-in for the Audience Network SDK's InterstitialAd: its load always fails, so it never shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private AdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Loader.load(this, adListener);
    }

    // No ad ever loads here, so there is never one to show.
    public boolean show() {
        return false;
    }
}
