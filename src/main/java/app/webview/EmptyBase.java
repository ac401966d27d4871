/*
 * Subclass of C4.b_2 that adds no members, so it behaves exactly like its base.
 */
package app.webview;

public final class EmptyBase extends C4.b_2 {}
