/*
 * Declares one no-argument callback method, onCloseAdx, that returns nothing.
 */
package local.adx.inter;

public interface OnCloseAdx {
    void onCloseAdx();
}
