/*
 * Loads a native ad for one placement id and renders it into the caller's layout. show() creates
 * the NativeAd, registers the listener and starts loading; on load the layout is emptied and
 * filled with the rendered view, then OnShow runs. On a failed load only the optional
 * OnErrorLoadAd hears of it, and the layout keeps whatever it already held.
 */
package local.adx.facebook;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import local.adx.inter.OnErrorLoadAd;

import server.obj.OnShow;

public class FacebookNativeAd {
    Context mContext;
    LinearLayout mLayoutAdx;
    private NativeAd nativeAd;
    OnShow onShow;
    OnErrorLoadAd onErrorLoadAd;
    String idAd;

    public FacebookNativeAd(Context mContext, LinearLayout layoutAdx, String idAd, OnShow onShow) {
        this.mContext = mContext;
        this.mLayoutAdx = layoutAdx;
        this.onShow = onShow;
        this.idAd = idAd;
    }

    public void setOnErrorLoadAd(OnErrorLoadAd onErrorLoadAd) {
        this.onErrorLoadAd = onErrorLoadAd;
    }

    public void show() {
        nativeAd = new NativeAd(mContext, this.idAd);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                if (onErrorLoadAd != null) onErrorLoadAd.onMyError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clearing first keeps a second show() from stacking two ad views in the same
                // layout.
                mLayoutAdx.removeAllViewsInLayout();
                mLayoutAdx.addView(NativeAdView.render(mContext, nativeAd));
                if (onShow != null) onShow.onShow();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }
}
