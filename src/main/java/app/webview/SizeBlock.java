/*
 * Rendering block that forwards level, tag and enabled to AppActions.StatusText, with enabledColor
 * as the last argument.
 */
package app.webview;

import kotlin.jvm.functions.Function2;

public final class SizeBlock implements Function2<Object, Object, Object> {
    public final int level;
    public final String tag;
    public final boolean enabled;
    public final int changed;
    public final int enabledColor;

    public SizeBlock(int level, String tag, boolean enabled, int changed, int enabledColor) {
        this.level = level;
        this.tag = tag;
        this.enabled = enabled;
        this.changed = changed;
        this.enabledColor = enabledColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.G_2 composer = (R.G_2) obj;
        ((Integer) obj2).getClass();
        // The flags value is changed with its lowest bit set, so 0 becomes 1 and 6 becomes 7.
        int i = R.q_2.D(this.changed | 1);
        AppActions.StatusText(this.level, this.tag, this.enabled, composer, i, this.enabledColor);
        return kotlin.Unit.INSTANCE;
    }
}
