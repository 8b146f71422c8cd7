package com.seltedex.snaphy.snaphyandroidsdk.callbacks;

/**
 * Told of a call whose reply is one object: onBefore, then onSuccess or onError, then onFinally.
 */
public abstract class ObjectCallback<T> {

    public void onBefore() {
    }

    public abstract void onSuccess(T object);

    public abstract void onError(Throwable t);

    public void onFinally() {
    }
}
