/*
 * Dialog button listener whose type code, fixed at construction, picks what a click does to the
 * target object. Type 0 finishes a MainActivity, type 1 cancels the HTTP auth request held by an
 * HttpAuthPrompt, and any other type invokes a no-argument function. The target must match its
 * type, or the cast throws ClassCastException.
 */
package app.ui.callback;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

import app.webauth.HttpAuthPrompt;

import com.web2native.MainActivity;

import kotlin.jvm.functions.Function0;

public final class ClickDispatcher implements DialogInterface.OnClickListener {

    public final Object target;
    public final int type;

    public ClickDispatcher(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch ( this.type ) {
            case 0:
                ((MainActivity) this.target).finish();
                return;
            case 1:
                HttpAuthHandler httpAuthHandler = (HttpAuthHandler) ((HttpAuthPrompt) this.target).handler;
                // With a null handler the click has no effect.
                if (httpAuthHandler != null) {
                    httpAuthHandler.cancel();
                }
                return;
            default:
                ((Function0) this.target).invoke();
        }
    }
}
