// Stands in for androidx.collection's MutableScatterMap (renamed), handing on to a HashMap.
package scatter

typealias HashTable = java.util.HashMap<Any?, Any?>
