// Stands in for a library holder of one pending task (renamed): a posted task runs [pending] and
// clears it.
package callbacks

class PendingRunnable(@JvmField var pending: Runnable?)
