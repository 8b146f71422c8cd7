/*
 * Common repository base; its type bound limits every repository to models that extend the
 * library's Model.
 */
package com.seltedex.snaphy.snaphyandroidsdk.repository;

import com.seltedex.snaphy.snaphyandroidsdk.models.Model;

/**
 * Base of every repository of the library.
 */
public class ModelRepository<T extends Model> extends com.strongloop.android.loopback.ModelRepository<T> {

    /**
     * Passes all three arguments through unchanged.
     */
    public ModelRepository(String className, String nameForRestUrl, Class<T> objectClass) {
        super(className, nameForRestUrl, objectClass);
    }
}
