// Stand-in for the material library's circular reveal widget: a view whose drawing is clipped to
// the circle of its reveal info (e: centre a, b and radius c).
package c.c.a.a.n;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.FrameLayout;

public class c_2 extends FrameLayout {
    public e revealInfo;

    public c_2(Context context) {
        super(context);
    }

    /** A copy of the reveal info, or null when none is set. */
    public e getRevealInfo() {
        // Leaves a Float.MAX_VALUE radius as it is; the material library replaces it with the
        // distance to the furthest corner.
        return revealInfo == null ? null : new e(revealInfo.a, revealInfo.b, revealInfo.c);
    }

    public void setRevealInfo(e info) {
        revealInfo = info == null ? null : new e(info.a, info.b, info.c);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (revealInfo == null || revealInfo.c == Float.MAX_VALUE) {
            super.draw(canvas);
            return;
        }
        Path circle = new Path();
        circle.addCircle(revealInfo.a, revealInfo.b, revealInfo.c, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(circle);
        super.draw(canvas);
        canvas.restoreToCount(saved);
    }

    public static class e {
        public float a;
        public float b;
        public float c;

        public e(float centerX, float centerY, float radius) {
            this.a = centerX;
            this.b = centerY;
            this.c = radius;
        }
    }
}
