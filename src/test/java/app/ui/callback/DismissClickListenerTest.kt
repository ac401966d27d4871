/*
 * Checks that a DismissClickListener built with 0 dismisses the dialog passed to its onClick.
 */
package app.ui.callback

import android.app.AlertDialog
import android.app.Activity
import android.content.DialogInterface
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DismissClickListenerTest {

    @Test
    fun clickDismissesTheDialogItIsAttachedTo() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = AlertDialog.Builder(activity)
            .setMessage("message")
            .create()
        dialog.show()
        assertTrue(dialog.isShowing)

        // The listener is handed the dialog itself as the DialogInterface, so no reference to the
        // dialog is needed when building it.
        DismissClickListener(0).onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        // Drains the main looper so any work the dismissal posts has run before isShowing is read.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }
}
