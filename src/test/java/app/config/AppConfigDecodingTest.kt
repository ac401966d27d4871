/*
 * Checks how AppConfig decodes from JSON with the same lenient Json the app uses. Upper-case
 * property names match their keys as written, and keys with no property are skipped at any depth.
 * Absent keys take their defaults, while an explicit null overrides the default.
 */
package app.config

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AppConfigDecodingTest {
    // Decoded as the app does it.
    private val json = Json { ignoreUnknownKeys = true }
    private fun decode(text: String) = json.decodeFromString(AppConfig.serializer(), text)

    @Test
    fun writtenConfigDecodesWithUpperCaseKeysAndSkipsUnknownOnes() {
        // notAField and the nested "extra" are dropped instead of failing the decode, because
        // ignoreUnknownKeys applies inside nested objects too.
        val config = decode(
            """
            {"websiteLink": "https://shop.example", "notAField": {"x": 1},
             "SECONDARY_NAVIGATION": {"menu": {"items": [{"text": "Home", "url": "/"}]}},
             "secondaryNavigation": {"menu": {"items": []}},
             "OVER_THE_AIR_UPDATE": {"config": {"title": "New", "extra": true}},
             "customRequestHeaders": [{"name": "X-App", "value": "1"}]}
            """
        )
        assertEquals("https://shop.example", config.websiteLink)
        assertEquals("Home", config.SECONDARY_NAVIGATION?.menu?.items?.single()?.text)
        // With "extra" ignored, the decoded value equals a config built from the title alone.
        assertEquals(OtaUpdateConfig(title = "New"), config.OVER_THE_AIR_UPDATE?.config)
        assertEquals(listOf(CustomHeader("X-App", "1")), config.customRequestHeaders)
    }

    @Test
    fun absentKeysTakeDefaultsButExplicitNullStaysNull() {
        // An empty object gives the defaults 100, "PORTRAIT" and true.
        val absent = decode("{}")
        assertEquals(100, absent.maxProgress)
        assertEquals("PORTRAIT", absent.screenOrientation)
        assertEquals(true, absent.enableMultiWindow)

        // These properties are nullable, so a written null is kept rather than replaced by the
        // default.
        val nulls = decode("""{"maxProgress": null, "screenOrientation": null, "enableMultiWindow": null}""")
        assertNull(nulls.maxProgress)
        assertNull(nulls.screenOrientation)
        assertNull(nulls.enableMultiWindow)
    }
}
