/*
 * Client-side repository for the Qualification model that turns Java method calls into named
 * remote calls through a REST adapter and, when persistence is on, also keeps returned records in
 * an on-device database. createContract pairs each HTTP route with a name, and each remote-call
 * method puts its arguments in a parameter map, passes the matching name to invokeStaticMethod,
 * and reports through onBefore, then onSuccess or onError, then onFinally. Calls that return
 * Qualification or Customer records convert the JSON into model objects through a newly created
 * repository of that type. When this repository holds a Context, that new repository is given
 * storage by reflection, and each object is then saved through its save__db method. addStorage
 * should run before any database use, because it sets the Context and the database object and
 * turns persistence on.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback;
import com.seltedex.snaphy.snaphyandroidsdk.db.QualificationDb;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.Customer;
import com.seltedex.snaphy.snaphyandroidsdk.models.Qualification;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QualificationRepository extends ModelRepository<Qualification> {

    /**
     * Set only by addStorage. While it is null, the response handlers skip the reflective
     * addStorage call on the repositories they create, so those repositories are used without
     * local storage setup.
     */
    private Context context;

    /**
     * Key looked up in the application's manifest meta-data to find the database name handed to
     * QualificationDb.
     */
    private String METADATA_DATABASE_NAME_KEY = "snaphy.database.name";
    /**
     * Static, so a name read by any instance's addStorage is shared by every instance. A later
     * lookup that throws leaves the earlier value in place.
     */
    private static String DATABASE_NAME;
    /**
     * Local database handle. It stays null until addStorage or setQualificationDb assigns it, and
     * getDb returns it as is.
     */
    private QualificationDb qualificationDb;

    public QualificationRepository() {
        // Registers under the model name "Qualification", which is the prefix of every name added
        // in createContract. The null middle argument is passed through unchanged.
        super("Qualification", null, Qualification.class);
    }

    public Context getContext() {
        return context;
    }

    public QualificationDb getDb() {
        return qualificationDb;
    }

    public void setQualificationDb(QualificationDb qualificationDb) {
        this.qualificationDb = qualificationDb;
    }
    /**
     * Starts as true, so reset__db and the save steps in the response handlers are active even
     * before addStorage runs. persistData can switch it, and addStorage sets it back to true.
     */
    private boolean STORE_LOCALLY = true;
    public boolean isSTORE_LOCALLY() {
        return STORE_LOCALLY;
    }
    /**
     * Controls both the local saves in every record-returning handler and whether reset__db
     * reaches the database. It does not affect the remote requests themselves.
     */
    public void persistData(boolean persist) {
        STORE_LOCALLY = persist;
    }
    /**
     * Clears the local store only while persistence is on. Because the flag defaults to true and
     * getDb is null until a database is set, calling this before addStorage or setQualificationDb
     * throws a NullPointerException.
     */
    public void reset__db() {
        if(isSTORE_LOCALLY()) {
            getDb().reset__db();
        }
    }
    /**
     * Reads the database name from the app's meta-data, builds a QualificationDb from that name
     * and this repository's REST adapter, turns persistence on, and keeps the Context so later
     * response handlers can pass it to the repositories they create.
     */
    public void addStorage(Context context) {

        try {
            // GET_META_DATA is needed for metaData to be filled in. When the app declares no
            // meta-data, metaData is null and the get call throws, which the catch below handles.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            DATABASE_NAME = (String) ai.metaData.get(METADATA_DATABASE_NAME_KEY);

        } catch (Exception e) {
            // Failures are only logged, and setup continues. DATABASE_NAME keeps whatever it held
            // before, which is null if no lookup has succeeded yet, and the database is still
            // built with it.
            Log.e("Snaphy", e.toString());
        }
        // The database is created after the lookup so that it receives the name just read. Any
        // earlier QualificationDb set on this instance is replaced.
        setQualificationDb(new QualificationDb(context, DATABASE_NAME, getRestAdapter()));
        persistData(true);
        // The Context is stored last. Every record-returning handler checks it to decide whether
        // to call addStorage on the repository it creates.
        this.context  = context;
    }

    @Override
    public RestContract createContract(){
        RestContract contract = super.createContract();
        // The first ten entries cover the customers relation of one qualification. The
        // customers/:fk paths carry the findById, destroyById and updateById names, while the
        // customers/rel/:fk paths carry link, unlink and exists.
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:qualificationId/customers/:fk", "GET"), "Qualification.prototype.__findById__customers");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:qualificationId/customers/:fk", "DELETE"), "Qualification.prototype.__destroyById__customers");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:qualificationId/customers/:fk", "PUT"), "Qualification.prototype.__updateById__customers");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:qualificationId/customers/rel/:fk", "PUT"), "Qualification.prototype.__link__customers");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:qualificationId/customers/rel/:fk", "DELETE"), "Qualification.prototype.__unlink__customers");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:qualificationId/customers/rel/:fk", "HEAD"), "Qualification.prototype.__exists__customers");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:qualificationId/customers", "GET"), "Qualification.prototype.__get__customers");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:qualificationId/customers", "POST"), "Qualification.prototype.__create__customers");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:qualificationId/customers", "DELETE"), "Qualification.prototype.__delete__customers");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:qualificationId/customers/count", "GET"), "Qualification.prototype.__count__customers");
        // Model-level routes. One path with different verbs maps to different names: / with POST
        // is create, / with PUT is upsert, and / with GET is find.
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/", "POST"), "Qualification.create");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/", "PUT"), "Qualification.upsert");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:id/exists", "GET"), "Qualification.exists");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:id", "GET"), "Qualification.findById");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/", "GET"), "Qualification.find");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/findOne", "GET"), "Qualification.findOne");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/update", "POST"), "Qualification.updateAll");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:id", "DELETE"), "Qualification.deleteById");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/count", "GET"), "Qualification.count");
        // updateAttributes uses the :qualificationId placeholder, not :id, matching the key the
        // updateAttributes method puts in its map.
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/:qualificationId", "PUT"), "Qualification.prototype.updateAttributes");
        // Both schema routes use POST, even though their methods send an empty parameter map.
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/getSchema", "POST"), "Qualification.getSchema");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/getAbsoluteSchema", "POST"), "Qualification.getAbsoluteSchema");
        // The connect and disconnect routes have no path placeholders. The id and the fk list
        // travel in the parameter map instead.
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/__connect__customers", "POST"), "Qualification.__connect__customers");
        contract.addItem(new RestContractItem("/"+getNameForRestUrl()+"/__disconnect__customers", "POST"), "Qualification.__disconnect__customers");



        return contract;
    };


    @Override
    public String getNameForRestUrl() {
        // Returns the parent's value unchanged. Every route in createContract is built from this
        // value.
        return super.getNameForRestUrl();
    }

     /**
      * Fetches one customer related to the qualification. A non-null reply is turned into a
      * Customer, saved locally when persistence is on, and handed to the callback. A null reply is
      * handed on as null.
      */
     public void findById__customers(String qualificationId, String fk, final ObjectCallback<Customer> callback) {
        // onBefore fires at once, before the request is sent. Each adapter callback ends with
        // onFinally after either onSuccess or onError, and every other method follows the same
        // order.
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("qualificationId", qualificationId);
        hashMapObject.put("fk", fk);
        // The name leaves out the model prefix. It matches the contract entry
        // Qualification.prototype.__findById__customers, whose placeholders are filled from the
        // qualificationId and fk keys.
        this.invokeStaticMethod("prototype.__findById__customers", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                // On failure, only onError and then onFinally run. No object reaches onSuccess.
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null reply still counts as success, and the callback receives null rather than
                // an error.
                if(jsonObject != null) {
                    // A new CustomerRepository is created for each reply, so the storage setup
                    // below is repeated on every successful call.
                    CustomerRepository customerRepo = getRestAdapter().createRepository(CustomerRepository.class);
                    if (context != null) {
                        try {
                            // addStorage is found and called by reflection only when this
                            // repository has a Context. Any failure, including a missing method,
                            // is logged, and building the object goes on.
                            Method method = customerRepo.getClass().getMethod("addStorage", Context.class);
                            method.invoke(customerRepo, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    // The JSON object becomes a plain map that createObject uses to fill in the
                    // Customer.
                    Map<String, Object> result = Util.<Map<String, Object>>fromJson(jsonObject);
                    Customer customer = customerRepo.createObject(result);

                    // The flag checked here belongs to this QualificationRepository, not to the
                    // customer repository. save__db is called by reflection, and a failed save is
                    // only logged.
                    if (isSTORE_LOCALLY()) {
                        try {
                            Method method = customer.getClass().getMethod("save__db");
                            method.invoke(customer);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }



                    // The callback receives the object even when the local save above failed.
                    callback.onSuccess(customer);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

     /**
      * Removes one related customer by fk on the server. The reply string is ignored, the
      * VoidCallback gets no value, and nothing is removed from the local database here.
      */
     public void destroyById__customers(String qualificationId, String fk, final VoidCallback callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("qualificationId", qualificationId);
        hashMapObject.put("fk", fk);
        this.invokeStaticMethod("prototype.__destroyById__customers", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.Callback() {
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
      * Sends the fields in data together with the two ids. Because data is merged after them, a
      * key named fk or qualificationId inside data replaces the argument: fk "a" with data holding
      * fk "b" sends "b". data must not be null, since putAll would throw after onBefore has
      * already fired, and onFinally would then never run.
      */
     public void updateById__customers(String qualificationId, String fk, Map<String, ?> data, final ObjectCallback<Customer> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("qualificationId", qualificationId);
        hashMapObject.put("fk", fk);
        hashMapObject.putAll(data);
        this.invokeStaticMethod("prototype.__updateById__customers", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Follows the same conversion and save path as findById__customers, so the updated
                // customer as returned by the server is what gets stored locally.
                if(jsonObject != null) {
                    CustomerRepository customerRepo = getRestAdapter().createRepository(CustomerRepository.class);
                    if (context != null) {
                        try {
                            Method method = customerRepo.getClass().getMethod("addStorage", Context.class);
                            method.invoke(customerRepo, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    Map<String, Object> result = Util.<Map<String, Object>>fromJson(jsonObject);
                    Customer customer = customerRepo.createObject(result);

                    if (isSTORE_LOCALLY()) {
                        try {
                            Method method = customer.getClass().getMethod("save__db");
                            method.invoke(customer);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }



                    callback.onSuccess(customer);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

     /**
      * Sends PUT on the rel route for the given fk. A non-null reply is read as a Customer record,
      * saved locally when enabled, and passed on. A null reply gives null.
      */
     public void link__customers(String qualificationId, String fk, final ObjectCallback<Customer> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("qualificationId", qualificationId);
        hashMapObject.put("fk", fk);
        this.invokeStaticMethod("prototype.__link__customers", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The reply is built into a Customer with no check of which fields it holds, so
                // whatever createObject makes from the map is what gets stored.
                if(jsonObject != null) {
                    CustomerRepository customerRepo = getRestAdapter().createRepository(CustomerRepository.class);
                    if (context != null) {
                        try {
                            Method method = customerRepo.getClass().getMethod("addStorage", Context.class);
                            method.invoke(customerRepo, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    Map<String, Object> result = Util.<Map<String, Object>>fromJson(jsonObject);
                    Customer customer = customerRepo.createObject(result);

                    if (isSTORE_LOCALLY()) {
                        try {
                            Method method = customer.getClass().getMethod("save__db");
                            method.invoke(customer);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }



                    callback.onSuccess(customer);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

     /**
      * Sends DELETE on the rel route for the pair of ids. Success carries no value, and the local
      * database is not touched.
      */
     public void unlink__customers(String qualificationId, String fk, final VoidCallback callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("qualificationId", qualificationId);
        hashMapObject.put("fk", fk);
        this.invokeStaticMethod("prototype.__unlink__customers", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.Callback() {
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
      * Sends HEAD on the rel route. The JSON object the adapter delivers is passed on without
      * parsing, so reading the answer is left to the caller.
      */
     public void exists__customers(String qualificationId, String fk, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("qualificationId", qualificationId);
        hashMapObject.put("fk", fk);
        this.invokeStaticMethod("prototype.__exists__customers", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
                callback.onFinally();
            }
        });
    }

     /**
      * Lists the qualification's customers. The filter is stored under the filter key as given, so
      * a null filter puts a null value in the map.
      */
     public void get__customers(String qualificationId, Map<String, ?> filter, final DataListCallback<Customer> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("qualificationId", qualificationId);
        hashMapObject.put("filter", filter);
        this.invokeStaticMethod("prototype.__get__customers", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonArrayCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                if(jsonArray != null) {
                    // Each element of the reply array becomes a map, and the loop below builds one
                    // Customer per map in array order.
                    DataList<Map<String, Object>> result = Util.fromJson(jsonArray);
                    DataList<Customer> customerList = new DataList<Customer>();
                    // A single repository is created and set up once for the whole list, not once
                    // per element.
                    CustomerRepository customerRepo = getRestAdapter().createRepository(CustomerRepository.class);
                    if(context != null) {
                        try {
                            Method method = customerRepo.getClass().getMethod("addStorage", Context.class);
                            method.invoke(customerRepo, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }



                    // For an empty array the loop does nothing, and the callback receives an empty
                    // list, unlike a null reply, which gives null.
                    for (Map<String, Object> obj : result) {
                        Customer customer = customerRepo.createObject(obj);



                        // Each customer is saved on its own. A failed save is logged, and that
                        // customer is still added to the list.
                        if(isSTORE_LOCALLY()) {
                            try {
                                Method method = customer.getClass().getMethod("save__db");
                                method.invoke(customer);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        customerList.add(customer);

                    }
                    callback.onSuccess(customerList);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

     /**
      * Creates a customer under the qualification. qualificationId is put first and data is merged
      * over it, so a qualificationId key inside data wins, and a null data throws after onBefore
      * has fired.
      */
     public void create__customers(String qualificationId, Map<String, ?> data, final ObjectCallback<Customer> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("qualificationId", qualificationId);
        hashMapObject.putAll(data);
        this.invokeStaticMethod("prototype.__create__customers", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A non-null reply is treated as the created Customer and stored locally like the
                // other customer results.
                if(jsonObject != null) {
                    CustomerRepository customerRepo = getRestAdapter().createRepository(CustomerRepository.class);
                    if (context != null) {
                        try {
                            Method method = customerRepo.getClass().getMethod("addStorage", Context.class);
                            method.invoke(customerRepo, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    Map<String, Object> result = Util.<Map<String, Object>>fromJson(jsonObject);
                    Customer customer = customerRepo.createObject(result);

                    if (isSTORE_LOCALLY()) {
                        try {
                            Method method = customer.getClass().getMethod("save__db");
                            method.invoke(customer);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }



                    callback.onSuccess(customer);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

     /**
      * Sends only the qualification id, with no filter. The reply is ignored, and no local records
      * are removed.
      */
     public void delete__customers(String qualificationId, final VoidCallback callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("qualificationId", qualificationId);
        this.invokeStaticMethod("prototype.__delete__customers", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.Callback() {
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
      * Counts the related customers that match where. The raw JSON reply is passed on, so the
      * caller reads the count out of it.
      */
     public void count__customers(String qualificationId, Map<String, ?> where, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("qualificationId", qualificationId);
        hashMapObject.put("where", where);
        this.invokeStaticMethod("prototype.__count__customers", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
                callback.onFinally();
            }
        });
    }

     /**
      * Creates a Qualification from data. data is copied into a new map before sending, so it must
      * be non-null, and the reply is built through a new QualificationRepository rather than
      * through this instance.
      */
     public void create(Map<String, ?> data, final ObjectCallback<Qualification> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.putAll(data);
        this.invokeStaticMethod("create", hashMapObject, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonObject != null) {
                    // A separate instance of this same class is created. When a Context is
                    // present, its addStorage reads the meta-data again and builds another
                    // QualificationDb, while the isSTORE_LOCALLY check below still reads this
                    // instance's flag.
                    QualificationRepository qualificationRepo = getRestAdapter().createRepository(QualificationRepository.class);
                    if (context != null) {
                        try {
                            Method method = qualificationRepo.getClass().getMethod("addStorage", Context.class);
                            method.invoke(qualificationRepo, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    Map<String, Object> result = Util.<Map<String, Object>>fromJson(jsonObject);
                    Qualification qualification = qualificationRepo.createObject(result);

                    if (isSTORE_LOCALLY()) {
                        try {
                            Method method = qualification.getClass().getMethod("save__db");
                            method.invoke(qualification);
                        } catch (Exception e) {
                            // A failed save only logs. The created record still reaches the
                            // caller, with no local copy.
                            Log.e("Database Error", e.toString());
                        }
                    }

                    callback.onSuccess(qualification);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

     /**
      * Sends data to the route named upsert, which uses PUT on the model root. The reply goes
      * through the same build-and-save path as create.
      */
     public void upsert(Map<String, ?> data, final ObjectCallback<Qualification> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.putAll(data);
        this.invokeStaticMethod("upsert", hashMapObject, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonObject != null) {
                    QualificationRepository qualificationRepo = getRestAdapter().createRepository(QualificationRepository.class);
                    if (context != null) {
                        try {
                            Method method = qualificationRepo.getClass().getMethod("addStorage", Context.class);
                            method.invoke(qualificationRepo, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    Map<String, Object> result = Util.<Map<String, Object>>fromJson(jsonObject);
                    Qualification qualification = qualificationRepo.createObject(result);

                    if (isSTORE_LOCALLY()) {
                        try {
                            Method method = qualification.getClass().getMethod("save__db");
                            method.invoke(qualification);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    callback.onSuccess(qualification);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

     /**
      * Checks an id on the server. The JSON reply is passed on unparsed, and no lookup is made in
      * the local database.
      */
     public void exists(String id, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("id", id);
        this.invokeStaticMethod("exists", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
                callback.onFinally();
            }
        });
    }

     /**
      * Puts both id and filter into the map. A null filter becomes a null value, and a null reply
      * gives null to the callback.
      */
     public void findById(String id, Map<String, ?> filter, final ObjectCallback<Qualification> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("id", id);
        hashMapObject.put("filter", filter);
        this.invokeStaticMethod("findById", hashMapObject, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonObject != null) {
                    QualificationRepository qualificationRepo = getRestAdapter().createRepository(QualificationRepository.class);
                    if (context != null) {
                        try {
                            Method method = qualificationRepo.getClass().getMethod("addStorage", Context.class);
                            method.invoke(qualificationRepo, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    Map<String, Object> result = Util.<Map<String, Object>>fromJson(jsonObject);
                    Qualification qualification = qualificationRepo.createObject(result);

                    if (isSTORE_LOCALLY()) {
                        try {
                            Method method = qualification.getClass().getMethod("save__db");
                            method.invoke(qualification);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    callback.onSuccess(qualification);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

     /**
      * Lists qualifications matching the filter. An empty array gives an empty list, a null reply
      * gives null, and each element is saved separately when persistence is on.
      */
     public void find(Map<String, ?> filter, final DataListCallback<Qualification> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("filter", filter);
        this.invokeStaticMethod("find", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonArrayCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                if(jsonArray != null) {
                    DataList<Map<String, Object>> result = Util.fromJson(jsonArray);
                    DataList<Qualification> qualificationList = new DataList<Qualification>();
                    // One repository serves the whole reply. Its storage is set up once before the
                    // loop.
                    QualificationRepository qualificationRepo = getRestAdapter().createRepository(QualificationRepository.class);
                    if(context != null) {
                        try {
                            Method method = qualificationRepo.getClass().getMethod("addStorage", Context.class);
                            method.invoke(qualificationRepo, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }



                    for (Map<String, Object> obj : result) {
                        Qualification qualification = qualificationRepo.createObject(obj);



                        if(isSTORE_LOCALLY()) {
                            try {
                                Method method = qualification.getClass().getMethod("save__db");
                                method.invoke(qualification);
                            } catch (Exception e) {
                                Log.e("Database Error", e.toString());
                            }
                        }
                        qualificationList.add(qualification);

                    }
                    callback.onSuccess(qualificationList);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

     /**
      * Asks for a single qualification matching the filter. A null reply is passed on as null, and
      * a non-null one is built and saved like findById.
      */
     public void findOne(Map<String, ?> filter, final ObjectCallback<Qualification> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("filter", filter);
        this.invokeStaticMethod("findOne", hashMapObject, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonObject != null) {
                    QualificationRepository qualificationRepo = getRestAdapter().createRepository(QualificationRepository.class);
                    if (context != null) {
                        try {
                            Method method = qualificationRepo.getClass().getMethod("addStorage", Context.class);
                            method.invoke(qualificationRepo, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    Map<String, Object> result = Util.<Map<String, Object>>fromJson(jsonObject);
                    Qualification qualification = qualificationRepo.createObject(result);

                    if (isSTORE_LOCALLY()) {
                        try {
                            Method method = qualification.getClass().getMethod("save__db");
                            method.invoke(qualification);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    callback.onSuccess(qualification);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

     /**
      * where is put first and data is merged after it, so a key named where inside data replaces
      * the argument. The JSON reply is passed on without building any model objects, and nothing
      * is saved locally.
      */
     public void updateAll(Map<String, ?> where, Map<String, ?> data, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("where", where);
        hashMapObject.putAll(data);
        this.invokeStaticMethod("updateAll", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
                callback.onFinally();
            }
        });
    }

     /**
      * Deletes by id on the server only. The local database is not touched here, and the JSON
      * reply is passed on as is.
      */
     public void deleteById(String id, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("id", id);
        this.invokeStaticMethod("deleteById", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
                callback.onFinally();
            }
        });
    }

     /**
      * The count reply is passed on as a JSON object. Reading the number out of it is left to the
      * caller.
      */
     public void count(Map<String, ?> where, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("where", where);
        this.invokeStaticMethod("count", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
                callback.onFinally();
            }
        });
    }

     /**
      * Updates one qualification. qualificationId fills the :qualificationId placeholder, and data
      * is merged after it, so a qualificationId key in data takes its place. The returned record
      * is saved locally when enabled.
      */
     public void updateAttributes(String qualificationId, Map<String, ?> data, final ObjectCallback<Qualification> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("qualificationId", qualificationId);
        hashMapObject.putAll(data);
        this.invokeStaticMethod("prototype.updateAttributes", hashMapObject, new Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonObject != null) {
                    QualificationRepository qualificationRepo = getRestAdapter().createRepository(QualificationRepository.class);
                    if (context != null) {
                        try {
                            Method method = qualificationRepo.getClass().getMethod("addStorage", Context.class);
                            method.invoke(qualificationRepo, context);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }
                    Map<String, Object> result = Util.<Map<String, Object>>fromJson(jsonObject);
                    Qualification qualification = qualificationRepo.createObject(result);

                    if (isSTORE_LOCALLY()) {
                        try {
                            Method method = qualification.getClass().getMethod("save__db");
                            method.invoke(qualification);
                        } catch (Exception e) {
                            Log.e("Database Error", e.toString());
                        }
                    }

                    callback.onSuccess(qualification);
                }else{
                    callback.onSuccess(null);
                }
                callback.onFinally();
            }
        });
    }

     /**
      * Sends an empty parameter map and passes the JSON reply through unchanged.
      */
     public void getSchema(final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        this.invokeStaticMethod("getSchema", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
                callback.onFinally();
            }
        });
    }

     /**
      * Same shape as getSchema but with the getAbsoluteSchema name. Nothing is cached or stored
      * locally.
      */
     public void getAbsoluteSchema(final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        this.invokeStaticMethod("getAbsoluteSchema", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
                callback.onFinally();
            }
        });
    }

     /**
      * Puts id and the whole fk list under one key each. Unlike the prototype relation calls, the
      * id key here matches no path placeholder, and the JSON reply is passed on unparsed.
      */
     public void __connect__customers(String id, DataList<String> fk, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("id", id);
        hashMapObject.put("fk", fk);
        this.invokeStaticMethod("__connect__customers", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
                callback.onFinally();
            }
        });
    }

     /**
      * Mirrors __connect__customers with the disconnect name. Local records are not changed by
      * either call.
      */
     public void __disconnect__customers(String id, DataList<String> fk, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();
        Map<String, Object> hashMapObject = new HashMap<String, Object>();
        hashMapObject.put("id", id);
        hashMapObject.put("fk", fk);
        this.invokeStaticMethod("__disconnect__customers", hashMapObject, new com.strongloop.android.remoting.adapters.Adapter.JsonObjectCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
                callback.onFinally();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
                callback.onFinally();
            }
        });
    }

}
