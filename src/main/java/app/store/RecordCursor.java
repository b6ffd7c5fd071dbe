/*
 * Wraps a cursor and turns its current row into a StoreRecord, mapping columns id, name, o,
 * master, star and x1 onto id, name, status, master, rating and weight.
 */
package app.store;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.UUID;

public class RecordCursor extends CursorWrapper {
    public RecordCursor (Cursor cursor){
        super(cursor);
    }
    public StoreRecord toRecord(){
        String uuidString = getString(getColumnIndex("id"));
        String nameString = getString(getColumnIndex("name"));
        int statusInt = getInt(getColumnIndex("o"));
        String masterString = getString(getColumnIndex("master"));
        int starInt = getInt(getColumnIndex("star"));
        int weightInt = getInt(getColumnIndex("x1"));

        // id must hold UUID text, because UUID.fromString throws on anything else; the cursor
        // position is not moved.
        StoreRecord record = new StoreRecord(UUID.fromString(uuidString));
        record.name = nameString;
        record.status = statusInt;
        record.master = masterString;
        record.rating = starInt;
        record.weight = weightInt;
        return  record;
    }

}
