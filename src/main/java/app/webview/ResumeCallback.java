/*
 * Callback whose a method detaches the given observer from the LiveData of the host's web model,
 * then stores the url and title on the host and refreshes the page through AppActions.updatePage.
 */
package app.webview;

import app.ui.callback.WebAppController;

public final class ResumeCallback implements R.y_2 {
    public final WebAppController host;
    public final LiveDataObserver observer;
    public final String url;
    public final String title;

    public ResumeCallback(WebAppController webAppController, LiveDataObserver observer, String url, String title) {
        this.host = webAppController;
        this.observer = observer;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void a() {
        WebAppController webAppController = this.host;
        b7.c_2 model = webAppController.webModel;
        // A missing model or LiveData only skips the detach; the url and title are still saved.
        if (model != null) {
            androidx.lifecycle.LiveData liveData = model.g;
            if (liveData != null) {
                liveData.removeObserver(this.observer);
            }
        }

        webAppController.savedUrl = this.url;
        webAppController.savedTitle.setValue(this.title);
        AppActions.updatePage(webAppController, null, null);
    }
}
