/*
 * Declares one no-argument callback method, OnAdxLoaded, that returns nothing.
 */
package local.adx.inter;

public interface OnAdxLoaded {
    void OnAdxLoaded();
}
