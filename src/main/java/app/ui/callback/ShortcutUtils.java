/*
 * Static wrappers around launcher shortcut and editor calls; init does nothing.
 */
package app.ui.callback;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.inputmethod.EditorInfo;

import com.web2native.MainActivity;

import java.util.ArrayList;

public abstract class ShortcutUtils {

    public static void init() {
    }

    public static ShortcutInfo.Builder createShortcutBuilder(MainActivity context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    public static void publishShortcuts(ShortcutManager shortcutManager, ArrayList shortcuts) {
        // setDynamicShortcuts replaces the full set of dynamic shortcuts with this list.
        shortcutManager.setDynamicShortcuts(shortcuts);
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] types) {
        // Declares which MIME types the editor accepts as committed rich content.
        editorInfo.contentMimeTypes = types;
    }
}
