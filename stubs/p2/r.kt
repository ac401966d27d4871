// Stands in for the media player's audio renderer event dispatcher (renamed p2.r): b is the listener
// it posts to, the player's component listener.
package p2

class r(@JvmField val b: n2.w_2)
