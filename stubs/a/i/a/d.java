// Stand-in for the support library's Fragment, on the framework's Fragment: the framework's
// lifecycle reaches w (attach), x (create the view) and v (an activity result).
package a.i.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class d extends android.app.Fragment {
    /** The host, set while the fragment is attached. */
    public h t;

    public e f() {
        return (e) getActivity();
    }

    public void w(Context context) {
    }

    public View x(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void v(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        t = f().d_3.a;
        w(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        t = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x(inflater, container, savedInstanceState);
    }
}
