// Stands in for the renamed atomic counter: java.util.concurrent.atomic.AtomicInteger.
package atomic

typealias AtomicCounter = java.util.concurrent.atomic.AtomicInteger
