package app.checklist.ui;

import a.i.a.i;
import a.i.a.p;

import com.zaldanor.xiaoqingdan.MainActivity;

public class MainPagerAdapter extends p {
    public final MainActivity activity;

    /**
     * Keeps the activity; the manager goes only to the superclass constructor.
     */
    public MainPagerAdapter(MainActivity activity, i manager) {
        super(manager);
        this.activity = activity;
    }
}
