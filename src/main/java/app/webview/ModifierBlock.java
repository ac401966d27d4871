/*
 * Rendering block that forwards a stored host, changed value and modifier to AppActions.HostPanel,
 * deriving the flags argument from defaults.
 */
package app.webview;

import app.ui.callback.WebAppController;

import i0.l_2;

import kotlin.jvm.functions.Function2;

public final class ModifierBlock implements Function2<Object, Object, Object> {
    public final WebAppController host;
    public final int changed;
    public final l_2 modifier;
    public final int defaults;

    public ModifierBlock(WebAppController webAppController, int changed, l_2 modifier, int defaults) {
        this.host = webAppController;
        this.changed = changed;
        this.modifier = modifier;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.G_2 composer = (R.G_2) obj;
        ((Integer) obj2).getClass();
        // The lowest bit of defaults is set before R.q_2.D, so defaults 4 becomes 5 and 5 stays 5.
        int i = R.q_2.D(this.defaults | 1);
        AppActions.HostPanel(this.host, this.changed, this.modifier, composer, i);
        return kotlin.Unit.INSTANCE;
    }
}
