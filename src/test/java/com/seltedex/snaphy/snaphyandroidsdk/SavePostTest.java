/*
 * Seeds Backend directly with a Post, a Customer and a SavePost that points at both. It then
 * drives the SavePost model's relation calls: the two belongsTo gets, then create, get, update and
 * destroy on the hasOne postSubscribers. assertSame checks that each fetched object is the very
 * one the model then holds.
 */
package com.seltedex.snaphy.snaphyandroidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.seltedex.snaphy.snaphyandroidsdk.models.Customer;
import com.seltedex.snaphy.snaphyandroidsdk.models.Post;
import com.seltedex.snaphy.snaphyandroidsdk.models.PostSubscriber;
import com.seltedex.snaphy.snaphyandroidsdk.models.SavePost;
import com.seltedex.snaphy.snaphyandroidsdk.repository.SavePostRepository;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * SavePost's relation calls against the stand-in backend, which first holds a Post, a Customer and
 * a SavePost that names them.
 */
public class SavePostTest extends BackendCase {

    @Test
    public void relationCallsReachTheServerAndKeepTheRelatedObjects() throws Exception {
        String postId = backend.put("Posts", new JSONObject().put("title", "Hello")).getString("id");
        String customerId = backend.put("Customers", new JSONObject().put("name", "Ann")).getString("id");
        // Backend resolves belongsTo through the postId and customerId of this record, so both
        // must name the records put above.
        JSONObject stored = backend.put("SavePosts", new JSONObject().put("postId", postId).put("customerId", customerId));
        String id = stored.getString("id");
        SavePost savePost = restAdapter.createRepository(SavePostRepository.class).createObject(Map.of("id", id));

        Post post = value(cb -> savePost.get__post(true, restAdapter, cb));
        assertEquals(postId, post.getId());
        assertSame(post, savePost.getPost());
        Customer customer = value(cb -> savePost.get__customer(false, restAdapter, cb));
        assertEquals(customerId, customer.getId());
        assertSame(customer, savePost.getCustomer());

        // Backend's hasOne create writes this SavePost's id into savePostId of the new record, and
        // that is how the later get finds it.
        PostSubscriber created = value(cb -> savePost.create__postSubscribers(new PostSubscriber(), restAdapter, cb));
        assertEquals(id, backend.records("PostSubscribers").get(0).getString("savePostId"));
        PostSubscriber fetched = value(cb -> savePost.get__postSubscribers(false, restAdapter, cb));
        assertEquals(created.getId(), fetched.getId());
        assertSame(fetched, savePost.getPostSubscribers());
        // The update goes to the relation itself, and Backend merges the body into the one
        // PostSubscriber that the relation leads to.
        PostSubscriber updated = value(cb -> savePost.update__postSubscribers(created, restAdapter, cb));
        assertEquals(created.getId(), updated.getId());
        // destroy removes every PostSubscriber whose savePostId is this SavePost.
        done(cb -> savePost.destroy__postSubscribers(restAdapter, cb));
        assertEquals(List.of(), backend.records("PostSubscribers"));
    }
}
