package helpers

/** Background location tracking; the service is not available here, so it tracks nothing. */
class LocationTracker
