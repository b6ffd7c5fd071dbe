/*
 * Drives RecordStore directly, without any page, on a store from ItemRulesTest.openStore. Each
 * test registers lists through loadGroup, then checks three things: the registry rows that
 * loadAll, findFirst and findByName read back, the per-list tables through sqlite_master, and how
 * swapping, renaming and deleting change both. The last test checks CurrentListHolder's fallback
 * name with and without a stored list.
 */
package com.zaldanor.xiaoqingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.checklist.ui.CurrentListHolder;
import app.store.RecordStore;
import app.store.StoreRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.List;

/** The store's rules under the lists page, and CurrentListHolder's default name. */
public class ListRulesTest extends AppTest {

    /**
     * Asks SQLite's own catalogue rather than the store, so a table counts even when no registry
     * row points to it; moveToFirst is true only if the query found a row, and try-with-resources
     * closes the cursor.
     */
    static boolean tableExists(RecordStore store, String table) {
        try (Cursor cursor = store.database.rawQuery(
                "select name from sqlite_master where type = 'table' and name = ?", new String[]{table})) {
            return cursor.moveToFirst();
        }
    }

    @Test
    public void loadGroup_makesAndRegistersATableForAnUnknownTag_andReusesAKnownOne() {
        RecordStore store = ItemRulesTest.openStore();
        assertFalse(store.groupExists("L"));
        // An unknown tag gives an empty list and also creates a registry row and a table, which
        // the next asserts read.
        assertTrue(store.loadGroup("L").isEmpty());
        assertTrue(store.groupExists("L"));
        StoreRecord list = store.findByName("L");
        assertTrue(list.master.startsWith("bd"));
        assertEquals(1, list.weight);
        assertEquals(1, list.status);
        assertTrue(tableExists(store, list.master));

        store.addRecord("L", "A", store.records);
        assertEquals("A", store.loadGroup("L").get(0).name);
        // Adding an item to L and loading L again registers nothing new: the registry still holds
        // one row.
        assertEquals(1, store.loadAll().size());
        // Clears the recorded CloseGuard errors first, so the empty list at the end shows that
        // groupExists left nothing unclosed, for a missing tag and for a present one.
        ShadowCloseGuard.reset();
        assertFalse(store.groupExists("M"));
        assertTrue(store.groupExists("L"));
        assertEquals(List.of(), ShadowCloseGuard.getErrors());
    }

    @Test
    public void findFirstAndFindByName_giveNullWhenNothingMatches() {
        RecordStore store = ItemRulesTest.openStore();
        assertNull(store.findFirst());
        assertNull(store.findByName("L"));
        store.loadGroup("L");
        store.loadGroup("M");
        assertEquals("L", store.findFirst().name);
        assertEquals("M", store.findByName("M").name);
        assertNull(store.findByName("N"));
    }

    @Test
    public void swapRecords_exchangesNameWeightMasterAndIds_whileStatusAndStarStayWithTheRow() {
        RecordStore store = ItemRulesTest.openStore();
        store.loadGroup("L");
        store.loadGroup("M");
        store.setGroupWeight("M", 3, null);
        // Gives the first row o 0 and star 7, values no call here sets. They come back as status
        // and rating, and stay at position 0 while name, weight, master and id move to the other
        // row.
        store.database.execSQL("update MASTERBIAO set o = 0, star = 7 where _id = 1");
        List<StoreRecord> before = store.loadAll();

        List<StoreRecord> after = store.swapRecords(before.get(0), before.get(1));
        assertEquals("M", after.get(0).name);
        assertEquals(3, after.get(0).weight);
        assertEquals(before.get(1).master, after.get(0).master);
        assertEquals(before.get(1).id, after.get(0).id);
        assertEquals(0, after.get(0).status);
        assertEquals(7, after.get(0).rating);
        assertEquals("L", after.get(1).name);
        assertEquals(1, after.get(1).weight);
        assertEquals(before.get(0).id, after.get(1).id);
        assertEquals(1, after.get(1).status);
        // M still maps to an empty table, because its master moved together with its name.
        assertTrue(store.loadGroup("M").isEmpty());
    }

    @Test
    public void renameRecord_writesTheRow_andTheFirstMatchingEntry() {
        RecordStore store = ItemRulesTest.openStore();
        store.loadGroup("L");
        List<StoreRecord> lists = store.loadAll();
        String id = lists.get(0).id.toString();
        // With a list given, the same list object comes back with the matching entry renamed in
        // place; with null, null comes back and only the stored row changes.
        assertSame(lists, store.renameRecord(id, "M", lists));
        assertEquals("M", lists.get(0).name);
        assertNull(store.renameRecord(id, "N", null));
        assertEquals("N", store.findFirst().name);
        // An id that matches no row changes nothing and returns the given list as it was.
        assertEquals(1, store.renameRecord("no such id", "X", store.loadAll()).size());
        assertEquals("N", store.findFirst().name);
    }

    @Test
    public void deleteGroup_removesTheRowByItsTableName_andDropsTheTable() {
        RecordStore store = ItemRulesTest.openStore();
        store.loadGroup("L");
        store.loadGroup("M");
        String table = store.findByName("L").master;
        // Deletion goes by the table name, not by the list name; with a null list the result is
        // null.
        assertNull(store.deleteGroup(table, null));
        assertFalse(store.groupExists("L"));
        assertFalse(tableExists(store, table));
        assertTrue(store.groupExists("M"));
    }

    @Test
    public void currentListHolder_defaultsToTheNewListName() {
        RecordStore store = ItemRulesTest.openStore();
        CurrentListHolder empty = new CurrentListHolder(RuntimeEnvironment.getApplication());
        // With no stored list, listName stays null and getListName falls back to 新清单; a holder
        // made after L exists reports L, and clearing the field brings the fallback back.
        assertNull(empty.listName);
        assertEquals("新清单", empty.getListName());
        store.loadGroup("L");
        CurrentListHolder holder = new CurrentListHolder(RuntimeEnvironment.getApplication());
        assertEquals("L", holder.getListName());
        holder.listName = null;
        assertEquals("新清单", holder.getListName());
    }
}
