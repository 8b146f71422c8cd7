/*
 * Checks reply-to-model conversion with no server: the nesting done by Util.fromJson, the models
 * that createObject builds from nested maps, and the maps that convertMap returns. The
 * repositories are made with new, so no call here needs a rest adapter.
 */
package com.seltedex.snaphy.snaphyandroidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Util;
import com.seltedex.snaphy.snaphyandroidsdk.models.Customer;
import com.seltedex.snaphy.snaphyandroidsdk.models.Post;
import com.seltedex.snaphy.snaphyandroidsdk.models.Qualification;
import com.seltedex.snaphy.snaphyandroidsdk.models.SavePost;
import com.seltedex.snaphy.snaphyandroidsdk.models.Speciality;
import com.seltedex.snaphy.snaphyandroidsdk.repository.QualificationRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.SavePostRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.SpecialityRepository;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * How replies become models, without a server: Util.fromJson, createObject's choice of setter, and
 * what convertMap sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

    @Test
    public void utilFromJsonNestsObjectsAndArraysAndTurnsNullIntoNull() throws Exception {
        // {"a":{"b":[1,{"c":null}]}} gives a HashMap under a, whose b is a DataList holding 1 and
        // a HashMap whose c maps to null.
        Map<String, Object> map = Util.fromJson(new JSONObject("{\"a\":{\"b\":[1,{\"c\":null}]}}"));
        DataList<?> b = (DataList<?>) ((HashMap<?, ?>) map.get("a")).get("b");
        assertEquals(1, b.get(0));
        // assertSame on the class requires exactly HashMap, not a subclass.
        assertSame(HashMap.class, b.get(1).getClass());
        // Checking containsKey first shows that JSON null keeps its key with a null value rather
        // than dropping it.
        assertTrue(((Map<?, ?>) b.get(1)).containsKey("c"));
        assertNull(((Map<?, ?>) b.get(1)).get("c"));
    }

    @Test
    public void createObjectTurnsIncludedCustomerMapsIntoCustomers() throws Exception {
        Map<String, Object> reply = Util.fromJson(new JSONObject(
                "{\"id\":\"7\",\"name\":\"MBBS\",\"customers\":[{\"id\":\"1\"},{\"id\":\"2\"}],\"other\":3}"));
        // The unknown key other, with value 3, is accepted without error, and each customers map
        // becomes a Customer.
        Qualification qualification = new QualificationRepository().createObject(reply);
        assertEquals("7", qualification.getId());
        assertEquals("MBBS", qualification.getName());
        assertEquals(2, qualification.getCustomers().size());
        Customer second = qualification.getCustomers().get(1);
        assertEquals("2", second.getId());
    }

    @Test
    public void createObjectBuildsSavePostsPostFromItsMap() throws Exception {
        Map<String, Object> reply = Util.fromJson(new JSONObject("{\"id\":\"3\",\"added\":\"x\",\"post\":{\"id\":\"9\"}}"));
        SavePost savePost = new SavePostRepository().createObject(reply);
        Post post = savePost.getPost();
        assertEquals("9", post.getId());
        // The nested post is left out: convertMap sends only id and added, the values x and 3.
        assertEquals(Map.of("id", "3", "added", "x"), savePost.convertMap());
    }

    @Test
    public void convertMapHoldsTheIdOnlyOnceThereIsOne() {
        Qualification qualification = new QualificationRepository().createObject(Map.of("name", "MBBS"));
        Speciality speciality = new SpecialityRepository().createObject(Map.of("name", "Surgery"));
        // Neither reply map had an id, so the sent map has no id key.
        assertFalse(qualification.convertMap().containsKey("id"));
        assertFalse(speciality.convertMap().containsKey("id"));
        qualification.setId("1");
        speciality.setId("2");
        // After setId, the id appears beside name.
        assertEquals(Map.of("id", "1", "name", "MBBS"), qualification.convertMap());
        assertEquals(Map.of("id", "2", "name", "Surgery"), speciality.convertMap());
    }
}
