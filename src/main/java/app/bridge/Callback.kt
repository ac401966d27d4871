package app.bridge

import org.json.JSONObject

/** Where the result of a page's request goes; the program hands one in with each request. */
fun interface Callback {
    /**
     * Called once per request with its JSON result.
     */
    fun invoke(result: JSONObject)
}
