/*
 * Deferred rendering block that captures a label, enabled flag, tag and weight and, when invoked
 * with a composer and an Integer, passes them to AppActions.ContentItem.
 */
package app.webview;

import kotlin.jvm.functions.Function2;

public final class ContentBlock implements Function2<Object, Object, Object> {
    public final String label;
    public final boolean enabled;
    public final String tag;
    public final float weight;

    public ContentBlock(String label, boolean enabled, String tag, float weight, int changed) {
        this.label = label;
        this.enabled = enabled;
        this.tag = tag;
        this.weight = weight;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.G_2 composer = (R.G_2) obj;
        ((Integer) obj2).getClass();
        // The flags value comes from a fixed constant, not from the Integer argument, which is
        // only touched by getClass, so a null argument throws before this line.
        int i = R.q_2.D(3079);
        AppActions.ContentItem(this.label, this.enabled, this.tag, this.weight, composer, i);
        return kotlin.Unit.INSTANCE;
    }
}
