// Stands in for kotlin.jvm.internal.Ref.ObjectRef under its renamed name: a captured variable
// that a lambda writes and another reads.
package kotlin.jvm.internal;

public final class u_2 {
    public Object element;
}
