// Stand-in for the LoopBack REST server that the library talks to, which can't be had here: a small
// in-memory server (JDK HttpServer, org.json) serving the routes that the library's contracts send.
package com.seltedex.snaphy.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Records live in collections named by the URL's first segment and get string ids made here.
 * Relations: Qualifications and Specialities link Customers many-to-many; a SavePost belongs to a
 * Post (postId) and a Customer (customerId) and has one PostSubscriber (savePostId).
 */
public class Backend {

    /** A relation of a collection: the target collection, its kind and the key that joins them. */
    private static final class Relation {
        final String target;
        final String type;
        final String key;

        Relation(String target, String type, String key) {
            this.target = target;
            this.type = type;
            this.key = key;
        }
    }

    private static final Map<String, Relation> RELATIONS = new LinkedHashMap<String, Relation>();

    static {
        RELATIONS.put("Qualifications.customers", new Relation("Customers", "hasAndBelongsToMany", null));
        RELATIONS.put("Specialities.customers", new Relation("Customers", "hasAndBelongsToMany", null));
        RELATIONS.put("SavePosts.post", new Relation("Posts", "belongsTo", "postId"));
        RELATIONS.put("SavePosts.customer", new Relation("Customers", "belongsTo", "customerId"));
        RELATIONS.put("SavePosts.postSubscribers", new Relation("PostSubscribers", "hasOne", "savePostId"));
    }

    /** Thrown for a route or record that does not exist; answered with 404. */
    private static final class NotFound extends Exception {
        NotFound(String message) {
            super(message);
        }
    }

