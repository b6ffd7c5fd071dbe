// Stand-in for the support library's OnApplyWindowInsetsListener.
package a.f.k;

import android.view.View;

public interface j {
    q a(View view, q insets);
}
