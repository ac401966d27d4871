/*
 * Runnable that clears one busy flag on a ViewModelHelper: mode 0 clears primaryBusy, and any
 * other mode clears secondaryBusy.
 */
package app.ui.callback;

public final class FlagResetRunnable implements Runnable {

    public final ViewModelHelper target;
    public final int mode;

    public FlagResetRunnable(ViewModelHelper viewModelHelper, int mode) {
        this.mode = mode;
        target = viewModelHelper;
    }

    @Override
    public final void run() {
        switch ( this.mode ) {
            case 0:
                target.primaryBusy = false;
                return;
            default:
                target.secondaryBusy = false;
        }
    }
}