    private final Map<String, Map<String, JSONObject>> collections = new HashMap<String, Map<String, JSONObject>>();
    private final Map<String, Set<String>> links = new HashMap<String, Set<String>>();
    private long lastId;
    private final HttpServer server;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", this::handle);
        server.start();
    }

    /** Starts a server on the port (0 for a free one) with its REST root at /api. */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 3000);
        System.out.println("Stand-in backend at " + backend.url());
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    /** The records of a collection, in the order they were made. */
    public synchronized List<JSONObject> records(String collection) {
        return new ArrayList<JSONObject>(table(collection).values());
    }

    /** Stores a record, giving it an id when it has none, and returns it. */
    public synchronized JSONObject put(String collection, JSONObject record) throws JSONException {
        if (!record.has("id")) {
            record.put("id", String.valueOf(++lastId));
        }
        table(collection).put(record.getString("id"), record);
        return record;
    }

    /** The records that the relation of a record leads to. */
    public synchronized List<JSONObject> related(String collection, String id, String relationName) throws JSONException {
        Relation relation = RELATIONS.get(collection + "." + relationName);
        List<JSONObject> result = new ArrayList<JSONObject>();
        JSONObject source = table(collection).get(id);
        if (source == null) {
            return result;
        }
        for (JSONObject record : table(relation.target).values()) {
            String recordId = record.getString("id");
            if (relation.type.equals("hasAndBelongsToMany") ? linked(collection, id, relationName).contains(recordId)
                    : relation.type.equals("belongsTo") ? recordId.equals(source.optString(relation.key, null))
                    : id.equals(record.optString(relation.key, null))) {
                result.add(record);
            }
        }
        return result;
    }

    private Map<String, JSONObject> table(String collection) {
        return collections.computeIfAbsent(collection, name -> new LinkedHashMap<String, JSONObject>());
    }

    private Set<String> linked(String collection, String id, String relationName) {
        return links.computeIfAbsent(collection + "/" + id + "/" + relationName, key -> new LinkedHashSet<String>());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            List<String> segments = new ArrayList<String>();
            for (String segment : exchange.getRequestURI().getRawPath().substring("/api".length()).split("/")) {
                if (!segment.isEmpty()) {
                    segments.add(URLDecoder.decode(segment, "UTF-8"));
                }
            }
            Map<String, String> query = new HashMap<String, String>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
            String body = read(exchange.getRequestBody());
            reply = route(exchange.getRequestMethod(), segments, query, body.isEmpty() ? new JSONObject() : new JSONObject(body));
        } catch (NotFound e) {
            status = 404;
            reply = error(status, e.getMessage());
        } catch (JSONException | RuntimeException e) {
            status = 400;
            reply = error(status, String.valueOf(e));
        }
        boolean noBody = reply == null || exchange.getRequestMethod().equals("HEAD");
        byte[] bytes = noBody ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, noBody ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String verb, List<String> path, Map<String, String> query, JSONObject body) throws NotFound, JSONException {
        if (path.isEmpty()) {
            throw new NotFound("No collection");
        }
        String collection = path.get(0);
        // Only where and include are read from the filter here. Unlike LoopBack, which applies
        // limit, skip, order and fields, this stub ignores them.
        JSONObject filter = new JSONObject(query.containsKey("filter") ? query.get("filter") : "{}");
        JSONObject where = query.containsKey("where") ? new JSONObject(query.get("where")) : filter.optJSONObject("where");
        String action = verb + " " + (path.size() > 1 ? path.get(1) : "");
        if (path.size() == 1) {
            switch (verb) {
                case "GET":
                    return include(collection, find(table(collection).values(), where), filter);
                case "POST":
                    return put(collection, body);
                case "PUT":
                    JSONObject stored = table(collection).get(body.optString("id"));
                    return stored == null ? put(collection, body) : merge(stored, body);
            }
        } else if (path.size() == 2) {
            switch (action) {
                case "GET count":
                    return count(find(table(collection).values(), where));
                case "GET findOne":
                    JSONArray found = include(collection, find(table(collection).values(), where), filter);
                    if (found.length() == 0) {
                        throw new NotFound("No " + collection + " matches");
                    }
                    return found.get(0);
                case "POST update":
                    Object condition = body.remove("where");
                    List<JSONObject> matches = find(table(collection).values(), condition instanceof JSONObject ? (JSONObject) condition : null);
                    for (JSONObject record : matches) {
                        merge(record, body);
                    }
                    return count(matches);
                case "POST getSchema":
                    return schema(collection, false);
                case "POST getAbsoluteSchema":
                    return schema(collection, true);
            }
            if (verb.equals("POST") && path.get(1).matches("__(dis)?connect__\\w+")) {
                String relationName = path.get(1).replaceFirst("__(dis)?connect__", "");
                Set<String> linked = linked(collection, record(collection, body.getString("id")).getString("id"), relationName);
                JSONArray fk = body.optJSONArray("fk");
                for (int i = 0; fk != null && i < fk.length(); i++) {
                    if (path.get(1).startsWith("__connect")) {
                        linked.add(record(RELATIONS.get(collection + "." + relationName).target, fk.getString(i)).getString("id"));
                    } else {
                        linked.remove(fk.getString(i));
                    }
                }
                return new JSONObject().put("count", linked.size());
            }
            JSONObject record = record(collection, path.get(1));
            switch (verb) {
                case "GET":
                    return include(collection, find(List.of(record), null), filter).get(0);
                case "PUT":
                    return merge(record, body);
                case "DELETE":
                    table(collection).remove(path.get(1));
                    return new JSONObject().put("count", 1);
            }
        } else if (path.size() == 3 && path.get(2).equals("exists")) {
            return new JSONObject().put("exists", table(collection).containsKey(path.get(1)));
        } else {
            return relation(verb, collection, record(collection, path.get(1)).getString("id"), path, body, where);
        }
        throw new NotFound("No route " + action);
    }

    private Object relation(String verb, String collection, String id, List<String> path, JSONObject body, JSONObject where) throws NotFound, JSONException {
        String relationName = path.get(2);
        Relation relation = RELATIONS.get(collection + "." + relationName);
        if (relation == null) {
            throw new NotFound("No relation " + relationName + " of " + collection);
        }
        List<JSONObject> related = related(collection, id, relationName);
        Set<String> linked = linked(collection, id, relationName);
        if (path.size() == 3) {
            if (verb.equals("GET") && relation.type.equals("hasAndBelongsToMany")) {
                return new JSONArray(find(related, where));
            }
            if (verb.equals("POST")) {
                if (relation.key != null) {
                    return put(relation.target, body.put(relation.key, id));
                }
                JSONObject created = put(relation.target, body);
                linked.add(created.getString("id"));
                return created;
            }
            if (verb.equals("DELETE")) {
                for (JSONObject record : related) {
                    table(relation.target).remove(record.getString("id"));
                }
                linked.clear();
                return null;
            }
            if (related.isEmpty()) {
                throw new NotFound("No " + relationName + " of " + collection + " " + id);
            }
            return verb.equals("PUT") ? merge(related.get(0), body) : related.get(0);
        }
        if (path.size() == 4 && path.get(3).equals("count") && verb.equals("GET")) {
            return count(find(related, where));
        }
        String fk = path.get(path.size() - 1);
        if (path.size() == 5 && path.get(3).equals("rel")) {
            JSONObject target = record(relation.target, fk);
            if (verb.equals("PUT")) {
                linked.add(fk);
                return target;
            }
            if (!linked.contains(fk)) {
                throw new NotFound(relation.target + " " + fk + " is not linked");
            }
            if (verb.equals("DELETE")) {
                linked.remove(fk);
            }
            return null;
        }
        if (!linked.contains(fk)) {
            throw new NotFound(relation.target + " " + fk + " is not linked");
        }
        JSONObject target = record(relation.target, fk);
        if (verb.equals("DELETE")) {
            table(relation.target).remove(fk);
            linked.remove(fk);
            return null;
        }
        return verb.equals("PUT") ? merge(target, body) : target;
    }

    private JSONObject record(String collection, String id) throws NotFound {
        JSONObject record = table(collection).get(id);
        if (record == null) {
            throw new NotFound("Unknown " + collection + " id " + id);
        }
        return record;
    }

    /** The records whose fields equal every field of where (all of them for no where). */
    private static List<JSONObject> find(Iterable<JSONObject> records, JSONObject where) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject record : records) {
            boolean matches = true;
            for (Iterator<String> keys = where == null ? new ArrayList<String>().iterator() : where.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each where value must equal the field when both are turned to text, so "2016"
                // and 2016 match. LoopBack also reads operators such as gt, inq or like, but this
                // stub compares an operator object as plain text.
                matches &= String.valueOf(where.opt(key)).equals(String.valueOf(record.opt(key)));
            }
            if (matches) {
                result.add(record);
            }
        }
        return result;
    }

    /** Copies of the records with the relations named by the filter's include embedded. */
    private JSONArray include(String collection, List<JSONObject> records, JSONObject filter) throws JSONException {
        Object include = filter.opt("include");
        // Only a relation name or an array of names is used. An include given as an object, with
        // relation and scope, is dropped, and nested includes are not followed, whereas LoopBack
        // accepts both.
        JSONArray names = include instanceof JSONArray ? (JSONArray) include : new JSONArray();
        if (include instanceof String) {
            names.put(include);
        }
        JSONArray result = new JSONArray();
        for (JSONObject record : records) {
            JSONObject copy = new JSONObject(record.toString());
            for (int i = 0; i < names.length(); i++) {
                String name = names.getString(i);
                Relation relation = RELATIONS.get(collection + "." + name);
                if (relation != null) {
                    List<JSONObject> related = related(collection, record.getString("id"), name);
                    copy.put(name, relation.type.equals("hasAndBelongsToMany") ? new JSONArray(related)
                            : related.isEmpty() ? JSONObject.NULL : related.get(0));
                }
            }
            result.put(copy);
        }
        return result;
    }

    private static JSONObject merge(JSONObject record, JSONObject data) throws JSONException {
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("id")) {
                record.put(key, data.get(key));
            }
        }
        return record;
    }

    private static JSONObject count(List<JSONObject> records) throws JSONException {
        return new JSONObject().put("count", records.size());
    }

    /** The fields seen in the stored records with their JSON types, and the relations. */
    private JSONObject schema(String collection, boolean absolute) throws JSONException {
        JSONObject relations = new JSONObject();
        for (Map.Entry<String, Relation> entry : RELATIONS.entrySet()) {
            if (entry.getKey().startsWith(collection + ".")) {
                Relation relation = entry.getValue();
                JSONObject described = new JSONObject().put("model", relation.target).put("type", relation.type);
                if (absolute) {
                    described.put("properties", properties(relation.target));
                }
                relations.put(entry.getKey().substring(collection.length() + 1), described);
            }
        }
        return new JSONObject().put("name", collection).put("properties", properties(collection)).put("relations", relations);
    }

    private JSONObject properties(String collection) throws JSONException {
        JSONObject properties = new JSONObject();
        for (JSONObject record : table(collection).values()) {
            for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = record.get(key);
                String type = value instanceof Number ? "number" : value instanceof Boolean ? "boolean"
                        : value instanceof JSONObject ? "object" : value instanceof JSONArray ? "array" : "string";
                properties.put(key, new JSONObject().put("type", type));
            }
        }
        return properties;
    }

    private static JSONObject error(int status, String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("statusCode", status).put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
