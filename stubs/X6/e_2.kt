// Stands in for a renamed class (X6.e_2) that shows the share helper's dialog at once: the
// callback is handed the helper to fill its pending intent, then the chooser is shown for that
// intent and the intent is cleared, so one intent is shown at most once. Inferred from its one
// call, in ShowDialogLauncher.
package X6

class e_2(helper: f_2, fill: (Any?) -> Unit) {
    init {
        fill(helper)
        helper.pendingIntent?.let {
            helper.share(helper.buildIntent(it))
            helper.pendingIntent = null
        }
    }
}
