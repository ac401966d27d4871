// Stand-in for the persistent-collections map entry (renamed): MapEntry is one key/value pair,
// EntryDefaults.empty the entry with neither.
package entries

class MapEntry(@JvmField val key: Any?, @JvmField val value: Any?)

object EntryDefaults {
    @JvmField val empty = MapEntry(null, null)
}
