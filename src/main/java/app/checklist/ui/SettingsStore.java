/*
 * Opens the app-private "XmlSettings" preferences file and reads one integer setting from it.
 */
package app.checklist.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    public SharedPreferences prefs;

    public SettingsStore(Context context) {
        this.prefs = context.getSharedPreferences("XmlSettings", Context.MODE_PRIVATE);
    }

    public int getStoredCount() {
        // Yields 20 until key "T" has been written.
        return prefs.getInt("T", 20);
    }
}
