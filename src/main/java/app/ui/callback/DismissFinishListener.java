/*
 * Finishes the held MainActivity when the dialog it is attached to is dismissed, however the
 * dismissal happened.
 */
package app.ui.callback;

import android.content.DialogInterface;

import com.web2native.MainActivity;

public final class DismissFinishListener implements DialogInterface.OnDismissListener {

    public final MainActivity activity;

    public DismissFinishListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int stateCode = MainActivity.stateCode;
        activity.finish();
    }
}
