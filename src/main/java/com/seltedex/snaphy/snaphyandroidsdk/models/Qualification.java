/*
 * Represents a qualification record that mirrors each value set through a setter into a map, which
 * convertMap hands out as the request body for remote calls. When its repository is set to store
 * locally, save and destroy also upsert or delete the record in the repository's database before
 * the remote call runs. A customers relation is held in memory and filled from server responses.
 * Each relation method calls onBefore, builds a QualificationRepository from the given
 * RestAdapter, calls the matching remote operation with this instance's id cast to String, then
 * calls onSuccess or onError, followed by onFinally.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.repository.CustomerRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.QualificationRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class  Qualification extends Model {


  /**
   * Returns the same map instance every time, not a copy, so later setter calls show up in it.
   * Only keys whose setters have run are present, and "id" is added only once the id is non-null.
   */
  public Map<String, ? extends Object> convertMap(){
    if (that.getId() == null){

      return hashMap;
    }
    hashMap.put("id", that.getId());
    return hashMap;
  }

  /**
   * Marked transient so Java serialization skips it. Each setter writes into it, so it builds up
   * as values are set.
   */
  private transient Map<String, Object> hashMap = new HashMap<>();

  /**
   * Always refers to this instance. The relation methods and their anonymous callbacks use it to
   * reach the outer object.
   */
  private Qualification that = this;
  private String name;
  private String added;

  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
    // Writing the key as well as the field is what makes the value appear in convertMap; assigning
    // the field directly would leave the map stale.
    hashMap.put("name", name);
  }
  public String getAdded() {
    return added;
  }
  public void setAdded(String added) {
    this.added = added;
    hashMap.put("added", added);
  }
  @Override
  public void save(VoidCallback callback) {
    // The local upsert runs before the remote save. save__db() returns early when the id is null,
    // so a record that has no id yet is not cached by this call.
    save__db();
    super.save(callback);
  }

  @Override
  public void destroy(VoidCallback callback) {
    // The local copy is deleted before super.destroy runs, so it is removed even if the remote
    // delete later fails.
    QualificationRepository repository = (QualificationRepository) this.getRepository();
    if (repository.isSTORE_LOCALLY()) {
      if(this.getId() != null && repository.getDb()!= null) {
        String id = this.getId().toString();
        repository.getDb().delete__db(id);
      }
    }
    super.destroy(callback);
  }

  /**
   * Upserts this object under the given id, but only when the repository stores locally and has a
   * database. Otherwise it does nothing.
   */
  public void save__db(String id) {
    QualificationRepository repository = (QualificationRepository)this.getRepository();
    if (repository.isSTORE_LOCALLY()) {
      if(id != null && repository.getDb() != null) {
        repository.getDb().upsert__db(id, this);
      }
    }
  }

  /**
   * Performs the same local removal as destroy, without making any remote call.
   */
  public void delete__db() {
    QualificationRepository repository = (QualificationRepository)this.getRepository();
    if (repository.isSTORE_LOCALLY()) {
      if(this.getId() != null && repository.getDb() != null) {
        String id = this.getId().toString();
        repository.getDb().delete__db(id);
      }
    }
  }

  /**
   * Converts the id with toString, so an Integer id of 7 is stored under the key "7".
   */
  public void save__db() {
    if (this.getId() == null) return;
    String id = this.getId().toString();
    this.save__db(id);
  }


 //Relation

  private transient DataList<Customer> customers;
  public DataList<Customer> getCustomers() {
    return customers;
  }

  /**
   * If any element is exactly a HashMap, only the map elements are collected and converted through
   * setCustomers1. For example, a list holding one map and one Customer ends up with just the
   * converted map.
   */
  public void setCustomers(DataList<Customer> customers) {
    boolean hashType = false;
    DataList<HashMap<String, Object>> hashMaps  = new DataList<>();
    for (Object o : customers) {
      // An exact class match is required, so a subclass such as LinkedHashMap does not count as a
      // map here.
      if (o.getClass().equals(HashMap.class)){
        hashType = true;
        HashMap<String, Object> dataObj = (HashMap<String, Object>) o;
        hashMaps.add(dataObj);

      }
    }
    if(hashType) {
      setCustomers1(hashMaps);
    }else {
      this.customers = customers;
    }
  }
  /**
   * Every map becomes a Customer through a new CustomerRepository. The result is passed back to
   * setCustomers, which now finds no HashMap elements and stores the list, so the recursion stops
   * after one step.
   */
  public void setCustomers1(DataList<HashMap<String, Object>> customers) {
   CustomerRepository customersRepository = new CustomerRepository();
   DataList<Customer> result = new DataList<>();
   for (HashMap<String, Object> obj : customers) {
    result.add(customersRepository.createObject(obj));
   }
   setCustomers(result);
  }

  /**
   * The second parameter is never read; it only selects this overload. The given list replaces the
   * current relation list.
   */
  public void addRelation(DataList<Customer> customers, Customer dummyClassInstance) {
    that.setCustomers(customers);
  }

  /**
   * Appends to the existing list. When the list is still null, or add throws for any other reason,
   * the exception is caught and a new one-element list replaces the relation.
   */
  public void addRelation(Customer customer) {
    try {
      that.getCustomers().add(customer);
    }catch (Exception e) {
      DataList<Customer> customerList = new DataList<>();
      customerList.add(customer);
      that.setCustomers(customerList);
    }
  }

  /**
   * A non-null result is appended to the in-memory customers before the caller sees it, so
   * fetching the same customer twice adds it twice. A null result is passed on as null.
   */
  public void findById__customers(String fk, RestAdapter restAdapter, final ObjectCallback<Customer> callback) {

    callback.onBefore();

    QualificationRepository qualificationRepo = restAdapter.createRepository(QualificationRepository.class);

    qualificationRepo.findById__customers((String)that.getId(), fk, new ObjectCallback<Customer>() {

      @Override
      public void onSuccess(Customer object) {
        if(object != null) {
          addRelation(object);
          callback.onSuccess(object);
          callback.onFinally();
        }else{
          callback.onSuccess(null);
          callback.onFinally();
        }
      }

      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

    });

  }

  /**
   * Only the server-side record is removed; the in-memory customers list is left unchanged.
   */
  public void destroyById__customers(String fk, RestAdapter restAdapter, final com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback callback) {

    callback.onBefore();

    QualificationRepository qualificationRepo = restAdapter.createRepository(QualificationRepository.class);

    qualificationRepo.destroyById__customers((String)that.getId(), fk, new com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback() {

      @Override
      public void onSuccess() {
        callback.onSuccess();
        callback.onFinally();
      }

      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

    });

  }

  public void updateById__customers(String fk, Customer data, RestAdapter restAdapter, final ObjectCallback<Customer> callback) {

    callback.onBefore();

    QualificationRepository qualificationRepo = restAdapter.createRepository(QualificationRepository.class);

    // The request body is data.convertMap(), so it carries only the fields set through that
    // customer's setters, plus its id when present.
    qualificationRepo.updateById__customers((String)that.getId(), fk, data.convertMap(), new ObjectCallback<Customer>() {

      @Override
      public void onSuccess(Customer object) {
        if(object != null) {
          addRelation(object);
          callback.onSuccess(object);
          callback.onFinally();
        }else{
          callback.onSuccess(null);
          callback.onFinally();
        }
      }

      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

    });

  }

  public void link__customers(String fk, RestAdapter restAdapter, final ObjectCallback<Customer> callback) {

    callback.onBefore();

    QualificationRepository qualificationRepo = restAdapter.createRepository(QualificationRepository.class);

    // The linked customer returned by the server is appended to the in-memory list, the same way
    // findById__customers does it.
    qualificationRepo.link__customers((String)that.getId(), fk, new ObjectCallback<Customer>() {

      @Override
      public void onSuccess(Customer object) {
        if(object != null) {
          addRelation(object);
          callback.onSuccess(object);
          callback.onFinally();
        }else{
          callback.onSuccess(null);
          callback.onFinally();
        }
      }

      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

    });

  }

  public void unlink__customers(String fk, RestAdapter restAdapter, final com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback callback) {

    callback.onBefore();

    QualificationRepository qualificationRepo = restAdapter.createRepository(QualificationRepository.class);

    qualificationRepo.unlink__customers((String)that.getId(), fk, new com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback() {

      @Override
      public void onSuccess() {
        callback.onSuccess();
        callback.onFinally();
      }

      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

    });

  }

  /**
   * The server's JSONObject is forwarded unchanged, and nothing local is updated.
   */
  public void exists__customers(String fk, RestAdapter restAdapter, final ObjectCallback<org.json.JSONObject> callback) {

    callback.onBefore();

    QualificationRepository qualificationRepo = restAdapter.createRepository(QualificationRepository.class);

    qualificationRepo.exists__customers((String)that.getId(), fk, new ObjectCallback<org.json.JSONObject>() {

      @Override
      public void onSuccess(org.json.JSONObject object) {
        callback.onSuccess(object);
        callback.onFinally();
      }

      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }
    });

  }

  /**
   * Unlike the single-object methods, a non-null response replaces the whole in-memory customers
   * list instead of appending to it.
   */
  public void get__customers( java.util.Map<String, ? extends Object> filter, RestAdapter restAdapter, final DataListCallback<Customer> callback) {

    callback.onBefore();

    QualificationRepository qualificationRepo = restAdapter.createRepository(QualificationRepository.class);

    qualificationRepo.get__customers((String)that.getId(), filter, new DataListCallback<Customer>() {

      @Override
      public void onSuccess(DataList<Customer> object) {
        if(object != null) {
          // This throwaway Customer only picks the list-replacing overload of addRelation.
          Customer obj  = new Customer();
          addRelation((com.seltedex.snaphy.snaphyandroidsdk.list.DataList<Customer>) object, obj);
          callback.onSuccess(object);
          callback.onFinally();
        }else{
          callback.onSuccess(null);
          callback.onFinally();
        }
      }

      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

    });

  }

  public void create__customers(Customer data, RestAdapter restAdapter, final ObjectCallback<Customer> callback) {

    callback.onBefore();

    QualificationRepository qualificationRepo = restAdapter.createRepository(QualificationRepository.class);

    // The created customer returned by the server is appended to the in-memory list; a null
    // response leaves the list as it was.
    qualificationRepo.create__customers((String)that.getId(), data.convertMap(), new ObjectCallback<Customer>() {

      @Override
      public void onSuccess(Customer object) {
        if(object != null) {
          addRelation(object);
          callback.onSuccess(object);
          callback.onFinally();
        }else{
          callback.onSuccess(null);
          callback.onFinally();
        }
      }

      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

    });

  }

  /**
   * Removes every related customer on the server, but the in-memory customers list is not cleared.
   */
  public void delete__customers(RestAdapter restAdapter, final com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback callback) {

    callback.onBefore();

    QualificationRepository qualificationRepo = restAdapter.createRepository(QualificationRepository.class);

    qualificationRepo.delete__customers((String)that.getId(), new com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback() {

      @Override
      public void onSuccess() {
        callback.onSuccess();
        callback.onFinally();
      }

      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

    });

  }


  /**
   * The where map is passed to the server as given, and the count response is handed to the caller
   * unchanged.
   */
  public void count__customers(java.util.Map<String, ? extends Object>  where, RestAdapter restAdapter, final ObjectCallback<org.json.JSONObject> callback) {

    callback.onBefore();

    QualificationRepository qualificationRepo = restAdapter.createRepository(QualificationRepository.class);

    qualificationRepo.count__customers((String)that.getId(), where, new ObjectCallback<org.json.JSONObject>() {

      @Override
      public void onSuccess(org.json.JSONObject object) {

        callback.onSuccess(object);
        callback.onFinally();
      }

      @Override
      public void onError(Throwable t) {
        callback.onError(t);
        callback.onFinally();
      }

    });

  }


}
