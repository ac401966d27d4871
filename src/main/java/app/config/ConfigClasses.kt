/*
 * Declares the kotlinx.serialization shapes that the app config JSON decodes into, from small
 * wrappers up to nested menus and ads. Larger types are built from smaller ones: Toggle stands in
 * wherever an object holds just an enabled flag, and ToolbarMenuItem is the element of the menu,
 * section, navigation, shortcut and tracking lists. Property names are the JSON keys, as none
 * carries @SerialName. Most lists allow null elements, so a JSON null inside such an array
 * decodes, while the lists declared with non-null elements reject it.
 */
package app.config

import kotlinx.serialization.Serializable

// The classes AppConfig and its readers name. Each holds only the fields the app
// reads; every field is nullable with a null default, so an absent key gives null.

/** A plain on/off switch; the shape behind `settings`, `data`, `config`, `flag`, `ad`, ... */
@Serializable
data class Toggle(val enabled: Boolean? = null)

/**
 * Its switch is read from the key isEnabled, not enabled as in Toggle, so an object that uses
 * enabled here decodes to null, or fails when unknown keys are not ignored.
 */
@Serializable
data class FeatureOptions(val isEnabled: Boolean? = null)

/**
 * Pairs a switch with the items it governs; an absent items key gives null, while an empty array
 * gives an empty list.
 */
@Serializable
data class FeatureSettings(val enabled: Boolean? = null, val items: List<ToolbarMenuItem?>? = null)

@Serializable
data class FeatureConfig(val settings: FeatureSettings? = null)

/**
 * Holds the same elements as FeatureSettings.items, but under the key entries.
 */
@Serializable
data class MenuConfig(val entries: List<ToolbarMenuItem?>? = null)

@Serializable
data class SdkConfig(val componentStatus: Toggle? = null)

/**
 * duration is a whole number, and a fractional JSON number does not decode into Int.
 */
@Serializable
data class AnimationSettings(val duration: Int? = null)

/**
 * Colors and icons are kept as strings and sizes as whole numbers, with nothing here checking
 * their form. A null or blank url makes ItemClickHandler load nothing.
 */
@Serializable
data class ToolbarMenuItem(
    val text: String? = null,
    val textSize: Int? = null,
    val icon: String? = null,
    val iconSize: Int? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val url: String? = null,
)

@Serializable
data class MenuSection(val items: List<ToolbarMenuItem?>? = null, val position: String? = null)

/**
 * menuItems, unlike sections, takes no null elements, so an array like [null] there fails the
 * whole decode.
 */
@Serializable
data class ColorOption(
    val title: String? = null,
    val color: String? = null,
    val sections: List<MenuSection?>? = null,
    val menuItems: List<ToolbarMenuItem>? = null,
)

@Serializable
data class ColorSetting(val hex: String? = null)

@Serializable
data class ThemeColors(val color: ColorSetting? = null)

@Serializable
data class CustomHeader(val name: String? = null, val value: String? = null)

@Serializable
data class LinkItem(val url: String? = null)

@Serializable
data class DomainMatch(val domain: String? = null, val matchType: String? = null)

@Serializable
data class Route(val name: String? = null, val urlPattern: String? = null, val domainMatches: List<DomainMatch?>? = null)

@Serializable
data class ProductList(val items: List<ToolbarMenuItem?>? = null, val routes: List<Route?>? = null)

@Serializable
data class NavigationMenu(@JvmField val items: List<ToolbarMenuItem?>? = null)

@Serializable
data class SecondaryNavigation(@JvmField val menu: NavigationMenu? = null)

/**
 * This is only an alias: it shares the serializer and JSON shape of SecondaryNavigation.
 */
typealias SecondaryNavigationConfig = SecondaryNavigation

@Serializable
data class MenuState(val menu: NavigationMenu? = null)

/**
 * items holds non-null strings, so a null inside the array fails decoding.
 */
@Serializable
data class PurchaseState(val items: List<String>? = null)

/**
 * Every field is optional, so an entry without adId still decodes; delay is a whole number.
 */
@Serializable
data class AdEntry(
    val adId: String? = null,
    val type: String? = null,
    val position: String? = null,
    val pageMode: String? = null,
    val urlPattern: String? = null,
    val delay: Int? = null,
)

@Serializable
data class OtaUpdateConfig(
    val title: String? = null,
    val message: String? = null,
    val updateButtonText: String? = null,
    val laterButtonText: String? = null,
)

@Serializable
data class OtaUpdateHolder(val config: OtaUpdateConfig? = null)

