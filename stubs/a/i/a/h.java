// Stand-in for the support library's FragmentHostCallback: the activity that hosts fragments and
// its fragment manager d.
package a.i.a;

public class h {
    public final e activity;
    public final j d;

    public h(e activity) {
        this.activity = activity;
        this.d = new j(activity);
    }
}
