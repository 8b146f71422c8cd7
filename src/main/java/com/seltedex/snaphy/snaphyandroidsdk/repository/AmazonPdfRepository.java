/*
 * Client-side repository for the AmazonPdf model: it maps named remote methods to REST routes and
 * exposes one asynchronous Java method per route. createContract registers each route, an HTTP
 * verb plus a path under the model's REST name, under the key "AmazonPdf." followed by a method
 * name. Each public method packs its arguments into a HashMap and calls invokeStaticMethod with
 * that same method name, which is how the request finds its route. Every public method calls
 * onBefore first, then exactly one of onError or onSuccess, then onFinally. Responses that
 * describe records are rebuilt as AmazonPdf objects through a repository from the REST adapter,
 * while the other responses reach the caller as raw JSON.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.AmazonPdf;
import com.strongloop.android.remoting.JsonUtil;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Typed repository whose routes and methods are all declared below; the generic base supplies
 * invokeStaticMethod, createObject and the adapter lookup.
 */
public class AmazonPdfRepository extends ModelRepository<AmazonPdf> {


    /**
     * "AmazonPdf" is the prefix written into every contract key below, so renaming the model means
     * changing that string and all the keys together.
     */
    public AmazonPdfRepository(){
        super("AmazonPdf", null, AmazonPdf.class);
    }

