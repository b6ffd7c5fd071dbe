/*
 * Launches the app twice and closes it in between, checking the first-run state each time. Page 1
 * must be current and show an empty 新清单 with its help texts. Page 0 must show today's date and
 * weekday and one 新清单 row at 0/0. The second pass shows that back and a relaunch bring back the
 * same state.
 */
package com.zaldanor.xiaoqingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.checklist.ui.ChecklistFragment;
import app.checklist.ui.ChecklistFragment2;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheNewListOnBothPages_andAgainAfterBackAndRelaunch() {
        for (int run = 0; run < 2; run++) {
            launch();
            assertEquals(1, MainActivity.pager.getCurrentItem());
            ChecklistFragment2 page1 = items();
            assertEquals("新清单", text(page1.headTitle));
            assertEquals("0/0", text(page1.headCount));
            assertEquals(View.VISIBLE, page1.helpText.getVisibility());
            assertEquals(View.VISIBLE, page1.helpSubText.getVisibility());

            ChecklistFragment page0 = lists();
            // M月dd日 pads the day but not the month, e.g. 3月05日.
            assertEquals(new SimpleDateFormat("M月dd日").format(new Date()), text(page0.dateText));
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so minus 1 indexes the string: Sunday gives
            // 星期天 and Monday (2) gives 星期一. The calendar is read in GMT+8.
            assertEquals("星期" + "天一二三四五六".charAt(calendar.get(Calendar.DAY_OF_WEEK) - 1),
                    text(page0.weekdayText));
            assertEquals(1, page0.recyclerView.getChildCount());
            ChecklistFragment.ListHolder row = (ChecklistFragment.ListHolder) page0.recyclerView.F(0);
            assertEquals("新清单", text(row.titleText));
            assertEquals("0/0", text(row.countText));

            closeApp();
            assertTrue(activity.isFinishing());
        }
    }
}
