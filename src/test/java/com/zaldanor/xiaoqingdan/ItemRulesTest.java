/*
 * Tests the rules under the items page without launching the app. openStore wires a RecordStore to
 * a fresh database, and pageWith builds a bare ChecklistFragment2 holding only a settings record
 * and items. Together they check the duplicate-name rule, the toast levels, and the store's swap,
 * progress, status and delete methods against what they write and return.
 */
package com.zaldanor.xiaoqingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.checklist.ui.ChecklistFragment2;
import app.checklist.ui.ToastHelper;
import app.store.RecordStore;
import app.store.StoreHelper;
import app.store.StoreRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The rules under the items page: validateName, ToastHelper's levels, and the store's item methods. */
public class ItemRulesTest extends AppTest {

    /**
     * Sets helper and database by hand, so the store methods have a writable database without
     * MainActivity opening it.
     */
    static RecordStore openStore() {
        RecordStore store = RecordStore.getInstance(RuntimeEnvironment.getApplication());
        store.helper = new StoreHelper(store.context);
        store.database = store.helper.getWritableDatabase();
        return store;
    }

    /**
     * The fragment is never attached. It gets a plain activity for its toasts, and settings.weight
     * selects whether names are checked.
     */
    static ChecklistFragment2 pageWith(int weight, String... names) {
        ChecklistFragment2 page = new ChecklistFragment2();
        page.activity = Robolectric.setupActivity(android.app.Activity.class);
        page.settings = new StoreRecord();
        page.settings.weight = weight;
        page.items = new ArrayList<>();
        for (String name : names) {
            StoreRecord item = new StoreRecord();
            item.name = name;
            page.items.add(item);
        }
        return page;
    }

    @Test
    public void validateName_checksOnlyUnderWeight1Or3() {
        // Under weights 1 and 3 a duplicate and an empty name are refused, each with its own
        // toast; any other name passes.
        for (int weight : new int[]{1, 3}) {
            ChecklistFragment2 page = pageWith(weight, "A");
            assertFalse(ChecklistFragment2.validateName(page, "A"));
            assertEquals("已存在同名条目", ShadowToast.getTextOfLatestToast());
            assertFalse(ChecklistFragment2.validateName(page, ""));
            assertEquals("输入不得为空", ShadowToast.getTextOfLatestToast());
            assertTrue(ChecklistFragment2.validateName(page, "B"));
        }
        // Under weights 0 and 2 nothing is checked, so even a duplicate or empty name passes.
        for (int weight : new int[]{0, 2}) {
            ChecklistFragment2 page = pageWith(weight, "A");
            assertTrue(ChecklistFragment2.validateName(page, "A"));
            assertTrue(ChecklistFragment2.validateName(page, ""));
        }
    }

    @Test
    public void validateName_exemptsThePendingName_keepsItAfterARefusal_andClearsItOnAPass() {
        ChecklistFragment2 page = pageWith(1, "A", "B");
        // pendingName exempts one existing name, as a rename of that item would need.
        page.pendingName = "A";
        // A refusal leaves the exemption in place. B is still a duplicate and an empty name is
        // still refused.
        assertFalse(ChecklistFragment2.validateName(page, "B"));
        assertFalse(ChecklistFragment2.validateName(page, ""));
        // Passing with the exempt name clears pendingName to "", so a second A is then a
        // duplicate.
        assertTrue(ChecklistFragment2.validateName(page, "A"));
        assertEquals("", page.pendingName);
        assertFalse(ChecklistFragment2.validateName(page, "A"));
    }

