/*
 * Tests the database helper against its bundled data of six recipes, ids 1 to 6, with 2 and 4
 * starting as favourites. Before each test the folder of the fixed DATABASE_PATH is linked to the
 * run's data directory and createDatabase copies the data in. The tests cover listing, favourite
 * updates, lookup by id, stepping through each list kind, and deleting then copying again.
 */
package com.belvetix.dessertFrozenRecipe.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.belvetix.dessertFrozenRecipe.interfaces.Extras;
import com.belvetix.dessertFrozenRecipe.models.ItemDetails;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    private DataBaseHelper helper;

    /**
     * Stands in for the phone's storage: DATABASE_PATH's folder becomes a link to this run's data
     * directory, where the helper's own opens go.
     */
    public static void linkPhoneStorage() throws IOException {
        // DATABASE_PATH names the database file; its parent folder becomes the link, and that
        // folder's own parent must exist before the link can be made.
        Path phone = Paths.get(DataBaseHelper.DATABASE_PATH).getParent();
        Files.createDirectories(phone.getParent());
        // Removes the link an earlier test left, since createSymbolicLink fails when the path
        // already exists.
        Files.deleteIfExists(phone);
        Files.createSymbolicLink(phone, RuntimeEnvironment.getApplication().getDataDir().toPath());
    }

    public static List<String> ids(ArrayList<ItemDetails> items) {
        List<String> ids = new ArrayList<>();
        for (ItemDetails item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Before
    public void setUp() throws IOException {
        linkPhoneStorage();
        helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
        helper.createDatabase();
    }

    @Test
    public void firstRunCopiesTheBundledDatabase() {
        assertEquals(6, helper.getCount());
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), ids(helper.getAllRecords()));
    }

    @Test
    public void updateFavouriteShowsInFavourites() {
        helper.updateFavourite("1", true);
        helper.updateFavourite("2", false);
        assertEquals(Arrays.asList("1", "4"), ids(helper.getAllFavouritesRecords()));
    }

    @Test
    public void eachOpenClosesTheConnectionBefore() {
        helper.getAllRecords();
        // The helper keeps its connection in a static field named db; reading it by reflection
        // shows that the next open closes it.
        SQLiteDatabase listed = ReflectionHelpers.getStaticField(DataBaseHelper.class, "db");
        helper.updateFavourite("1", true);
        assertFalse(listed.isOpen());
    }

    @Test
    public void unknownIdGivesAnEmptyItem() {
        // An id with no row still returns an object, with its fields unset.
        ItemDetails item = helper.getRecordUsingid("99");
        assertNull(item.getId());
        assertNull(item.getTitle());
    }

    @Test
    public void nextAndPreviousWithinEachListKind() {
        // Opens the connection that the next and previous lookups read through, so it comes first.
        helper.getRecordUsingid("1");
        // Each lookup gives the neighbouring id within the list kind, or 0 past either end: all
        // recipes run 1 to 6, favourites are 2 then 4.
        assertEquals(2, helper.getNextItemId(Extras.ALL_LIST, 1));
        assertEquals(0, helper.getNextItemId(Extras.ALL_LIST, 6));
        assertEquals(4, helper.getNextItemId(Extras.FAVOURITE_LIST, 2));
        assertEquals(0, helper.getNextItemId(Extras.FAVOURITE_LIST, 4));
        assertEquals(2, helper.getPrevItemId(Extras.ALL_LIST, 3));
        assertEquals(0, helper.getPrevItemId(Extras.ALL_LIST, 1));
        assertEquals(2, helper.getPrevItemId(Extras.FAVOURITE_LIST, 4));
        assertEquals(0, helper.getPrevItemId(Extras.FAVOURITE_LIST, 2));
    }

    @Test
    public void deleteThenCreateCopiesAfresh() {
        helper.updateFavourite("1", true);
        // After db_delete getCount reads 0; createDatabase copies the bundled data again, so the
        // favourite set on id 1 is gone and only 2 and 4 remain.
        helper.db_delete();
        assertEquals(0, helper.getCount());
        helper.createDatabase();
        assertEquals(6, helper.getCount());
        assertEquals(Arrays.asList("2", "4"), ids(helper.getAllFavouritesRecords()));
    }
}
