/*
 * Hands out, by position, the two page objects already held on the activity instead of creating
 * new ones, and reports a fixed page count.
 */
package app.checklist.ui;

import a.i.a.d;
import a.i.a.i;
import a.i.a.p;

import com.zaldanor.xiaoqingdan.MainActivity;

public class MainPagerAdapter extends p {
    public final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, i manager) {
        super(manager);
        this.activity = activity;
    }

    /**
     * Page 0 shows all lists, page 1 the current list's items.
     */
    @Override
    public d getItem(int position) {
        return position == 0 ? activity.listsPage : activity.itemsPage;
    }

    @Override
    public int getCount() {
        // Must stay 2: getItem maps every position other than 0 to itemsPage.
        return 2;
    }
}
