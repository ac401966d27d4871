/*
 * Pointer input handler with two behaviours chosen by classId: 0 installs a TapCallback built from
 * a WebAppController and a state holder, and any other value installs a C.Z_2 built from a
 * GestureState and a zoom update function, each through p1_2.d on the given scope.
 */
package app.webview;

import app.ui.callback.WebAppController;
import app.model.GestureState;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import y.p1_2;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class PointerHandler implements PointerInputEventHandler {
    public final int classId;
    /**
     * These fields are untyped; invoke casts them according to classId, so a mismatched id throws
     * ClassCastException.
     */
    public final Object onTick;
    public final Object updateZoom;

    public PointerHandler(int classId, Object onTick, Object updateZoom) {
        this.classId = classId;
        this.onTick = onTick;
        this.updateZoom = updateZoom;
    }

    @Override
    public final Object invoke(C0.v_2 scope, Continuation<Object> continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                Object result = p1_2.d(scope, null, new TapCallback((WebAppController) this.onTick, (R.Y_2) this.updateZoom, 0), continuation, 7);
                // The suspension marker is passed back unchanged so the caller suspends; any
                // finished result is replaced by Unit.
                if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = unit;
                }
                return result;
            default:
                Object result2 = p1_2.d(scope, null, new C.Z_2(24, (GestureState) this.onTick, (Function1<Object, Object>) this.updateZoom), continuation, 7);
                if (result2 != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result2 = unit;
                }
                return result2;
        }
    }
}
