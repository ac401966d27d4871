/*
 * Runnable whose kind is fixed by the constructor used. The MainActivity constructor toggles the
 * window's FLAG_SECURE, and the other constructor stores the flag into an object reached through
 * its target.
 */
package app.ui.callback;

import android.view.WindowManager;

import com.web2native.MainActivity;

public final class FlagRunnable implements Runnable {

    public final boolean enabled;
    public final Object target;
    public final int kind;

    public FlagRunnable(MainActivity activity, boolean enabled) {
        this.kind = 0;
        this.enabled = enabled;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch ( this.kind ) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                if (this.enabled) {
                    // FLAG_SECURE keeps the window content out of screenshots and non-secure
                    // displays; passing it as both value and mask sets only that bit.
                    mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
                return;
            default:
                n2.w_2 holderVar = ((p2.r) this.target).b;
                String str = j2.G_2.a_3;
                n2.B_2 exoPlayerImpl = holderVar.l;
                boolean value = this.enabled;
                // The comparison skips the update and the call to e when the value is unchanged,
                // so repeated runs with the same flag do nothing.
                if (exoPlayerImpl.a0 != value) {
                    exoPlayerImpl.a0 = value;
                    exoPlayerImpl.m.e(23, new n2.v_2(value));
                }
        }
    }

    public FlagRunnable(p2.r owner, boolean enabled) {
        this.kind = 1;
        this.target = owner;
        this.enabled = enabled;
    }
}
