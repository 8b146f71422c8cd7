package com.seltedex.snaphy.snaphyandroidsdk.repository;

import com.seltedex.snaphy.snaphyandroidsdk.models.PostSubscriber;

/**
 * Builds the PostSubscriber objects of relation replies. It has no local storage.
 */
public class PostSubscriberRepository extends ModelRepository<PostSubscriber> {

    public PostSubscriberRepository() {
        super("PostSubscriber", null, PostSubscriber.class);
    }
}
