package util

import android.net.Uri

/** Matches a URL against domain rules: a rule matches its host and every subdomain of it. */
object UrlMatcher {
    @JvmStatic
    fun matches(url: String?, domains: List<String>): Boolean {
        // A null URL, or one without a host, never matches.
        val host = url?.let { Uri.parse(it).host }?.lowercase() ?: return false
        return domains.any { rule ->
            val domain = rule.trim().lowercase().removePrefix("https://").removePrefix("http://").substringBefore('/')
            // Rules that come out empty are skipped; "example.com" matches "a.example.com" but not
            // "badexample.com".
            domain.isNotEmpty() && (host == domain || host.endsWith(".$domain"))
        }
    }
}
