/*
 * Rendering block that passes tag, controller and a float to AppActions.TitledPanel; both classId
 * branches make the same call with flags from R.q_2.D(1), so classId does not change the output.
 */
package app.webview;

import app.ui.callback.WebAppController;
import kotlin.jvm.functions.Function2;

public final class ToggleBlock implements Function2<Object, Object, Object> {
    public final int classId;
    public final String tag;
    public final WebAppController container;
    /**
     * Set from the constructor's value argument and passed as the third argument of TitledPanel.
     */
    public final float defaultTextColor;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.G_2 composer = (R.G_2) obj;
        ((Integer) obj2).getClass();
        switch (classId) {
            case 0:
                {
                    int i = R.q_2.D(1);
                    AppActions.TitledPanel(this.tag, this.container, this.defaultTextColor, composer, i);
                    break;
                }
            default:
                {
                    int i = R.q_2.D(1);
                    AppActions.TitledPanel(this.tag, this.container, this.defaultTextColor, composer, i);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The argument order differs from the field order: classId comes last.
     */
    public ToggleBlock(String tag, WebAppController webAppController, float value, int changed, int classId) {
        this.classId = classId;
        this.tag = tag;
        this.container = webAppController;
        this.defaultTextColor = value;
    }
}
