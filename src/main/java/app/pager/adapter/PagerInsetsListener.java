/*
 * Insets listener for a ViewPager that hands the incoming insets to every child page and returns,
 * for each side, the smallest value the page or any child reported.
 */
package app.pager.adapter;

import a.f.k.j;
import a.f.k.k;
import a.f.k.q;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import androidx.viewpager.widget.ViewPager;

public class PagerInsetsListener implements j {

    public final ViewPager pager;

    public final Rect insetsRect;

    public PagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        insetsRect = new Rect();
    }

    @Override
    public q a(View view, q insets) {
        // insets is replaced by what k.E returns for this view, and every later step works on that
        // value.
        insets = k.E(view, insets);
        // When this check holds, the insets go back untouched and no child sees them.
        if (insets.e()) {
            return insets;
        }

        // initiate the Rect to dispatch window insets values with the original values
        Rect pageInsets = insetsRect;
        pageInsets.left = insets.b();
        pageInsets.top = insets.d();
        pageInsets.right = insets.c();
        pageInsets.bottom = insets.a();

        // dispatch the insets to every child and keep the smallest value of each side
        final int N = pager.getChildCount();
        for (int i = 0; i < N; i++) {
            final View child = pager.getChildAt(i);
            // Each child gets a platform WindowInsets taken from the same incoming insets, not
            // from what a sibling returned, so pages do not affect one another.
            WindowInsets childWindowInsets = (WindowInsets) q.f(insets);
            WindowInsets dispatched = child.dispatchApplyWindowInsets(childWindowInsets);
            if (dispatched != childWindowInsets) {
                // A different returned object is copied into a fresh WindowInsets before its sides
                // are read.
                childWindowInsets = new WindowInsets(dispatched);
            }
            final q childInsets = q.g(childWindowInsets);
            // Example: the seed left is 24 and children return 24 and 0, so left ends as 0; with
            // no children the seed values come back unchanged.
            pageInsets.left = Math.min(childInsets.b(), pageInsets.left);
            pageInsets.top = Math.min(childInsets.d(), pageInsets.top);
            pageInsets.right = Math.min(childInsets.c(), pageInsets.right);
            pageInsets.bottom = Math.min(childInsets.a(), pageInsets.bottom);
        }

        int left = pageInsets.left;
        int top = pageInsets.top;
        int right = pageInsets.right;
        int bottom = pageInsets.bottom;
        // replaceSystemWindowInsets yields a copy of the platform insets with the four minimum
        // sides, which is then wrapped for the caller.
        return new q(
                ((WindowInsets) insets.a).replaceSystemWindowInsets(left,
                        top, right, bottom));
    }
}
