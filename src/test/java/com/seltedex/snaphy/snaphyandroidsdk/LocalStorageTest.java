/*
 * Checks that a repository given storage through addStorage writes the records from its server
 * replies into the SQLite file snaphy.db, with one table per model, and that it stops writing
 * while persistData is false. Each test reads the tables back through rows, which opens its own
 * read-only connection, so what it sees is what the library wrote to the file. The second test
 * also shows that two models share the one file and that reset__db clears only its own model's
 * table.
 */
package com.seltedex.snaphy.snaphyandroidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltedex.snaphy.snaphyandroidsdk.models.Qualification;
import com.seltedex.snaphy.snaphyandroidsdk.models.Speciality;
import com.seltedex.snaphy.snaphyandroidsdk.repository.QualificationRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.SpecialityRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * addStorage opens the database that the manifest names, and model replies are kept there while
 * persistence is on.
 */
public class LocalStorageTest extends BackendCase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void qualificationRepliesAreStoredInTheManifestsDatabase() throws Exception {
        QualificationRepository repository = restAdapter.createRepository(QualificationRepository.class);
        repository.addStorage(context);
        // addStorage alone creates the database file, since no call has been made yet.
        assertTrue(context.getDatabasePath("snaphy.db").exists());
        Qualification created = value(cb -> repository.create(Map.of("name", "MBBS"), cb));
        String id = (String) created.getId();
        // Rows print as id|name|added. An empty column comes back from the cursor as null, and
        // concatenation turns it into the text null.
        assertEquals(List.of(id + "|MBBS|null"), rows("Qualification"));
        created.setAdded("2016");
        saved(created::save);
        assertEquals(List.of(id + "|MBBS|2016"), rows("Qualification"));
        saved(created::destroy);
        assertEquals(List.of(), rows("Qualification"));

        // With persistence off, the create still reaches the server but writes no row. Once
        // persistence is back on, findOne with no filter returns Backend's first remaining record,
        // which is BDS because MBBS was destroyed, and that reply alone fills the table.
        repository.persistData(false);
        BackendCase.<Qualification>value(cb -> repository.create(Map.of("name", "BDS"), cb));
        assertEquals(List.of(), rows("Qualification"));
        repository.persistData(true);
        BackendCase.<Qualification>value(cb -> repository.findOne(null, cb));
        assertEquals(1, rows("Qualification").size());
        repository.reset__db();
        assertEquals(List.of(), rows("Qualification"));
    }

    @Test
    public void specialityRepliesShareTheFileWithQualifications() throws Exception {
        QualificationRepository qualifications = restAdapter.createRepository(QualificationRepository.class);
        SpecialityRepository repository = restAdapter.createRepository(SpecialityRepository.class);
        qualifications.addStorage(context);
        repository.addStorage(context);
        Qualification qualification = value(cb -> qualifications.create(Map.of("name", "MBBS"), cb));
        Speciality created = value(cb -> repository.create(Map.of("name", "Surgery"), cb));
        String id = (String) created.getId();
        assertEquals(List.of(qualification.getId() + "|MBBS|null"), rows("Qualification"));
        assertEquals(List.of(id + "|Surgery|null"), rows("Speciality"));
        created.setAdded("2016");
        saved(created::save);
        assertEquals(List.of(id + "|Surgery|2016"), rows("Speciality"));
        saved(created::destroy);
        assertEquals(List.of(), rows("Speciality"));

        repository.persistData(false);
        BackendCase.<Speciality>value(cb -> repository.create(Map.of("name", "Dentistry"), cb));
        assertEquals(List.of(), rows("Speciality"));
        repository.persistData(true);
        // find with no filter returns every Speciality on the server. Only Dentistry is left
        // there, so one row is written.
        BackendCase.<Speciality>list(cb -> repository.find(null, cb));
        assertEquals(1, rows("Speciality").size());
        repository.reset__db();
        assertEquals(List.of(), rows("Speciality"));
        // reset__db on the Speciality repository leaves the Qualification table untouched.
        assertEquals(1, rows("Qualification").size());
    }

    private List<String> rows(String table) {
        List<String> rows = new ArrayList<String>();
        // Each call opens a fresh read-only connection and closes it in finally, and the cursor is
        // closed by try-with-resources, so no handle stays open between reads.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("snaphy.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT id, name, added FROM " + table, null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2));
            }
        } finally {
            db.close();
        }
        return rows;
    }
}
