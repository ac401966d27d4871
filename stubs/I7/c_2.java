// Stands in for kotlinx.coroutines.flow.internal.NullSurrogateKt under its renamed name (I7.c_2): b is
// the real NULL marker a channel carries in place of null.
package I7;

public final class c_2 {
    public static final Object b = kotlinx.coroutines.flow.internal.NullSurrogateKt.NULL;
}
