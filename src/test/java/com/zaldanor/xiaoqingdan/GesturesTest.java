/*
 * Builds finger gestures from raw MotionEvents sent to the window's decor view, so the pager, the
 * list views and their touch handling all see them as real touches. touch sends one event and
 * idles, and gesture chains down, an optional long-press wait, ten moves and up. The tests check
 * that dragging reorders rows on screen and in the store, that swipes act by page and direction,
 * and that taps still reach buttons inside rows.
 */
package com.zaldanor.xiaoqingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/** Touch events from the window down, as a finger gives them. */
public class GesturesTest extends AppTest {
    /**
     * One down time is shared by every event of a gesture, so the framework treats them as a
     * single stream; gesture and the drag test set it before each ACTION_DOWN.
     */
    long downTime;

    void touch(int action, float x, float y) {
        // Event time is the current uptime, so the long-press wait, which advances the clock, is
        // reflected in later moves.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // Returns the event to the framework's pool after dispatch, since dispatch has finished
        // with it.
        event.recycle();
        idle();
    }

    /** Puts a finger on the view's centre, optionally holds it, moves it by (dx, dy) in steps and lifts it. */
    void gesture(View view, boolean hold, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the centre: a view at (100, 200) sized 300 by 60 is touched at
        // (250, 230).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y);
        if (hold) {
            // Waiting past the long-press timeout makes the hold register before any movement,
            // which starts a drag rather than a swipe.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        // Ten equal steps: with dx = 200 the moves land at +20, +40 … +200, so the touch slop is
        // passed gradually as a real swipe would.
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10);
        }
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void longPressAndMove_dragsARow_andTheNewOrderIsStored() {
        launch();
        for (String name : new String[]{"A", "B", "C"}) {
            ItemsPageTest.add(name);
        }
        View rowA = ItemsPageTest.row(0).titleText;
        View first = ItemsPageTest.row(0).b;
        int[] at = new int[2];
        rowA.getLocationInWindow(at);
        downTime = SystemClock.uptimeMillis();
        // Touches 5 px inside the title's corner rather than its centre, then holds for the long
        // press.
        touch(MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // dragState 1 shows the long press started a drag, and the dragged row's tag dims to 0.7
        // alpha.
        assertEquals(1, items().dragState);
        assertEquals(0.7f, first.findViewById(R.id.holderImg).getAlpha(), 0.01);
        float rowHeight = first.getHeight();
        // Eight steps cover two row heights, carrying A past B and C.
        for (int step = 1; step <= 8; step++) {
            touch(MotionEvent.ACTION_MOVE, at[0] + 5, at[1] + 5 + rowHeight * 2 * step / 8);
        }
        touch(MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5 + rowHeight * 2);
        assertEquals(0, items().dragState);
        assertEquals(1f, first.findViewById(R.id.holderImg).getAlpha(), 0.01);
        // The stored order and the rebound row at position 2 must both show A last. showCompleted
        // 0 shows the drag left the open view.
        assertEquals(List.of("B", "C", "A"), ItemsPageTest.names());
        assertEquals("A", text(ItemsPageTest.row(2).titleText));
        assertEquals(0, items().showCompleted);

        // Relaunching reads the order back from the store, proving it was written and not only
        // shown.
        closeApp();
        launch();
        assertEquals("A", text(ItemsPageTest.row(2).titleText));
    }

    @Test
    public void dragOnTheListsPage_reordersTheLists() {
        launch();
        // The lists page starts with one default list, 新清单, so B is row 1 and is dragged up one
        // row height.
        ListsPageTest.create("B", 0);
        MainActivity.pager.setCurrentItem(0);
        idle();
        View rowB = ListsPageTest.row(1).titleText;
        gesture(rowB, true, 0, -ListsPageTest.row(1).b.getHeight());
        assertEquals(List.of("B", "新清单"), ListsPageTest.names());
        assertEquals("B", text(ListsPageTest.row(0).titleText));
    }

    @Test
    public void afterADrag_eachRowsButtonsActOnTheRowItShows() {
        launch();
        for (String name : new String[]{"一", "二", "三"}) {
            ItemsPageTest.add(name);
        }
        // 一 is dragged down two rows, giving 二, 三, 一. Deleting at row 2 must then remove 一,
        // proving the holders' buttons were rebound to the rows they now show.
        gesture(ItemsPageTest.row(0).titleText, true, 0, 2 * ItemsPageTest.row(0).b.getHeight());
        click(ItemsPageTest.row(2).deleteButton);
        assertEquals(List.of("二", "三"), ItemsPageTest.names());

        ListsPageTest.create("甲", 0);
        ListsPageTest.create("乙", 0);
        MainActivity.pager.setCurrentItem(0);
        idle();
        // Lists order is 新清单, 甲, 乙 before the drag. Moving 乙 up two rows gives 乙, 新清单, 甲, and the
        // buttons at row 2 must act on 甲.
        gesture(ListsPageTest.row(2).titleText, true, 0, -2 * ListsPageTest.row(2).b.getHeight());
        assertEquals(List.of("乙", "新清单", "甲"), ListsPageTest.names());
        click(ListsPageTest.row(2).editButton);
        click(ListsPageTest.row(2).upButton);
        // Expected: the edit and up buttons at row 2 take 甲 from last to first.
        assertEquals(List.of("甲", "乙", "新清单"), ListsPageTest.names());
    }

    @Test
    public void swipes_deleteAnItemLeftward_askBeforeDeletingAListRightward_otherDirectionsDoNothing() {
        launch();
        ItemsPageTest.add("A");
        ItemsPageTest.add("B");
        // A rightward swipe on an item neither deletes it nor turns the pager, which stays on page
        // 1.
        gesture(ItemsPageTest.row(0).titleText, false, 200, 0);
        assertEquals(List.of("A", "B"), ItemsPageTest.names());
        assertEquals(1, MainActivity.pager.getCurrentItem());
        gesture(ItemsPageTest.row(0).titleText, false, -200, 0);
        assertEquals(List.of("B"), ItemsPageTest.names());

        MainActivity.pager.setCurrentItem(0);
        idle();
        // On the lists page a leftward swipe opens no dialog and stays on page 0.
        gesture(ListsPageTest.row(0).titleText, false, -200, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, MainActivity.pager.getCurrentItem());
        gesture(ListsPageTest.row(0).titleText, false, 200, 0);
        // After the rightward swipe's dialog is answered with its negative button, only 新清单 is
        // expected in the list names.
        ListsPageTest.answer(ListsPageTest.dialog(), android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("新清单"), ListsPageTest.names());
    }

    @Test
    public void aTapStillReachesTheRowsOwnButtons() {
        launch();
        ItemsPageTest.add("A");
        // A gesture with no movement is a tap, and it must still reach the check box inside the
        // row.
        gesture(ItemsPageTest.row(0).checkBox, false, 0, 0);
        assertEquals("1/1", text(items().headCount));
    }

    @Test
    public void swipingThePagerAwayFromTheRows_movesBetweenThePages() {
        launch();
        // helpSubText and weekdayText lie outside the rows, so these swipes go to the pager:
        // rightward to page 0, then leftward back to page 1.
        gesture(items().helpSubText, false, 200, 0);
        assertEquals(0, MainActivity.pager.getCurrentItem());
        gesture(lists().weekdayText, false, -200, 0);
        assertEquals(1, MainActivity.pager.getCurrentItem());
    }
}
