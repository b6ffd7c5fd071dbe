// Stand-in for the support library's FragmentController: holds the activity's fragment host.
package a.i.a;

public class f {
    public final h a;

    public f(h host) {
        this.a = host;
    }
}
