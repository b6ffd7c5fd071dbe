/*
 * Used where a dialog needs a button handler but the click should change nothing.
 */
package app.checklist.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing.
 */
public class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * The adapter argument is neither stored nor used, so instances carry no state.
     */
    public NoOpClickListener(ChecklistFragment.ListAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
