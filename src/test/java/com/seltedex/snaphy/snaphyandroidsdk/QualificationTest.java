/*
 * Runs the calls of QualificationRepository, its customers relation and the Qualification model's
 * own relation calls against Backend. Each step checks both the returned object and what Backend
 * then holds, through records and related. Steps build on earlier ones, reusing the ids that
 * create returns, so the order of calls decides the expected counts. Records come back in creation
 * order because Backend keeps each collection in a LinkedHashMap.
 */
package com.seltedex.snaphy.snaphyandroidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.Customer;
import com.seltedex.snaphy.snaphyandroidsdk.models.Qualification;
import com.seltedex.snaphy.snaphyandroidsdk.repository.QualificationRepository;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * QualificationRepository's calls, its customers relation, and the Qualification model, against the
 * stand-in backend.
 */
public class QualificationTest extends BackendCase {

    @Test
    public void repositoryCallsReachTheServer() throws Exception {
        QualificationRepository repository = restAdapter.createRepository(QualificationRepository.class);
        Qualification created = value(cb -> repository.create(Map.of("name", "MBBS", "added", "2016"), cb));
        String id = (String) created.getId();
        assertEquals("MBBS", backend.records("Qualifications").get(0).getString("name"));
        // Backend's upsert merges the given fields into the stored record, so added stays 2016 and
        // the findById below still sees it.
        Qualification upserted = value(cb -> repository.upsert(Map.of("id", id, "name", "MD"), cb));
        assertEquals("MD", upserted.getName());
        JSONObject exists = value(cb -> repository.exists(id, cb));
        assertTrue(exists.getBoolean("exists"));
        Qualification found = value(cb -> repository.findById(id, null, cb));
        assertEquals("2016", found.getAdded());
        BackendCase.<Qualification>value(cb -> repository.create(Map.of("name", "BDS"), cb));
        // Where values are matched by equality, so only the second record, BDS, is returned.
        DataList<Qualification> bds = list(cb -> repository.find(Map.of("where", Map.of("name", "BDS")), cb));
        assertEquals("BDS", bds.get(0).getName());
        assertEquals(1, bds.size());
        Qualification one = value(cb -> repository.findOne(Map.of("where", Map.of("name", "MD")), cb));
        assertEquals(id, one.getId());
        // Backend merges added=2017 into the one BDS record and replies with how many records
        // matched. Index 1 of the creation-ordered records is that BDS record.
        JSONObject updated = value(cb -> repository.updateAll(Map.of("name", "BDS"), Map.of("added", "2017"), cb));
        assertEquals(1, updated.getInt("count"));
        assertEquals("2017", backend.records("Qualifications").get(1).getString("added"));
        // After that update only the MD record still has added=2016, so the count is 1.
        JSONObject count = value(cb -> repository.count(Map.of("added", "2016"), cb));
        assertEquals(1, count.getInt("count"));
        Qualification attributes = value(cb -> repository.updateAttributes(id, Map.of("added", "2018"), cb));
        assertEquals("2018", attributes.getAdded());
        // Backend builds properties from the fields found in stored records, and lists customers
        // as a relation whose model is Customers.
        JSONObject schema = value(cb -> repository.getSchema(cb));
        assertTrue(schema.getJSONObject("properties").has("added"));
        assertEquals("Customers", schema.getJSONObject("relations").getJSONObject("customers").getString("model"));
        // The absolute schema also carries the target's properties. The key is present even while
        // the Customers table is empty.
        JSONObject absolute = value(cb -> repository.getAbsoluteSchema(cb));
        assertTrue(absolute.getJSONObject("relations").getJSONObject("customers").has("properties"));
        BackendCase.<JSONObject>value(cb -> repository.deleteById(id, cb));
        // Only BDS remains after the delete.
        assertEquals(1, backend.records("Qualifications").size());
    }

