package com.seltedex.snaphy.snaphyandroidsdk.callbacks;

/**
 * Told of a call whose reply carries nothing: onBefore, then onSuccess or onError, then onFinally.
 */
public abstract class VoidCallback {

    public void onBefore() {
    }

    public abstract void onSuccess();

    public abstract void onError(Throwable t);

    public void onFinally() {
    }
}
