// Stand-in for the LoopBack Android client library (com.strongloop:loopback-android), which the
// registries here do not serve: only the members this project calls.
package com.strongloop.android.remoting.adapters;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of a REST server, by method name ("Model.method"). A later item under the same name
 * replaces the earlier one.
 */
public class RestContract {
    private final Map<String, RestContractItem> items = new HashMap<String, RestContractItem>();

    public void addItem(RestContractItem item, String methodName) {
        items.put(methodName, item);
    }

    public void addItemsFromContract(RestContract contract) {
        items.putAll(contract.items);
    }

    public RestContractItem getItem(String methodName) {
        return items.get(methodName);
    }
}
