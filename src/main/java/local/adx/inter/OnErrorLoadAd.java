/*
 * FacebookBanner calls onMyError from its ad's onError; PresentAd uses it to trigger a fallback.
 */
package local.adx.inter;

public interface OnErrorLoadAd {
    void onMyError();
}
