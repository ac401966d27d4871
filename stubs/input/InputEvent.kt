// Stand-in for Compose's key event (renamed InputEvent): the Android key event it wraps.
package input

class InputEvent(@JvmField val event: android.view.KeyEvent)
