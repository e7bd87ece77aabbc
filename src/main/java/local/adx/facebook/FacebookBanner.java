/*
 * Builds a 50-pixel-high Facebook Audience Network banner inside a caller-supplied container and
 * reports a successful load through OnShow and a failed one through OnErrorLoadAd. show() inflates
 * a wrapper layout into the container, places the AdView in its banner_ad child, attaches the
 * listener, then requests the ad. The callbacks are read from the fields only when the ad
 * responds, so either may be null.
 */
package local.adx.facebook;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import local.adx.inter.OnErrorLoadAd;
import local.myfabric.R;

import server.obj.OnShow;

public class FacebookBanner {
    Context mContext;
    View mViewContainer;
    /**
     * Replaced with a new AdView on every show() call.
     */
    private AdView adView;
    OnShow onShow;
    OnErrorLoadAd onErrorLoadAd;
    String idAd;

    public FacebookBanner(Context mContext, View viewContainer, String idAd, OnShow onShow) {
        this.mContext = mContext;
        this.mViewContainer = viewContainer;
        this.onShow = onShow;
        this.idAd = idAd;
    }

    public void setOnErrorLoadAd(OnErrorLoadAd onErrorLoadAd) {
        this.onErrorLoadAd = onErrorLoadAd;
    }

    public void show() {
        adView = new AdView(mContext, this.idAd, AdSize.BANNER_HEIGHT_50);
        // The container must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout adContainer = (LinearLayout) mViewContainer;
        // Add the ad view to your activity layout
        View viewLayout = View.inflate(mContext, R.layout.facebook_banner_ad_layout, null);
        // Each show() call adds another inflated wrapper, so repeated calls stack banners in the
        // container.
        adContainer.addView(viewLayout);

        LinearLayout adView_banner = viewLayout.findViewById(R.id.banner_ad);
        adView_banner.addView(adView);

        // The listener is attached only after the view is added; the load request follows it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // A null error callback means load failures are silently ignored.
                if (onErrorLoadAd != null) onErrorLoadAd.onMyError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (onShow != null) onShow.onShow();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading comes last, so the listener is attached before any result can arrive.
        adView.loadAd();
    }
}
