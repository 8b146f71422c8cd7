// Stand-in for the LoopBack Android client library (com.strongloop:loopback-android), which the
// registries here do not serve: only the members this project calls.
package com.strongloop.android.remoting.adapters;

/**
 * One route: a path pattern whose ":name" parts are filled from the call's parameters, and its verb.
 */
public class RestContractItem {
    private final String pattern;
    private final String verb;

    public RestContractItem(String pattern, String verb) {
        this.pattern = pattern;
        this.verb = verb;
    }

    public String getPattern() {
        return pattern;
    }

    public String getVerb() {
        return verb;
    }
}
