/*
 * Shows a rich interstitial ad and, when that ad reports a load error through OnErrorLoadAd, falls
 * back to CrossFullActivity.show with the same context.
 */
package local.adx.cross;

import android.content.Context;

import local.adx.inter.OnErrorLoadAd;
import local.adx.richadx.RichInterstialAd;

import server.cross.CrossFullActivity;

public class PresentAd {
    RichInterstialAd mRichInterstialAd;

    public void show(Context context) {
        mRichInterstialAd = new RichInterstialAd(context, "", null);
        // The error callback is registered before show() so the fallback is already in place when
        // the ad runs.
        mRichInterstialAd.setOnErrorLoadAd(new OnErrorLoadAd() {
            @Override
            public void onMyError() {
                CrossFullActivity.show(context);
            }
        });
        mRichInterstialAd.show();
    }

}
