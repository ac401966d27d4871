// Stands in for the renamed class h2.g_2 that holds the stdlib's Result.throwOnFailure (V) and the
// media library's shared AudioManager field (b).
package h2;

import android.media.AudioManager;

public final class g_2 {
    public static AudioManager b;

    /** Rethrows the exception of a failed result; any other value passes. */
    public static void V(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
