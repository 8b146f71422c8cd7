package com.seltedex.snaphy.snaphyandroidsdk.repository;

import com.seltedex.snaphy.snaphyandroidsdk.models.Post;

/**
 * Builds the Post objects of relation replies. It has no local storage.
 */
public class PostRepository extends ModelRepository<Post> {

    public PostRepository() {
        super("Post", null, Post.class);
    }
}
