/*
 * Holds the name of the list being shown, taken from the store's first record when built;
 * getListName substitutes a fixed default label while no name is set.
 */
package app.checklist.ui;

import android.content.Context;

import app.store.RecordStore;
import app.store.StoreRecord;

public class CurrentListHolder {
    public static CurrentListHolder instance;
    public String listName;

    public CurrentListHolder(Context context) {
        StoreRecord record = RecordStore.getInstance(context).findFirst();
        if (record != null) {
            listName = record.name;
        }
    }

    public String getListName() {
        return listName == null ? "新清单" : listName;
    }
}
