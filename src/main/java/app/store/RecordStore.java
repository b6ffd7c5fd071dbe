/*
 * Keeps lists of records in SQLite: MASTERBIAO holds one row per group, whose name column is the
 * group's tag name and whose master column names a separate table holding that group's items.
 * Group tables are created on demand by loadGroup, and getGroupTable turns a tag name into its
 * table name for the item-level methods. Methods that take a list write to the database first and
 * then edit and return that same list, while several return null instead. Every query uses the
 * public database field, which the constructor leaves unset, so it must be assigned before any
 * other call.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RecordStore {
    /**
     * Single shared instance, created by getInstance.
     */
    public static RecordStore instance;
    /**
     * Last group list read by loadGroup; each call replaces it rather than merging.
     */
    public List<StoreRecord> records;
    public Context context;
    public StoreHelper helper;
    public SQLiteDatabase database;

    public List<StoreRecord> swapRecords(StoreRecord one, StoreRecord two){
        // Name, x1 weight and master are exchanged between the two MASTERBIAO rows, with null
        // lists so only the database is written; o and star are not exchanged.
        renameRecord(two.id.toString(),one.name,null);
        setRecordWeight(two.id.toString(),one.weight,null);
        setMaster(two.id.toString(), one.master, null);

        renameRecord(one.id.toString(),two.name,null);
        setRecordWeight(one.id.toString(),two.weight,null);
        setMaster(one.id.toString(), two.master, null);

        // swap the ids of both rows through a temporary value
        String oneprim = one.id.toString();
        String twoprim = two.id.toString();
        ContentValues values = new ContentValues();
        String whereClause = "id = ? ";
        // A placeholder is needed because rows are found by id: writing twoprim straight into the
        // first row would make both rows match the next update.
        values.put("id","temp" );
        database.update("MASTERBIAO",
                values, whereClause,new String[]{oneprim} );
        values.put("id",oneprim );
        database.update("MASTERBIAO",
                values, whereClause,new String[]{twoprim} );
        values.put("id",twoprim );
        database.update("MASTERBIAO",
                values, whereClause,new String[]{"temp"} );

        // Trace: _id 1 holds id a named "A" and _id 2 holds id b named "B"; afterwards _id 1 holds
        // id b named "B" and _id 2 holds id a named "A". Each id keeps its name, weight and master
        // but takes the o and star of its new row. The list comes from a fresh read of MASTERBIAO.
        return loadAll();

    }

    /**
     * Same row-position swap inside tagName's group table, moving name and o with each id while
     * master, star and x1 stay with the row.
     */
    public List<StoreRecord> swapInGroup(String tagName, StoreRecord one, StoreRecord two){
        // Each helper call looks up the group table again through getGroupTable.
        setItemName(two.id,one.name,tagName,null);
        setRecordStatus(two.id,one.status,tagName,null);


        setItemName(one.id,two.name,tagName,null);
        setRecordStatus(one.id,two.status,tagName,null);


        // swap the ids of both rows through a temporary value
        String oneprim = one.id.toString();
        String twoprim = two.id.toString();
        ContentValues values = new ContentValues();
        String whereClause = "id = ? ";
        values.put("id","temp" );
        database.update(getGroupTable(tagName),
                values, whereClause,new String[]{oneprim} );
        values.put("id",oneprim );
        database.update(getGroupTable(tagName),
                values, whereClause,new String[]{twoprim} );
        values.put("id",twoprim );
        database.update(getGroupTable(tagName),
                values, whereClause,new String[]{"temp"} );

        // loadGroup also points the records field at the returned list.
        return loadGroup(tagName);

    }



    /**
     * Creates an item with a random UUID and o of 0, appends it to tempList and stores it in
     * tagName's group table; tempList must not be null and is the list returned.
     */
    public List<StoreRecord> addRecord(String tagName,String itemName,List<StoreRecord> tempList){


        UUID id = UUID.randomUUID();
       StoreRecord storeRecord =  new StoreRecord(id);
       storeRecord.master = tagName;
       storeRecord.name = itemName;
       storeRecord.status = 0;
       tempList.add(storeRecord);

        ContentValues values = new ContentValues();
        values.put("id", id.toString());
        values.put("master", tagName);
        values.put("name", itemName);
        values.put("o", 0);

        // tagName must already be registered, since getGroupTable reads its first row without
        // checking that one exists; star and x1 are left unset in the stored row.
        database.insert(getGroupTable(tagName), null, values);
        return tempList;
    }

    /**
     * Returns every item of a group, first creating and registering the group's table when no
     * MASTERBIAO row has this name.
     */
    public List<StoreRecord> loadGroup(String tagName){
        String groupname;
        if (groupExists(tagName)){
             groupname = getGroupTable(tagName);
        } else {
             // The table name is "bd" followed by the UUID with its dashes removed, 32 hex digits,
             // so each new group gets its own name.
             groupname = StringUtils.concat("bd",UUID.randomUUID().toString().replace("-", ""));

            // The columns mirror MASTERBIAO, so RecordCursor can read either kind of table.
            database.execSQL("create table "+
                    groupname +"("+"_id integer primary key autoincrement," +
                    "id" +
                    ","+ "name" +
                    ","+ "o" +
                    ","+ "master" +
                    ","+ "star" +
                    ","+ "x1"+ ")" );

            // register the new group table in the master table
            UUID id = UUID.randomUUID();
            ContentValues values = new ContentValues();
            values.put("id", id.toString());
            values.put("master", groupname);
            values.put("name", tagName);
            // A new group starts with x1 and o both 1; the master column holds the table name,
            // which is how getGroupTable finds it later.
            values.put("x1", 1);
            values.put("o", 1);
            database.insert("MASTERBIAO", null, values);

        }

        Cursor cursor = database.query(/* table */ groupname,
                                        /* columnsyntax */ null,
                                        /*where clause */ null,
                                        /*where object */ null,
                                        /*groupby */ null,
                                        /*having */ null,
                                        /*orderby */ null,
                                        /* limit */ null
        );

        RecordCursor cursorWrapper = new RecordCursor(cursor);

        try{
            cursorWrapper.moveToFirst();
            // Each call builds a new list, points the shared records field at it and returns it.
            records = new ArrayList<>();
            // The wrapper moves the same underlying cursor, so checking cursor here sees each
            // move; an empty table leaves the list empty.
            while (!cursor.isAfterLast()){
                StoreRecord record = cursorWrapper.toRecord();
                records.add(record);
                cursorWrapper.moveToNext();
            }
        }finally {
            cursorWrapper.close();
            cursor.close();

        }

        return records;
    }

    /**
     * Takes the group's table name, not its tag name: it deletes MASTERBIAO rows whose master
     * matches, drops that table, and returns null.
     */
    public List<StoreRecord> deleteGroup(String masterTag, List<StoreRecord> tempList){
        database.delete("MASTERBIAO", "master = ? ", new String[]{masterTag});
        database.execSQL("drop table "+masterTag );

        return null;
    }

    /**
     * Deletes the item with this id from tagName's group table, then removes the first list entry
     * with an equal id; a null list comes back as null.
     */
    public List<StoreRecord> deleteRecord(UUID recordId,String tagName,List<StoreRecord> tempList){
        database.delete(getGroupTable(tagName), "id = ? ", new String[]{recordId.toString()});
        if (tempList!= null) {
            for (int eraser = 0; eraser < tempList.size(); eraser++) {
                if (recordId.equals(tempList.get(eraser).id)) {
                    tempList.remove(eraser);
                    return tempList;
                }
            }
        }

        return tempList;
    }

    /**
     * Counts items in the tag's group whose o is 1 and returns them against the total as
     * "done/total": 3 of 5 done gives "3/5", and an empty group gives "0/0".
     */
    public String getProgressText(String tag){
        List<StoreRecord> temp;
        Cursor cursor = database.query(/* table */ getGroupTable(tag),
                /* columnsyntax */ null,
                /*where clause */ null,
                /*where object */ null,
                /*groupby */ null,
                /*having */ null,
                /*orderby */ null,
                /* limit */ null
        );

        RecordCursor cursorWrapper = new RecordCursor(cursor);

        try{
            cursorWrapper.moveToFirst();
            temp = new ArrayList<>();
            while (!cursor.isAfterLast()){
                StoreRecord record = cursorWrapper.toRecord();
                temp.add(record);
                cursorWrapper.moveToNext();
            }
        }finally {
            cursorWrapper.close();
            cursor.close();
        }
        int tally = 0;
        for (StoreRecord cat:temp) {
            // Only exactly 1 counts as done; any other o, including the 0 written by addRecord,
            // does not.
            if ( cat.status == 1){
                tally++;
            }

        }

        return tally+"/"+ String.valueOf(temp.size());
    }


    /**
     * Same count as getProgressText, returned as a number, so an empty group gives 0.
     */
    public int countDone(String tag){
        List<StoreRecord> temp;
        Cursor cursor = database.query(/* table */ getGroupTable(tag),
                /* columnsyntax */ null,
                /*where clause */ null,
                /*where object */ null,
                /*groupby */ null,
                /*having */ null,
                /*orderby */ null,
                /* limit */ null
        );

        RecordCursor cursorWrapper = new RecordCursor(cursor);

        try{
            cursorWrapper.moveToFirst();
            temp = new ArrayList<>();
            while (!cursor.isAfterLast()){
                StoreRecord record = cursorWrapper.toRecord();
                temp.add(record);
                cursorWrapper.moveToNext();
            }
        }finally {
            cursorWrapper.close();
            cursor.close();
        }
        int tally = 0;
        for (StoreRecord cat:temp) {
            if ( cat.status == 1){
                tally++;
            }

        }

        return tally;
    }


    /**
     * Writes newName into the MASTERBIAO row whose id column equals groupID, then renames the
     * first list entry whose id prints as the same string; the list may be null.
     */
    public List<StoreRecord> renameRecord(String groupID,String newName,List<StoreRecord> forList){
        ContentValues newValues = new ContentValues();
        newValues.put("name",newName);
        database.update("MASTERBIAO",
                newValues, "id = ? ", new String[]{groupID});
        if (forList!= null) {
            for (int eraser = 0; eraser < forList.size(); eraser++) {
                if (forList.get(eraser).id.toString().equals(groupID)) {
                    forList.get(eraser).name = newName;
                    return forList;
                }
            }
        }
        return forList;
    }

    /**
     * Same pattern as renameRecord for the x1 column, mirrored into weight.
     */
    public List<StoreRecord> setRecordWeight(String recordId, int newWeight,List<StoreRecord> categories){
        ContentValues newValues = new ContentValues();
        newValues.put("x1", newWeight);
        database.update("MASTERBIAO",
                newValues,"id = ? ", new String[]{recordId});
        if (categories!= null) {
            for (int eraser = 0; eraser < categories.size(); eraser++) {
                if (categories.get(eraser).id.toString().equals(recordId)) {
                    categories.get(eraser).weight = newWeight;
                    return categories;
                }
            }
        }
        return categories;
    }

    /**
     * Only the MASTERSETTTING row with this fixed id is written. setting is changed in memory
     * whether or not a row matched.
     */
    public StoreRecord setSettingName(String newName,StoreRecord setting){
        ContentValues newValues = new ContentValues();
        newValues.put("name", newName);
        database.update("MASTERSETTTING",
                newValues, "id = ? ", new String[]{"25694b47-d7f8-477f-a151-8c23ad1f60b4"});
        setting.name = newName;
        return setting;
    }

    /**
     * Writes x1 of the same fixed MASTERSETTTING row as setSettingName and sets setting.weight
     * even when no row matched; setting must not be null.
     */
    public StoreRecord setSettingWeight(int newWeight,StoreRecord setting){
        ContentValues newValues = new ContentValues();
        newValues.put("x1", newWeight);
        database.update("MASTERSETTTING",
               newValues,"id = ? ", new String[]{"25694b47-d7f8-477f-a151-8c23ad1f60b4"});

        setting.weight = newWeight;
        return setting;
    }

    /**
     * Writes o for one item in tagName's group table and copies it into the status of the first
     * list entry with an equal UUID.
     */
    public List<StoreRecord> setRecordStatus(UUID recordId, int newStatus,String tagName,List<StoreRecord> tempList){
        ContentValues newValues = new ContentValues();
        newValues.put("o", newStatus);
        database.update(getGroupTable(tagName),
                newValues,"id = ? ", new String[]{recordId.toString()});
        if (tempList!= null) {
            for (int eraser = 0; eraser < tempList.size(); eraser++) {
                if (recordId.equals(tempList.get(eraser).id)) {
                    tempList.get(eraser).status = newStatus;
                    return tempList;
                }
            }
        }
        return tempList;
    }

    public RecordStore(Context context) {
        // Only the application context is kept; database and helper stay null here.
        this.context = context.getApplicationContext();
        records = new ArrayList<>();


    }
    /**
     * Creates the store on the first call only; later calls return it and ignore their context.
     */
    public static RecordStore getInstance(Context context){
        if (instance == null){
            instance = new RecordStore(context);
        }
        return instance;
    }

    /**
     * True when at least one MASTERBIAO row has this name.
     */
    public boolean groupExists(String groupName){
        boolean exists = true;
        Cursor cursor = database.rawQuery("select * from" +
                "   "+"MASTERBIAO" +
                "  where   name = ? ", new String[]{groupName});
        cursor.moveToFirst();
        // On an empty result isAfterLast is true right after moveToFirst, which marks a missing
        // group.
        if (cursor.isAfterLast()){
            exists = false;
        }
        cursor.close();
        return exists;
    }

    /**
     * Returns the first MASTERBIAO row with this name, or null when none matches.
     */
    public StoreRecord findByName(String groupName){
        Cursor cursor = database.query(/* table */ "MASTERBIAO",
                /* columnsyntax */ null,
                /*where clause */ "name = ? ",
                /*where object */  new String[]{groupName},
                /*groupby */ null,
                /*having */ null,
                /*orderby */ null
        );

        RecordCursor cursorWrapper = new RecordCursor(cursor);

        try{
            cursorWrapper.moveToFirst();
            StoreRecord record = null;
            if (!cursor.isAfterLast()){
                record = cursorWrapper.toRecord();
            }
            return record;
        }finally {
            cursorWrapper.close();
            cursor.close();

        }
    }


    /**
     * Returns one MASTERBIAO row, limited to 1 with no ordering, or null when the table is empty.
     */
    public StoreRecord findFirst( ){
        Cursor cursor = database.query(/* table */ "MASTERBIAO",
                /* columnsyntax */ null,
                /*where clause */ null,
                /*where object */  null,
                /*groupby */ null,
                /*having */ null,
                /*orderby */ null,
                /* limit */ "1"
        );

        RecordCursor cursorWrapper = new RecordCursor(cursor);

        try {
            cursorWrapper.moveToFirst();
            StoreRecord record = null;
            if (!cursorWrapper.isAfterLast()) {
                 record = cursorWrapper.toRecord();
            }
            return record;
        }finally {
            cursorWrapper.close();
            cursor.close();

        }
    }

    /**
     * Reads every MASTERBIAO row into a new list; unlike loadGroup it leaves the records field
     * alone.
     */
    public List<StoreRecord> loadAll(){
        Cursor cursor = database.query(/* table */ "MASTERBIAO",
                /* columnsyntax */ null,
                /*where clause */ null,
                /*where object */ null,
                /*groupby */ null,
                /*having */ null,
                /*orderby */ null,
                /* limit */ null
        );

        RecordCursor cursorWrapper = new RecordCursor(cursor);

        try{
            cursorWrapper.moveToFirst();
            List<StoreRecord> temp = new ArrayList<>();
            while (!cursor.isAfterLast()){
                StoreRecord record = cursorWrapper.toRecord();
                temp.add(record);
                cursorWrapper.moveToNext();
            }
            return temp;
        }finally {
            cursorWrapper.close();
            cursor.close();

        }

    }


    /**
     * Returns the first MASTERSETTTING row; the table must hold one, because toRecord runs without
     * checking that moveToFirst found a row.
     */
    public StoreRecord loadSetting(){
        Cursor cursor = database.query(/* table */ "MASTERSETTTING",
                /* columnsyntax */ null,
                /*where clause */ null,
                /*where object */ null,
                /*groupby */ null,
                /*having */ null,
                /*orderby */ null,
                /* limit */ null
        );

        RecordCursor cursorWrapper = new RecordCursor(cursor);

        try{
            cursorWrapper.moveToFirst();
            return cursorWrapper.toRecord();
        }finally {
            cursorWrapper.close();
            cursor.close();

        }

    }



    /**
     * Maps a tag name to its table name by reading master from the first MASTERBIAO row with that
     * name; with no such row the read throws instead of returning null.
     */
    public String getGroupTable(String tagName){
        Cursor cursor = database.query(
                "MASTERBIAO",                    //the table to be queried
                new String[]{"master"},
                "name = ? ",              //the where clause
                new String[]{tagName}, //the object for the where clause
                null,                       //group by
                null,                       //having function
                null                        //orderby
        );

        try{
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("master"));
        }finally {
            cursor.close();
        }
    }


    /**
     * Writes master for the MASTERBIAO row with this id; the list is not touched and the result is
     * always null.
     */
    public List<StoreRecord> setMaster(String forId, String masterId,List<StoreRecord> categories){
        ContentValues values = new ContentValues();
        values.put("master", masterId);
        database.update("MASTERBIAO",
                values,"id = ? ",new String[]{forId} );
        return null;


    }


    /**
     * groupId is treated as a tag name: it is turned into a table name, every MASTERBIAO row whose
     * master equals that name gets newName, and null is returned.
     */
    public List<StoreRecord> renameGroup(String groupId, String newName, List<StoreRecord> categories){
        ContentValues values = new ContentValues();
        values.put("name", newName);
        database.update("MASTERBIAO",
                values,"master = ? ",new String[]{getGroupTable(groupId)} );
        return null;
    }

    /**
     * Same lookup as renameGroup, writing x1 instead of name, and returns null.
     */
    public List<StoreRecord> setGroupWeight( String groupId, int newWeight,List<StoreRecord> categories){
        ContentValues values = new ContentValues();
        values.put("x1", newWeight);


        database.update("MASTERBIAO",
                values,"master = ? ",new String[]{getGroupTable(groupId)} );
        return null;
    }

    /**
     * Writes name for one item in tagName's group table; returns null and leaves lister alone.
     */
    public List<StoreRecord> setItemName(UUID recordId, String newName,String tagName,List<StoreRecord> lister){
        ContentValues newValues = new ContentValues();
        newValues.put("name", newName);
        database.update(getGroupTable(tagName),
                newValues,"id = ? ", new String[]{recordId.toString()});
        return null;
    }

}