@Serializable
data class DownloadSettings(
    val enabled: Boolean? = null,
    val showButton: Boolean? = null,
    val title: String? = null,
    val titleBarBgColor: String? = null,
    val titleBarContentColor: String? = null,
    val text: String? = null,
    val textSize: Int? = null,
    val icon: String? = null,
    val iconSize: Int? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null,
)

/**
 * settings reuses DownloadSettings, so a splash block carries the same title, color, text and icon
 * keys.
 */
@Serializable
data class SplashConfig(val flag: Toggle? = null, val settings: DownloadSettings? = null)

@Serializable
data class SplashSettings(val value: String? = null)

@Serializable
data class WebViewSettings(val enabled: Boolean? = null, val loadWithOverviewMode: Boolean? = null)

@Serializable
data class BottomNavigationConfig(val items: List<ToolbarMenuItem?>? = null)

@Serializable
data class ShortcutConfig(val items: List<ToolbarMenuItem?>? = null)

@Serializable
data class TrackingConfig(val items: List<ToolbarMenuItem?>? = null)

@Serializable
data class BannerConfig(val updateInfo: Toggle? = null)

@Serializable
data class NavigationLoaderConfig(val animation: AnimationSettings? = null)

@Serializable
data class UserAgentConfig(val type: String? = null, val value: String? = null)

@Serializable
data class PullToRefreshConfig(val settings: Toggle? = null)

@Serializable
data class ListConfig(val items: List<String>? = null)

@Serializable
data class MultiWindowConfig(val pattern: String? = null)

@Serializable
data class ScreenConfig(val privacy: Toggle? = null)

@Serializable
data class BarcodeScanConfig(val options: FeatureOptions? = null)

@Serializable
data class AppAutoLaunchConfig(val settings: Toggle? = null)

@Serializable
data class AdmobConfig(val data: Toggle? = null, val entries: List<AdEntry?>? = null)

@Serializable
data class AppsFlyerConfig(val config: Toggle? = null)

@Serializable
data class ConnectDataConfig(val data: Toggle? = null)

@Serializable
data class SettingsFlag(val ad: Toggle? = null)

/**
 * allowedDomains takes non-null strings; an absent key gives null, which differs from an empty
 * list.
 */
@Serializable
data class JsBridgeConfig(val enabled: Boolean? = null, val allowedDomains: List<String>? = null)

@Serializable
data class AppReviewConfig(val settings: Toggle? = null)

@Serializable
data class BgAppServiceConfig(val data: Toggle? = null)

@Serializable
data class LivePreviewConfig(val enabled: Boolean? = null)

@Serializable
data class NativeDataStoreConfig(val data: Toggle? = null)

@Serializable
data class MetaAdsConfig(val data: Toggle? = null)

@Serializable
data class MultiPurposeModalConfig(val settings: Toggle? = null)

@Serializable
data class PasskeysConfig(val enabled: Boolean? = null)

@Serializable
data class DialogConfig(val type: String? = null, val message: String? = null)

// Named by AppConfig but read nowhere, so they hold no fields.
@Serializable class BiometricConfig
/**
 * These classes, like BiometricConfig, decode from any JSON object whose keys are skipped under
 * ignoreUnknownKeys, while without that setting any key fails. Being plain classes, two decoded
 * instances compare by identity.
 */
@Serializable class BluetoothConfig
@Serializable class BeaconConfig
@Serializable class BackgroundLocationConfig
@Serializable class NativeContactsConfig
@Serializable class NfcConfig
@Serializable class DynamicIconConfig
@Serializable class IconConfig
@Serializable class RemoveNotificationsConfig
@Serializable class CustomMediaPlayerConfig
@Serializable class FirebaseAnalyticsConfig
@Serializable class FbAnalyticsConfig
@Serializable class FirebaseNotificationConfig
@Serializable class NotificationPermissionConfig
@Serializable class IntercomConfig
@Serializable class InAppPurchaseConfig
@Serializable class IapLaunchConfig
@Serializable class StripeTapToPayConfig
@Serializable class OfferCardConfig
@Serializable class FloatingButtonConfig
@Serializable class AppShortcutsConfig
@Serializable class InAppUpdateConfig
@Serializable class SmartTvConfig
@Serializable class SocialLoginConfig
@Serializable class FacebookSocialLoginConfig
@Serializable class InstallReferrerConfig
@Serializable class SendBirdConfig
@Serializable class Auth0Config
@Serializable class TruecallerConfig
@Serializable class HapticFeedbackConfig
@Serializable class AutoPhoneHintConfig
@Serializable class ErrorScreenConfig
@Serializable class AppStatusConfig
