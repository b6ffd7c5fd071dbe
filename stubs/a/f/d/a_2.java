// Stand-in for the support library's ActivityCompat.
package a.f.d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class a_2 {
    /** Starts an activity for a result. */
    public static void f(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
