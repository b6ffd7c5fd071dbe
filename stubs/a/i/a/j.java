// Stand-in for the support library's FragmentManagerImpl, on the framework's fragment manager of
// the host activity.
package a.i.a;

import android.app.Activity;
import android.app.FragmentTransaction;

public class j extends i {
    public final Activity activity;

    public j(Activity activity) {
        this.activity = activity;
    }

    @Override
    public FragmentTransaction beginTransaction() {
        // Gives a framework transaction, not the support library's own.
        return activity.getFragmentManager().beginTransaction();
    }
}
