// Stand-in for the Audience Network SDK's NativeAdView: renders a native ad as a view. No ad ever
// loads here, so there is no content: the view is empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
