package app.webauth

import android.webkit.HttpAuthHandler

/** A page's HTTP auth request awaiting the user's answer; [handler] takes the answer or the cancel. */
class HttpAuthPrompt(@JvmField var handler: HttpAuthHandler?)
