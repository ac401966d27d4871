/*
 * Static wrappers around window-inset and system-bar calls from API level 30. The appearance
 * setters pass a bit as both mask and value to turn it on, or 0 with the same mask to turn it off.
 * Other appearance bits therefore stay as they were, and init does nothing.
 */
package app.ui.callback;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsUtils {

    public static void init() {
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        // typeMask selects which inset types, such as status or navigation bars, take the given
        // insets.
        builder.setInsets(typeMask, insets);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // Setting the light status bar bit as both value and mask turns on dark status bar icons.
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // Clearing the bit returns the status bar to light icons for a dark background.
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // The light navigation bar bit, set here for both value and mask.
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        // durationMillis is the animation length in milliseconds; interpolator shapes its
        // progress.
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
