// Stand-in for the LoopBack Android client library (com.strongloop:loopback-android), which the
// registries here do not serve: only the members this project calls.
package com.strongloop.android.loopback.callbacks;

/**
 * Told the outcome of a call whose reply carries nothing the caller needs.
 */
public interface VoidCallback {
    void onSuccess();

    void onError(Throwable t);
}
