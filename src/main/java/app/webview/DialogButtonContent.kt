/*
 * Supplies the text for the update sheet's two buttons as a composable lambda that takes a scope,
 * a composer and a change mask. Each label reads updateInfo and falls back to a fixed string when
 * the configured text is null. The later label also passes a fixed grey parsed from #A2A2A2.
 */
package app.webview

import android.graphics.Color
import app.config.OtaUpdateConfig
import O.j1_2

/**
 * Label content for the update sheet's buttons: kind 0 is the update button,
 * any other kind the "later" button.
 */
class DialogButtonContent(
    @JvmField val kind: Int,
    @JvmField val updateInfo: OtaUpdateConfig
) : Function3<C.k0_2, R.G_2, Int, Unit> {
    override fun invoke(scope: C.k0_2, composer: R.G_2, composerChanged: Int) {
        when (kind) {
            0 -> {
                // The second argument is false only when the masked bits equal 16. A mask of 0x10
                // gives false, and 0x11 or 0 gives true. When Q returns false, no label is emitted
                // and only T runs.
                if (composer.Q(composerChanged and 1, (composerChanged and 0x11) != 16)) {
                    val text = updateInfo.updateButtonText
                    j1_2.b(text ?: "Update now", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        0, 0, 262142)
                } else {
                    composer.T()
                }
            }
            else -> {
                if (composer.Q(composerChanged and 1, (composerChanged and 0x11) != 16)) {
                    val text = updateInfo.laterButtonText
                    j1_2.b(text ?: "Later", null, p0.z_2.b(Color.parseColor("#A2A2A2")), 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 262138)
                } else {
                    composer.T()
                }
            }
        }
    }
}
