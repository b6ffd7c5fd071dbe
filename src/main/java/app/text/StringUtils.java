/*
 * Small arithmetic and string helpers; the builder-based ones append into the caller's builder and
 * return its whole contents.
 */
package app.text;

import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    public static float scaleValue(float value, float inMin, float inScale, float outMin) {
        // Linear remap: value 5, inMin 2, inScale 10, outMin 100 gives (5 - 2) * 10 + 100 = 130.
        return (value - inMin) * inScale + outMin;
    }

    public static String appendViewText(RecyclerView view, StringBuilder builder) {
        builder.append(view.A());
        return builder.toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String text) {
        // The builder is changed in place, so any text already in it comes before the position
        // description in the returned string.
        builder.append(parser.getPositionDescription());
        builder.append(text);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
