package com.seltedex.snaphy.snaphyandroidsdk.repository;

import com.seltedex.snaphy.snaphyandroidsdk.models.Customer;

/**
 * Builds the Customer objects of relation replies. It has no local storage.
 */
public class CustomerRepository extends ModelRepository<Customer> {

    public CustomerRepository() {
        super("Customer", null, Customer.class);
    }
}
