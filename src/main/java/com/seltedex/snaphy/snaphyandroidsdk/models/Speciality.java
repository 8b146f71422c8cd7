/*
 * Speciality model that stores a name and an added value, mirrors each value set through its
 * setters into a transient map, keeps a cached list of related Customer objects, and wraps the
 * customers relation calls of SpecialityRepository. save and destroy first update the repository's
 * local db when STORE_LOCALLY is on, then hand off to the superclass. Each relation method calls
 * onBefore, builds a SpecialityRepository from the given RestAdapter, and wraps the caller's
 * callback so that the result or error is passed on and followed by onFinally. Most successful
 * object results are also appended to the cached customers list.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.repository.CustomerRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.SpecialityRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Speciality extends Model {
/**
 * Filled only by setName and setAdded, so a field assigned any other way is absent; convertMap
 * hands back this same map instance rather than a new one.
 */
private transient Map<String, Object> hashMap = new HashMap<String, Object>();
	/**
	 * Adds the current id under "id" when there is one; for example, after setName("x") with id 5
	 * the map holds name and id, and with a null id only name.
	 */
	public Map<String, ? extends Object> convertMap() {
		if (that.getId() == null) {
			return hashMap;
		}

		hashMap.put("id", that.getId());
		return hashMap;
	}


	/**
	 * Lets the anonymous callbacks below reach this instance, since inside them plain this means
	 * the callback.
	 */
	private Speciality that=this;
	private String name;
	private String added;

	/**
	 * Null until setCustomers or addRelation runs.
	 */
	private transient DataList<Customer> customers;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name=name;
		this.hashMap.put("name", name);

	}
	public String getAdded() {
		return added;
	}

	public void setAdded(String added) {
		this.added=added;
		this.hashMap.put("added", added);

	}

	public void save(final VoidCallback callback) {
        // The local write comes before the remote save, and save__db returns without writing when
        // the id is still null, so an object with no id gets no local copy from this call.
        save__db();
		super.save(callback);
	}

	public void destroy(VoidCallback callback) {
		SpecialityRepository specialityRepository = (SpecialityRepository) getRepository();
        if (specialityRepository.isSTORE_LOCALLY()) {
    		// The local copy is removed before the remote destroy starts, whatever its outcome.
    		String id = getId() != null ? getId().toString() : null;
	   		if (id != null && specialityRepository.getDb() != null) {
    			specialityRepository.getDb().delete__db(id);
            }
        }
        super.destroy(callback);
	}



	/**
     * @param id, Key with which data needs to be saved.
     * @returns saves the object in local Storage
     */
    public void save__db(String id) {
        SpecialityRepository specialityRepository = (SpecialityRepository) getRepository();
        if (specialityRepository.isSTORE_LOCALLY()) {
            if (id != null && specialityRepository.getDb() != null) {
                // Stores this object itself under the given key, replacing any entry already held
                // there.
                specialityRepository.getDb().upsert__db(id, that);
            }
        }
    }

    public void delete__db() {
        SpecialityRepository specialityRepository = (SpecialityRepository) getRepository();
        if (specialityRepository.isSTORE_LOCALLY()) {
            if (this.getId() != null && specialityRepository.getDb() != null) {
                String id = getId().toString();
                specialityRepository.getDb().delete__db(id);
            }
        }
    }


	public void save__db() {

		// Without an id there is no key to store under.
		if (this.getId() == null) {
			return;
		}

		String id = this.getId().toString();
		this.save__db(id);
	}

	/**
	 * @return the customers
	 */
	public DataList<Customer> getCustomers() {
		return customers;
	}

	/**
	 * @param customers the customers to set
	 */
	public void setCustomers(DataList<Customer> customers) {
        // Throws NullPointerException for a null list or a null element, because of the loop and
        // the getClass call.
        boolean hashType = false;
		/*
        Sometimes auto api returns hashMaps inside list object.., So converting the list and checking for hashMaps.
         */
        DataList<HashMap<String, Object>> hashMaps = new DataList<>();
        for (Object object : customers) {
            // Matches the exact HashMap class only, so a LinkedHashMap or other subclass is
            // treated as a customer.
            if (object.getClass().equals(HashMap.class)) {
                hashType =  true;
                HashMap<String, Object> dataObj = (HashMap<String, Object>) object;
                hashMaps.add(dataObj);
            }

        }

        // When even one element is a HashMap, only the HashMap elements are converted and kept;
        // otherwise the given list is stored as is, not copied.
        if (hashType) {

            setCustomers1(hashMaps);
        } else {
            this.customers = customers;
        }
	}

    /**
     * @param customers the customers to set
     */
    public void setCustomers1(DataList<HashMap<String, Object>> customers) {

        CustomerRepository customersRepository = new CustomerRepository();
        DataList<Customer> result =  new DataList<Customer>();
        for(HashMap<String, Object> obj: customers) {
            result.add(customersRepository.createObject(obj));

        }

        // The converted list holds Customer objects, so this second call takes the plain branch
        // and stores it, ending the recursion.
        this.setCustomers(result);
    }






	public void addRelation(DataList<Customer> customers, Customer dummyClassInstance) {
        // Replaces the whole cached list; going through setCustomers means raw HashMap entries are
        // converted first.
        that.setCustomers(customers);
    }

    public void addRelation(Customer customer) {

		// Starts a new list when there is none yet.
		try {
			that.getCustomers().add(customer);
		} catch (Exception e) {
			// Any exception from add, not only the null-list case, leads here and replaces the
			// cached list with a one-element list.
			DataList<Customer> customerList = new DataList<Customer>();
			customerList.add(customer);
			that.setCustomers(customerList);
		}
	}



	/**
	 * fk is the id of the related customer to fetch; a found customer is appended without a
	 * duplicate check, so finding the same one twice leaves two entries in the cache.
	 */
	public void findById__customers(String fk, final RestAdapter restAdapter, final ObjectCallback<Customer> callback) {

		callback.onBefore();

		// A new repository is built from the adapter argument on each call, not taken from
		// getRepository.
		SpecialityRepository specialityRepo = restAdapter.createRepository(SpecialityRepository.class);
		ObjectCallback<Customer> objectCallback  = new ObjectCallback<Customer>() {

			@Override
			public void onSuccess(Customer object) {

				if (object != null) {
					that.addRelation(object);
					callback.onSuccess(object);
					callback.onFinally();
				} else {
					// A null result still counts as success and leaves the cache untouched.
					callback.onSuccess(null);
					callback.onFinally();
				}
			}

			@Override
			public void onError(Throwable t) {
				callback.onError(t);
				callback.onFinally();
			}
		};

		// The id is cast to String, so an id of another type throws ClassCastException here, after
		// onBefore has already run and with no onFinally.
		specialityRepo.findById__customers((String) that.getId(),fk, objectCallback);

	}

    /**
     * Removes the customer fk from this speciality's relation on the server; the cached customers
     * list is not changed.
     */
    public void destroyById__customers(String fk, final RestAdapter restAdapter, final com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback callback) {
        callback.onBefore();

        SpecialityRepository specialityRepo = restAdapter.createRepository(SpecialityRepository.class);
        com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback voidCallback  = new com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback() {

            public void onSuccess() {
                callback.onSuccess();
                callback.onFinally();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();
            }
        };

        specialityRepo.destroyById__customers((String) that.getId(),fk, voidCallback);

    }

    /**
     * Sends data.convertMap() as the update body; the returned customer is appended to the cache,
     * so an earlier cached copy of it stays alongside.
     */
    public void updateById__customers(String fk, Customer data, final RestAdapter restAdapter, final ObjectCallback<Customer> callback) {
        callback.onBefore();

        SpecialityRepository specialityRepo = restAdapter.createRepository(SpecialityRepository.class);
        ObjectCallback<Customer> objectCallback  = new ObjectCallback<Customer>() {

            @Override
            public void onSuccess(Customer object) {

                if (object != null) {
                    that.addRelation(object);
                    callback.onSuccess(object);
                    callback.onFinally();
                } else {
                    callback.onSuccess(null);
                    callback.onFinally();
                }
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();
            }
        };

        specialityRepo.updateById__customers((String) that.getId(),fk, data.convertMap(), objectCallback);

    }

	/**
	 * Links the existing customer fk to this speciality, and the customer in the reply is added to
	 * the cache.
	 */
	public void link__customers(String fk, final RestAdapter restAdapter, final ObjectCallback<Customer> callback) {

		callback.onBefore();

		SpecialityRepository specialityRepo = restAdapter.createRepository(SpecialityRepository.class);
		ObjectCallback<Customer> objectCallback  = new ObjectCallback<Customer>() {

			@Override
			public void onSuccess(Customer object) {

				if (object != null) {
					that.addRelation(object);
					callback.onSuccess(object);
					callback.onFinally();
				} else {
					callback.onSuccess(null);
					callback.onFinally();
				}
			}

			@Override
			public void onError(Throwable t) {
				callback.onError(t);
				callback.onFinally();
			}
		};

		specialityRepo.link__customers((String) that.getId(),fk, objectCallback);

	}

    /**
     * Removes only the link on the server; the cached list keeps the customer.
     */
    public void unlink__customers(String fk, final RestAdapter restAdapter, final com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback callback) {
        callback.onBefore();

        SpecialityRepository specialityRepo = restAdapter.createRepository(SpecialityRepository.class);
        com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback voidCallback  = new com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback() {

            public void onSuccess() {

                callback.onSuccess();
                callback.onFinally();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();
            }
        };

        specialityRepo.unlink__customers((String) that.getId(),fk, voidCallback);

    }

    /**
     * The JSONObject reply is passed on unchanged, even when null, and the cache is not touched.
     */
    public void exists__customers(String fk, final RestAdapter restAdapter, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();

        SpecialityRepository specialityRepo = restAdapter.createRepository(SpecialityRepository.class);
        ObjectCallback<JSONObject> objectCallback  = new ObjectCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject object) {

                callback.onSuccess(object);
                callback.onFinally();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();
            }
        };

        specialityRepo.exists__customers((String) that.getId(),fk, objectCallback);
    }

	/**
	 * filter is passed to the repository unchanged; a non-null result replaces the cache rather
	 * than merging into it.
	 */
	public void get__customers(Map<String,? extends Object> filter, final RestAdapter restAdapter, final DataListCallback<Customer> callback) {
		callback.onBefore();

		SpecialityRepository specialityRepo = restAdapter.createRepository(SpecialityRepository.class);
		DataListCallback<Customer> objectCallback  = new DataListCallback<Customer>() {

			@Override
			public void onSuccess(DataList<Customer> object) {

				if (object != null) {
					// This instance only selects the two-argument addRelation overload.
					Customer obj = new Customer();
					that.addRelation(object, obj);
					// The caller gets the list as it came back; if it held raw HashMaps, the cache
					// holds a converted copy instead, so the two lists differ.
					callback.onSuccess(object);
					callback.onFinally();
				} else {
					callback.onSuccess(null);
					callback.onFinally();
				}
			}

			@Override
			public void onError(Throwable t) {
				callback.onError(t);
				callback.onFinally();
			}
		};

		specialityRepo.get__customers((String) that.getId(), filter, objectCallback);

	}

	/**
	 * Creates a new customer under this speciality from data.convertMap(), and the created one
	 * from the reply is appended to the cache.
	 */
	public void create__customers(Customer data, final RestAdapter restAdapter, final ObjectCallback<Customer> callback) {
		callback.onBefore();

		SpecialityRepository specialityRepo = restAdapter.createRepository(SpecialityRepository.class);
		ObjectCallback<Customer> objectCallback  = new ObjectCallback<Customer>() {

			@Override
			public void onSuccess(Customer object) {

				if (object != null) {
					that.addRelation(object);
					callback.onSuccess(object);
					callback.onFinally();
				} else {
					callback.onSuccess(null);
					callback.onFinally();
				}
			}

			@Override
			public void onError(Throwable t) {
				callback.onError(t);
				callback.onFinally();
			}
		};

		specialityRepo.create__customers((String) that.getId(), data.convertMap(), objectCallback);

	}
	/**
	 * Deletes every customer in this speciality's relation on the server, while the cached list
	 * keeps its entries.
	 */
	public void delete__customers(final RestAdapter restAdapter, final com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback callback) {
		callback.onBefore();

		SpecialityRepository specialityRepo = restAdapter.createRepository(SpecialityRepository.class);
		com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback voidCallback  = new com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback() {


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
		};

		specialityRepo.delete__customers((String) that.getId(), voidCallback);

	}

    /**
     * where narrows what is counted; the count comes back as the raw JSONObject and the cache is
     * not touched.
     */
    public void count__customers(Map<String,? extends Object> where, final RestAdapter restAdapter, final ObjectCallback<JSONObject> callback) {
        callback.onBefore();

        SpecialityRepository specialityRepo = restAdapter.createRepository(SpecialityRepository.class);
        ObjectCallback<JSONObject> objectCallback  = new ObjectCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject object) {

                callback.onSuccess(object);
                callback.onFinally();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
                callback.onFinally();
            }
        };

        specialityRepo.count__customers((String) that.getId(), where, objectCallback);

    }
}
