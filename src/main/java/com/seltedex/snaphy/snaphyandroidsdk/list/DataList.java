package com.seltedex.snaphy.snaphyandroidsdk.list;

import java.util.ArrayList;

/**
 * The list type of the library: the models of a list reply, and the JSON arrays Util converts.
 */
public class DataList<T> extends ArrayList<T> {
}
