/*
 * Provides the Android client for the Speciality model and its customers relation on a REST
 * backend. It registers URL routes in createContract and sends each call through
 * invokeStaticMethod. JSON replies come back as Speciality or Customer objects, as lists of them,
 * or as raw JSON. Every request method fills a parameter map, invokes a contract entry by name,
 * and reports through onBefore, then onSuccess or onError, then onFinally. When STORE_LOCALLY is
 * true, each model built from a reply is also saved through a reflective save__db call. If
 * addStorage has supplied a Context, that Context is first passed on to the repository that builds
 * the model.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.SpecialityDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.Customer;
import com.seltedex.snaphy.snaphyandroidsdk.models.Speciality;
import com.strongloop.android.remoting.adapters.Adapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Repository for Speciality that combines the remote contract below with optional local
 * persistence through a SpecialityDb. The shared state is context, specialityDb and STORE_LOCALLY,
 * and addStorage sets all three in one step.
 */
public class SpecialityRepository extends ModelRepository<Speciality>

    {
        /**
         * Key in the app's manifest meta-data whose value addStorage reads as the name of the
         * local database.
         */
        private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";
        /**
         * Static, so every SpecialityRepository shares one value. Each addStorage call overwrites
         * it. A failed lookup leaves whatever an earlier call stored there, or null if no lookup
         * has ever succeeded.
         */
        private static String DATABASE_NAME;
        /**
         * Null until addStorage runs. The reply handlers forward storage to the repositories they
         * obtain only while this is non-null.
         */
        private Context context;

        public Context getContext() {
            return context;
        }

        /**
         * Null until addStorage or setSpecialityDb supplies one. reset__db dereferences it
         * whenever STORE_LOCALLY is true.
         */
        private SpecialityDb specialityDb;
        public SpecialityDb getDb(){
            return specialityDb;
        }
        public void setSpecialityDb(SpecialityDb specialityDb){
            this.specialityDb = specialityDb;
        }
        /**
         * Starts true, so local saving is on even before addStorage is called. Every reply handler
         * that builds a model reads this flag to decide whether to invoke save__db.
         */
        private boolean STORE_LOCALLY = true;
        public boolean isSTORE_LOCALLY(){
            return STORE_LOCALLY;
        }

        /**
         * Switches local saving for replies that arrive later. addStorage sets the flag back to
         * true, so call this after addStorage if saving should stay off.
         */
        public void persistData(boolean persist){
            this.STORE_LOCALLY = persist;
        }

        /**
         * Clears the local store only while saving is on. Because STORE_LOCALLY defaults to true,
         * addStorage or setSpecialityDb must have attached a SpecialityDb before this is called.
         */
        public void reset__db(){
            if(isSTORE_LOCALLY()){
                getDb().reset__db();
            }
        }

        /**
         * Sets up local storage in a fixed order. It reads the database name from manifest
         * meta-data, builds a SpecialityDb with that name and the current rest adapter, turns
         * saving on, and finally keeps the Context for related repositories.
         */
        public void addStorage(Context context) {
                try {
                    // GET_META_DATA is required for ai.metaData to be filled in. If the manifest
                    // declares no meta-data, metaData is null, and the dereference on the next
                    // line throws into the catch below.
                    ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    // The cast throws if the key holds a value that is not a string. If the key is
                    // missing, the result is null and becomes the database name.
                    DATABASE_NAME = (String) ai.metaData.get(METADATA_DATABASE_NAME_KEY);
                }catch (Exception e){
                    // Lookup failures are only logged. Execution continues, and the SpecialityDb
                    // below is still built with whatever DATABASE_NAME holds at this point.
                    Log.e("Snaphy", e.toString());
                }
                // Replaces any SpecialityDb attached earlier, so a second addStorage call drops
                // the first database object from this repository.
                setSpecialityDb(new SpecialityDb(context, DATABASE_NAME, getRestAdapter()));
                // Saving is turned on here even if persistData(false) was called earlier.
                persistData(true);
                // Assigned last. From this point the reply handlers pass this Context to the
                // CustomerRepository or SpecialityRepository they obtain.
                this.context = context;
        }

        /**
         * The model name passed here matches the Speciality. prefix of every contract entry below.
         * Speciality.class fixes the model type, and the null middle argument is handed to
         * ModelRepository unchanged.
         */
        public SpecialityRepository() {
                                          super("Speciality", null, Speciality.class);
                                        }

  /**
   * @method createContract
   **/
  		@Override
  		public com.strongloop.android.remoting.adapters.RestContract createContract() {
    		// Starts from the base contract and adds one entry per remote call. Each entry pairs a
    		// path under getNameForRestUrl() and an HTTP verb with a name. The request methods
    		// below pass that name to invokeStaticMethod without its Speciality. prefix, so
    		// renaming one side without the other breaks the call.
    		com.strongloop.android.remoting.adapters.RestContract contract = super.createContract();
             // In the relation routes, :specialityId and :fk are named exactly like the map keys
             // that the customer methods put in, so those keys must stay spelled this way.
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:specialityId/customers/:fk", "GET"), "Speciality.prototype.__findById__customers");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:specialityId/customers/:fk", "DELETE"), "Speciality.prototype.__destroyById__customers");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:specialityId/customers/:fk", "PUT"), "Speciality.prototype.__updateById__customers");
             // The rel/:fk path is registered under PUT, DELETE and HEAD, and these map to link,
             // unlink and exists respectively.
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:specialityId/customers/rel/:fk", "PUT"), "Speciality.prototype.__link__customers");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:specialityId/customers/rel/:fk", "DELETE"), "Speciality.prototype.__unlink__customers");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:specialityId/customers/rel/:fk", "HEAD"), "Speciality.prototype.__exists__customers");
             // One path is registered under three verbs, GET, POST and DELETE, and each verb is
             // bound to its own method name.
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:specialityId/customers", "GET"), "Speciality.prototype.__get__customers");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:specialityId/customers", "POST"), "Speciality.prototype.__create__customers");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:specialityId/customers", "DELETE"), "Speciality.prototype.__delete__customers");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:specialityId/customers/count", "GET"), "Speciality.prototype.__count__customers");
             // Model-level routes on the collection root: POST maps to create and PUT maps to
             // upsert. GET on the same root, registered further down, maps to find.
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/", "POST"), "Speciality.create");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/", "PUT"), "Speciality.upsert");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:id/exists", "GET"), "Speciality.exists");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:id", "GET"), "Speciality.findById");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/", "GET"), "Speciality.find");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/findOne", "GET"), "Speciality.findOne");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/update", "POST"), "Speciality.updateAll");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:id", "DELETE"), "Speciality.deleteById");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/count", "GET"), "Speciality.count");
             // updateAttributes takes its id through a :specialityId placeholder, whereas
             // findById, exists and deleteById use :id. Each matches the key that its request
             // method puts in the map.
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/:specialityId", "PUT"), "Speciality.prototype.updateAttributes");
             // getSchema and getAbsoluteSchema are POST routes with no placeholders. Their request
             // methods send an empty parameter map.
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/getSchema", "POST"), "Speciality.getSchema");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/getAbsoluteSchema", "POST"), "Speciality.getAbsoluteSchema");
             // These two paths have no placeholder, so the id and fk that __connect__customers and
             // __disconnect__customers put in their maps are not part of the URL.
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/__connect__customers", "POST"), "Speciality.__connect__customers");
             contract.addItem(new com.strongloop.android.remoting.adapters.RestContractItem("/" + getNameForRestUrl() + "/__disconnect__customers", "POST"), "Speciality.__disconnect__customers");
    		return contract;
 		}





  /**
    * @method getNameForRestUrl
    * @description Allows alteration of resource name
    * in the url.
  **/
    @Override
    public String getNameForRestUrl() {
        // Returns the base value unchanged. Every route in createContract is built from this
        // value, so overriding it moves all routes together.
        return super.getNameForRestUrl();
    }




  /**
   * @method findById__customers
   * @param  String specialityId (null for optional argument)
   * @param  String fk (null for optional argument)
   **/
    public void findById__customers(String specialityId, String fk,final ObjectCallback<Customer> callback) {
           // onBefore fires synchronously, before the request is sent. Every later path ends in
           // onFinally, after exactly one of onError or onSuccess.
           callback.onBefore();
    // A fresh map is built per call, so concurrent calls do not share parameters. A null argument
    // is still put in, under its key.
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             hashMapObject.put("specialityId", specialityId);
             hashMapObject.put("fk", fk);
         // The name is the contract entry without its Speciality. prefix. A JSON-object callback
         // is used because this route returns a single Customer.
         invokeStaticMethod("prototype.__findById__customers", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              // The error goes to the caller and is followed by
			           		              // onFinally. No model is built and nothing is saved
			           		              // locally.
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		              // A null reply reaches the caller as onSuccess(null),
			           		              // not as an error.
			           		              if (response != null) {
			           			                // The Customer is built through a CustomerRepository
			           			                // obtained from this repository's rest adapter, not
			           			                // by this SpecialityRepository.
			           			                CustomerRepository customerRepo = getRestAdapter()
			           			                        .createRepository(CustomerRepository.class);

                                                // Storage is forwarded only when this repository
                                                // holds a Context. addStorage is found by
                                                // reflection. Any failure, including a missing
                                                // method, is logged under Database Error, and the
                                                // reply is still delivered.
                                                if(context != null) {
                                                    try {

                                                            Method method = customerRepo.getClass().getMethod("addStorage", Context.class);
                                                            method.invoke(customerRepo, context);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }


			           			                // Turns the reply into an attribute map, which
			           			                // createObject then turns into a Customer.
			           			                Map<String, Object> result = Util.fromJson(response);
                                                final Customer customer = customerRepo.createObject(result);
                                                    // This check uses the SpecialityRepository's flag,
                                                    // not the CustomerRepository's. save__db is invoked
                                                    // by reflection, and its failures are only logged.
                                                    if(isSTORE_LOCALLY()){
                                                        try {

                                                            Method method = customer.getClass().getMethod("save__db");
                                                            method.invoke(customer);
                                                        } catch (Exception e) {
                                                            Log.e("Database Error", e.toString());
                                                        }
                                                    }
                                                // The customer reaches the caller even when the
                                                // local save failed.
                                                callback.onSuccess(customer);
			           		              }
                                          else{

                                           callback.onSuccess(null);
			           		              }
                                       // Placed after both branches, so onFinally follows
                                       // onSuccess exactly once whether or not the reply was null.
                                       callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method destroyById__customers
   * @param  String specialityId (null for optional argument)
   * @param  String fk (null for optional argument)
   **/
    public void destroyById__customers(String specialityId, String fk,final VoidCallback callback) {
           // Same callback order as the other request methods: onBefore now, then onError or
           // onSuccess, then onFinally.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             hashMapObject.put("specialityId", specialityId);
             hashMapObject.put("fk", fk);
         // Uses the plain Adapter.Callback because the reply body is ignored. onSuccess carries no
         // value, and this method removes no local record.
         invokeStaticMethod("prototype.__destroyById__customers", hashMapObject, new Adapter.Callback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(String response) {
			           		                // Any reply body at all, including an empty one,
			           		                // counts as success.
			           		                callback.onSuccess();
                                            callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method updateById__customers
   * @param  String specialityId (null for optional argument)
   * @param  String fk (null for optional argument)
   * @param  Map<String, ?> data
   **/
    public void updateById__customers(String specialityId, String fk, Map<String, ?> data,final ObjectCallback<Customer> callback) {
           // onBefore runs before the map is built, so if putAll below throws, onBefore has fired
           // but onFinally never does.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // Both ids go in before putAll, so a specialityId or fk key inside data replaces the
             // argument value.
             hashMapObject.put("specialityId", specialityId);
             hashMapObject.put("fk", fk);

         // data must not be null, because HashMap.putAll throws a NullPointerException on a null
         // map.
         hashMapObject.putAll(data);
         invokeStaticMethod("prototype.__updateById__customers", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		              // Handled like findById__customers. The updated Customer
			           		              // is built from the reply, saved locally if
			           		              // STORE_LOCALLY holds, and then passed on.
			           		              if (response != null) {
			           			                CustomerRepository customerRepo = getRestAdapter()
			           			                        .createRepository(CustomerRepository.class);
                                                // Context forwarding is attempted on every reply, so
                                                // repeated calls run addStorage on the obtained
                                                // repository each time.
                                                if(context != null) {
                                                    try {

                                                            Method method = customerRepo.getClass().getMethod("addStorage", Context.class);
                                                            method.invoke(customerRepo, context);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }

			           			                Map<String, Object> result = Util.fromJson(response);
                                                final Customer customer = customerRepo.createObject(result);
                                                    // A failed save is only logged, so the caller cannot
                                                    // tell from the callback whether the local copy was
                                                    // written.
                                                    if(isSTORE_LOCALLY()){
                                                        try {

                                                            Method method = customer.getClass().getMethod("save__db");
                                                            method.invoke(customer);
                                                        } catch (Exception e) {
                                                            Log.e("Database Error", e.toString());
                                                        }
                                                    }
                                                callback.onSuccess(customer);
			           		              }
                                          else{

                                           callback.onSuccess(null);
			           		              }
                                        // onFinally runs for both the null and non-null reply
                                        // branches.
                                        callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method link__customers
   * @param  String specialityId (null for optional argument)
   * @param  String fk (null for optional argument)
   **/
    public void link__customers(String specialityId, String fk,final ObjectCallback<Customer> callback) {
           // onBefore comes first, as in every request method here.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             hashMapObject.put("specialityId", specialityId);
             hashMapObject.put("fk", fk);
         // The reply is read as one JSON object and built into a Customer through
         // CustomerRepository, the same way as for findById__customers.
         invokeStaticMethod("prototype.__link__customers", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		              if (response != null) {
			           			                CustomerRepository customerRepo = getRestAdapter()
			           			                        .createRepository(CustomerRepository.class);
                                                // Context is forwarded only when addStorage has run
                                                // on this repository.
                                                if(context != null) {
                                                    try {

                                                            Method method = customerRepo.getClass().getMethod("addStorage", Context.class);
                                                            method.invoke(customerRepo, context);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }

			           			                Map<String, Object> result = Util.fromJson(response);
                                                final Customer customer = customerRepo.createObject(result);
                                                    // Local saving follows the same flag and the same
                                                    // reflective save__db call as the other customer
                                                    // handlers.
                                                    if(isSTORE_LOCALLY()){
                                                        try {

                                                            Method method = customer.getClass().getMethod("save__db");
                                                            method.invoke(customer);
                                                        } catch (Exception e) {
                                                            Log.e("Database Error", e.toString());
                                                        }
                                                    }
                                                callback.onSuccess(customer);
			           		              }
                                          else{

                                           // A null reply is reported as success with no Customer.
                                           callback.onSuccess(null);
			           		              }
                                        callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method unlink__customers
   * @param  String specialityId (null for optional argument)
   * @param  String fk (null for optional argument)
   **/
    public void unlink__customers(String specialityId, String fk,final VoidCallback callback) {
           // Same lifecycle as the other request methods: onBefore, then onError or onSuccess,
           // then onFinally.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             hashMapObject.put("specialityId", specialityId);
             hashMapObject.put("fk", fk);
         // The reply body is ignored. Success only signals that the request completed, and no
         // local data changes.
         invokeStaticMethod("prototype.__unlink__customers", hashMapObject, new Adapter.Callback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(String response) {
			           		                callback.onSuccess();
                                            callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method exists__customers
   * @param  String specialityId (null for optional argument)
   * @param  String fk (null for optional argument)
   **/
    public void exists__customers(String specialityId, String fk,final ObjectCallback<JSONObject> callback) {
           // The callback is typed to JSONObject, so the caller reads the existence result from
           // the raw reply itself.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             hashMapObject.put("specialityId", specialityId);
             hashMapObject.put("fk", fk);
         // The JSON reply is passed through without parsing. No model is built, nothing is stored,
         // and a null reply is handed on as null.
         invokeStaticMethod("prototype.__exists__customers", hashMapObject, new Adapter.JsonObjectCallback() {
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
   * @method get__customers
   * @param  String specialityId (null for optional argument)
   * @param  Map<String, ?> filter (null for optional argument)
   **/
    public void get__customers(String specialityId, Map<String, ?> filter,final DataListCallback<Customer> callback) {
           // onBefore fires before the list request is sent.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // filter may be null. It is put under the key filter either way, next to
             // specialityId.
             hashMapObject.put("specialityId", specialityId);
             hashMapObject.put("filter", filter);
         // JsonArrayCallback is used because this route returns a list of customers.
         invokeStaticMethod("prototype.__get__customers", hashMapObject, new Adapter.JsonArrayCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONArray response) {
			           		              if (response != null) {
			           			                // This relies on Util.fromJson returning a
			           			                // DataList of maps for a JSON array. Each element is
			           			                // then treated as one customer's attributes.
			           			                DataList<Map<String, Object>> result = Util.fromJson(response);
                                                DataList<Customer> customerList = new DataList<>();
			           		                	// A single repository serves the whole list, so
			           		                	// addStorage is attempted at most once per reply,
			           		                	// not once per element.
			           		                	CustomerRepository customerRepo = getRestAdapter()
			           			                        .createRepository(CustomerRepository.class);
                                                if(context != null) {
                                                    try {

                                                            Method method = customerRepo.getClass().getMethod("addStorage", Context.class);
                                                            method.invoke(customerRepo, context);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }

			           		                	// The reply order is kept. Each map becomes a
			           		                	// Customer, is saved if STORE_LOCALLY holds, and is
			           		                	// then appended. For example, a three-element array
			           		                	// gives three save__db calls and a DataList of size
			           		                	// three. An empty array gives an empty DataList, not
			           		                	// null.
			           		                	for (Map<String, Object> obj : result) {
                                                    Customer customer = customerRepo.createObject(obj);
                                                    if(isSTORE_LOCALLY()){
                                                        try {

                                                            Method method = customer.getClass().getMethod("save__db");
                                                            method.invoke(customer);
                                                        } catch (Exception e) {
                                                            Log.e("Database Error", e.toString());
                                                        }
                                                    }
                                                    customerList.add(customer);
			           						}
                                            // The full list is delivered only after every element
                                            // has been built and its save attempted.
                                            callback.onSuccess(customerList);
			           		              }
                                          else{

                                           // null is delivered only when the reply itself was
                                           // null, which differs from the empty list produced for
                                           // an empty array.
                                           callback.onSuccess(null);
			           		              }
                                        callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method create__customers
   * @param  String specialityId (null for optional argument)
   * @param  Map<String, ?> data
   **/
    public void create__customers(String specialityId, Map<String, ?> data,final ObjectCallback<Customer> callback) {
           // onBefore fires before the parameter map is built, as in the other request methods.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // Only specialityId goes in before data, so a specialityId key inside data overrides
             // the argument. data must not be null.
             hashMapObject.put("specialityId", specialityId);

         hashMapObject.putAll(data);
         invokeStaticMethod("prototype.__create__customers", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		              // A non-null reply is taken as the created Customer.
			           		              if (response != null) {
			           			                CustomerRepository customerRepo = getRestAdapter()
			           			                        .createRepository(CustomerRepository.class);

                                                // The created Customer gets local storage only if
                                                // this repository has a Context.
                                                if(context != null) {
                                                    try {

                                                            Method method = customerRepo.getClass().getMethod("addStorage", Context.class);
                                                            method.invoke(customerRepo, context);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }


			           			                Map<String, Object> result = Util.fromJson(response);
                                                final Customer customer = customerRepo.createObject(result);
                                                    // The created Customer is saved only if this
                                                    // SpecialityRepository has STORE_LOCALLY set.
                                                    if(isSTORE_LOCALLY()){
                                                        try {

                                                            Method method = customer.getClass().getMethod("save__db");
                                                            method.invoke(customer);
                                                        } catch (Exception e) {
                                                            Log.e("Database Error", e.toString());
                                                        }
                                                    }
                                                // The caller receives the Customer built from the
                                                // server's reply, not the map it sent.
                                                callback.onSuccess(customer);
			           		              }
                                          else{

                                           callback.onSuccess(null);
			           		              }
                                        callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method delete__customers
   * @param  String specialityId (null for optional argument)
   **/
    public void delete__customers(String specialityId,final VoidCallback callback) {
           // onBefore fires before the request, and onFinally ends both outcomes.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // Only specialityId is sent, because the contract path for this call has no :fk
             // placeholder.
             hashMapObject.put("specialityId", specialityId);
         invokeStaticMethod("prototype.__delete__customers", hashMapObject, new Adapter.Callback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(String response) {
			           		                // The reply body is discarded, and no local customer
			           		                // records are touched.
			           		                callback.onSuccess();
                                            callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method count__customers
   * @param  String specialityId (null for optional argument)
   * @param  Map<String, ?> where (null for optional argument)
   **/
    public void count__customers(String specialityId, Map<String, ?> where,final ObjectCallback<JSONObject> callback) {
           // onBefore fires before the request is sent.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             hashMapObject.put("specialityId", specialityId);
             // where may be null. The result comes back as raw JSON, and callers read the count
             // from it themselves.
             hashMapObject.put("where", where);
         invokeStaticMethod("prototype.__count__customers", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		                // No parsing happens here, so a null reply is passed
			           		                // on as null.
			           		                callback.onSuccess(response);
                                            callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method create
   * @param  Map<String, ?> data
   **/
    public void create(Map<String, ?> data,final ObjectCallback<Speciality> callback) {
           // onBefore fires before the map is filled, so a null data argument throws after
           // onBefore but before any request.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();


         // The map holds only the entries of data, which must not be null.
         hashMapObject.putAll(data);
         // The name is the contract entry Speciality.create without its prefix, routed as POST on
         // the collection root.
         invokeStaticMethod("create", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		              if (response != null) {
                                                // The Speciality is built through a
                                                // SpecialityRepository obtained from the rest
                                                // adapter, not through this instance. This
                                                // instance's Context is forwarded to it when
                                                // present.
                                                SpecialityRepository specialityRepo = getRestAdapter()
                                                                  .createRepository(SpecialityRepository.class);
                                                if(context != null) {
                                                    try {

                                                        Method method = specialityRepo.getClass().getMethod("addStorage", Context.class);
                                                        method.invoke(specialityRepo, context);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }

                                                // Turns the reply into an attribute map for
                                                // createObject.
                                                Map<String,Object> result = Util.fromJson(response);
                                                Speciality speciality = specialityRepo.createObject(result);
                                                // This instance's STORE_LOCALLY decides whether
                                                // save__db runs, whatever the obtained repository's
                                                // own flag is.
                                                if(isSTORE_LOCALLY()){
                                                    try {

                                                        Method method = speciality.getClass().getMethod("save__db");
                                                        method.invoke(speciality);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }
                                                    // The built Speciality is delivered even if the
                                                    // local save failed and was only logged.
                                                    callback.onSuccess(speciality);
			           		              }
                                            else{

                                            // A null reply is passed on as onSuccess(null).
                                            callback.onSuccess(null);
			           		              }
                                        callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method upsert
   * @param  Map<String, ?> data
   **/
    public void upsert(Map<String, ?> data,final ObjectCallback<Speciality> callback) {
           // onBefore fires first, before data is copied into the map.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();


         // data must not be null. Whether the server inserts or updates depends on the entries it
         // contains.
         hashMapObject.putAll(data);
         invokeStaticMethod("upsert", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		              // The reply is built and optionally saved exactly as in
			           		              // create.
			           		              if (response != null) {
                                                SpecialityRepository specialityRepo = getRestAdapter()
                                                                  .createRepository(SpecialityRepository.class);
                                                if(context != null) {
                                                    try {

                                                        Method method = specialityRepo.getClass().getMethod("addStorage", Context.class);
                                                        method.invoke(specialityRepo, context);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }

                                                Map<String,Object> result = Util.fromJson(response);
                                                Speciality speciality = specialityRepo.createObject(result);
                                                // STORE_LOCALLY is read when the reply arrives, so a
                                                // persistData call made after the request was sent
                                                // still takes effect.
                                                if(isSTORE_LOCALLY()){
                                                    try {

                                                        Method method = speciality.getClass().getMethod("save__db");
                                                        method.invoke(speciality);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }
                                                    callback.onSuccess(speciality);
			           		              }
                                            else{

                                            callback.onSuccess(null);
			           		              }
                                        callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method exists
   * @param  String id (null for optional argument)
   **/
    public void exists(String id,final ObjectCallback<JSONObject> callback) {
           // onBefore fires before the request is sent.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // The key id matches the :id placeholder of the exists route.
             hashMapObject.put("id", id);
         invokeStaticMethod("exists", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		                // The raw JSON reply is handed over without building a
			           		                // model.
			           		                callback.onSuccess(response);
                                            callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method findById
   * @param  String id (null for optional argument)
   * @param  Map<String, ?> filter (null for optional argument)
   **/
    public void findById(String id, Map<String, ?> filter,final ObjectCallback<Speciality> callback) {
           // onBefore fires before the request is sent.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // id fills the :id placeholder. filter may be null and is sent under its own key.
             hashMapObject.put("id", id);
             hashMapObject.put("filter", filter);
         invokeStaticMethod("findById", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		              // A non-null reply is built into a single Speciality,
			           		              // forwarded storage when a Context exists, and saved if
			           		              // STORE_LOCALLY holds.
			           		              if (response != null) {
                                                SpecialityRepository specialityRepo = getRestAdapter()
                                                                  .createRepository(SpecialityRepository.class);
                                                if(context != null) {
                                                    try {

                                                        Method method = specialityRepo.getClass().getMethod("addStorage", Context.class);
                                                        method.invoke(specialityRepo, context);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }

                                                Map<String,Object> result = Util.fromJson(response);
                                                Speciality speciality = specialityRepo.createObject(result);
                                                if(isSTORE_LOCALLY()){
                                                    try {

                                                        Method method = speciality.getClass().getMethod("save__db");
                                                        method.invoke(speciality);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }
                                                    // The caller receives the freshly built object, not
                                                    // anything read from the local database.
                                                    callback.onSuccess(speciality);
			           		              }
                                            else{

                                            callback.onSuccess(null);
			           		              }
                                        callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method find
   * @param  Map<String, ?> filter (null for optional argument)
   **/
    public void find(Map<String, ?> filter,final DataListCallback<Speciality> callback) {
           // onBefore fires before the request is sent.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // A null filter is still put in the map. The server decides what an absent filter
             // returns.
             hashMapObject.put("filter", filter);
         invokeStaticMethod("find", hashMapObject, new Adapter.JsonArrayCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONArray response) {
			           		              if (response != null) {
			           			                // This relies on Util.fromJson returning a
			           			                // DataList of maps for a JSON array.
			           			                DataList<Map<String, Object>> result = Util.fromJson(response);
                                                DataList<Speciality> specialityList = new DataList<>();
			           		                	// One SpecialityRepository builds every element of
			           		                	// the reply.
			           		                	SpecialityRepository specialityRepo = getRestAdapter()
			           			                        .createRepository(SpecialityRepository.class);
                                                if(context != null) {
                                                    try {

                                                        Method method = specialityRepo.getClass().getMethod("addStorage", Context.class);
                                                        method.invoke(specialityRepo, context);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }

			           		                	// Each element is built, saved if STORE_LOCALLY
			           		                	// holds, and appended in reply order. An empty array
			           		                	// yields an empty list.
			           		                	for (Map<String, Object> obj : result) {
                                                    Speciality speciality = specialityRepo.createObject(obj);
                                                    if(isSTORE_LOCALLY()){
                                                        try {

                                                            Method method = speciality.getClass().getMethod("save__db");
                                                            method.invoke(speciality);
                                                        } catch (Exception e) {
                                                            Log.e("Database Error", e.toString());
                                                        }
                                                    }
                                                    specialityList.add(speciality);
			           						}
                                            // The whole list is delivered once, after the loop has
                                            // finished.
                                            callback.onSuccess(specialityList);
			           		              }
                                          else{

                                           // null is delivered only when the reply itself was
                                           // null.
                                           callback.onSuccess(null);
			           		              }
                                        callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method findOne
   * @param  Map<String, ?> filter (null for optional argument)
   **/
    public void findOne(Map<String, ?> filter,final ObjectCallback<Speciality> callback) {
           // onBefore fires before the request is sent.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // Only filter is sent. It may be null.
             hashMapObject.put("filter", filter);
         invokeStaticMethod("findOne", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		              // A single object reply is turned into one Speciality,
			           		              // and a null reply is delivered as null.
			           		              if (response != null) {
                                                SpecialityRepository specialityRepo = getRestAdapter()
                                                                  .createRepository(SpecialityRepository.class);
                                                if(context != null) {
                                                    try {

                                                        Method method = specialityRepo.getClass().getMethod("addStorage", Context.class);
                                                        method.invoke(specialityRepo, context);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }

                                                Map<String,Object> result = Util.fromJson(response);
                                                Speciality speciality = specialityRepo.createObject(result);
                                                // The local save uses the same flag and reflective
                                                // save__db call as the other Speciality handlers.
                                                if(isSTORE_LOCALLY()){
                                                    try {

                                                        Method method = speciality.getClass().getMethod("save__db");
                                                        method.invoke(speciality);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }
                                                    callback.onSuccess(speciality);
			           		              }
                                            else{

                                            callback.onSuccess(null);
			           		              }
                                        callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method updateAll
   * @param  Map<String, ?> where (null for optional argument)
   * @param  Map<String, ?> data
   **/
    public void updateAll(Map<String, ?> where, Map<String, ?> data,final ObjectCallback<JSONObject> callback) {
           // onBefore fires before the map is built.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // where goes in before data, so a where key inside data replaces it. data must not be
             // null.
             hashMapObject.put("where", where);

         hashMapObject.putAll(data);
         invokeStaticMethod("updateAll", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		                // The JSON reply is passed through. No models are
			           		                // built and no local copies are updated.
			           		                callback.onSuccess(response);
                                            callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method deleteById
   * @param  String id (null for optional argument)
   **/
    public void deleteById(String id,final ObjectCallback<JSONObject> callback) {
           // onBefore fires before the request is sent.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // id fills the :id placeholder of the DELETE route.
             hashMapObject.put("id", id);
         invokeStaticMethod("deleteById", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		                // The reply is handed over as JSON, and this method
			           		                // touches no local record.
			           		                callback.onSuccess(response);
                                            callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method count
   * @param  Map<String, ?> where (null for optional argument)
   **/
    public void count(Map<String, ?> where,final ObjectCallback<JSONObject> callback) {
           // onBefore fires before the request is sent.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // where may be null. The count comes back inside the raw JSON reply.
             hashMapObject.put("where", where);
         invokeStaticMethod("count", hashMapObject, new Adapter.JsonObjectCallback() {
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
   * @method updateAttributes
   * @param  String specialityId (null for optional argument)
   * @param  Map<String, ?> data
   **/
    public void updateAttributes(String specialityId, Map<String, ?> data,final ObjectCallback<Speciality> callback) {
           // onBefore fires before data is copied into the map.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // The key is specialityId, matching the placeholder of the PUT route. A specialityId
             // entry in data overrides it.
             hashMapObject.put("specialityId", specialityId);

         hashMapObject.putAll(data);
         invokeStaticMethod("prototype.updateAttributes", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		              // The updated Speciality is rebuilt from the reply, so
			           		              // fields the server changed are included.
			           		              if (response != null) {
                                                SpecialityRepository specialityRepo = getRestAdapter()
                                                                  .createRepository(SpecialityRepository.class);
                                                if(context != null) {
                                                    try {

                                                        Method method = specialityRepo.getClass().getMethod("addStorage", Context.class);
                                                        method.invoke(specialityRepo, context);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }

                                                Map<String,Object> result = Util.fromJson(response);
                                                Speciality speciality = specialityRepo.createObject(result);
                                                // The local save runs only while STORE_LOCALLY is
                                                // true, and failures are logged.
                                                if(isSTORE_LOCALLY()){
                                                    try {

                                                        Method method = speciality.getClass().getMethod("save__db");
                                                        method.invoke(speciality);
                                                    } catch (Exception e) {
                                                        Log.e("Database Error", e.toString());
                                                    }
                                                }
                                                    callback.onSuccess(speciality);
			           		              }
                                            else{

                                            callback.onSuccess(null);
			           		              }
                                        callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method getSchema
   **/
    public void getSchema(final ObjectCallback<JSONObject> callback) {
           // onBefore fires before the request is sent.
           callback.onBefore();
    // The map stays empty because the route takes no arguments.
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

         invokeStaticMethod("getSchema", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		                // The schema arrives as raw JSON and is not cached.
			           		                callback.onSuccess(response);
                                            callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method getAbsoluteSchema
   **/
    public void getAbsoluteSchema(final ObjectCallback<JSONObject> callback) {
           // onBefore fires before the request is sent.
           callback.onBefore();
    // The map stays empty because this route also takes no arguments.
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

         invokeStaticMethod("getAbsoluteSchema", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		                // The reply is passed through unchanged.
			           		                callback.onSuccess(response);
                                            callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method __connect__customers
   * @param  String id (null for optional argument)
   * @param  DataList<String> fk (null for optional argument)
   **/
    public void __connect__customers(String id, DataList<String> fk,final ObjectCallback<JSONObject> callback) {
           // onBefore fires before the request is sent.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // The key here is id, not specialityId. fk is a DataList put in as a single map
             // value, and both may be null.
             hashMapObject.put("id", id);
             hashMapObject.put("fk", fk);
         invokeStaticMethod("__connect__customers", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		                // The JSON reply is passed through, and no Customer
			           		                // objects are built or saved.
			           		                callback.onSuccess(response);
                                            callback.onFinally();
			           		            }
			           		          });

         }




  /**
   * @method __disconnect__customers
   * @param  String id (null for optional argument)
   * @param  DataList<String> fk (null for optional argument)
   **/
    public void __disconnect__customers(String id, DataList<String> fk,final ObjectCallback<JSONObject> callback) {
           // onBefore fires before the request is sent.
           callback.onBefore();
    Map<String, Object> hashMapObject = new HashMap<String, Object>();

             // Same parameter layout as __connect__customers: id plus the fk list under one key.
             hashMapObject.put("id", id);
             hashMapObject.put("fk", fk);
         invokeStaticMethod("__disconnect__customers", hashMapObject, new Adapter.JsonObjectCallback() {
         	@Override
			            		          public void onError(Throwable t) {
			           		              callback.onError(t);
			           		              callback.onFinally();
			           		            }
			           		            @Override
			           		            public void onSuccess(JSONObject response) {
			           		                // The reply is handed over as JSON, and no local data
			           		                // is changed.
			           		                callback.onSuccess(response);
                                            callback.onFinally();
			           		            }
			           		          });

         }




}
