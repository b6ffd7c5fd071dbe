// Stand-in for the support library's FragmentManager.
package a.i.a;

import android.app.FragmentTransaction;

public abstract class i {
    public abstract FragmentTransaction beginTransaction();
}
