package helpers

/** Location helper of the controller; nothing in the app calls into it yet. */
class LocationUtil
