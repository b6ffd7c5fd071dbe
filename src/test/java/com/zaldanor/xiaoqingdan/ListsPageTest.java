/*
 * Drives the lists page, page 0 of MainActivity's pager, through its views as a user would. The
 * helpers create lists through the editor, fetch row holders and read the stored names. The tests
 * check what the rows show, and how the editor, row actions, swipe and delete dialog change the
 * store. They also check which list page 1 then shows, since the current list is shared through
 * CurrentListHolder. Helpers fetch the page through lists() on every call rather than keeping it.
 */
package com.zaldanor.xiaoqingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.m.d.n;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.checklist.ui.ChecklistFragment;
import app.checklist.ui.CurrentListHolder;
import app.store.StoreRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ListsPageTest extends AppTest {

    /**
     * colour is the 1-based button number and 0 keeps the editor's default. Confirming with the
     * done button also opens the new list, so it becomes current.
     */
    static void create(String name, int colour) {
        ChecklistFragment page = lists();
        click(page.newButton);
        if (colour > 0) {
            click(colourButton(colour));
        }
        type(page.nameEdit, name);
        click(page.doneButton);
    }

    /**
     * colour 1 gives colorButton1 and 7 gives colorButton7; 0 or anything above 7 throws
     * ArrayIndexOutOfBoundsException.
     */
    static View colourButton(int colour) {
        ChecklistFragment page = lists();
        return new View[]{page.colorButton1, page.colorButton2, page.colorButton3, page.colorButton4,
                page.colorButton5, page.colorButton6, page.colorButton7}[colour - 1];
    }

    /**
     * Cast to ListHolder, so a holder of another type fails here with ClassCastException.
     */
    static ChecklistFragment.ListHolder row(int position) {
        return (ChecklistFragment.ListHolder) lists().recyclerView.F(position);
    }

    /**
     * Reads the stored order through loadAll, independent of what the rows on screen show.
     */
    static List<String> names() {
        List<String> names = new ArrayList<>();
        for (StoreRecord list : lists().checklistStore.loadAll()) {
            names.add(list.name);
        }
        return names;
    }

    /**
     * Also checks the message, so any dialog other than the delete confirmation fails here.
     */
    static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除此清单吗？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void everyListIsARowWithItsNameProgressAndColour() {
        launch();
        ItemsPageTest.add("A");
        click(ItemsPageTest.row(0).checkBox);
        // 新清单 holds the one checked item, so it shows 1/1 in the launch list's grey; 工作, made with
        // colour 4, has no items and shows 0/0 in green.
        create("工作", 4);
        assertEquals(2, lists().recyclerView.getChildCount());
        assertEquals("新清单", text(row(0).titleText));
        assertEquals("1/1", text(row(0).countText));
        assertEquals(Color.parseColor("#c7c7c7"), ((ColorDrawable) row(0).colorLayout.getBackground()).getColor());
        assertEquals("工作", text(row(1).titleText));
        assertEquals("0/0", text(row(1).countText));
        assertEquals(Color.parseColor("#a9d4a9"), ((ColorDrawable) row(1).colorLayout.getBackground()).getColor());
    }

    @Test
    public void createAList_confirmOpensIt_keyboardDoneKeepsTheEditorOpen_badNamesAreRefused() {
        launch();
        MainActivity.pager.setCurrentItem(0);
        ChecklistFragment page = lists();
        click(page.newButton);
        assertEquals(View.VISIBLE, page.nameEdit.getVisibility());
        // The selected colour button shows "-" and the others show nothing; when the editor opens,
        // button 1 is selected.
        assertEquals("-", text(page.colorButton1));
        click(page.colorButton5);
        assertEquals("", text(page.colorButton1));
        assertEquals("-", text(page.colorButton5));
        type(page.nameEdit, "工作");
        click(page.doneButton);
        // The done button stores colour 5 as weight 5, opens the list on page 1 and hides the
        // editor.
        assertEquals(1, MainActivity.pager.getCurrentItem());
        assertEquals("工作", CurrentListHolder.instance.getListName());
        assertEquals("工作", text(items().headTitle));
        assertEquals(5, page.checklistStore.findByName("工作").weight);
        assertEquals(View.GONE, page.nameEdit.getVisibility());

        click(page.newButton);
        type(page.nameEdit, "家务");
        // The keyboard's done key stores 家务 but leaves the editor open, so the same editor then
        // refuses an empty name and a duplicate in turn.
        pressDone(page.nameEdit);
        assertEquals(View.VISIBLE, page.nameEdit.getVisibility());
        pressDone(page.nameEdit);
        assertEquals("清单名不可为空", lastToast());
        type(page.nameEdit, "工作");
        pressDone(page.nameEdit);
        assertEquals("已存在同名清单", lastToast());
        // The done button now only closes the editor: no list is added for the refused 工作, and the
        // keyboard-made 家务 did not become current.
        click(page.doneButton);
        assertEquals(View.GONE, page.nameEdit.getVisibility());
        assertEquals(List.of("新清单", "工作", "家务"), names());
        assertEquals("工作", CurrentListHolder.instance.getListName());
    }

    @Test
    public void tappingAListsTitleOpensIt() {
        launch();
        create("工作", 0);
        ItemsPageTest.add("报告");
        MainActivity.pager.setCurrentItem(0);
        // Each title tap switches the pager to page 1 and shows that list's own items.
        click(row(0).titleText);
        assertEquals(1, MainActivity.pager.getCurrentItem());
        assertEquals("新清单", text(items().headTitle));
        click(row(1).titleText);
        assertEquals("工作", text(items().headTitle));
        assertEquals("报告", text(ItemsPageTest.row(0).titleText));
    }

    @Test
    public void rowActions_openOnOneRowAtATime_upHideAndRename() {
        launch();
        create("B", 0);
        create("C", 0);
        click(row(0).editButton);
        assertEquals(View.VISIBLE, row(0).deleteButton.getVisibility());
        // Opening row 2's actions closes row 0's.
        click(row(2).editButton);
        assertEquals(View.GONE, row(0).upButton.getVisibility());
        assertEquals(View.VISIBLE, row(2).upButton.getVisibility());
        // Up moves C from third place to first, and the first row shows no up button.
        click(row(2).upButton);
        assertEquals(List.of("C", "新清单", "B"), names());
        assertEquals("C", text(row(0).titleText));
        assertEquals(View.GONE, row(0).upButton.getVisibility());

        click(row(1).editButton);
        // The hide button closes the actions again.
        click(row(1).hideButton);
        assertEquals(View.GONE, row(1).renameButton.getVisibility());
        assertEquals(View.GONE, row(1).shadowLayout.getVisibility());

        // C is the current list: renaming it renames page 1 too.
        click(row(0).editButton);
        click(row(0).renameButton);
        ChecklistFragment page = lists();
        assertEquals(View.VISIBLE, page.nameEdit.getVisibility());
        assertEquals("-", text(page.colorButton1));
        type(page.nameEdit, "B");
        click(page.doneButton);
        assertEquals("已存在同名清单", lastToast());
        // The actions are opened again for the retry. Colour 6 is then stored as weight 6, and an
        // item added afterwards counts on D's row, so page 1 follows the rename.
        click(row(0).editButton);
        click(row(0).renameButton);
        click(page.colorButton6);
        type(page.nameEdit, "D");
        click(page.doneButton);
        assertEquals(List.of("D", "新清单", "B"), names());
        assertEquals(6, page.checklistStore.findByName("D").weight);
        assertEquals("D", text(items().headTitle));
        ItemsPageTest.add("x");
        assertEquals("0/1", text(row(0).countText));
    }

    @Test
    public void keyboardRenameOfTheCurrentList_afterARefusedName_keepsItCurrent() {
        launch();
        create("甲", 0);
        click(row(0).titleText);
        click(row(0).editButton);
        click(row(0).renameButton);
        ChecklistFragment page = lists();
        type(page.nameEdit, "甲");
        // A refused keyboard rename keeps the editor on 甲; the next name renames it, and the item
        // added afterwards lands in the renamed list.
        pressDone(page.nameEdit);
        assertEquals("已存在同名清单", lastToast());
        type(page.nameEdit, "今天");
        pressDone(page.nameEdit);
        assertEquals("今天", text(items().headTitle));
        ItemsPageTest.add("x");
        assertEquals("0/1", text(row(0).countText));
    }

    @Test
    public void afterAKeyboardRename_aNewListsColourTouchesNoOtherList() {
        launch();
        click(row(0).editButton);
        click(row(0).renameButton);
        ChecklistFragment page = lists();
        type(page.nameEdit, "甲");
        pressDone(page.nameEdit);
        click(page.newButton);
        // The keyboard rename leaves the editor open, and the colour picked for the new list must
        // not be written to 甲, whose weight stays 1.
        click(page.colorButton4);
        assertEquals(1, page.checklistStore.findByName("甲").weight);
    }

    @Test
    public void afterTheHideButton_oneTapOnATitleOpensItsList() {
        launch();
        MainActivity.pager.setCurrentItem(0);
        click(row(0).editButton);
        click(row(0).hideButton);
        // One tap right after hiding opens the list; no tap is spent on closing the actions.
        click(row(0).titleText);
        assertEquals(1, MainActivity.pager.getCurrentItem());
    }

    @Test
    public void deleteButton_asksFirst_cancelKeeps_confirmDeletesAndDropsTheTable() {
        launch();
        create("B", 0);
        // Read before deleting so that the table can be checked as dropped afterwards.
        String table = lists().checklistStore.getGroupTable("B");
        click(row(1).editButton);
        click(row(1).deleteButton);
        answer(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("新清单", "B"), names());

        click(row(1).deleteButton);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("新清单"), names());
        assertEquals(1, lists().recyclerView.getChildCount());
        assertFalse(ListRulesTest.tableExists(lists().checklistStore, table));
        // B was current since create opened it, so deleting it switches page 1 back to 新清单.
        assertEquals("新清单", text(items().headTitle));
    }

    @Test
    public void deleteButtonIsHiddenWhileOIsNot1() {
        launch();
        // Writes o straight into the settings table; the relaunch builds both pages after the
        // change.
        activity.checklistStore.database.execSQL("update MASTERSETTTING set o = 0");
        closeApp();
        launch();
        click(row(0).editButton);
        assertEquals(View.GONE, row(0).deleteButton.getVisibility());
        assertEquals(View.VISIBLE, row(0).upButton.getVisibility());
    }

    @Test
    public void swipeDialog_deletingTheCurrentListOpensAnother_andTheLastLeavesAFreshNewList() {
        launch();
        create("B", 0);
        // The recycler view's first touch listener is an n. Its callback is driven directly with a
        // row and n.RIGHT and must bring up the same confirmation as the delete button.
        n.d swipe = ((n) lists().recyclerView.touchListeners.get(0)).callback;
        swipe.j(row(1), n.RIGHT);
        answer(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("新清单", "B"), names());

        swipe.j(row(1), n.RIGHT);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("新清单"), names());
        assertEquals("新清单", text(items().headTitle));

        ItemsPageTest.add("A");
        // Deleting the only list leaves a new, empty 新清单: item A is gone from both the header
        // count and the row count.
        swipe.j(row(0), n.RIGHT);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("新清单"), names());
        assertEquals("新清单", text(items().headTitle));
        assertEquals("0/0", text(items().headCount));
        assertEquals("0/0", text(row(0).countText));
    }

    @Test
    public void whenTheOpenRowIsGone_editAndTitleTapsStillWork() {
        launch();
        create("B", 0);
        create("C", 0);
        n.d swipe = ((n) lists().recyclerView.touchListeners.get(0)).callback;
        // Row 2's actions are still open when it is deleted. Afterwards edit on row 1 still opens
        // its actions, and after the next deletion two title taps still end on page 1.
        click(row(2).editButton);
        swipe.j(row(2), n.RIGHT);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        click(row(1).editButton);
        assertEquals(View.VISIBLE, row(1).renameButton.getVisibility());
        swipe.j(row(1), n.RIGHT);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        MainActivity.pager.setCurrentItem(0);
        click(row(0).titleText);
        click(row(0).titleText);
        assertEquals(1, MainActivity.pager.getCurrentItem());
    }

    @Test
    public void settingsButtonOpensSettingsForAResult_andResult1ReloadsBothPages() {
        launch();
        click(lists().settingButton);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), started.intent.getComponent().getClassName());
        // FragmentActivity packs a fragment's request: the low 16 bits keep the code 1 and the
        // high bits are nonzero, which routes the result back to the fragment.
        assertEquals(1, started.requestCode & 0xffff);
        assertTrue(started.requestCode >> 16 > 0);

        Object listsAdapter = lists().adapter;
        Object itemsAdapter = items().adapter;
        // Result 0 keeps both pages' adapters; result 1 replaces both, which is how the pages
        // reload.
        shadowOf(activity).receiveResult(started.intent, 0, new Intent());
        assertSame(listsAdapter, lists().adapter);
        assertSame(itemsAdapter, items().adapter);

        click(lists().settingButton);
        started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, 1, new Intent());
        assertNotSame(listsAdapter, lists().adapter);
        assertNotSame(itemsAdapter, items().adapter);
    }
}