    @Test
    public void toastLevels_showWhileEnabled_andLevelsOutside1To3NeverShowNorChange() {
        ToastHelper toast = new ToastHelper(RuntimeEnvironment.getApplication());
        toast.showToast("one", 1);
        toast.setLevelEnabled(false, 1);
        // With level 1 disabled, "again" is dropped and the count stays at 1.
        toast.showToast("again", 1);
        assertEquals(1, ShadowToast.shownToastCount());
        toast.setLevelEnabled(true, 1);
        toast.showToast("again", 1);
        assertEquals("again", ShadowToast.getTextOfLatestToast());

        // Level 4 is out of range, so all three levels remain enabled. Levels 0 and 4 never show,
        // which leaves the total at 2: "one" and the second "again".
        toast.setLevelEnabled(false, 4);
        assertTrue(toast.levelOneEnabled && toast.levelTwoEnabled && toast.levelThreeEnabled);
        toast.showToast("never", 0);
        toast.showToast("never", 4);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void swapInGroup_exchangesNamesStatusesAndIds_whileOtherColumnsStayWithTheRow() {
        RecordStore store = openStore();
        store.loadGroup("L");
        List<StoreRecord> items = store.addRecord("L", "A", new ArrayList<>());
        store.addRecord("L", "B", items);
        store.setRecordStatus(items.get(0).id, 1, "L", items);
        // Raw SQL gives A's row, _id 1, x1 = 5 and star = 4, which swapInGroup must leave in
        // place.
        store.database.execSQL("update " + store.getGroupTable("L") + " set x1 = 5, star = 4 where _id = 1");

        // After the swap, row 0 holds B's name, status 0 and id, yet keeps weight 5 and rating 4.
        // Row 1 holds A with status 1 and weight 0.
        List<StoreRecord> swapped = store.swapInGroup("L", items.get(0), items.get(1));
        assertEquals("B", swapped.get(0).name);
        assertEquals(0, swapped.get(0).status);
        assertEquals(items.get(1).id, swapped.get(0).id);
        assertEquals(5, swapped.get(0).weight);
        assertEquals(4, swapped.get(0).rating);
        assertEquals("A", swapped.get(1).name);
        assertEquals(1, swapped.get(1).status);
        assertEquals(items.get(0).id, swapped.get(1).id);
        assertEquals(0, swapped.get(1).weight);
    }

    @Test
    public void progressTextAndCountDone_countOnlyStatus1() {
        RecordStore store = openStore();
        store.loadGroup("L");
        assertEquals("0/0", store.getProgressText("L"));
        assertEquals(0, store.countDone("L"));
        List<StoreRecord> items = new ArrayList<>();
        // Three of the five statuses are 1, so the text is "3/5". Statuses 0 and 2 count only
        // towards the total.
        int[] statuses = {1, 1, 0, 2, 1};
        for (int i = 0; i < statuses.length; i++) {
            store.addRecord("L", "item" + i, items);
            // A null list still writes the status to the row.
            store.setRecordStatus(items.get(i).id, statuses[i], "L", null);
        }
        assertEquals("3/5", store.getProgressText("L"));
        assertEquals(3, store.countDone("L"));
    }

    @Test
    public void deleteRecordAndSetRecordStatus_writeTheRow_andTouchOnlyTheFirstMatchingEntry() {
        RecordStore store = openStore();
        store.loadGroup("L");
        List<StoreRecord> items = store.addRecord("L", "A", new ArrayList<>());
        store.addRecord("L", "B", items);
        StoreRecord a = items.get(0);
        // twin shares a's id, so only the first matching entry in the list may change.
        StoreRecord twin = new StoreRecord(a.id);
        items.add(twin);

        // The same list comes back, with a set to 1 and twin untouched.
        assertSame(items, store.setRecordStatus(a.id, 1, "L", items));
        assertEquals(1, a.status);
        assertEquals(0, twin.status);
        assertEquals(1, store.countDone("L"));
        // With a null list the call returns null, yet the row is written, as countDone's 0 shows.
        assertNull(store.setRecordStatus(a.id, 0, "L", null));
        assertEquals(0, store.countDone("L"));

        // Deleting a removes only its entry, leaving B then twin. In the store only B's row
        // remains, so progress is "0/1".
        assertSame(items, store.deleteRecord(a.id, "L", items));
        assertEquals(2, items.size());
        assertSame(twin, items.get(1));
        assertEquals("0/1", store.getProgressText("L"));
        // An unknown id deletes nothing: null stays null, and the given list keeps its two
        // entries.
        assertNull(store.deleteRecord(UUID.randomUUID(), "L", null));
        assertEquals(2, store.deleteRecord(UUID.randomUUID(), "L", items).size());
    }
}
