// Stands in for WorkManager's StartStopToken (AAR-only): the token of one start of a work spec.
package androidx.work.impl

class StartStopToken(@JvmField val workSpecId: String)
