// Stand-in for the support library's LinearLayoutManager: the orientation of a RecyclerView's rows
// and whether their order is reversed.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public final int orientation;
    public final boolean reverse;

    public LinearLayoutManager(int orientation, boolean reverse) {
        this.orientation = orientation;
        this.reverse = reverse;
    }
}
