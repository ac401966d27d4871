/*
 * Tests WindowInsetsUtils: the light status and navigation bar appearance bits are set and cleared
 * independently, and the bounds and animation factories keep the values they are given.
 */
package app.ui.callback

import android.app.Activity
import android.graphics.Insets
import android.view.animation.LinearInterpolator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WindowInsetsUtilsTest {

    @Test
    fun lightBarBitsAreSetAndClearedOneAtATime() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = activity.window.insetsController!!

        // 8 is the light status bar bit and 16 the light navigation bar bit, as the order of
        // clearing below shows.
        WindowInsetsUtils.setLightStatusBars(controller)
        WindowInsetsUtils.setLightNavigationBars(controller)
        // Masking with (8 or 16) ignores every other appearance bit the window may carry.
        assertEquals(8 or 16, controller.systemBarsAppearance and (8 or 16))

        WindowInsetsUtils.clearLightStatusBars(controller)
        assertEquals(16, controller.systemBarsAppearance and (8 or 16))
        WindowInsetsUtils.clearLightNavigationBars(controller)
        assertEquals(0, controller.systemBarsAppearance and (8 or 16))
    }

    @Test
    fun boundsAndAnimationKeepTheirValues() {
        val lower = Insets.of(1, 2, 3, 4)
        val upper = Insets.of(10, 20, 30, 40)
        val bounds = WindowInsetsUtils.createBounds(lower, upper)
        assertEquals(lower, bounds.lowerBound)
        assertEquals(upper, bounds.upperBound)

        val interpolator = LinearInterpolator()
        // The mask, interpolator and duration in milliseconds must come back unchanged from the
        // created animation.
        val animation = WindowInsetsUtils.createAnimation(8, interpolator, 250L)
        assertEquals(8, animation.typeMask)
        assertEquals(interpolator, animation.interpolator)
        assertEquals(250L, animation.durationMillis)
    }
}
