/*
 * Loads a full-screen interstitial ad for one placement id and shows it as soon as it arrives.
 * Each show() call builds a fresh InterstitialAd, attaches the listener, then starts loading.
 * setOnErrorLoadAd has to be called before show() for a failed load to be reported.
 */
package local.adx.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;

import local.adx.inter.OnErrorLoadAd;

import server.obj.OnShow;

public class FacebookInterstitial {
    Context mContext;
    private InterstitialAd interstitialAd;
    OnShow onShow;
    OnErrorLoadAd onErrorLoadAd;
    String idAd;

    public FacebookInterstitial(Context mContext, String idAd, OnShow onShow) {
        this.mContext = mContext;
        this.onShow = onShow;
        this.idAd = idAd;
    }

    public void setOnErrorLoadAd(OnErrorLoadAd onErrorLoadAd) {
        this.onErrorLoadAd = onErrorLoadAd;
    }

    public void show() {
        interstitialAd = new InterstitialAd(mContext, this.idAd);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                if (onErrorLoadAd != null) onErrorLoadAd.onMyError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing from onAdLoaded means no ad is displayed before it has loaded; OnShow
                // runs right after, and only on success.
                interstitialAd.show();
                if (onShow != null) onShow.onShow();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }
}
