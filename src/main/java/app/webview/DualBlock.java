/*
 * Rendering block with two forms picked by constructor: the tag form calls AppActions.TagLabel
 * with the tag and flag, and the content form passes the flag and a nested content function to
 * l0.i_2.a.
 */
package app.webview;

import kotlin.jvm.functions.Function2;

public final class DualBlock implements Function2<Object, Object, Object> {
    // Selects which of the two composables this block renders
    public final int classId;
    /**
     * Holds a String when classId is 0 and a Function2 otherwise; invoke casts it by classId, so
     * the two must match.
     */
    public final Object filterContent;
    public final boolean changed;

    public DualBlock(String tag, boolean enabled, int flags) {
        // This constructor always sets classId 0; the one below sets 1, which invoke handles in
        // its default branch.
        this.classId = 0;
        this.filterContent = tag;
        this.changed = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                {
                    String tag = (String) this.filterContent;
                    R.G_2 composer = (R.G_2) obj;
                    ((Integer) obj2).getClass();
                    int i = R.q_2.D(1);
                    AppActions.TagLabel(tag, this.changed, composer, i);
                    break;
                }
            default:
                {
                    Function2<Object, Object, Object> content = (Function2<Object, Object, Object>) this.filterContent;
                    R.G_2 composer = (R.G_2) obj;
                    ((Integer) obj2).getClass();
                    int i = R.q_2.D(1);
                    l0.i_2.a(this.changed, content, composer, i);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }

    public DualBlock(boolean enabled, Function2<Object, Object, Object> content, int flags) {
        this.classId = 1;
        this.changed = enabled;
        this.filterContent = content;
    }
}
