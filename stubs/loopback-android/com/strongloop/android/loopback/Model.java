// Stand-in for the LoopBack Android client library (com.strongloop:loopback-android), which the
// registries here do not serve: only the members this project calls.
package com.strongloop.android.loopback;

import com.strongloop.android.loopback.callbacks.VoidCallback;
import com.strongloop.android.remoting.adapters.Adapter;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * A record of a server model, bound to the repository that built it.
 */
public abstract class Model {
    private Object id;
    private ModelRepository repository;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public ModelRepository getRepository() {
        return repository;
    }

    void setRepository(ModelRepository repository) {
        this.repository = repository;
    }

    /** The attributes that save sends. */
    public abstract Map<String, ? extends Object> toMap();

    /**
     * Creates the record on the server when it has no id yet, else saves it; the id of the reply
     * is set on this model.
     */
    public void save(final VoidCallback callback) {
        repository.invokeStaticMethod(id == null ? "prototype.create" : "prototype.save", toMap(), new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null && response.has("id")) {
                    setId(response.opt("id"));
                }
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }

    /** Removes the record from the server. */
    public void destroy(final VoidCallback callback) {
        repository.invokeStaticMethod("prototype.remove", Collections.singletonMap("id", id), new Adapter.Callback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }
}
