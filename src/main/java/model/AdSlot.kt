package model

/** An ad on screen, at its position (TOP or BOTTOM; null counts as BOTTOM). */
data class AdSlot(val position: String?)
