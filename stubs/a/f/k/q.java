// Stand-in for the support library's WindowInsetsCompat over a framework WindowInsets (field a).
package a.f.k;

import android.view.WindowInsets;

public class q {
    public final Object a;

    public q(WindowInsets insets) {
        this.a = insets;
    }

    public int a() {
        return ((WindowInsets) a).getSystemWindowInsetBottom();
    }

    public int b() {
        return ((WindowInsets) a).getSystemWindowInsetLeft();
    }

    public int c() {
        return ((WindowInsets) a).getSystemWindowInsetRight();
    }

    public int d() {
        return ((WindowInsets) a).getSystemWindowInsetTop();
    }

    public boolean e() {
        return ((WindowInsets) a).isConsumed();
    }

    /** Unwraps to the framework insets. */
    public static Object f(q insets) {
        return insets == null ? null : insets.a;
    }

    /** Wraps framework insets. */
    public static q g(WindowInsets insets) {
        return insets == null ? null : new q(insets);
    }
}
