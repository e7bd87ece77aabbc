/*
 * Callback interface whose single onShow method takes no arguments.
 */
package server.obj;

public interface OnShow {
    void onShow();
}
