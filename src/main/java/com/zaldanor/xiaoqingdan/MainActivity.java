/*
 * Main screen: builds a ViewPager with two checklist pages, makes sure the MASTERSETTTING table
 * exists in the RecordStore database, then loads all records to choose the starting page. Every
 * onCreate replaces the store's helper and writable database, and the table check, the creation
 * and loadAll all run on that new connection. The pager field is static, so every instance shares
 * it.
 */
package com.zaldanor.xiaoqingdan;

import a.a.k.h;
import a.i.a.j;
import a.i.a.p;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.checklist.ui.ChecklistFragment;
import app.checklist.ui.ChecklistFragment2;
import app.checklist.ui.MainPagerAdapter;
import app.store.RecordStore;
import app.store.StoreHelper;
import app.store.StoreRecord;

import java.util.List;

public class MainActivity extends h {
    public ChecklistFragment listsPage;
    public ChecklistFragment2 itemsPage;
    public static ViewPager pager;
    public p adapter;
    public RecordStore checklistStore;
    public List<StoreRecord> lists;

    @Override
    public void onCreate(Bundle sis) {
        super.onCreate(sis);

        setContentView(R.layout.activity_vp1);
        
        listsPage = ChecklistFragment.getInstance();
        itemsPage = ChecklistFragment2.getInstance();

        pager = (ViewPager) findViewById(R.id.activity_vp1);
        j fm = d_3.a.d;
        adapter = new MainPagerAdapter(this, fm);

        checklistStore = RecordStore.getInstance(this);
        // The helper and writable database must be set before the table check below queries them.
        // A recreated activity closes the connection that the one before it opened.
        if (checklistStore.helper != null) {
            checklistStore.helper.close();
        }
        checklistStore.helper = new StoreHelper(checklistStore.context);
        checklistStore.database = checklistStore.helper.getWritableDatabase();
        // count ends as 1 if the table exists and 0 otherwise; because the exception is swallowed,
        // a failed query also leaves it at 0, and creation is then attempted.
        int count = 0;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select count(*) as c from sqlite_master where type ='table' and name ='");
            sb.append("MASTERSETTTING").append("' ");
            Cursor cursor = checklistStore.database.rawQuery(sb.toString(),
                    null);
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
                if (count > 0) {
                    count = 1;
                } else {
                    count = 0;
                }
            }
            cursor.close();
        } catch (Exception e) {
        }

        // First run: create the settings table with its default row
        if(count==0){
            StringBuilder sb = new StringBuilder();
            // The table has an autoincrement _id plus untyped columns; the default row starts with
            // name "x" and with o, star and x1 all set to 1.
            sb.append("create table ").append("MASTERSETTTING").append("(_id integer primary key autoincrement,id,name,o,master,star,x1").append(")");
            checklistStore.database.execSQL(sb.toString());

            ContentValues values = new ContentValues();
            // This fixed id is the key that SettingActivity's direct updates match on, so it must
            // stay the same in both places.
            values.put("id", "25694b47-d7f8-477f-a151-8c23ad1f60b4");
            values.put("master","MASTERSETTTING");
            values.put("name", "x");
            values.put("o",1);
            values.put("star",1);
            values.put("x1",1);


            checklistStore.database.insert("MASTERSETTTING", null, values);

        }

        lists = checklistStore.loadAll();


        pager.setAdapter(adapter);

        // With fewer than two records the pager opens on index 1, the second page; with two or
        // more it stays on the first. For example, an empty store gives size 0 and opens page 1.
        if(lists.size()<2)
            pager.setCurrentItem(1);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
