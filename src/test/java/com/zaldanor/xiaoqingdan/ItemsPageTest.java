/*
 * Drives the items page through its visible controls after a normal launch. Helpers add an item
 * through the input bar, fetch row holders, and read names back from the store rather than the
 * screen. Settings are changed by writing MASTERSETTTING and relaunching, since the page reads
 * them at start. The tests cover adding, checking, the completed view, renaming, colours, help
 * texts and sounds.
 */
package com.zaldanor.xiaoqingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.checklist.ui.ChecklistFragment;
import app.checklist.ui.ChecklistFragment2;
import app.store.StoreRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ItemsPageTest extends AppTest {

    /**
     * Each click idles, so the bar is open before typing and the item is stored when add returns.
     */
    static void add(String name) {
        ChecklistFragment2 page = items();
        click(page.addButton);
        type(page.inputField, name);
        click(page.confirmButton);
    }

    static ChecklistFragment2.ItemHolder row(int position) {
        // The cast fails if the holder at that position is not an ItemHolder.
        return (ChecklistFragment2.ItemHolder) items().recyclerView.F(position);
    }

    static List<String> names() {
        List<String> names = new ArrayList<>();
        // Names come from the store for the current list, so they test what was saved, not only
        // what is drawn.
        for (StoreRecord item : items().repository.loadGroup(items().listName)) {
            names.add(item.name);
        }
        return names;
    }

    static String listRowCount() {
        return text(((ChecklistFragment.ListHolder) lists().recyclerView.F(0)).countText);
    }

    void relaunchWithSetting(String column, int value) {
        // The update has no where clause, so it writes the column on every row of MASTERSETTTING.
        // The relaunch makes the page read the new value.
        activity.checklistStore.database.execSQL("update MASTERSETTTING set " + column + " = ?", new Object[]{value});
        closeApp();
        launch();
    }

    static int color(View view) {
        // Assumes the background is a ColorDrawable; any other drawable throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void addItems_confirmCloses_keyboardDoneKeepsTheBarOpen() {
        launch();
        ChecklistFragment2 page = items();
        click(page.addButton);
        assertEquals(View.VISIBLE, page.inputField.getVisibility());
        assertEquals(View.GONE, page.addButton.getVisibility());
        type(page.inputField, "牛奶");
        // The confirm button shows √ while the field has text. After Done empties it, the button
        // shows ↓.
        assertEquals("√", text(page.confirmButton));
        click(page.confirmButton);
        assertEquals(View.GONE, page.inputField.getVisibility());
        assertEquals(View.VISIBLE, page.addButton.getVisibility());

        click(page.addButton);
        type(page.inputField, "面包");
        // Done adds the item but keeps the bar open with the field cleared, ready for the next
        // entry.
        pressDone(page.inputField);
        assertEquals(View.VISIBLE, page.inputField.getVisibility());
        assertEquals("", text(page.inputField));
        assertEquals("↓", text(page.confirmButton));

        assertEquals(List.of("牛奶", "面包"), names());
        assertEquals("面包", text(row(1).titleText));
        assertEquals("0/2", text(page.headCount));
        // The lists page row for this list mirrors the header count.
        assertEquals("0/2", listRowCount());
        assertEquals(View.GONE, page.helpText.getVisibility());
    }

    @Test
    public void duplicateCheckOn_rejectsAnExistingAndAnEmptyName() {
        launch();
        add("牛奶");
        ChecklistFragment2 page = items();
        click(page.addButton);
        type(page.inputField, "牛奶");
        pressDone(page.inputField);
        // Duplicate checking is on by default, so both the duplicate and the empty name are
        // refused and nothing is added.
        assertEquals("已存在同名条目", lastToast());
        type(page.inputField, "");
        pressDone(page.inputField);
        assertEquals("输入不得为空", lastToast());
        assertEquals(List.of("牛奶"), names());
    }

    @Test
    public void duplicateCheckOff_emptyDoneAddsTheDefaultName_andDuplicatesPass() {
        launch();
        // x1 = 0 turns the check off. An empty Done then adds the default name 新条目, the typed 新条目
        // passes as a duplicate, and no toast appears.
        relaunchWithSetting("x1", 0);
        ChecklistFragment2 page = items();
        click(page.addButton);
        pressDone(page.inputField);
        type(page.inputField, "新条目");
        pressDone(page.inputField);
        assertEquals(List.of("新条目", "新条目"), names());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void checkAndUncheck_countsFollow_andCheckedItemsLeaveTheOpenView() {
        launch();
        add("A");
        add("B");
        ChecklistFragment2 page = items();
        // Checking A hides its row in the open view, while both counts become 1/2.
        click(row(0).checkBox);
        assertEquals("1/2", text(page.headCount));
        assertEquals("1/2", listRowCount());
        assertEquals(View.GONE, row(0).b.getVisibility());
        assertEquals(View.VISIBLE, row(1).b.getVisibility());

        // The header button switches to the completed view, which shows only A and offers
        // clear-completed.
        click(page.headButton);
        assertEquals(View.VISIBLE, row(0).b.getVisibility());
        assertEquals(View.GONE, row(1).b.getVisibility());
        assertEquals(View.VISIBLE, page.clearCompletedButton.getVisibility());

        // Unchecking the last completed item drops back to the open view and hides
        // clear-completed.
        click(row(0).checkBox);
        assertEquals("0/2", text(page.headCount));
        assertEquals("0/2", listRowCount());
        assertEquals(0, page.showCompleted);
        assertEquals(View.VISIBLE, row(0).b.getVisibility());
        assertEquals(View.GONE, page.clearCompletedButton.getVisibility());
    }

    @Test
    public void headerButtonWithNothingCompleted_warnsOnceUntilTheNextRefresh() {
        launch();
        ChecklistFragment2 page = items();
        // With nothing completed, the first press warns; a second press adds no toast. After add
        // refreshes the page, the warning shows again, for 2 toasts in all.
        click(page.headButton);
        assertEquals("尚无已完成条目", lastToast());
        click(page.headButton);
        assertEquals(1, ShadowToast.shownToastCount());
        add("A");
        click(page.headButton);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, page.showCompleted);
    }

    @Test
    public void clearCompleted_deletesCheckedItems_andReturnsToTheOpenView() {
        launch();
        add("A");
        add("B");
        add("C");
        click(row(0).checkBox);
        click(row(2).checkBox);
        ChecklistFragment2 page = items();
        click(page.headButton);
        // A and C were checked, so clearing leaves only B, back in the open view.
        click(page.clearCompletedButton);
        assertEquals(List.of("B"), names());
        assertEquals(0, page.showCompleted);
        assertEquals("0/1", text(page.headCount));
        assertEquals(View.VISIBLE, row(0).b.getVisibility());
    }

    @Test
    public void renameItemByTappingItsTitle() {
        launch();
        add("A");
        add("B");
        ChecklistFragment2 page = items();
        // Tapping a title loads its name into the field. Confirming it unchanged passes without a
        // toast, because the item's own name is exempt.
        click(row(0).titleText);
        assertEquals("A", text(page.inputField));
        assertEquals(View.VISIBLE, page.inputField.getVisibility());
        click(page.confirmButton);
        assertEquals(0, ShadowToast.shownToastCount());

        click(row(0).titleText);
        // Renaming A to B is refused as a duplicate and both names stay.
        type(page.inputField, "B");
        click(page.confirmButton);
        assertEquals("已存在同名条目", lastToast());
        assertEquals(List.of("A", "B"), names());

        click(row(0).titleText);
        type(page.inputField, "C");
        click(page.confirmButton);
        assertEquals(List.of("C", "B"), names());
        assertEquals("C", text(row(0).titleText));
    }

    @Test
    public void anAbandonedRename_leavesNoExemptionForTheNextAdd() {
        launch();
        add("洗衣");
        click(row(0).titleText);
        // Leaving the rename through the header button must drop A's exemption, so adding 洗衣 again
        // is refused.
        click(items().headButton);
        add("洗衣");
        assertEquals("已存在同名条目", lastToast());
        assertEquals(List.of("洗衣"), names());
    }

    @Test
    public void renameTheListAndChooseItsColour() {
        launch();
        add("A");
        ChecklistFragment2 page = items();
        // Tapping the header title opens the rename bar together with the colour bar.
        click(page.headTitle);
        assertEquals(View.VISIBLE, page.colorBar.getVisibility());
        type(page.inputField, "购物");
        click(page.confirmButton);
        assertEquals("购物", text(page.headTitle));
        ChecklistFragment.ListHolder listRow = (ChecklistFragment.ListHolder) lists().recyclerView.F(0);
        assertEquals("购物", text(listRow.titleText));

        click(page.headTitle);
        // Choosing colour 3 marks its button with "-" and paints #d4d4a9 on the header, add
        // button, status bar, item tag and lists-page row. It also stores weight 3 for the list.
        click(page.colorButton3);
        int yellow = Color.parseColor("#d4d4a9");
        assertEquals("-", text(page.colorButton3));
        assertEquals(yellow, color(page.headerFrame));
        assertEquals(yellow, color(page.addButton));
        assertEquals(yellow, activity.getWindow().getStatusBarColor());
        assertEquals(yellow, color(row(0).holderImage));
        assertEquals(yellow, color(listRow.colorLayout));
        assertEquals(3, page.repository.findByName("购物").weight);
    }

    @Test
    public void starMovesAnItemToTheTop_XDeletesIt_andXIsHiddenWhileOIsNot1() {
        launch();
        add("A");
        add("B");
        add("C");
        // The star moves C from the bottom to the top, both in the store and on screen.
        click(row(2).starButton);
        assertEquals(List.of("C", "A", "B"), names());
        assertEquals("C", text(row(0).titleText));
        // Row 1 now holds A, so A is deleted and the count becomes 0/2.
        click(row(1).deleteButton);
        assertEquals(List.of("C", "B"), names());
        assertEquals("0/2", text(items().headCount));
        assertEquals(View.VISIBLE, row(0).deleteButton.getVisibility());

        // With o = 0 after relaunch, the delete button is hidden.
        relaunchWithSetting("o", 0);
        assertEquals(View.GONE, row(0).deleteButton.getVisibility());
    }

    @Test
    public void helpTextsShowOnAnEmptyListOnlyWhileHelpIs1() {
        // Help is written to the preferences before launch, since the page reads it at start.
        activityContext().getSharedPreferences("XmlSettings", Context.MODE_PRIVATE).edit().putInt("Help", 0).commit();
        launch();
        assertEquals(View.GONE, items().helpText.getVisibility());
        activity.getSharedPreferences("XmlSettings", Context.MODE_PRIVATE).edit().putInt("Help", 1).commit();
        closeApp();
        launch();
        assertEquals(View.VISIBLE, items().helpText.getVisibility());
        add("A");
        // Adding an item hides both help texts even while Help is 1.
        assertEquals(View.GONE, items().helpText.getVisibility());
        assertEquals(View.GONE, items().helpSubText.getVisibility());
    }

    @Test
    public void soundsPlayWhileStarIs1_andNotWhileItIs0() {
        launch();
        add("A");
        click(row(0).checkBox);
        ShadowSoundPool pool = shadowOf(items().feedback.soundPool);
        // With star at 1, checking an item plays both the a and ddone sounds.
        assertTrue(pool.wasResourcePlayed(R.raw.a));
        assertTrue(pool.wasResourcePlayed(R.raw.ddone));

        relaunchWithSetting("star", 0);
        add("B");
        click(row(0).checkBox);
        click(row(1).deleteButton);
        // The relaunch builds a new page and sound pool, so this pool records only sounds played
        // after star was set to 0.
        pool = shadowOf(items().feedback.soundPool);
        assertFalse(pool.wasResourcePlayed(R.raw.a));
        assertFalse(pool.wasResourcePlayed(R.raw.nnotdone));
        assertFalse(pool.wasResourcePlayed(R.raw.ddel));
    }

    static Context activityContext() {
        // Returns the application context, not an activity; it is used before any activity exists.
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
