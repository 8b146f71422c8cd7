/*
 * Drives the library end to end as an app would: it creates a qualification, adds two customers
 * under it and lists them, saves then destroys a speciality, and creates and counts AmazonPdf
 * records. Each step reads results of the one before, so the sequence depends on every callback
 * running before its call returns. The qualification field carries the created record from its
 * callback to the later steps. Any onError throws, which fails the test when the callback runs on
 * the test thread.
 */
package com.seltedex.snaphy.snaphyandroidsdk.example;

import android.content.Context;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.AmazonPdf;
import com.seltedex.snaphy.snaphyandroidsdk.models.Customer;
import com.seltedex.snaphy.snaphyandroidsdk.models.Qualification;
import com.seltedex.snaphy.snaphyandroidsdk.models.Speciality;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AmazonPdfRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.QualificationRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.SpecialityRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * What an app does with the library, run under Robolectric as its Android host: the back end's URL
 * is the system property backend.url, by default the stand-in backend on this machine.
 * Run it with: mvn -q test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    /**
     * A field rather than a local because the anonymous callback assigns it, and Java lets inner
     * classes only read effectively final locals.
     */
    private Qualification qualification;

    @Test
    public void run() {
        // Robolectric's application object is the Android context for the rest adapter and both
        // addStorage calls.
        Context context = RuntimeEnvironment.getApplication();
        RestAdapter restAdapter = new RestAdapter(context, System.getProperty("backend.url", "http://localhost:3000/api"));
        QualificationRepository qualificationRepository = restAdapter.createRepository(QualificationRepository.class);
        SpecialityRepository specialityRepository = restAdapter.createRepository(SpecialityRepository.class);
        qualificationRepository.addStorage(context);
        specialityRepository.addStorage(context);

        // Every value is a string, the year in added included; Map.of builds an immutable map and
        // rejects null values.
        qualificationRepository.create(Map.of("name", "MBBS", "added", "2016"), new ObjectCallback<Qualification>() {
            @Override
            public void onSuccess(Qualification object) {
                // The loop below reads this field, so create's reply must have arrived before
                // create returns, or qualification is still null there.
                qualification = object;
                System.out.println("Created qualification " + object.getId() + ": " + object.getName() + ", added " + object.getAdded());
            }

            @Override
            public void onError(Throwable t) {
                throw new IllegalStateException("Could not create the qualification", t);
            }
        });
        // The loop variable is effectively final in each iteration, so each callback captures its
        // own name: Ann for the first create, Bob for the second.
        for (String name : new String[]{"Ann", "Bob"}) {
            // getId returns an Object, so the cast expects a string id from the server; a numeric
            // id would throw ClassCastException here.
            qualificationRepository.create__customers((String) qualification.getId(), Map.of("name", name), new ObjectCallback<Customer>() {
                @Override
                public void onSuccess(Customer object) {
                    System.out.println("Created customer " + object.getId() + " (" + name + ") under it");
                }

                @Override
                public void onError(Throwable t) {
                    throw new IllegalStateException("Could not create customer " + name, t);
                }
            });
        }
        qualification.get__customers(null, restAdapter, new DataListCallback<Customer>() {
            @Override
            public void onSuccess(DataList<Customer> objects) {
                // Each id gets a leading space, so ids 1 and 2 print as "has 2 customers: 1 2".
                StringBuilder ids = new StringBuilder();
                for (Customer customer : objects) {
                    ids.append(' ').append(customer.getId());
                }
                System.out.println("Qualification " + qualification.getId() + " has " + objects.size() + " customers:" + ids);
            }

            @Override
            public void onError(Throwable t) {
                throw new IllegalStateException("Could not list the customers", t);
            }
        });

        // Built locally from an empty map, so it has no id before save; final lets both callbacks
        // read it.
        final Speciality speciality = specialityRepository.createObject(new HashMap<String, Object>());
        speciality.setName("Surgery");
        speciality.save(new VoidCallback() {
            @Override
            public void onSuccess() {
                System.out.println("Saved speciality " + speciality.getId() + ": " + speciality.getName());
            }

            @Override
            public void onError(Throwable t) {
                throw new IllegalStateException("Could not save the speciality", t);
            }
        });
        // Destroys the object that save just handled, so it relies on save's callback having
        // already run.
        speciality.destroy(new VoidCallback() {
            @Override
            public void onSuccess() {
                System.out.println("Destroyed speciality " + speciality.getId());
            }

            @Override
            public void onError(Throwable t) {
                throw new IllegalStateException("Could not destroy the speciality", t);
            }
        });

        // Unlike the other two repositories, this one gets no addStorage call.
        AmazonPdfRepository amazonPdfRepository = restAdapter.createRepository(AmazonPdfRepository.class);
        for (String title : new String[]{"syllabus.pdf", "timetable.pdf"}) {
            amazonPdfRepository.create(Map.of("title", title), new ObjectCallback<AmazonPdf>() {
                @Override
                public void onSuccess(AmazonPdf object) {
                    System.out.println("Created AmazonPdf " + object.getId() + " (" + title + ")");
                }

                @Override
                public void onError(Throwable t) {
                    throw new IllegalStateException("Could not create " + title, t);
                }
            });
        }
        // optInt yields 0 instead of throwing when the reply has no count key.
        amazonPdfRepository.count(null, new ObjectCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                System.out.println("AmazonPdf count: " + object.optInt("count"));
            }

            @Override
            public void onError(Throwable t) {
                throw new IllegalStateException("Could not count the AmazonPdf records", t);
            }
        });
    }
}
