/*
 * Value object whose state is fixed: biometric auth off, no prompt on start, an empty domain list
 * and no other method. Any two instances compare equal, and every instance has the same hash code.
 */
package app.ui.callback;

import kotlin.collections.CollectionsKt;

public final class BiometricAuthConfig {

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // The list and boolean comparisons are between constants, so only the type check
            // decides the result.
            return obj instanceof BiometricAuthConfig && CollectionsKt.emptyList().equals(CollectionsKt.emptyList()) && Boolean.FALSE.equals(Boolean.FALSE);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.FALSE.hashCode() + ((Boolean.hashCode(false) + Boolean.hashCode(false) * 31) * 31 + 1) * 31;
    }

    @Override
    public final String toString() {
        return "BiometricAuthConfig(enableBiometricAuth=false, showPromptOnStart=false, whiteListDomains=" + CollectionsKt.emptyList() + ", allowOtherMethod=" + Boolean.FALSE + ")";
    }
}
