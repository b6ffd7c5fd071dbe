package app.checklist.ui;

import android.content.DialogInterface;

/**
 * Dialog listener that deletes a list and then updates the current list name.
 */
public class ListDeleteListener implements DialogInterface.OnClickListener {
    public final ChecklistFragment.ListAdapter item;
    public final int idx;

    public ListDeleteListener(ChecklistFragment.ListAdapter item, int idx) {
        this.item = item;
        this.idx = idx;
    }

    /**
     * items is reloaded only at the end. The checks below still read it at idx and count its size
     * as it was before the reload.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChecklistFragment fragment = this.item.fragment;
        fragment.checklistStore.deleteGroup(fragment.items.get(idx).master, null);

        // The first branch needs at least two entries. If the deleted list is not current and
        // others remain, only the reload at the end runs.
        if (fragment.currentList.getListName().equals(fragment.items.get(idx).name) && fragment.items
                .size() > 1) {
            // Deleting the current list.

            // Switch to the first stored list and refresh it.
            this.item.fragment.currentList.listName = this.item.fragment.checklistStore.findFirst().name;
            fragment.itemsPage.refreshItems(false);
        } else if (fragment.items.size() < 2) {
            // This is the only list.

            // Clear the display, then pick the first stored list.
            this.item.fragment.currentList.listName = null;
            // listName is null while this refresh runs. The first stored list is set only after
            // the refresh returns.
            this.item.fragment.itemsPage.refreshItems(false);
            this.item.fragment.currentList.listName = this.item.fragment.checklistStore.findFirst().name;
        }

        fragment.reloadLists(true);
    }
}
