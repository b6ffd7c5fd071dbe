/*
 * Shows short toasts filtered by a level from 1 to 3, each level with its own on/off flag that
 * starts enabled; setLevelEnabled flips a flag and showToast checks it before placing the toast in
 * the upper part of the screen.
 */
package app.checklist.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

public class ToastHelper {
    public Context context;
    /**
     * One flag per level; all start true, so every level shows until it is turned off.
     */
    public boolean levelOneEnabled, levelTwoEnabled, levelThreeEnabled;
    public static ToastHelper instance;

    public ToastHelper(Context context) {
        this.context = context;
        this.levelOneEnabled = true;
        this.levelTwoEnabled = true;
        this.levelThreeEnabled = true;
    }

    /**
     * Levels other than 1, 2 or 3 fall to default and change no flag.
     */
    public void setLevelEnabled(boolean enabled, int level) {
        switch (level) {
            case 1: {
                this.levelOneEnabled = enabled;
                break;
            }
            case 2: {
                this.levelTwoEnabled = enabled;
                break;
            }
            case 3: {
                this.levelThreeEnabled = enabled;
                break;
            }
            default:
                break;
        }
    }

    public void showToast(String message, int level) {
        boolean doShow = false;
        switch (level) {
            case 1: {
                doShow = this.levelOneEnabled;
                break;
            }
            case 2: {
                doShow = this.levelTwoEnabled;
                break;
            }
            case 3: {
                doShow = this.levelThreeEnabled;
                break;
            }
            // An unknown level leaves doShow false, so nothing is shown for it.
            default:
                break;
        }
        if (doShow) {
            Toast toast = Toast.makeText(this.context, message, Toast.LENGTH_SHORT);
            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            // A third of the display height: on a display 1920 pixels tall the toast sits 640
            // pixels below the top edge.
            int offset = size.y / 3;
            toast.setGravity(Gravity.TOP, 0, offset);
            toast.show();
        }
    }
}
