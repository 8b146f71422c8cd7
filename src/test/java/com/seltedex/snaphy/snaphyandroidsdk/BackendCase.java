package com.seltedex.snaphy.snaphyandroidsdk;

import static org.junit.Assert.assertEquals;

import com.seltedex.snaphy.backend.Backend;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.strongloop.android.loopback.Model;
import com.strongloop.android.loopback.RestAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * Starts the stand-in backend on a free port for each test, with a RestAdapter on its URL, and runs
 * the library's calls, which answer on the calling thread, checking the order of their callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendCase {
    protected Backend backend;
    protected RestAdapter restAdapter;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        restAdapter = new RestAdapter(RuntimeEnvironment.getApplication(), backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The value a successful call hands to onSuccess, after onBefore and before onFinally. */
    @SuppressWarnings("unchecked")
    protected static <T> T value(Consumer<ObjectCallback<T>> call) {
        List<Object> events = new ArrayList<Object>();
        call.accept(new ObjectCallback<T>() {
            @Override public void onBefore() { events.add("before"); }
            @Override public void onSuccess(T object) { events.add(object); }
            @Override public void onError(Throwable t) { throw new AssertionError(t); }
            @Override public void onFinally() { events.add("finally"); }
        });
        assertEquals(Arrays.asList("before", events.get(1), "finally"), events);
        return (T) events.get(1);
    }

    /** The list a successful call hands to onSuccess, after onBefore and before onFinally. */
    @SuppressWarnings("unchecked")
    protected static <T> DataList<T> list(Consumer<DataListCallback<T>> call) {
        return value(callback -> call.accept(new DataListCallback<T>() {
            @Override public void onBefore() { callback.onBefore(); }
            @Override public void onSuccess(DataList<T> objects) { ((ObjectCallback<DataList<T>>) (Object) callback).onSuccess(objects); }
            @Override public void onError(Throwable t) { callback.onError(t); }
            @Override public void onFinally() { callback.onFinally(); }
        }));
    }

    /** Runs a call whose success carries nothing, checking onBefore, onSuccess, onFinally. */
    protected static void done(Consumer<VoidCallback> call) {
        value(callback -> call.accept(new VoidCallback() {
            @Override public void onBefore() { callback.onBefore(); }
            @Override public void onSuccess() { callback.onSuccess(null); }
            @Override public void onError(Throwable t) { callback.onError(t); }
            @Override public void onFinally() { callback.onFinally(); }
        }));
    }

    /** Runs a model's save or destroy, failing on onError. */
    protected static void saved(Consumer<com.strongloop.android.loopback.callbacks.VoidCallback> call) {
        List<String> events = new ArrayList<String>();
        call.accept(new com.strongloop.android.loopback.callbacks.VoidCallback() {
            @Override public void onSuccess() { events.add("success"); }
            @Override public void onError(Throwable t) { throw new AssertionError(t); }
        });
        assertEquals(Arrays.asList("success"), events);
    }

    /** The error a failing call hands to onError, after onBefore and before onFinally. */
    protected static <T> Throwable error(Consumer<ObjectCallback<T>> call) {
        List<Object> events = new ArrayList<Object>();
        call.accept(new ObjectCallback<T>() {
            @Override public void onBefore() { events.add("before"); }
            @Override public void onSuccess(T object) { events.add("success"); }
            @Override public void onError(Throwable t) { events.add(t); }
            @Override public void onFinally() { events.add("finally"); }
        });
        assertEquals(Arrays.asList("before", events.get(1), "finally"), events);
        return (Throwable) events.get(1);
    }

    /** The ids of records the backend holds or of models. */
    protected static List<Object> ids(List<?> records) throws Exception {
        List<Object> ids = new ArrayList<Object>();
        for (Object record : records) {
            ids.add(record instanceof JSONObject ? ((JSONObject) record).get("id") : ((Model) record).getId());
        }
        return ids;
    }
}
