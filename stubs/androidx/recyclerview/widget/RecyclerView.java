// Stand-in for the support library's RecyclerView: the adapter makes and binds one holder a row,
// the rows stand one after the other in a LinearLayout, and they are rebound when the data
// changes. Touch listeners (the ItemTouchHelper stand-in) may take over a gesture.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public LinearLayoutManager layout;
    public e adapter;
    /** The holders in adapter order. */
    public final List<a0> holders = new ArrayList<>();
    public final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    public OnItemTouchListener activeTouchListener;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        this.layout = layout;
        setOrientation(layout.orientation == 0 ? HORIZONTAL : VERTICAL);
    }

    public void setAdapter(e adapter) {
        if (this.adapter != null) {
            this.adapter.a.view = null;
        }
        for (a0 holder : holders) {
            holder.owner = null;
        }
        holders.clear();
        removeAllViews();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.a.view = this;
        }
        dataChanged();
    }

    /** The holder at this adapter position, or null. */
    public a0 F(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /** A label naming this view and its adapter, for messages. */
    public String A() {
        return " " + super.toString() + ", adapter:" + adapter + ", layout:" + layout + ", context:" + getContext();
    }

    public boolean reversed() {
        return layout != null && layout.reverse;
    }

    public int childIndex(int position) {
        return reversed() ? holders.size() - 1 - position : position;
    }

    /** Makes or drops holders to match the adapter's count, then binds every row. */
    public void dataChanged() {
        int count = adapter == null ? 0 : adapter.a();
        while (holders.size() > count) {
            a0 holder = holders.remove(holders.size() - 1);
            holder.owner = null;
            removeView(holder.b);
        }
        while (holders.size() < count) {
            // Every holder is made with view type 0, where RecyclerView passes the adapter's
            // getItemViewType.
            a0 holder = adapter.c(this, 0);
            holder.owner = this;
            holders.add(holder);
            addView(holder.b, reversed() ? 0 : getChildCount());
        }
        for (int position = 0; position < count; position++) {
            adapter.b(holders.get(position), position);
        }
    }

    public void itemMoved(int from, int to) {
        a0 holder = holders.get(from);
        removeView(holder.b);
        holders.remove(from);
        holders.add(to, holder);
        // The row jumps into place, with none of RecyclerView's item animation.
        addView(holder.b, childIndex(to));
    }

    /** The shown row at this height, counted from the rows' sizes in adapter order, or null. */
    public a0 holderUnder(float y) {
        // Sums heights even when rows run horizontally and ignores translation, unlike
        // RecyclerView's findChildViewUnder, which tests x and y against each child's drawn
        // bounds.
        float top = getPaddingTop();
        for (int k = 0; k < holders.size(); k++) {
            a0 holder = holders.get(reversed() ? holders.size() - 1 - k : k);
            View row = holder.b;
            if (row.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) row.getLayoutParams();
            float bottom = top + params.topMargin + row.getHeight() + params.bottomMargin;
            if (y >= top && y < bottom) {
                return holder;
            }
            top = bottom;
        }
        return null;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only touch listeners can take a gesture here: the rows never scroll, whereas
        // RecyclerView intercepts drags to scroll them.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activeTouchListener = null;
        }
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                activeTouchListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (activeTouchListener != null) {
            activeTouchListener.onTouchEvent(this, event);
        } else {
            onInterceptTouchEvent(event);
        }
        return true;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new n(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new n(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new n(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof n;
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

        void onTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    /** The adapter's observer: a() all data changed, b(from, to) an item moved. */
    public static class f {
        /**
         * Holds a single view, so attaching the adapter to a second RecyclerView detaches it from
         * the first; RecyclerView's observable keeps a list of observers.
         */
        public RecyclerView view;

        public void a() {
            if (view != null) {
                view.dataChanged();
            }
        }

        public void b(int from, int to) {
            if (view != null) {
                view.itemMoved(from, to);
            }
        }
    }

    /** The adapter: c makes a holder, b binds it, a() counts the rows. */
    public abstract static class e {
        public final f a = new f();

        public abstract a0 c(ViewGroup parent, int viewType);

        public abstract void b(a0 holder, int position);

        public abstract int a();
    }

    /** A row's holder: b is its view, e() its adapter position. */
    public abstract static class a0 {
        public final View b;
        public RecyclerView owner;

        public a0(View itemView) {
            this.b = itemView;
        }

        public int e() {
            return owner == null ? -1 : owner.holders.indexOf(this);
        }
    }

    /** A row's layout params. */
    public static class n extends LinearLayout.LayoutParams {
        public n(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public n(int width, int height) {
            super(width, height);
        }

        public n(ViewGroup.LayoutParams params) {
            super(params);
        }
    }
}
