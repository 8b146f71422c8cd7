/*
 * Maps the SavePost relation calls onto REST routes and turns their replies into models.
 * createContract registers six routes under method names, and each public method packs savePostId,
 * plus any data, into a parameter map and invokes the matching name. Object replies go through
 * objectCallback, which converts the JSON with Util.fromJson and builds the model through a
 * repository taken from the rest adapter. That happens when the reply arrives, so calls need a
 * repository obtained from a RestAdapter, not one built with new.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.Customer;
import com.seltedex.snaphy.snaphyandroidsdk.models.Model;
import com.seltedex.snaphy.snaphyandroidsdk.models.Post;
import com.seltedex.snaphy.snaphyandroidsdk.models.PostSubscriber;
import com.seltedex.snaphy.snaphyandroidsdk.models.SavePost;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Client-side repository for the SavePost model and its post, customer and postSubscribers
 * relations. Every call keeps one callback order: onBefore first, then either onError or
 * onSuccess, then onFinally. Nothing is stored locally.
 */
public class SavePostRepository extends ModelRepository<SavePost> {

    /**
     * The class name SavePost is also the prefix of the method names in createContract, which
     * invokeStaticMethod below omits, so the two must stay in step.
     */
    public SavePostRepository() {
        super("SavePost", null, SavePost.class);
    }

    @Override
    public RestContract createContract() {
        // Starting from the base contract keeps the standard routes; the relation routes are added
        // on top.
        RestContract contract = super.createContract();
        // The :savePostId segment is filled from the parameter of that key, so the maps below must
        // use exactly that spelling.
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:savePostId/post", "GET"), "SavePost.prototype.__get__post");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:savePostId/customer", "GET"), "SavePost.prototype.__get__customer");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:savePostId/postSubscribers", "GET"), "SavePost.prototype.__get__postSubscribers");
        // The same path serves four routes; only the HTTP verb tells create, update and destroy
        // apart.
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:savePostId/postSubscribers", "POST"), "SavePost.prototype.__create__postSubscribers");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:savePostId/postSubscribers", "PUT"), "SavePost.prototype.__update__postSubscribers");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:savePostId/postSubscribers", "DELETE"), "SavePost.prototype.__destroy__postSubscribers");
        return contract;
    }

    public void get__post(String savePostId, Boolean refresh, final ObjectCallback<Post> callback) {
        // onBefore fires before the request is made, and before the parameters are even built.
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("savePostId", savePostId);
        // A null refresh is still placed in the map; HashMap accepts null values.
        hashMapObject.put("refresh", refresh);
        // PostRepository here decides that the reply becomes a Post.
        this.invokeStaticMethod("prototype.__get__post", hashMapObject, objectCallback(PostRepository.class, callback));
    }

    public void get__customer(String savePostId, Boolean refresh, final ObjectCallback<Customer> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("savePostId", savePostId);
        hashMapObject.put("refresh", refresh);
        this.invokeStaticMethod("prototype.__get__customer", hashMapObject, objectCallback(CustomerRepository.class, callback));
    }

    public void get__postSubscribers(String savePostId, Boolean refresh, final ObjectCallback<PostSubscriber> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("savePostId", savePostId);
        hashMapObject.put("refresh", refresh);
        // The reply is decoded as a single JSON object and built as one PostSubscriber.
        this.invokeStaticMethod("prototype.__get__postSubscribers", hashMapObject, objectCallback(PostSubscriberRepository.class, callback));
    }

    /**
     * data is copied after "savePostId", so a key of that name in data replaces the path value.
     */
    public void create__postSubscribers(String savePostId, Map<String, ? extends Object> data, final ObjectCallback<PostSubscriber> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("savePostId", savePostId);
        // A null data throws NullPointerException here, after onBefore has run, so onFinally never
        // follows.
        hashMapObject.putAll(data);
        this.invokeStaticMethod("prototype.__create__postSubscribers", hashMapObject, objectCallback(PostSubscriberRepository.class, callback));
    }

    public void update__postSubscribers(String savePostId, Map<String, ? extends Object> data, final ObjectCallback<PostSubscriber> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("savePostId", savePostId);
        hashMapObject.putAll(data);
        this.invokeStaticMethod("prototype.__update__postSubscribers", hashMapObject, objectCallback(PostSubscriberRepository.class, callback));
    }

    /**
     * The response body is ignored, and onSuccess carries no value.
     */
    public void destroy__postSubscribers(String savePostId, final VoidCallback callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("savePostId", savePostId);
        // The raw reply string is discarded; only success or failure reaches the caller.
        this.invokeStaticMethod("prototype.__destroy__postSubscribers", hashMapObject, new Adapter.Callback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(String string) {
                callback.onSuccess();
                callback.onFinally();
            }
        });
    }

    /**
     * Builds the related object of a reply through a repository of its model taken from the rest
     * adapter. A null body gives onSuccess(null).
     */
    private <M extends Model> Adapter.JsonObjectCallback objectCallback(final Class<? extends ModelRepository<M>> repositoryClass, final ObjectCallback<M> callback) {
        return new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                // If onError throws, the onFinally call after it is skipped.
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonObject != null) {
                    // Nested objects become HashMaps and arrays DataLists, so createObject sees
                    // plain maps: {"id":"9"} becomes a map with id 9 and then a Post with id 9.
                    Map<String, Object> result = Util.<Map<String, Object>>fromJson(jsonObject);
                    // The repository for the target model is looked up on the rest adapter when
                    // the reply arrives, and its createObject builds the result.
                    callback.onSuccess(getRestAdapter().createRepository(repositoryClass).createObject(result));
                }else{
                    callback.onSuccess(null);
                }
                // Runs after either branch, but only if onSuccess returned normally; an exception
                // from onSuccess skips it.
                callback.onFinally();
            }
        };
    }
}