    @Override
    public RestContract createContract() {

        // Starts from the base contract so its routes are kept, then appends this model's routes
        // on top.
        RestContract restContract = super.createContract();
                restContract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "AmazonPdf.create");
                restContract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "PUT"), "AmazonPdf.upsert");
                // ":id" is filled from the "id" entry that exists, findById and deleteById put
                // into their parameter maps.
                restContract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id/exists", "GET"), "AmazonPdf.exists");
                restContract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "GET"), "AmazonPdf.findById");
                restContract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/", "GET"), "AmazonPdf.find");
                restContract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/findOne", "GET"), "AmazonPdf.findOne");
                // Bulk update goes out as POST to "/update", not as PUT, and uses the "where"
                // entry that updateAll adds.
                restContract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/update", "POST"), "AmazonPdf.updateAll");
                restContract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:id", "DELETE"), "AmazonPdf.deleteById");
                restContract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/count", "GET"), "AmazonPdf.count");
                // The placeholder is ":amazonPdfId", not ":id", to match the key that
                // updateAttributes puts in its map; an id of "42" yields the path ".../42".
                restContract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/:amazonPdfId", "PUT"), "AmazonPdf.prototype.updateAttributes");
                // Both schema routes use POST and take no parameters; getSchema and
                // getAbsoluteSchema send empty maps.
                restContract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getSchema", "POST"), "AmazonPdf.getSchema");
                restContract.addItem(new RestContractItem("/" + getNameForRestUrl() + "/getAbsoluteSchema", "POST"), "AmazonPdf.getAbsoluteSchema");
              return restContract;
    }
    /**
    * Returns the StrongLoop internal name for the model associated with this
    * representation.
    */
    @Override
    public String getNameForRestUrl() {
        // Only delegates, so the path prefix used by every route above is whatever the base class
        // derives.
        return super.getNameForRestUrl();
    }



    /**
     * Sends the given fields to the collection root by POST and hands back the stored record as an
     * AmazonPdf.
     */
    public void create(Map<String, ? extends Object> data, final ObjectCallback<AmazonPdf> callback) {
        callback.onBefore();
          // The wildcard-typed input is copied into a HashMap<String, Object> so it can be passed
          // as the parameter map; a null data map makes putAll throw here, after onBefore has
          // already run and before any request is sent.
          HashMap<String, Object> hashMapObject = new HashMap<String, Object>();
          hashMapObject.putAll(data);
      invokeStaticMethod("create",
                    hashMapObject,
                new Adapter.JsonObjectCallback() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                        callback.onFinally();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if(response != null){
                            // A repository from the same REST adapter builds the object, so the
                            // result is created the same way as any other AmazonPdf from that
                            // adapter.
                            AmazonPdfRepository amazonPdfRepo = getRestAdapter().createRepository(AmazonPdfRepository.class);
                            // JsonUtil turns the JSONObject into a plain map, which createObject
                            // needs as its input.
                            Map<String, Object> result = JsonUtil.fromJson(response);
                            AmazonPdf amazonPdf = amazonPdfRepo.createObject(result);
                            callback.onSuccess(amazonPdf);
                        }else {
                            // An empty response counts as success with a null value, not as an
                            // error, so callers must check for null.
                            callback.onSuccess(null);
                        }
                        // onFinally runs after either branch, and on the error path too, so
                        // cleanup placed there always follows the result.
                        callback.onFinally();
                    }
                });
    }

    /**
     * Same flow as create, but sent as PUT to the collection root under the "upsert" name.
     */
    public void upsert(Map<String, ? extends Object> data, final ObjectCallback<AmazonPdf> callback) {
        callback.onBefore();
          HashMap<String, Object> hashMapObject = new HashMap<String, Object>();
          hashMapObject.putAll(data);
      invokeStaticMethod("upsert",
                    hashMapObject,
                new Adapter.JsonObjectCallback() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                        callback.onFinally();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if(response != null){
                            AmazonPdfRepository amazonPdfRepo = getRestAdapter().createRepository(AmazonPdfRepository.class);
                            Map<String, Object> result = JsonUtil.fromJson(response);
                            AmazonPdf amazonPdf = amazonPdfRepo.createObject(result);
                            callback.onSuccess(amazonPdf);
                        }else {
                            callback.onSuccess(null);
                        }
                        callback.onFinally();
                    }
                });
    }

    /**
     * Only the id is sent; the server's JSON reply is passed through undecoded, so the caller
     * reads the answer from its fields.
     */
    public void exists(String id, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
          HashMap<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("id", id);
      invokeStaticMethod("exists",
                    hashMapObject,
                new Adapter.JsonObjectCallback() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                        callback.onFinally();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                        callback.onFinally();
                    }
                });
    }

    public void findById(String id, Map<String, ? extends Object> filter, final ObjectCallback<AmazonPdf> callback) {
        callback.onBefore();
          HashMap<String, Object> hashMapObject = new HashMap<String, Object>();
        // The filter is stored even when it is null, so the map always holds both "id" and
        // "filter".
        hashMapObject.put("id", id);hashMapObject.put("filter", filter);
      invokeStaticMethod("findById",
                    hashMapObject,
                new Adapter.JsonObjectCallback() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                        callback.onFinally();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if(response != null){
                            AmazonPdfRepository amazonPdfRepo = getRestAdapter().createRepository(AmazonPdfRepository.class);
                            Map<String, Object> result = JsonUtil.fromJson(response);
                            AmazonPdf amazonPdf = amazonPdfRepo.createObject(result);
                            callback.onSuccess(amazonPdf);
                        }else {
                            callback.onSuccess(null);
                        }
                        callback.onFinally();
                    }
                });
    }

    /**
     * Uses the array callback because the route returns a list, not one object.
     */
    public void find(Map<String, ? extends Object> filter, final DataListCallback<AmazonPdf> callback) {
        callback.onBefore();
          HashMap<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("filter", filter);
      invokeStaticMethod("find",
                    hashMapObject,
                new Adapter.JsonArrayCallback() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                        callback.onFinally();
                    }

                    @Override
                    public void onSuccess(JSONArray response) {
                        // Each element is decoded and built in order, so a three-element array
                        // yields a DataList of three AmazonPdf objects in the same order; an empty
                        // array yields an empty list, while a null response yields null.
                        if(response != null){
                            List<Map<String, Object>> result = JsonUtil.fromJson(response);
                            DataList<AmazonPdf> amazonPdfList = new DataList<>();
                            AmazonPdfRepository amazonPdfRepo = getRestAdapter().createRepository(AmazonPdfRepository.class);
                            for(Map<String, Object> obj : result) {
                                AmazonPdf amazonPdf = amazonPdfRepo.createObject(obj);
                                amazonPdfList.add(amazonPdf);
                            }
                            callback.onSuccess(amazonPdfList);
                        }else {
                            callback.onSuccess(null);
                        }
                        callback.onFinally();
                    }
                });
    }

    /**
     * Same flow as findById but with only a filter, and it returns at most a single AmazonPdf.
     */
    public void findOne(Map<String, ? extends Object> filter, final ObjectCallback<AmazonPdf> callback) {
        callback.onBefore();
          HashMap<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("filter", filter);
      invokeStaticMethod("findOne",
                    hashMapObject,
                new Adapter.JsonObjectCallback() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                        callback.onFinally();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if(response != null){
                            AmazonPdfRepository amazonPdfRepo = getRestAdapter().createRepository(AmazonPdfRepository.class);
                            Map<String, Object> result = JsonUtil.fromJson(response);
                            AmazonPdf amazonPdf = amazonPdfRepo.createObject(result);
                            callback.onSuccess(amazonPdf);
                        }else {
                            callback.onSuccess(null);
                        }
                        callback.onFinally();
                    }
                });
    }

    public void updateAll(Map<String, ? extends Object> where, Map<String, ? extends Object> data, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
          HashMap<String, Object> hashMapObject = new HashMap<String, Object>();
        // "where" is stored before the data is merged, so a data map that has its own "where" key
        // replaces the filter; for example, data {where: {a: 1}} overrides the where argument.
        hashMapObject.put("where", where);hashMapObject.putAll(data);
      invokeStaticMethod("updateAll",
                    hashMapObject,
                new Adapter.JsonObjectCallback() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                        callback.onFinally();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // The reply is passed through as raw JSON, not rebuilt into AmazonPdf
                        // objects.
                        callback.onSuccess(response);
                        callback.onFinally();
                    }
                });
    }

    /**
     * Sends the id as ":id" for the DELETE route and returns the server's reply without decoding
     * it.
     */
    public void deleteById(String id, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
          HashMap<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("id", id);
      invokeStaticMethod("deleteById",
                    hashMapObject,
                new Adapter.JsonObjectCallback() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                        callback.onFinally();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                        callback.onFinally();
                    }
                });
    }

    /**
     * Only the "where" map is sent; the count arrives inside the raw JSONObject, and the caller
     * must read it from there.
     */
    public void count(Map<String, ? extends Object> where, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
          HashMap<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("where", where);
      invokeStaticMethod("count",
                    hashMapObject,
                new Adapter.JsonObjectCallback() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                        callback.onFinally();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                        callback.onFinally();
                    }
                });
    }

    /**
     * Updates one record addressed by amazonPdfId and returns the updated AmazonPdf, built the
     * same way as in create.
     */
    public void updateAttributes(String amazonPdfId, Map<String, ? extends Object> data, final ObjectCallback<AmazonPdf> callback) {
        callback.onBefore();
          HashMap<String, Object> hashMapObject = new HashMap<String, Object>();
        // The data is merged after the id, so a data entry named "amazonPdfId" replaces the id
        // argument and changes which record the path targets.
        hashMapObject.put("amazonPdfId", amazonPdfId);hashMapObject.putAll(data);
      // The method name carries the "prototype." prefix so that it matches the
      // "AmazonPdf.prototype.updateAttributes" contract key.
      invokeStaticMethod("prototype.updateAttributes",
                    hashMapObject,
                new Adapter.JsonObjectCallback() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                        callback.onFinally();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if(response != null){
                            AmazonPdfRepository amazonPdfRepo = getRestAdapter().createRepository(AmazonPdfRepository.class);
                            Map<String, Object> result = JsonUtil.fromJson(response);
                            AmazonPdf amazonPdf = amazonPdfRepo.createObject(result);
                            callback.onSuccess(amazonPdf);
                        }else {
                            callback.onSuccess(null);
                        }
                        callback.onFinally();
                    }
                });
    }

    /**
     * Sends an empty parameter map and returns the schema JSON as received.
     */
    public void getSchema(final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
          HashMap<String, Object> hashMapObject = new HashMap<String, Object>();
      invokeStaticMethod("getSchema",
                    hashMapObject,
                new Adapter.JsonObjectCallback() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                        callback.onFinally();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                        callback.onFinally();
                    }
                });
    }

    /**
     * Same flow as getSchema, but the request goes to the getAbsoluteSchema route.
     */
    public void getAbsoluteSchema(final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
          HashMap<String, Object> hashMapObject = new HashMap<String, Object>();
      invokeStaticMethod("getAbsoluteSchema",
                    hashMapObject,
                new Adapter.JsonObjectCallback() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                        callback.onFinally();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // Like the other raw-JSON calls, a null reply here reaches the caller as
                        // onSuccess(null) and is followed by onFinally.
                        callback.onSuccess(response);
                        callback.onFinally();
                    }
                });
    }

}
