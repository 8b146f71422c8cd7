/*
 * Represents a saved post record: one "added" string plus three related objects (post, customer,
 * post subscriber) that are cached on the instance. setAdded records its value in a side map, and
 * convertMap returns that map with the id added once one exists. Each relation method builds a
 * SavePostRepository from the given RestAdapter and calls it with this record's id. On a non-null
 * result it caches the object through addRelation before passing it on. The caller's callback gets
 * onBefore first, then onSuccess or onError, then onFinally.
 */
package com.seltedex.snaphy.snaphyandroidsdk.models;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback;
import com.seltedex.snaphy.snaphyandroidsdk.repository.CustomerRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.PostRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.PostSubscriberRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.SavePostRepository;
import com.strongloop.android.loopback.RestAdapter;

import java.util.HashMap;
import java.util.Map;

public class SavePost extends Model{
	
	/**
	 * Of the shown setters, only this field's setter also writes into hashMap, so it is the one
	 * attribute convertMap reports.
	 */
	private String added;
	/**
	 * The relation fields are transient, so default Java serialization skips them; they are filled
	 * only by the setters or the fetch and create calls below.
	 */
	private transient Post post;
	private transient Customer customer;
	private transient PostSubscriber postSubscribers;

	/**
	 * Alias for this, used for getId and the relation setters inside the request methods.
	 */
	private SavePost that = this;
	/**
	 * Holds only what setAdded stored plus the id that convertMap adds; the relation setters never
	 * write here.
	 */
	private transient Map<String, Object> hashMap  = new HashMap<>();
	
	// Returns the fields set through the setters, plus the id once it is known.
	public Map<String, ? extends Object> convertMap() {
		
		// The live map is returned, not a copy. Example: after setAdded("x") with id "5", the
		// result is {added=x, id=5}; with a null id it is just {added=x}.
		if(that.getId() == null)
			return hashMap;
		else
			hashMap.put("id", that.getId());
		return hashMap;
	}
	


	
	public String getAdded() {
		return added;
	}
	public void setAdded(String added) {
		this.added = added;
		hashMap.put("added", added);
	}

	public Post getPost() {
		return post;
	}

	public void setPost(Post post) {
		this.post = post;
	}
	/**
	 * A HashMap argument binds to the more specific overload below; both build the Post through
	 * PostRepository.createObject.
	 */
	public void setPost(Map<String, Object> post) {
		PostRepository postRepository = new PostRepository();
		setPost(postRepository.createObject(post));
	}
	public void setPost(HashMap<String, Object> post) {
		PostRepository postRepository = new PostRepository();
		setPost(postRepository.createObject(post));
	}
	
	 /**
	  * One overload exists per relation type, and the static argument type picks which cached
	  * field is replaced.
	  */
	 public void addRelation(Post post){
	    that.setPost(post);
	 }
	
	
	/**
	 * The id is cast to String, so a non-String id throws ClassCastException before any request.
	 * The refresh flag is passed straight to the repository.
	 */
	public void get__post(Boolean refresh, final RestAdapter restAdapter, final ObjectCallback<Post> callback ){
	   callback.onBefore();
	   SavePostRepository savePostRepo = restAdapter.createRepository(SavePostRepository.class);
	   savePostRepo.get__post((String) that.getId(), refresh, new ObjectCallback<Post>(){
	   		public void onSuccess(Post object) {
	   			
	   			// A null result leaves the cached post unchanged but is still reported to the
	   			// caller as a success.
	   			if(object != null){
	   			   addRelation(object);
	   			   callback.onSuccess(object);
	   			   callback.onFinally();
	   			}
	   			else {
	   			   callback.onSuccess(null);
	   			   callback.onFinally();
	   			}
			}
	   
			// Error State, checkout t.printStackTrace() for more info
		    public void onError(Throwable t) {
		    	// A failure leaves the cached relation untouched; onFinally still follows onError.
		    	callback.onError(t);
		    	callback.onFinally();
		    }
	   });
	   
	}
	

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
	public void setCustomer(Map<String, Object> customer) {
		CustomerRepository customerRepository = new CustomerRepository();
		setCustomer(customerRepository.createObject(customer));
	}
	public void setCustomer(HashMap<String, Object> customer) {
		CustomerRepository customerRepository = new CustomerRepository();
		setCustomer(customerRepository.createObject(customer));
	}
	
	 public void addRelation(Customer customer){
	    that.setCustomer(customer);
	 }
	
	
	/**
	 * Same flow as get__post, but the result is cached in the customer field.
	 */
	public void get__customer(Boolean refresh, final RestAdapter restAdapter, final ObjectCallback<Customer> callback ){
	   callback.onBefore();
	   SavePostRepository savePostRepo = restAdapter.createRepository(SavePostRepository.class);
	   savePostRepo.get__customer((String) that.getId(), refresh, new ObjectCallback<Customer>(){
	   		public void onSuccess(Customer object) {
	   			
	   			if(object != null){
	   			   addRelation(object);
	   			   callback.onSuccess(object);
	   			   callback.onFinally();
	   			}
	   			else {
	   			   callback.onSuccess(null);
	   			   callback.onFinally();
	   			}
			}
	   
			// Error State, checkout t.printStackTrace() for more info
		    public void onError(Throwable t) {
		    	callback.onError(t);
		    	callback.onFinally();
		    }
	   });
	   
	}
	

