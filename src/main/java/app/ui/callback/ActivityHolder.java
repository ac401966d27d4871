/*
 * Holds a MainActivity reference that may be set at construction or assigned later.
 */
package app.ui.callback;

import com.web2native.MainActivity;

public final class ActivityHolder {
    public MainActivity activity;

    public ActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public ActivityHolder() {
    }
}
