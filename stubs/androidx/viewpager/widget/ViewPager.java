// Stand-in for the support library's ViewPager: one container a page, one page shown at a time,
// a horizontal swipe moves to the neighbouring page. The pages' fragments are made once the pager
// is attached, the current page first.
package androidx.viewpager.widget;

import a.f.k.q;
import a.i.a.p;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import app.pager.adapter.PagerInsetsListener;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public p adapter;
    public int current;
    public final List<FrameLayout> pages = new ArrayList<>();
    public final int touchSlop;
    public float downX, downY;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        final PagerInsetsListener insetsListener = new PagerInsetsListener(this);
        setOnApplyWindowInsetsListener((view, insets) ->
                (WindowInsets) q.f(insetsListener.a(view, q.g(insets))));
    }

    public void setAdapter(p adapter) {
        removeAllViews();
        pages.clear();
        this.adapter = adapter;
        current = 0;
        for (int position = 0; position < adapter.getCount(); position++) {
            // Each page gets its own FrameLayout with a generated id, whereas ViewPager passes
            // itself as every page's container.
            FrameLayout page = new FrameLayout(getContext());
            page.setId(generateViewId());
            pages.add(page);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showCurrent();
        post(this::populate);
    }

    /** Puts every page's fragment into its container, the current page first. */
    public void populate() {
        // Makes every page's fragment and never destroys one; ViewPager keeps only pages within
        // its offscreen limit around the current one.
        adapter.startUpdate(this);
        adapter.instantiateItem(pages.get(current), current);
        for (int position = 0; position < pages.size(); position++) {
            if (position != current) {
                adapter.instantiateItem(pages.get(position), position);
            }
        }
        adapter.finishUpdate(this);
    }

    public void setCurrentItem(int item) {
        current = Math.max(0, Math.min(item, pages.size() - 1));
        showCurrent();
    }

    public int getCurrentItem() {
        return current;
    }

    public void showCurrent() {
        for (int position = 0; position < pages.size(); position++) {
            pages.get(position).setVisibility(position == current ? VISIBLE : GONE);
        }
    }

    public boolean isHorizontalSwipe(MotionEvent event) {
        float dx = event.getX() - downX;
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && isHorizontalSwipe(event)
                && Math.abs(event.getX() - downX) > getWidth() / 4f) {
            // Switches at once, with no scroll animation or fling velocity.
            setCurrentItem(current + (event.getX() < downX ? 1 : -1));
        }
        return true;
    }
}
