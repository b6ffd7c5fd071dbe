/*
 * Settings screen that shows and edits the single MASTERSETTTING row and a few values kept in
 * SettingsStore preferences. Each control saves its change at once, either by a direct update
 * keyed by the fixed row id or through a RecordStore setter, and most of them also call
 * setResult(1). The mode and cycle switches share one weight field. The back button closes the
 * screen and makes both checklist pages reload their settings and data, so changes take effect
 * there.
 */
package com.zaldanor.xiaoqingdan;

import a.a.k.h;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.checklist.ui.ChecklistFragment;
import app.checklist.ui.ChecklistFragment2;
import app.checklist.ui.SettingsStore;
import app.store.RecordStore;
import app.store.StoreRecord;

import java.util.Calendar;

public class SettingActivity extends h {
    public ChecklistFragment listsPage;
    public ChecklistFragment2 itemsPage;
    public RecordStore checklistStore;
    public StoreRecord settings;
    public SettingsStore preferences;

    public ImageButton backButton;

    public SwitchCompat soundSwitch;
    public SwitchCompat modeSwitch;
    public SwitchCompat starSwitch;
    public SwitchCompat cycleSwitch;
    public SwitchCompat helpSwitch;
    public TextView countView;
    public TextView incrementView;

    public TextView decrementView;
    /**
     * Passed to itemsPage.refreshItems when leaving; onCreate sets it to false.
     */
    public boolean pendingReset;
    public TextView aboutView;
    public TextView privacyView;

    @Override
    public void onCreate(Bundle sis) {
        super.onCreate(sis);

        setContentView(R.layout.activity_setting);
        pendingReset = false;
        preferences = new SettingsStore(this);

        checklistStore = RecordStore.getInstance(this);
        settings = checklistStore.loadSetting();
        listsPage = ChecklistFragment.getInstance();
        itemsPage = ChecklistFragment2.getInstance();

        // When the lists page's rating setting is 1, feedback.play(5) runs on opening, and play(6)
        // runs on leaving.
        if (listsPage.settings.rating == 1)
            listsPage.feedback.play(5);


        backButton = (ImageButton) findViewById(R.id.set_button);
        soundSwitch = (SwitchCompat) findViewById(R.id.s1);
        modeSwitch = (SwitchCompat) findViewById(R.id.s2);
        starSwitch = (SwitchCompat) findViewById(R.id.s3);
        cycleSwitch = (SwitchCompat) findViewById(R.id.s4);
        helpSwitch = (SwitchCompat) findViewById(R.id.set_help);
        aboutView = (TextView) findViewById(R.id.the_about);
        privacyView = (TextView) findViewById(R.id.the_ysq);

        decrementView = (TextView) findViewById(R.id.set_t1);
        countView = (TextView) findViewById(R.id.set_t2);
        incrementView = (TextView) findViewById(R.id.set_t3);

        // The name field moves from "x" to the current day of the month on the first visit, stays
        // the same for visits on that day, and becomes "done" on a visit on another day; once it
        // is "done" it is left alone. For example, a first visit on day 14 stores "14", and a
        // visit on day 15 stores "done".
        if(!settings.name.equals("done")){
            String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            if (settings.name.equals("x")) {
                checklistStore.setSettingName(today, settings);
            } else if (!settings.name.equals(today)) {
                checklistStore.setSettingName("done", settings);
            }
        }

        soundSwitch.setChecked(settings.status == 1);


        // weight packs two flags: mode is on for 1 or 3, and cycle is on for anything above 1, so
        // 0 means both off, 1 mode only, 2 cycle only and 3 both.
        modeSwitch.setChecked(settings.weight == 1 || settings.weight == 3);
        starSwitch.setChecked(settings.rating == 1);
        cycleSwitch.setChecked(settings.weight > 1);
        // Help counts as on when the preference has never been written.
        helpSwitch.setChecked(preferences.prefs.getInt("Help", 1) == 1);
        countView.setText(String.valueOf(preferences.getStoredCount()));


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Passing 0 for both animations removes the exit transition.
                overridePendingTransition(0, 0);
                // The lists page reloads settings from its own store so it sees the values just
                // saved here.
                listsPage.settings = listsPage.checklistStore.loadSetting();
                if (listsPage.settings.rating == 1)
                    listsPage.feedback.play(6);
                listsPage.reloadLists(false);
                itemsPage.refreshItems(pendingReset);
                itemsPage.settings = itemsPage.repository.loadSetting();
            }
        });

        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setResult(1);
                ContentValues values = new ContentValues();
                values.put("o", Integer.valueOf(isChecked ? 1 : 0));
                // Writes column o of the row with the fixed id, then mirrors the value in
                // settings.status so the in-memory record matches.
                checklistStore.database.update("MASTERSETTTING", values, "id = ? ", new String[]{"25694b47-d7f8-477f-a151-8c23ad1f60b4"});
                settings.status = isChecked ? 1 : 0;
            }
        });

        modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the cycle flag and sets only the mode flag: with cycle on (weight 2 or 3)
                // it writes 3 or 2, otherwise 1 or 0. For example, weight 2 with mode switched on
                // gives 3.
                if (settings.weight > 1) {
                    checklistStore.setSettingWeight(isChecked ? 3 : 2, settings);
                } else {
                    checklistStore.setSettingWeight(isChecked ? 1 : 0, settings);
                }
            }
        });

        starSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ContentValues values = new ContentValues();
                values.put("star", Integer.valueOf(isChecked ? 1 : 0));
                // Same pattern as the sound switch, for column star and settings.rating.
                checklistStore.database.update("MASTERSETTTING", values, "id = ? ", new String[]{"25694b47-d7f8-477f-a151-8c23ad1f60b4"});
                settings.rating = isChecked ? 1 : 0;
            }
        });


        cycleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the mode flag and sets only the cycle flag: with mode on (weight 1 or 3)
                // it writes 3 or 1, otherwise 2 or 0. For example, weight 1 with cycle switched on
                // gives 3.
                if (settings.weight == 1 || settings.weight == 3) {
                    checklistStore.setSettingWeight(isChecked ? 3 : 1, settings);
                } else {
                    checklistStore.setSettingWeight(isChecked ? 2 : 0, settings);
                }
            }
        });


        helpSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setResult(1);

                // Help is stored as 1 for on and 0 for off, which matches the default read in
                // onCreate.
                if(isChecked)
                    preferences.prefs.edit().putInt("Help", 1).apply();
                else
                    preferences.prefs.edit().putInt("Help", 0).apply();
            }
        });


        aboutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, YsqActivity.class);
                startActivity(intent);
            }
        });



        decrementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);

                int count = preferences.getStoredCount();
                // 16 is the lower limit: a stored 16 is kept, and any other value drops by one
                // before it is saved under key T and shown. For example, 18 becomes 17.
                count = count == 16 ? count : count - 1;
                preferences.prefs.edit().putInt("T", count).apply();
                countView.setText(String.valueOf(count));
            }
        });


        incrementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);

                int count = preferences.getStoredCount();
                // 26 is the upper limit in the same way: 26 stays 26, and 20 becomes 21.
                count = count == 26 ? count : count + 1;
                preferences.prefs.edit().putInt("T", count).apply();
                countView.setText(String.valueOf(count
                ));
            }
        });
    }
}
