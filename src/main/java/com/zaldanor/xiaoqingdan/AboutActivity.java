/*
 * Activity screen whose only work is to inflate the activity_about layout when it is created.
 */
package com.zaldanor.xiaoqingdan;

import a.a.k.h;

import android.os.Bundle;

public class AboutActivity extends h {

    @Override
    public void onCreate(Bundle sis) {
        super.onCreate(sis);
        setContentView(R.layout.activity_about);
    }
}
