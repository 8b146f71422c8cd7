/*
 * Runs each standard AmazonPdfRepository call in one sequence against a backend started for this
 * test. Results are checked both in the replies and in the backend's stored records. value and
 * list fail on onError or a wrong callback order. Later steps depend on earlier ones: the first
 * record created sits at index 0 and the c.pdf record at index 1.
 */
package com.seltedex.snaphy.snaphyandroidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.AmazonPdf;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AmazonPdfRepository;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * AmazonPdfRepository's calls against the stand-in backend.
 */
public class AmazonPdfTest extends BackendCase {

    @Test
    public void repositoryCallsReachTheServer() throws Exception {
        AmazonPdfRepository repository = restAdapter.createRepository(AmazonPdfRepository.class);
        AmazonPdf created = value(cb -> repository.create(Map.of("title", "a.pdf"), cb));
        String id = (String) created.getId();
        // Same id, so the record is replaced: index 0 now holds b.pdf.
        AmazonPdf upserted = value(cb -> repository.upsert(Map.of("id", id, "title", "b.pdf"), cb));
        assertEquals(id, upserted.getId());
        assertEquals("b.pdf", backend.records("AmazonPdfs").get(0).getString("title"));
        JSONObject exists = value(cb -> repository.exists(id, cb));
        assertTrue(exists.getBoolean("exists"));
        AmazonPdf found = value(cb -> repository.findById(id, null, cb));
        assertEquals(id, found.getId());
        AmazonPdf other = value(cb -> repository.create(Map.of("title", "c.pdf"), cb));
        // Only the second record has title c.pdf, so exactly its id comes back.
        DataList<AmazonPdf> c = list(cb -> repository.find(Map.of("where", Map.of("title", "c.pdf")), cb));
        assertEquals(List.of(other.getId()), ids(c));
        AmazonPdf one = value(cb -> repository.findOne(Map.of("where", Map.of("title", "b.pdf")), cb));
        assertEquals(id, one.getId());
        // The filter matches only the c.pdf record, so count is 1 and pages 3 lands on index 1.
        JSONObject updated = value(cb -> repository.updateAll(Map.of("title", "c.pdf"), Map.of("pages", 3), cb));
        assertEquals(1, updated.getInt("count"));
        assertEquals(3, backend.records("AmazonPdfs").get(1).getInt("pages"));
        JSONObject count = value(cb -> repository.count(null, cb));
        // Two records: the renamed first one and c.pdf.
        assertEquals(2, count.getInt("count"));
        // The explicit type argument fixes T, because the result is discarded and nothing else
        // lets the lambda's cb be typed ObjectCallback<AmazonPdf>.
        BackendCase.<AmazonPdf>value(cb -> repository.updateAttributes(id, Map.of("title", "d.pdf"), cb));
        assertEquals("d.pdf", backend.records("AmazonPdfs").get(0).getString("title"));
        JSONObject schema = value(cb -> repository.getSchema(cb));
        assertEquals("number", schema.getJSONObject("properties").getJSONObject("pages").getString("type"));
        JSONObject absolute = value(cb -> repository.getAbsoluteSchema(cb));
        assertTrue(absolute.getJSONObject("properties").has("title"));
        BackendCase.<JSONObject>value(cb -> repository.deleteById(id, cb));
        // Deleting the first record leaves only the c.pdf one.
        assertEquals(List.of(other.getId()), ids(backend.records("AmazonPdfs")));
    }
}
