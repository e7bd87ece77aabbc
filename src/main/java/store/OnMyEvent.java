/*
 * Callback interface with three no-argument methods: later, rate and done.
 */
package store;

public interface OnMyEvent {

    void onLater();

    void onRate();

    void onDone();
}
