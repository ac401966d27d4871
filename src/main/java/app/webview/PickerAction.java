package app.webview;

import O.c1_2;

import R.V0_2;

import app.ui.callback.WebAppController;

import b7.b_2;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Click action that opens a picker, starts the sheet dismiss task and refreshes the scope.
 */
public final class PickerAction implements Function0<Object> {
    public final WebAppController host;
    public final CoroutineScope workflowCoroutineScope;
    public final b_2 refreshScope;
    public final R.Y_2 workflowDialogState;
    public final V0_2 workflowImagePreference;
    public final V0_2 workflowVideoPreference;
    public final c1_2 launcher;

    public PickerAction(WebAppController webAppController, CoroutineScope scope, b_2 refreshScope, R.Y_2 dialogState, V0_2 imagePreference, V0_2 videoPreference, c1_2 launcher) {
        this.host = webAppController;
        this.workflowCoroutineScope = scope;
        this.refreshScope = refreshScope;
        this.workflowDialogState = dialogState;
        this.workflowImagePreference = imagePreference;
        this.workflowVideoPreference = videoPreference;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        R.Y_2 dialogState = this.workflowDialogState;
        // The dialog is marked shown before the picker opens.
        AppActions.setDialogShown(dialogState, true);

        V0_2 imagePreference = this.workflowImagePreference;
        // Picker choice: image preference only gives the image filter, video preference only gives
        // the video filter, otherwise any file.
        if (((Boolean) imagePreference.getValue()).booleanValue() && !((Boolean) this.workflowVideoPreference.getValue()).booleanValue()) {
            this.host.pickers.mediaPicker.a0(new String[]{"image/*"});
        } else if (!((Boolean) imagePreference.getValue()).booleanValue() && ((Boolean) this.workflowVideoPreference.getValue()).booleanValue()) {
            this.host.pickers.mediaPicker.a0(new String[]{"video/*"});
        } else {
            this.host.pickers.filePicker.a0(new String[]{"*/*"});
        }

        SheetDismissTask dismissTask = new SheetDismissTask(this.launcher, this.host, dialogState);
        // The dismiss task runs in the workflow scope and is not awaited before the refresh calls.
        E7.B_2.u(this.workflowCoroutineScope, null, null, (scope, c) -> dismissTask.run((Continuation<Object>) c), 3);
        refreshScope.f();
        refreshScope.i();
        refreshScope.h();
        return kotlin.Unit.INSTANCE;
    }
}
