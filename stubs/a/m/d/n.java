// Stand-in for the support library's ItemTouchHelper: turns touches on a RecyclerView's rows into
// its callback's calls. A long press then a vertical move drags a row; a horizontal move swipes it.
package a.m.d;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public class n implements RecyclerView.OnItemTouchListener {
    public static final int UP = 1, DOWN = 2, LEFT = 4, RIGHT = 8;
    public static final int ACTION_STATE_IDLE = 0, ACTION_STATE_SWIPE = 1, ACTION_STATE_DRAG = 2;

    public final d callback;
    public RecyclerView recyclerView;
    public int touchSlop;
    public RecyclerView.a0 pressed;
    public RecyclerView.a0 selected;
    public int actionState;
    public int swipeDirection;
    public float downX, downY;
    public final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (pressed != null && selected == null && (dragFlags(pressed) & (UP | DOWN)) != 0) {
                // Drags on every long press over a row with up or down flags; ItemTouchHelper does
                // so only while its callback's isLongPressDragEnabled returns true.
                select(pressed, ACTION_STATE_DRAG);
            }
        }
    };

    public n(d callback) {
        this.callback = callback;
    }

    /** Attaches this helper to the RecyclerView. */
    public void i(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener(this);
    }

    public int dragFlags(RecyclerView.a0 holder) {
        return (callback.e(recyclerView, holder) >> 16) & 0xff;
    }

    public int swipeFlags(RecyclerView.a0 holder) {
        return (callback.e(recyclerView, holder) >> 8) & 0xff;
    }

    public void select(RecyclerView.a0 holder, int state) {
        selected = holder;
        actionState = state;
        callback.i(holder, state);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                selected = null;
                pressed = rv.holderUnder(downY);
                if (pressed != null) {
                    // The row's own gestures win over the parent's (the pager's swipe).
                    ViewParent parent = rv.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    rv.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (selected != null) {
                    return true;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (pressed == null || (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop)) {
                    return false;
                }
                rv.removeCallbacks(longPress);
                int direction = dx > 0 ? RIGHT : LEFT;
                // Swipes only left or right; ItemTouchHelper also swipes up or down where the
                // swipe flags allow.
                if (Math.abs(dx) > Math.abs(dy) && (swipeFlags(pressed) & direction) != 0) {
                    swipeDirection = direction;
                    select(pressed, ACTION_STATE_SWIPE);
                    return true;
                }
                pressed = null;
                return false;
            }
            default: {
                rv.removeCallbacks(longPress);
                pressed = null;
                if (selected != null) {
                    release(rv, event);
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
        if (selected == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (actionState == ACTION_STATE_SWIPE) {
                    selected.b.setTranslationX(event.getX() - downX);
                } else {
                    // Reorders rows but never translates the dragged row, unlike ItemTouchHelper,
                    // which draws it under the finger through onChildDraw.
                    dragTo(rv, event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(rv, event);
                break;
            default:
                break;
        }
    }

    /** Moves the dragged row one place at a time until it stands under the finger. */
    public void dragTo(RecyclerView rv, float y) {
        RecyclerView.a0 under = rv.holderUnder(y);
        if (under == null) {
            return;
        }
        int flags = dragFlags(selected);
        int to = under.e();
        while (selected.e() != to) {
            int from = selected.e();
            int step = to > from ? 1 : -1;
            if ((flags & (step > 0 ? DOWN : UP)) == 0) {
                return;
            }
            RecyclerView.a0 target = rv.F(from + step);
            if (!callback.h(rv, selected, target)) {
                return;
            }
        }
    }

    public void release(RecyclerView rv, MotionEvent event) {
        RecyclerView.a0 holder = selected;
        // A swipe counts only when released past a fixed half of the row's width; ItemTouchHelper
        // also takes a fling past its escape velocity and animates the row away before calling
        // onSwiped.
        boolean swiped = actionState == ACTION_STATE_SWIPE
                && event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) >= holder.b.getWidth() / 2f;
        holder.b.setTranslationX(0f);
        selected = null;
        actionState = ACTION_STATE_IDLE;
        callback.a(rv, holder);
        callback.i(null, ACTION_STATE_IDLE);
        if (swiped) {
            callback.j(holder, swipeDirection);
        }
    }

    /** The callback: e packs the movement flags, h moves, i selects, a clears, j swipes. */
    public abstract static class d {
        public abstract int e(RecyclerView recyclerView, RecyclerView.a0 holder);

        public abstract boolean h(RecyclerView recyclerView, RecyclerView.a0 holder, RecyclerView.a0 target);

        public void i(RecyclerView.a0 holder, int actionState) {
        }

        public void a(RecyclerView recyclerView, RecyclerView.a0 holder) {
        }

        public abstract void j(RecyclerView.a0 holder, int direction);
    }
}
