// Stand-in for the LoopBack Android client library (com.strongloop:loopback-android), which the
// registries here do not serve: only the members this project calls.
package com.strongloop.android.loopback;

import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * The client side of one server model: its routes and the calls made through them, and the
 * building of model objects from the attribute maps the server replies with.
 */
public class ModelRepository<T extends Model> {
    private final String className;
    private final String nameForRestUrl;
    private final Class<T> objectClass;
    private RestAdapter adapter;

    public ModelRepository(String className, String nameForRestUrl, Class<T> objectClass) {
        this.className = className;
        this.nameForRestUrl = nameForRestUrl;
        this.objectClass = objectClass;
    }

    void setAdapter(RestAdapter adapter) {
        this.adapter = adapter;
    }

    public RestAdapter getRestAdapter() {
        return adapter;
    }

    /**
     * The instance routes that Model.save and Model.destroy use.
     */
    public RestContract createContract() {
        RestContract contract = new RestContract();
        contract.addItem(new RestContractItem("/" + getNameForRestUrl(), "POST"), className + ".prototype.create");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "PUT"), className + ".prototype.save");
        contract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "DELETE"), className + ".prototype.remove");
        return contract;
    }

    /**
     * The given name, else the plural of the model name: Speciality gives Specialities.
     */
    public String getNameForRestUrl() {
        if (nameForRestUrl != null) {
            return nameForRestUrl;
        }
        return className.endsWith("y") ? className.substring(0, className.length() - 1) + "ies" : className + "s";
    }

    public void invokeStaticMethod(String method, Map<String, ? extends Object> parameters, Adapter.Callback callback) {
        adapter.invoke(className + "." + method, parameters, callback);
    }

    /**
     * A new model bound to this repository. "id" goes to setId; every other key to the public
     * one-argument setter set&lt;Key&gt; whose parameter takes the value, the most specific one
     * where several do. Keys with no such setter are skipped.
     */
    public T createObject(Map<String, ? extends Object> parameters) {
        try {
            T object = objectClass.getDeclaredConstructor().newInstance();
            object.setRepository(this);
            for (Map.Entry<String, ? extends Object> entry : parameters.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (key.equals("id")) {
                    object.setId(value);
                    continue;
                }
                String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                Method setter = null;
                for (Method method : objectClass.getMethods()) {
                    Class<?> type = method.getParameterCount() == 1 ? method.getParameterTypes()[0] : null;
                    if (method.getName().equals(name) && type != null && !type.isPrimitive()
                            && (value == null || type.isInstance(value))
                            && (setter == null || setter.getParameterTypes()[0].isAssignableFrom(type))) {
                        setter = method;
                    }
                }
                if (setter != null) {
                    setter.invoke(object, value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + objectClass.getName(), e);
        }
    }
}
