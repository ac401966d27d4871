/*
 * Reads the bundled config through ConfigRepository under Robolectric and decodes it leniently, as
 * the app does. It then checks the site link and checks that ConfigStore.loadConfigJson returns
 * the same text.
 */
package app.config

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.ConfigStore

@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {
    @Test
    fun bundledConfigReadsAndDecodesWithTheSiteLink() {
        val context = RuntimeEnvironment.getApplication()
        // readConfigJson can return null, and the !! makes a missing config fail right here.
        val text = ConfigRepository.readConfigJson(context)!!
        val config = Json { ignoreUnknownKeys = true }.decodeFromString(AppConfig.serializer(), text)
        assertEquals("https://www.site.example", config.websiteLink)
        // The ad loader's name for the reader gives the same text.
        assertEquals(text, ConfigStore.loadConfigJson(context))
    }
}
