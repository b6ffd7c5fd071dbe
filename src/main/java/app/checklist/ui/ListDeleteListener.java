package app.checklist.ui;

import android.content.DialogInterface;

/**
 * Dialog listener that deletes a list and then updates the current list name.
 */
public class ListDeleteListener implements DialogInterface.OnClickListener {
    public final ChecklistFragment.ListAdapter adapter;
    public final int position;

    public ListDeleteListener(ChecklistFragment.ListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * items is reloaded only at the end. The checks below still read it at position and count
     * its size as it was before the reload.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChecklistFragment fragment = this.adapter.fragment;
        fragment.checklistStore.deleteGroup(fragment.items.get(position).master, null);

        // The first branch needs at least two entries. If the deleted list is not current and
        // others remain, only the reload at the end runs.
        if (fragment.currentList.getListName().equals(fragment.items.get(position).name) && fragment.items
                .size() > 1) {
            // Deleting the current list.

            // Switch to the first stored list and refresh it.
            this.adapter.fragment.currentList.listName = this.adapter.fragment.checklistStore.findFirst().name;
            fragment.itemsPage.refreshItems(false);
        } else if (fragment.items.size() < 2) {
            // This is the only list.

            // Clear the display, then pick the first stored list.
            this.adapter.fragment.currentList.listName = null;
            // listName is null while this refresh runs. The first stored list is set only after
            // the refresh returns.
            this.adapter.fragment.itemsPage.refreshItems(false);
            this.adapter.fragment.currentList.listName = this.adapter.fragment.checklistStore.findFirst().name;
        }

        fragment.reloadLists(true);
    }
}
