// Stand-in for the LoopBack Android client library (com.strongloop:loopback-android), which the
// registries here do not serve: only the members this project calls.
package com.strongloop.android.remoting.adapters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the adapters that carry a call to the server; holds the callbacks that receive its reply.
 */
public abstract class Adapter {

    /** Receives the raw body of a 2xx reply, or the failure. */
    public interface Callback {
        void onSuccess(String response);

        void onError(Throwable t);
    }

    /** Parses the body as a JSON object; an empty body gives null. */
    public abstract static class JsonObjectCallback implements Callback {
        public abstract void onSuccess(JSONObject response);

        @Override
        public void onSuccess(String response) {
            JSONObject object;
            try {
                object = response == null || response.isEmpty() ? null : new JSONObject(response);
            } catch (JSONException e) {
                onError(e);
                return;
            }
            onSuccess(object);
        }
    }

    /** Parses the body as a JSON array; an empty body gives null. */
    public abstract static class JsonArrayCallback implements Callback {
        public abstract void onSuccess(JSONArray response);

        @Override
        public void onSuccess(String response) {
            JSONArray array;
            try {
                array = response == null || response.isEmpty() ? null : new JSONArray(response);
            } catch (JSONException e) {
                onError(e);
                return;
            }
            onSuccess(array);
        }
    }
}
