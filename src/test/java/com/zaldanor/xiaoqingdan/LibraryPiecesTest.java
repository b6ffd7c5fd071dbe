/*
 * Tests library pieces used by the app on their own. A hand-built Parcel checks
 * ExtendableSavedState's read and write in both creator paths. A ViewPager with two recording
 * children checks how insets are dispatched and combined. The remaining tests cover the reveal end
 * listener and StringUtils' text helpers.
 */
package com.zaldanor.xiaoqingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Insets;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Xml;
import android.view.View;
import android.view.WindowInsets;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.fab.FabRevealEndListener;
import app.savedstate.ExtendableSavedState;
import app.text.StringUtils;

import c.c.a.a.n.c_2;

import com.google.android.material.transformation.FabTransformationBehavior;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class LibraryPiecesTest extends AppTest {

    static Bundle bundle(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("v", value);
        return bundle;
    }

    /**
     * Rewinds first, so the same parcel can be read more than once. withLoader picks the
     * ClassLoaderCreator entry point over the plain one.
     */
    static ExtendableSavedState read(Parcel parcel, boolean withLoader) {
        parcel.setDataPosition(0);
        return withLoader
                ? (ExtendableSavedState) ((android.os.Parcelable.ClassLoaderCreator<?>) ExtendableSavedState.CREATOR)
                        .createFromParcel(parcel, Bundle.class.getClassLoader())
                : ExtendableSavedState.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void extendableSavedState_keepsItsSuperStateAndEachKeysBundleInOrder() {
        // Parcel layout: the super state, the count, the key array, then the bundle array in the
        // same order.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(bundle("super"), 0);
        parcel.writeInt(2);
        parcel.writeStringArray(new String[]{"b", "a"});
        parcel.writeTypedArray(new Bundle[]{bundle("B"), bundle("A")}, 0);
        // Both creator paths read the same bytes, and each result is written and read back again.
        for (boolean withLoader : new boolean[]{true, false}) {
            ExtendableSavedState state = read(parcel, withLoader);
            Parcel copy = Parcel.obtain();
            state.writeToParcel(copy, 0);
            ExtendableSavedState again = read(copy, withLoader);
            // Keys and bundles must keep their written order, b before a, in the first read and in
            // the round trip.
            for (ExtendableSavedState s : new ExtendableSavedState[]{state, again}) {
                assertEquals("super", ((Bundle) s.b).getString("v"));
                assertEquals(2, s.states.d_3);
                assertEquals("b", s.states.h(0));
                assertEquals("B", s.states.j(0).getString("v"));
                assertEquals("a", s.states.h(1));
                assertEquals("A", s.states.j(1).getString("v"));
            }
            assertTrue(again.toString().startsWith("ExtendableSavedState{"));
            // The text begins with the class name and lists the states, starting with b's bundle.
            assertTrue(again.toString().contains(" states={b=Bundle"));
        }
    }

    /**
     * Records the left inset it receives. If takesLeft is set, it consumes the left side by
     * returning it as 0.
     */
    static class InsetsChild extends View {
        final List<Integer> leftsSeen = new ArrayList<>();
        final boolean takesLeft;

        InsetsChild(Context context, boolean takesLeft) {
            super(context);
            this.takesLeft = takesLeft;
        }

        @Override
        public WindowInsets onApplyWindowInsets(WindowInsets insets) {
            leftsSeen.add(insets.getSystemWindowInsetLeft());
            return takesLeft ? insets.replaceSystemWindowInsets(0, insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()) : insets;
        }
    }

    @Test
    public void pagerInsets_dispatchToEachChild_returnTheSmallestOfEachSide_andPassConsumedInsets() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context, null);
        InsetsChild first = new InsetsChild(context, true);
        InsetsChild second = new InsetsChild(context, false);
        pager.addView(first);
        pager.addView(second);
        WindowInsets incoming = new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(48, 24, 10, 30)).build();
        // The second child still sees 48, so each child gets the pager's incoming insets, not the
        // first child's result. The result takes the smallest value per side: left 0 from the
        // first child, while top 24, right 10 and bottom 30 are kept.
        WindowInsets result = pager.dispatchApplyWindowInsets(incoming);
        assertEquals(48, (int) first.leftsSeen.get(0));
        assertEquals(48, (int) second.leftsSeen.get(0));
        assertEquals(0, result.getSystemWindowInsetLeft());
        assertEquals(24, result.getSystemWindowInsetTop());
        assertEquals(10, result.getSystemWindowInsetRight());
        assertEquals(30, result.getSystemWindowInsetBottom());

        int seen = first.leftsSeen.size();
        // Consumed insets come back consumed, and the children are not called again.
        assertTrue(pager.dispatchApplyWindowInsets(WindowInsets.CONSUMED).isConsumed());
        assertEquals(seen, first.leftsSeen.size());
    }

    @Test
    public void fabRevealEnd_opensTheRevealFully() {
        c_2 host = new c_2(RuntimeEnvironment.getApplication());
        host.setRevealInfo(new c_2.e(10f, 20f, 5f));
        // After onAnimationEnd, the third value becomes Float.MAX_VALUE, while the first two, 10
        // and 20, are kept.
        new FabRevealEndListener(new FabTransformationBehavior(), host).onAnimationEnd(new ValueAnimator());
        c_2.e info = host.getRevealInfo();
        assertEquals(Float.MAX_VALUE, info.c, 0f);
        assertEquals(10f, info.a, 0f);
        assertEquals(20f, info.b, 0f);
    }

    @Test
    public void stringUtils() throws Exception {
        assertEquals(31f, StringUtils.scaleValue(5f, 2f, 10f, 1f), 0f);
        assertEquals("星期一", StringUtils.concat("星期", "一"));
        assertEquals("ab", StringUtils.newBuilder("a").append("b").toString());

        XmlPullParser parser = Xml.newPullParser();
        // nextTag moves the parser onto <list>, so the position description reflects a parsed tag.
        parser.setInput(new StringReader("<list><item/></list>"));
        parser.nextTag();
        StringBuilder builder = new StringBuilder("at ");
        String position = parser.getPositionDescription();
        // appendParserPosition appends the position and the suffix to the given builder and
        // returns the builder's whole text, so the builder itself changes too.
        assertEquals("at " + position + ": bad", StringUtils.appendParserPosition(parser, builder, ": bad"));
        assertEquals("at " + position + ": bad", builder.toString());

        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication(), null);
        StringBuilder label = new StringBuilder("view");
        // The text must end with what view.A() gives and include adapter:null, since no adapter
        // was set. The passed builder is changed as well.
        String text = StringUtils.appendViewText(view, label);
        assertEquals("view" + view.A(), text);
        assertTrue(text.contains("adapter:null"));
        assertEquals(text, label.toString());
    }
}
