// Stand-in for the support library's ViewCompat: E lets the view handle the insets itself.
package a.f.k;

import android.view.View;
import android.view.WindowInsets;

public class k {
    public static q E(View view, q insets) {
        WindowInsets unwrapped = (WindowInsets) q.f(insets);
        WindowInsets result = view.onApplyWindowInsets(unwrapped);
        if (!result.equals(unwrapped)) {
            unwrapped = new WindowInsets(result);
        }
        return q.g(unwrapped);
    }
}
