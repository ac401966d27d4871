/*
 * Runnable that, for every kind, only reads the host's callback field via getClass, which throws
 * NullPointerException when that field is null.
 */
package app.ui.callback;

public final class OwnerRunnable implements Runnable {

    public final CallbackHost owner;
    public final int kind;

    public OwnerRunnable(CallbackHost host, String text, int kind) {
        this.kind = kind;
        this.owner = host;
    }

    @Override
    public final void run() {
        switch ( this.kind ) {
            case 0:
                this.owner.callback.getClass();
                return;
            default:
                this.owner.callback.getClass();
        }
    }
}
