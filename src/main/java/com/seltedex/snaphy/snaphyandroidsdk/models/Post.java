package com.seltedex.snaphy.snaphyandroidsdk.models;

/**
 * Post record: only its id is read, and convertMap sends only that id.
 */
public class Post extends Model {
}
