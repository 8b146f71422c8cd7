package com.seltedex.snaphy.snaphyandroidsdk.models;

/**
 * Customer record: only its id is read, and convertMap sends only that id.
 */
public class Customer extends Model {
}
