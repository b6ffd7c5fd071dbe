// Stand-in for the support library's AlertDialog, on the framework's AlertDialog; a_2 builds it.
package a.a.k;

import android.content.Context;

import androidx.appcompat.app.AlertController;

public class g extends android.app.AlertDialog {
    public g(Context context) {
        super(context);
    }

    public static class a_2 {
        public final Context context;
        public final AlertController.b_2 a_4 = new AlertController.b_2();

        public a_2(Context context) {
            this.context = context;
        }

        /**
         * Only title, message and positive and negative buttons reach the dialog; the support
         * library's Builder.create also applies its other params, such as a neutral button, icon,
         * items and cancelable.
         */
        public g a() {
            g dialog = new g(context);
            dialog.setTitle(a_4.f);
            dialog.setMessage(a_4.h);
            if (a_4.i != null) {
                dialog.setButton(BUTTON_POSITIVE, a_4.i, a_4.j);
            }
            if (a_4.k != null) {
                dialog.setButton(BUTTON_NEGATIVE, a_4.k, a_4.l);
            }
            return dialog;
        }
    }
}
