/*
 * Opens SHUJUKU.db at schema version 1 and, when the file is first created, makes the MASTERBIAO
 * table: an autoincrement _id plus six columns declared without types. onUpgrade changes nothing.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StoreHelper extends SQLiteOpenHelper{
    public StoreHelper( Context context){
       super(context, "SHUJUKU.db", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL("create table " + "MASTERBIAO" + "("+"_id integer primary key autoincrement," +
                "id" +
                ","+ "name" +
                ","+ "o" +
                ","+ "master" +
                ","+ "star" +
                ","+ "x1"+ ")" );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){


    }
}
