// Stand-in for the rich ad network's native ad (local.adx.richadx), whose code is not in this
// project and whose service is not rebuilt: show() can only report that no ad loaded.
package local.adx.richadx;

import android.content.Context;
import android.widget.LinearLayout;

import local.adx.inter.OnErrorLoadAd;

import server.obj.OnShow;

public class RichNativeAd {
    OnErrorLoadAd onErrorLoadAd;

    public RichNativeAd(Context context, LinearLayout layout, String idAd, OnShow onShow) {
    }

    public void setOnErrorLoadAd(OnErrorLoadAd onErrorLoadAd) {
        this.onErrorLoadAd = onErrorLoadAd;
    }

    public void show() {
        if (onErrorLoadAd != null) onErrorLoadAd.onMyError();
    }
}
