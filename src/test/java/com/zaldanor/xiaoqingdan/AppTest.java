/*
 * Base for the app's Robolectric tests. It resets the static instances, builds MainActivity
 * through its lifecycle, and gives helpers that click, type and press Done the way a user would.
 * Each helper drains the paused main looper afterwards, so the assertions see the results of
 * posted work.
 */
package com.zaldanor.xiaoqingdan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.checklist.ui.ChecklistFragment;
import app.checklist.ui.ChecklistFragment2;
import app.checklist.ui.CurrentListHolder;
import app.checklist.ui.ToastHelper;
import app.store.RecordStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Launches the app as its start does, on a fresh store, and acts on it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /**
     * Static fields keep their values between tests in the same process, so without this reset a
     * page, store or pager from an earlier test would be reused by the next launch.
     */
    @Before
    public void clearSingletons() {
        ChecklistFragment.sInstance = null;
        ChecklistFragment2.instance = null;
        CurrentListHolder.instance = null;
        ToastHelper.instance = null;
        RecordStore.instance = null;
        MainActivity.pager = null;
        // The host's clock reads the real date, as java.util's classes do.
        SystemClock.setCurrentTimeMillis(Calendar.getInstance().getTimeInMillis());
    }

    protected MainActivity launch() {
        // setup() drives create, start and resume, so the fragments and pager exist when launch
        // returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected void closeApp() {
        // The back press comes before pause, stop and destroy so the app runs its own exit path
        // before teardown. A later launch() then sees only what was persisted.
        activity.onBackPressed();
        controller.pause().stop().destroy();
    }

    protected static void idle() {
        // Robolectric's main looper is paused, so posted runnables and animations only run when
        // idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ChecklistFragment lists() {
        return ChecklistFragment.getInstance();
    }

    protected static ChecklistFragment2 items() {
        return ChecklistFragment2.getInstance();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(EditText field, String text) {
        // Only sets the text; it neither idles nor submits, so a click or pressDone must follow.
        field.setText(text);
    }

    protected static void pressDone(EditText field) {
        // Sends IME_ACTION_DONE through the field's editor-action path, as the soft keyboard's
        // Done key does.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
