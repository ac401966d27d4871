// Stand-in for Compose's pointer/touch event (renamed TouchEvent): the Android motion event it wraps.
package pointer

class TouchEvent(@JvmField val event: android.view.MotionEvent)
