// Stand-in for the LoopBack Android client library (com.strongloop:loopback-android), which the
// registries here do not serve: only the members this project calls.
package com.strongloop.android.loopback;

import android.content.Context;

import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Talks to a LoopBack REST server at one URL over HTTP. The reply is handed to the callback on the
 * calling thread: a 2xx body to onSuccess, anything else, or a failure to connect, to onError.
 */
public class RestAdapter extends Adapter {
    private static final Pattern PLACEHOLDER = Pattern.compile(":(\\w+)");

    private final String url;
    private final RestContract contract = new RestContract();

    public RestAdapter(Context context, String url) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Creates the repository, binds it to this adapter and adds its routes to the contract.
     */
    public <U extends ModelRepository> U createRepository(Class<U> repositoryClass) {
        try {
            U repository = repositoryClass.getDeclaredConstructor().newInstance();
            repository.setAdapter(this);
            contract.addItemsFromContract(repository.createContract());
            return repository;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + repositoryClass.getName(), e);
        }
    }

    /**
     * Sends the call registered under methodName. Each ":name" of its path takes the parameter of
     * that name; GET, HEAD and DELETE send the others as a query, POST and PUT as a JSON body.
     */
    void invoke(String methodName, Map<String, ?> parameters, Adapter.Callback callback) {
        RestContractItem item = contract.getItem(methodName);
        if (item == null) {
            callback.onError(new IllegalArgumentException("No route for " + methodName));
            return;
        }
        Map<String, Object> rest = new HashMap<String, Object>(parameters);
        StringBuffer path = new StringBuffer();
        Matcher matcher = PLACEHOLDER.matcher(item.getPattern());
        while (matcher.find()) {
            String value = encode(String.valueOf(rest.remove(matcher.group(1))));
            matcher.appendReplacement(path, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(path);
        String verb = item.getVerb();
        boolean hasBody = verb.equals("POST") || verb.equals("PUT");
        if (!hasBody) {
            String separator = "?";
            for (Map.Entry<String, Object> entry : rest.entrySet()) {
                if (entry.getValue() != null) {
                    path.append(separator).append(encode(entry.getKey())).append('=').append(encode(toText(entry.getValue())));
                    separator = "&";
                }
            }
        }
        int status;
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
            connection.setRequestMethod(verb);
            connection.setRequestProperty("Accept", "application/json");
            if (hasBody) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new JSONObject(rest).toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            status = connection.getResponseCode();
            body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            connection.disconnect();
        } catch (IOException e) {
            callback.onError(e);
            return;
        }
        if (status / 100 == 2) {
            callback.onSuccess(body);
        } else {
            callback.onError(new IOException("HTTP " + status + " " + verb + " " + path + ": " + body));
        }
    }

    private static String toText(Object value) {
        if (value instanceof Map) {
            return new JSONObject((Map) value).toString();
        }
        if (value instanceof Collection) {
            return new JSONArray((Collection) value).toString();
        }
        return String.valueOf(value);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
