// Stands in for a library base class under a renamed name (C4.b_2) that app.webview.EmptyBase
// extends without adding anything; no caller uses a member of it, so it has none.
package C4

open class b_2
