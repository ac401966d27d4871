/*
 * Progress listener that ends loading once the reported value reaches endExclusive while the
 * shared AppActions timer is active. If debounceTime has already passed since
 * AppActions.timerStart, it clears the timer flag and finishes loading right away; otherwise it
 * launches a DelayedTimeout for the remaining time in the owner's lifecycle scope. Both paths
 * remove all progress observers registered for the owner.
 */
package app.webview;

import app.ui.callback.WebAppController;

import app.webview2.ProgressModel;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function1;

public final class TimeoutCheck implements Function1<Object, Object> {
    public final int endExclusive;
    public final long debounceTime;
    public final WebAppController host;

    public TimeoutCheck(int endExclusive, long debounceTime, WebAppController webAppController) {
        this.endExclusive = endExclusive;
        this.debounceTime = debounceTime;
        this.host = webAppController;
    }

    @Override
    public final Object invoke(Object obj) {
        // Values below endExclusive, or an inactive timer, return Unit with no effect; with
        // endExclusive 100, a value of 99 is ignored.
        if (((Integer) obj).intValue() >= this.endExclusive && AppActions.timerActive) {
            long elapsed = System.currentTimeMillis() - AppActions.timerStart;
            long debounce = this.debounceTime;
            WebAppController webAppController = this.host;
            if (elapsed >= debounce) {
                // timerActive is checked again before it is cleared, so finishLoading runs only
                // while the flag is still set.
                if (AppActions.timerActive) {
                    AppActions.timerActive = false;
                    AppActions.finishLoading(webAppController);

                    ProgressModel progress = webAppController.progressModel;
                    if (progress != null) {
                        LiveData liveData = progress.progress;
                        if (liveData != null) {
                            liveData.removeObservers(webAppController.owner);
                        }
                    }
                }
            } else {
                // Finish once the remaining debounce time has passed
                E7.B_2.u(androidx.lifecycle.b0_2.f(webAppController.owner), null, null, new DelayedTimeout(debounce - elapsed, webAppController, null), 3);

                ProgressModel progress = webAppController.progressModel;
                if (progress != null) {
                    LiveData liveData = progress.progress;
                    if (liveData != null) {
                        liveData.removeObservers(webAppController.owner);
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
