/*
 * Activity screen that only inflates the activity_ysq layout when it is created.
 */
package com.zaldanor.xiaoqingdan;

import a.a.k.h;

import android.os.Bundle;

public class YsqActivity extends h {

    @Override
    public void onCreate(Bundle sis){
        super.onCreate(sis);
        setContentView(R.layout.activity_ysq);
    }

}
