/*
 * Opens SettingActivity from the lists page's settings button and flips its controls. Each change
 * is checked as written at once to the store's settings row or to the XmlSettings preferences. The
 * result is then handed back to MainActivity and the tests check how both pages change.
 * openSettings sets started and leave reads it, so every leave needs an openSettings before it.
 */
package com.zaldanor.xiaoqingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.store.StoreRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Calendar;
import java.util.List;

public class SettingsTest extends AppTest {
    /**
     * The request captured by the latest openSettings; leave returns its result under this intent.
     */
    ShadowActivity.IntentForResult started;

    SettingActivity openSettings() {
        click(lists().settingButton);
        started = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric only records the start without launching anything, so the activity is built
        // from the captured intent.
        return Robolectric.buildActivity(SettingActivity.class, started.intent).setup().get();
    }

    /** The back button, then the result handed back to the app as the host does. */
    void leave(SettingActivity settings) {
        click(settings.backButton);
        assertTrue(settings.isFinishing());
        ShadowActivity shadow = shadowOf(settings);
        // Passes on the real result code and intent, so whatever SettingActivity set decides
        // whether MainActivity reloads its pages.
        shadowOf(activity).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    StoreRecord stored() {
        return activity.checklistStore.loadSetting();
    }

    /**
     * missing is returned when the key is absent; tests pass the opposite of the value they
     * expect, so a key never written fails.
     */
    int storedPref(String key, int missing) {
        return activity.getSharedPreferences("XmlSettings", Context.MODE_PRIVATE).getInt(key, missing);
    }

    @Test
    public void switchesShowTheStoredSettings_andStoreEachChangeAtOnce() {
        launch();
        SettingActivity settings = openSettings();
        assertTrue(settings.soundSwitch.isChecked());
        assertTrue(settings.modeSwitch.isChecked());
        assertTrue(settings.starSwitch.isChecked());
        assertFalse(settings.cycleSwitch.isChecked());
        assertTrue(settings.helpSwitch.isChecked());
        settings.soundSwitch.setChecked(false);
        // Each change is stored while the settings screen is still open.
        assertEquals(0, stored().status);
        settings.starSwitch.setChecked(false);
        assertEquals(0, stored().rating);
        settings.helpSwitch.setChecked(false);
        assertEquals(0, storedPref("Help", 1));
        leave(settings);

        settings = openSettings();
        assertFalse(settings.soundSwitch.isChecked());
        assertFalse(settings.starSwitch.isChecked());
        assertFalse(settings.helpSwitch.isChecked());
        settings.helpSwitch.setChecked(true);
        assertEquals(1, storedPref("Help", 0));
    }

    @Test
    public void modeAndHeaderSwitches_keepEachOthersPartOfTheWeight_inEitherOrder() {
        launch();
        SettingActivity settings = openSettings();
        // Each step is {checked, switch (1 cycleSwitch, 0 modeSwitch), expected weight}:
        // modeSwitch holds the 1 bit and cycleSwitch the 2 bit. From mode on and cycle off (weight
        // 1), cycle on gives 1 + 2 = 3, then mode off gives 2, then cycle off gives 0.
        int[][] steps = {{1, 1, 3}, {0, 0, 2}, {0, 1, 0}, {1, 0, 1}, {0, 0, 0}, {1, 1, 2}, {1, 0, 3}, {0, 1, 1}};
        for (int[] step : steps) {
            (step[1] == 1 ? settings.cycleSwitch : settings.modeSwitch).setChecked(step[0] == 1);
            assertEquals(step[2], stored().weight);
            assertEquals(step[2], settings.settings.weight);
            // status, which the sound switch sets, is left at 1 by both of these switches.
            assertEquals(1, settings.settings.status);
        }
    }

    @Test
    public void textSize_minusAndPlusStayWithin16To26_andNewRowsUseIt() {
        launch();
        ItemsPageTest.add("A");
        SettingActivity settings = openSettings();
        assertEquals("20", text(settings.countView));
        // Eight taps from 20 stop at 26 and twelve from 26 stop at 16; taps past either end are
        // ignored.
        for (int i = 0; i < 8; i++) {
            click(settings.incrementView);
        }
        assertEquals("26", text(settings.countView));
        for (int i = 0; i < 12; i++) {
            click(settings.decrementView);
        }
        assertEquals("16", text(settings.countView));
        assertEquals(16, storedPref("T", 0));
        // One tap up gives 17. After leaving, item rows use 17dip and list rows 19dip, two more.
        click(settings.incrementView);
        leave(settings);
        assertEquals(dip(17), ItemsPageTest.row(0).titleText.getTextSize(), 0.01);
        assertEquals(dip(19), ListsPageTest.row(0).titleText.getTextSize(), 0.01);
    }

    float dip(int size) {
        // Converts dip to pixels at the test display's density, the unit getTextSize reports.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, activity.getResources().getDisplayMetrics());
    }

    @Test
    public void aboutAndPrivacyOpenTheirScreens() {
        launch();
        SettingActivity settings = openSettings();
        click(settings.aboutView);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // Built from its intent like the settings screen; the first child of the content view
        // carries the text.
        View aboutText = Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(android.R.id.content);
        assertTrue(text(((ViewGroup) aboutText).getChildAt(0)).contains("清单"));
        click(settings.privacyView);
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(YsqActivity.class.getName(), privacy.getComponent().getClassName());
        View privacyText = Robolectric.buildActivity(YsqActivity.class, privacy).setup().get().findViewById(android.R.id.content);
        assertTrue(text(((ViewGroup) privacyText).getChildAt(0)).contains("隐私"));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void back_reloadsBothPages_soChangedSettingsShowAtOnce() {
        launch();
        ItemsPageTest.add("A");
        SettingActivity settings = openSettings();
        settings.soundSwitch.setChecked(false);
        settings.modeSwitch.setChecked(false);
        settings.cycleSwitch.setChecked(true);
        leave(settings);
        // With sound and mode off and cycle on, the delete buttons are hidden on both pages and a
        // second "A" is stored beside the first. The header keeps WRAP_CONTENT until the relaunch.
        assertEquals(View.GONE, ItemsPageTest.row(0).deleteButton.getVisibility());
        click(ListsPageTest.row(0).editButton);
        assertEquals(View.GONE, ListsPageTest.row(0).deleteButton.getVisibility());
        ItemsPageTest.add("A");
        assertEquals(List.of("A", "A"), ItemsPageTest.names());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, items().headerFrame.getLayoutParams().height);

        closeApp();
        launch();
        // hdpi has densityDpi 240, so 48dp comes to 48 * 240 / 160 = 72 pixels.
        assertEquals(48 * activity.getResources().getDisplayMetrics().densityDpi / 160,
                items().headerFrame.getLayoutParams().height);
    }

    @Test
    public void theTallerHeaderSwitch_makesTheHeaderVisiblyTaller() {
        launch();
        int lower = items().headerFrame.getHeight();
        SettingActivity settings = openSettings();
        settings.cycleSwitch.setChecked(true);
        leave(settings);
        closeApp();
        launch();
        // Compared after a relaunch, since the header height only changes then, as the test above
        // shows; the header button still ends within the old height.
        assertTrue(lower < items().headerFrame.getHeight());
        assertTrue(items().headButton.getBottom() <= lower);
    }

    @Test
    public void withSoundsOn_enteringAndLeavingPlayTheirSounds() {
        launch();
        SettingActivity settings = openSettings();
        // One pool serves both visits, so counts add up. Opening plays in, and leaving plays out
        // only while starSwitch is on. The second opening, made with the switch off, plays no
        // second in.
        ShadowSoundPool pool = shadowOf(lists().feedback.soundPool);
        assertTrue(pool.wasResourcePlayed(R.raw.in));
        assertFalse(pool.wasResourcePlayed(R.raw.out));
        settings.starSwitch.setChecked(false);
        leave(settings);
        assertFalse(pool.wasResourcePlayed(R.raw.out));

        settings = openSettings();
        assertEquals(1, pool.getResourcePlaybacks(R.raw.in).size());
        settings.starSwitch.setChecked(true);
        leave(settings);
        assertTrue(pool.wasResourcePlayed(R.raw.out));
    }

    @Test
    public void settingsRowName_movesFromXToTheDayOfTheFirstVisit_thenToDone() {
        launch();
        // Day of month from the default calendar, unpadded, e.g. "7".
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertEquals(today, stored().name);
        // A stored x is replaced by today's day on the next visit and later visits keep it; a
        // stored 99 turns into done on the next opening.
        activity.checklistStore.setSettingName("x", stored());
        leave(openSettings());
        assertEquals(today, stored().name);
        leave(openSettings());
        assertEquals(today, stored().name);
        activity.checklistStore.setSettingName("99", stored());
        openSettings();
        assertEquals("done", stored().name);
    }
}
