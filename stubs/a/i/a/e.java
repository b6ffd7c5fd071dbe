// Stand-in for the support library's FragmentActivity: an Activity that hosts a.i.a.d fragments
// and routes results of activities that they start back to them.
package a.i.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

public class e extends Activity {
    /** The fragment controller: d_3.a is the host, d_3.a.d its fragment manager. */
    public final f d_3 = new f(new h(this));
    /** Set while a fragment starts an activity, so the request code is not checked twice. */
    public boolean i;
    /**
     * Holds the fragment itself; FragmentActivity instead keeps the fragment's who string per
     * index and looks the fragment up by it when the result comes back.
     */
    public final SparseArray<d> requests = new SparseArray<>();
    public int nextRequestIndex;

    /** Rejects a request code that does not fit in the low 16 bits. */
    public static void i(int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
    }

    /** Allocates a request index for the fragment; results carry it as ((index + 1) << 16). */
    public int h(d fragment) {
        if (requests.size() >= 0xfffe) {
            throw new IllegalStateException("Too many pending Fragment activity results.");
        }
        while (requests.indexOfKey(nextRequestIndex) >= 0) {
            nextRequestIndex = (nextRequestIndex + 1) % 0xfffe;
        }
        int index = nextRequestIndex;
        requests.put(index, fragment);
        nextRequestIndex = (nextRequestIndex + 1) % 0xfffe;
        return index;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (!i && requestCode != -1) {
            i(requestCode);
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 16) - 1;
        if (index < 0) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        d fragment = requests.get(index);
        requests.remove(index);
        if (fragment != null) {
            fragment.v(requestCode & 0xffff, resultCode, data);
        }
    }
}
