package com.seltedex.snaphy.snaphyandroidsdk.models;

/**
 * PostSubscriber record: only its id is read, and convertMap sends only that id.
 */
public class PostSubscriber extends Model {
}
