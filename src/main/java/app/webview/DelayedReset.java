/*
 * Runnable that drives a timed boolean flag: with classId 0 it sets the state to true and posts a
 * second instance with classId 1 on the main looper, which sets it back to false ten seconds
 * later.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;

public final class DelayedReset implements Runnable {
    public final int classId;
    public final R.Y_2 scanAttempted;

    public DelayedReset(R.Y_2 state, int classId) {
        this.classId = classId;
        this.scanAttempted = state;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                // Sets the flag and clears it again after ten seconds
                Boolean value = Boolean.TRUE;
                this.scanAttempted.setValue(value);
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedReset(this.scanAttempted, 1), 10000L);
                break;
            case 1:
                this.scanAttempted.setValue(Boolean.FALSE);
                break;
            // Id 2 and any other value also just clear the flag.
            case 2:
                this.scanAttempted.setValue(Boolean.FALSE);
                break;
            default:
                this.scanAttempted.setValue(Boolean.FALSE);
                break;
        }
    }
}