    @Test
    public void customersRelationCallsReachTheServer() throws Exception {
        QualificationRepository repository = restAdapter.createRepository(QualificationRepository.class);
        Qualification qualification = value(cb -> repository.create(Map.of("name", "MBBS"), cb));
        String id = (String) qualification.getId();
        // Backend creates the Customer and links it to this Qualification. A many-to-many relation
        // has no key field, so the link lives only in Backend's link set.
        Customer ann = value(cb -> repository.create__customers(id, Map.of("name", "Ann"), cb));
        Customer bob = value(cb -> repository.create__customers(id, Map.of("name", "Bob"), cb));
        String annId = (String) ann.getId();
        String bobId = (String) bob.getId();
        DataList<Customer> customers = list(cb -> repository.get__customers(id, null, cb));
        assertEquals(List.of(annId, bobId), List.of(customers.get(0).getId(), customers.get(1).getId()));
        JSONObject count = value(cb -> repository.count__customers(id, null, cb));
        assertEquals(2, count.getInt("count"));
        Customer found = value(cb -> repository.findById__customers(id, annId, cb));
        assertEquals(annId, found.getId());
        BackendCase.<Customer>value(cb -> repository.updateById__customers(id, annId, Map.of("name", "Anne"), cb));
        assertEquals("Anne", backend.records("Customers").get(0).getString("name"));
        // Backend answers the link check with an empty body, so the value is null even though Bob
        // is linked.
        JSONObject exists = value(cb -> repository.exists__customers(id, bobId, cb));
        assertNull(exists);
        // unlink removes only the link. Bob's record stays in Customers, and related then lists
        // Ann alone.
        done(cb -> repository.unlink__customers(id, bobId, cb));
        assertEquals(1, backend.related("Qualifications", id, "customers").size());
        Customer linked = value(cb -> repository.link__customers(id, bobId, cb));
        assertEquals(bobId, linked.getId());
        // With include customers, each Qualification comes back with its Customers embedded. Bob
        // is still second because related walks Customers in creation order, not in link order.
        DataList<Qualification> included = list(cb -> repository.find(Map.of("include", "customers"), cb));
        assertEquals(bobId, included.get(0).getCustomers().get(1).getId());
        DataList<String> fk = new DataList<>();
        fk.add(bobId);
        // Backend adds or drops each id of fk in the link set and replies with the set's new size:
        // 1 after the disconnect, 2 after the connect.
        BackendCase.<JSONObject>value(cb -> repository.__disconnect__customers(id, fk, cb));
        assertEquals(1, backend.related("Qualifications", id, "customers").size());
        BackendCase.<JSONObject>value(cb -> repository.__connect__customers(id, fk, cb));
        assertEquals(2, backend.related("Qualifications", id, "customers").size());
        // destroyById__customers deletes Ann's record as well as her link. delete__customers then
        // deletes every remaining linked Customer and clears the links.
        done(cb -> repository.destroyById__customers(id, annId, cb));
        assertEquals(1, backend.records("Customers").size());
        done(cb -> repository.delete__customers(id, cb));
        assertEquals(0, backend.records("Customers").size());
    }

    @Test
    public void modelSavesDestroysAndKeepsItsCustomers() throws Exception {
        QualificationRepository repository = restAdapter.createRepository(QualificationRepository.class);
        // Made from an empty map, the object has no id until the first save. The second save must
        // update that record, so Backend still holds one.
        Qualification qualification = repository.createObject(new HashMap<String, Object>());
        qualification.setName("MBBS");
        saved(qualification::save);
        String id = (String) qualification.getId();
        qualification.setAdded("2016");
        saved(qualification::save);
        assertEquals(1, backend.records("Qualifications").size());
        assertEquals("2016", backend.records("Qualifications").get(0).getString("added"));

        Customer ann = value(cb -> qualification.create__customers(new Customer(), restAdapter, cb));
        Customer bob = value(cb -> qualification.create__customers(new Customer(), restAdapter, cb));
        String annId = (String) ann.getId();
        String bobId = (String) bob.getId();
        assertEquals(2, qualification.getCustomers().size());
        done(cb -> qualification.unlink__customers(bobId, restAdapter, cb));
        // The fetched list is expected to equal the model's own list, which holds only Ann after
        // the unlink.
        DataList<Customer> customers = list(cb -> qualification.get__customers(null, restAdapter, cb));
        assertEquals(customers, qualification.getCustomers());
        assertEquals(1, customers.size());
        BackendCase.<Customer>value(cb -> qualification.link__customers(bobId, restAdapter, cb));
        BackendCase.<Customer>value(cb -> qualification.findById__customers(annId, restAdapter, cb));
        // link and findById each append the Customer they return, so Ann appears twice: Ann, then
        // Bob, then Ann again.
        assertEquals(List.of(annId, bobId, annId), ids(qualification.getCustomers()));
        BackendCase.<Customer>value(cb -> qualification.updateById__customers(annId, ann, restAdapter, cb));
        JSONObject exists = value(cb -> qualification.exists__customers(bobId, restAdapter, cb));
        assertNull(exists);
        JSONObject count = value(cb -> qualification.count__customers(null, restAdapter, cb));
        assertEquals(2, count.getInt("count"));
        done(cb -> qualification.destroyById__customers(annId, restAdapter, cb));
        // After Ann is destroyed, only Bob is still linked in Backend.
        assertEquals(List.of(bobId), ids(backend.related("Qualifications", id, "customers")));
        done(cb -> qualification.delete__customers(restAdapter, cb));
        assertEquals(0, backend.records("Customers").size());

        saved(qualification::destroy);
        assertEquals(0, backend.records("Qualifications").size());
    }
}
