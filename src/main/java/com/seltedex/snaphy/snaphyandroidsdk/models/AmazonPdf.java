package com.seltedex.snaphy.snaphyandroidsdk.models;

/**
 * AmazonPdf record: only its id is read, and convertMap sends only that id.
 */
public class AmazonPdf extends Model {
}
