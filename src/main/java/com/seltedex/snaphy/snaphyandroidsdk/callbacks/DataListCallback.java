package com.seltedex.snaphy.snaphyandroidsdk.callbacks;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;

/**
 * Told of a call whose reply is a list: onBefore, then onSuccess or onError, then onFinally.
 */
public abstract class DataListCallback<T> {

    public void onBefore() {
    }

    public abstract void onSuccess(DataList<T> objects);

    public abstract void onError(Throwable t);

    public void onFinally() {
    }
}