	public PostSubscriber getPostSubscribers() {
		return postSubscribers;
	}

	public void setPostSubscribers(PostSubscriber postSubscribers) {
		this.postSubscribers = postSubscribers;
	}
	public void setPostSubscribers(Map<String, Object> postSubscribers) {
		PostSubscriberRepository postSubscribersRepository = new PostSubscriberRepository();
		setPostSubscribers(postSubscribersRepository.createObject(postSubscribers));
	}
	public void setPostSubscribers(HashMap<String, Object> postSubscribers) {
		PostSubscriberRepository postSubscribersRepository = new PostSubscriberRepository();
		setPostSubscribers(postSubscribersRepository.createObject(postSubscribers));
	}
	
	 public void addRelation(PostSubscriber postSubscribers){
	    that.setPostSubscribers(postSubscribers);
	 }
	
	
	/**
	 * Same flow again, caching into postSubscribers.
	 */
	public void get__postSubscribers(Boolean refresh, final RestAdapter restAdapter, final ObjectCallback<PostSubscriber> callback ){
	   callback.onBefore();
	   SavePostRepository savePostRepo = restAdapter.createRepository(SavePostRepository.class);
	   savePostRepo.get__postSubscribers((String) that.getId(), refresh, new ObjectCallback<PostSubscriber>(){
	   		public void onSuccess(PostSubscriber object) {
	   			
	   			if(object != null){
	   			   addRelation(object);
	   			   callback.onSuccess(object);
	   			   callback.onFinally();
	   			}
	   			else {
	   			   callback.onSuccess(null);
	   			   callback.onFinally();
	   			}
			}
	   
			// Error State, checkout t.printStackTrace() for more info
		    public void onError(Throwable t) {
		    	callback.onError(t);
		    	callback.onFinally();
		    }
	   });
	   
	}
	
	/**
	 * data.convertMap() is evaluated after onBefore, so a null data throws before the request and
	 * onFinally is never called. Only fields set through setters, plus the id, are sent.
	 */
	public void create__postSubscribers(PostSubscriber data, final RestAdapter restAdapter, final ObjectCallback<PostSubscriber> callback ){
	   callback.onBefore();
	   SavePostRepository savePostRepo = restAdapter.createRepository(SavePostRepository.class);
	   savePostRepo.create__postSubscribers((String) that.getId(), data.convertMap(), new ObjectCallback<PostSubscriber>(){
	   	
	   		public void onSuccess(PostSubscriber object) {
	   			
	   			if(object != null){
	   			   // The created subscriber replaces whatever was cached in postSubscribers.
	   			   addRelation(object);
	   			   callback.onSuccess(object);
	   			   callback.onFinally();
	   			}
	   			else {
	   			   callback.onSuccess(null);
	   			   callback.onFinally();
	   			}
			}	   	
			// Error State, checkout t.printStackTrace() for more info
		    public void onError(Throwable t) {
		    	callback.onError(t);
		    	callback.onFinally();
		    }
	   });
	   
	}
	
	/**
	 * The update sends the same map as create, so fields never passed through a setter are not
	 * included.
	 */
	public void update__postSubscribers(PostSubscriber data, final RestAdapter restAdapter, final ObjectCallback<PostSubscriber> callback ){
	   callback.onBefore();
	   SavePostRepository savePostRepo = restAdapter.createRepository(SavePostRepository.class);
	   savePostRepo.update__postSubscribers((String) that.getId(), data.convertMap(), new ObjectCallback<PostSubscriber>(){
	   	
	   		public void onSuccess(PostSubscriber object) {
	   			
	   			if(object != null){
	   			   addRelation(object);
	   			   callback.onSuccess(object);
	   			   callback.onFinally();
	   			}
	   			else {
	   			   callback.onSuccess(null);
	   			   callback.onFinally();
	   			}
			}	   	
			// Error State, checkout t.printStackTrace() for more info
		    public void onError(Throwable t) {
		    	callback.onError(t);
		    	callback.onFinally();
		    }
	   });
	   
	}

	
	public void destroy__postSubscribers(RestAdapter restAdapter, final VoidCallback callback ){
	   callback.onBefore();
	   SavePostRepository savePostRepo = restAdapter.createRepository(SavePostRepository.class);
	   // Only the id is sent; on success the cached postSubscribers field keeps its previous
	   // value.
	   savePostRepo.destroy__postSubscribers((String) that.getId(), new VoidCallback(){
	   	
	   		public void onSuccess() {
	   		        callback.onSuccess();
	   			    callback.onFinally();
			}	   	
			// Error State, checkout t.printStackTrace() for more info
		    public void onError(Throwable t) {
		    	callback.onError(t);
		    	callback.onFinally();
		    }
	   });
	   
	}


	    
    	    
}
