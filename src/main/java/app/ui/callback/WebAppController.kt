/*
 * Holds the state of one web-app screen: the app config, the current WebView and the layouts
 * around it, loading and navigation flags, and many optional helpers and event channels that other
 * classes set and read. The constructor works in order: it stores the config, applies bar colours,
 * creates and wires the first WebView, sizes the root container to the display, and turns the
 * configured custom headers into requestHeaders. ActivityAction and ActivityCallback receive this
 * controller and act on its fields by case index. reset() restores the page flags, switchWebView()
 * pops a stacked WebView with a slide, and the companion adds or removes the JavaScript bridge as
 * the URL changes.
 */
package app.ui.callback

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.config.AppConfig
import app.config.CustomHeader
import app.task.WebViewFactory
import app.webview2.ViewerHolder
import billing.InAppPurchaseUtil
import binding.ControllerBinder
import client.WebClientHelper
import com.web2native.AppAutoLaunchUtil
import com.web2native.MainActivity
import com.web2native.OrufyConnectHandlerUtil
import com.web2native.R
import com.web2native.web_view.CustomWebViewContainer
import container.ContainerRunnable
import container.WebViewEvents
import helpers.DownloadHandler
import helpers.LocationTracker
import helpers.LocationUtil
import helpers.NetworkChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import monitor.ConnectivityMonitor
import state.DownloadQueue
import state.LoadingStateHolder
import state.SessionStore
import state.WebHistory
import ui.UiHelper
import unnamed.PlayerLauncher
import util.UrlMatcher
import webview.WebViewUtils

/**
 * Holds the activity and its views in fields, which is why the static-field-leak lint is
 * suppressed. activity and parentActivity are both MainActivity references.
 */
@SuppressLint("StaticFieldLeak")
class WebAppController(
    val activity: MainActivity,
    @JvmField val parentActivity: MainActivity,
    appConfigData: AppConfig,
) {
    val contextActivity: MainActivity = activity
    /**
     * Compose state for the config. appConfig and all its alias functions read its current value,
     * so replacing the value changes what they all return.
     */
    val appConfigFlow: MutableState<AppConfig>
    val webViewState: MutableState<WebView?>
    val sessionStore: SessionStore
    /**
     * Built from ActivityAction case 0, so the PageHolder is created on the first read of
     * pageHolder, not during init.
     */
    val lazyPageHolder: Lazy<Any?>
    val webViewFactory: WebViewFactory
    val errorFlow: MutableState<Any?>
    val isFullScreenFlow: MutableState<Boolean>
    val pendingCallbacks: g0.p_2
    val pageLoadFlow: MutableState<Any?>
    val coroutineScope: CoroutineScope
    val networkChecker: NetworkChecker
    val webViewContainer: CustomWebViewContainer?
    val downloadManager: DownloadHandler
    val webHistory: WebHistory
    val lifecycleObserver: ControllerLifecycleObserver
    val webClientHelper: WebClientHelper
    val loadingStateHolder: LoadingStateHolder
    val webContainer: WebContainerLayout
    val webViewClientHelper: ViewModelHelper
    var connectHandler: OrufyConnectHandlerUtil? = null
    val requestCodeFilePicker: Int = 101
    val requestCodeLocation: Int = 102
    /**
     * Has the same value as requestCodeLocation (102).
     */
    val requestCodePermission: Int = requestCodeLocation
    val requestCodeStorage: Int = 103
    val requestCodeCamera: Int = 200
    val notificationId: Int = 1003
    var locationUtil: LocationUtil? = null
    var initialScreen: String = ""
    var pageName: String = ""
    var baseUrl: String = ""
    var navigator: m3.u_2? = null
    var pageTitle: String? = null
    var deviceId: String? = null
    var lastLoadedUrl: String? = null
    @JvmField var downloadQueue: DownloadQueue? = DownloadQueue()
    var isLoading: Boolean = false
    var adManager: PlayerLauncher? = null
    var dialogState: EventChannel? = null
    var bottomBarState: EventChannel? = null
    var currentScreen: String? = null
    var sheetState: EventChannel? = null
    var isDebugMode: Boolean = false
    var chatState: EventChannel? = null
    var progressState: EventChannel? = null
    var themeState: EventChannel? = null
    var sideMenuState: EventChannel? = null
    var menuState: EventChannel? = null
    var bannerContainer: RelativeLayout? = null
    var autoLaunchUtil: AppAutoLaunchUtil? = null
    var retryCount: Int = 0
    var isInitialized: Boolean = false
    var exitDialogState: EventChannel? = null
    var isBackEnabled: Boolean = false
    /**
     * Starts null. updateNativeBridge sets it to true once it has removed the interface and to
     * false once it has added it.
     */
    var isBridgeRemoved: Boolean? = null
    var isCameraAllowed: Boolean? = null
    var syncState: EventChannel? = null
    var progressIndicator: EventChannel? = null
    var authState: EventChannel? = null
    var savedState: Bundle? = null
    var storageHelper: StorageHelper? = StorageHelper()
    var permissionHelper: PermissionHelper? = null
    var notificationState: EventChannel? = null
    var isWebViewReady: Boolean = false
    var lifecycleState: EventChannel? = null
    var hasCustomStatusBar: Boolean = false
    var locationState: EventChannel? = null
    var permissionState: EventChannel? = null
    var offlineState: EventChannel? = null
    var billingClient: InAppPurchaseUtil? = null
    var floatingState: EventChannel? = null
    var connectivityMonitor: ConnectivityMonitor? = null
    @JvmField var eventBus: WebViewEvents? = WebViewEvents()
    var pendingRedirectUrl: String? = null
    var isFirstLaunch: Boolean = false
    var pendingMessage: Message? = null
    var dialogVisibleState: EventChannel? = null
    var isPageVisible: Boolean = false
    var isResumed: Boolean = false
    var nativeBridge: NativeBridge? = NativeBridge(this)
    var isFocusable: Boolean = false
    var isProgressHidden: Boolean = false
    var isOffline: Boolean = false
    var isSplashShown: Boolean = false
    var tabManager: UiSlot? = null
    var tabStore: UiSlot? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException;
     * ActivityCallback case 9 reads it.
     */
    lateinit var inAppPurchaseUtil: InAppPurchaseUtil
    var networkStateFlow: EventChannel? = null
    var refreshState: EventChannel? = null
    var permissionsChecker: ConnectivityMonitor? = null
    var downloadState: EventChannel? = null
    var frameLayoutCache: FrameLayout? = null
    var relativeContainer: RelativeLayout? = null
    var drawerState: EventChannel? = null
    var cacheStore: UiSlot? = null
    var dialogStore: UiSlot? = null
    var isLandscape: Boolean = false
    var fullScreenVideoTrackStore: B1.c_2? = null
    var resultRegistration: B1.c_2? = null
    var pendingRegistration: B1.c_2? = null
    var overlayContainer: FrameLayout? = null
    var toolbarState: EventChannel? = null
    var splashState: EventChannel? = null
    lateinit var locationManager: LocationTracker
    var consentState: EventChannel? = null

    /**
     * Forces the lazy value, which runs ActivityAction case 0 and returns a PageHolder.
     */
    val pageHolder: PageHolder get() = lazyPageHolder.value as PageHolder
    val appConfig: AppConfig get() = appConfigFlow.value

    fun getWebView(): WebView? = webViewState.value as WebView?

    // Read under these names by other files (the same config and WebView).
    fun config(): AppConfig = appConfig
    fun webView(): WebView? = getWebView()
    fun currentWebView(): WebView? = getWebView()

    /** Custom request headers from the config, sent with each page load. */
    var requestHeaders: Map<String, String> = emptyMap()
    var lastUrl: String? = null
    var pageClient: ViewerHolder? = null
    /** The page's load progress, which the chrome client sets up and feeds (its observers are the page-load hooks). */
    @JvmField var progressModel: app.webview2.ProgressModel? = null
    var passkeysEnabled: Boolean = true
    val componentVisibility = ComponentVisibility()
    var topAppBarEnabled: Boolean = false
    var bottomNavigationEnabled: Boolean = false
    var secondaryNavigationEnabled: Boolean = false
    var floatingButtonEnabled: Boolean = false
    var secondaryNavigationHolder: Spinner? = null
    var adsVisible: Boolean = false
    /** Whether the window has the secure flag that screenshot protection sets. */
    val screenshotProtected: Boolean get() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    /**
     * Order matters: appConfigFlow must be set before anything reads appConfig. The !! on
     * websiteLink throws NullPointerException when the config has no site link.
     */
    init {
        appConfigFlow = mutableStateOf(appConfigData)
        initialScreen = "splashScreen"
        pageName = ""
        baseUrl = appConfig?.websiteLink!!
        webViewState = mutableStateOf(null)
        sessionStore = SessionStore()
        lazyPageHolder = lazy(ActivityAction(this, 0))
        isFirstLaunch = true
        isPageVisible = true
        isResumed = true
        isFocusable = true
        isProgressHidden = true
        isBackEnabled = true
        activity.applicationInfo.loadLabel(activity.packageManager).toString()
        lazy(ActivityAction(this, 1))
        isInitialized = true
        isLoading = true
        isSplashShown = true
        mutableStateOf<Any?>(null)
        mutableStateOf<Any?>(null)
        webViewFactory = WebViewFactory(this)
        errorFlow = mutableStateOf(null)
        isFullScreenFlow = mutableStateOf(false)
        pendingCallbacks = g0.p_2()
        pageLoadFlow = mutableStateOf(null)
        coroutineScope = MainScope()
        isDebugMode = true
        // Bar colours are applied here only on API 30+ when edge-to-edge is allowed. With
        // splashFullScreen, the config colours (white by default) are used. Otherwise a colour
        // resource is masked to its RGB bits; for example, 0xFF112233 formats as #112233.
        if (appConfig?.disableEdgeToEdge != true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            UiHelper.applyBarColors(
                if (appConfig?.splashFullScreen == true) appConfig?.systemNavBarColor ?: "#FFFFFF" else java.lang.String.format("#%06X", 0xFFFFFF and activity.getColor(2131100618)),
                if (appConfig?.splashFullScreen == true) appConfig?.statusBarColor ?: "#FFFFFF" else java.lang.String.format("#%06X", 0xFFFFFF and activity.getColor(2131100618)),
                parentActivity,
                true,
            )
        }
        networkChecker = NetworkChecker(this)
        // The layout is inflated only to take its container view out. Detaching it from its
        // inflated parent lets webContainer add it later, since adding a view that still has a
        // parent throws IllegalStateException.
        webViewContainer = (LayoutInflater.from(activity).inflate(2131558525, null) as View)
            .findViewById<View>(R.id.webViewContainer) as com.web2native.web_view.CustomWebViewContainer?
        val parent = webViewContainer?.parent
        if (parent != null) (parent as ViewGroup).removeView(webViewContainer)
        // The first WebView is set up against baseUrl, placed in the container and published
        // through webViewState before the rest of init reads getWebView().
        val webView = WebView(activity)
        WebViewUtils.setupWebView(webView, this@WebAppController, baseUrl)
        webViewContainer?.addWebView(webView, false)
        webViewState.value = webView
        // The download handler is created before it is set as the WebView's download listener.
        downloadManager = DownloadHandler(parentActivity, this)
        webView.setDownloadListener(downloadManager)
        webHistory = WebHistory()
        lifecycleObserver = ControllerLifecycleObserver(this)
        webClientHelper = WebClientHelper(this)
        ControllerBinder(this)
        loadingStateHolder = LoadingStateHolder()
        hasCustomStatusBar = appConfig?.reloadWebsiteContentFlag == true
        // Case 0 copies each WebView the container switches to into webViewState.
        webViewContainer?.setOnWebViewChanged(ActivityCallback(this, 0))
        val matchParentLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        val layout = WebContainerLayout(activity).also {
            it.id = View.generateViewId()
            it.id
            it.layoutParams = matchParentLayoutParams
        }
        webContainer = layout
        webContainer.addView(webViewContainer)
        // The barcode result contract is registered only when the config enables barcode scanning.
        if (appConfig?.barcodeScan?.options?.isEnabled == true) {
            parentActivity.l(ResultContract(9), ResultHandler(1, this))
        }
        // The root container is measured and laid out to the full display before it is attached.
        // For example, a 1080x2400 display gives EXACTLY specs of 1080 and 2400 and a layout at
        // (0, 0, 1080, 2400).
        val displayMetrics = activity.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        webContainer.layoutParams = ViewGroup.LayoutParams(width, height)
        webContainer.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
        webContainer.layout(0, 0, webContainer.measuredWidth, webContainer.measuredHeight)
        webViewClientHelper = ViewModelHelper(this@WebAppController, activity)
        val customRequestHeaders = appConfig.customRequestHeaders
        // A null list counts as size 0, so this block runs only for a non-empty header list.
        if ((customRequestHeaders?.size ?: 0) > 0 && customRequestHeaders != null) {
            val filtered = ArrayList<CustomHeader>()
            for (element in customRequestHeaders) {
                // A header is dropped if its name or value is null, empty or only whitespace.
                if (!element.name.isNullOrEmpty() && !element.value.isNullOrEmpty() && !element.name!!.isBlank() && !element.value!!.isBlank()) {
                    filtered.add(element)
                }
            }
            // Header name with whitespace replaced, mapped to its resolved value.
            val dummyHeaderValuesMap = filtered.associate { item ->
                val obj2: String = item.name!!
                // The value is matched case-insensitively against fixed keywords. For example,
                // "Version" becomes the device info's appVersion, "PLATFORM" becomes android, and
                // "device" becomes the model with spaces turned into underscores.
                val lowerCase: String = item.value!!.lowercase()
                // The device info is fetched once per header. A key missing from it becomes the
                // text "null", which is not blank and is therefore sent as the value.
                val formset = EventChannel.getDeviceInfo(activity)
                // Each whitespace character becomes a hyphen, so "App Version" becomes
                // "App-Version" and two spaces become two hyphens.
                val str: String = obj2.replace("\\s".toRegex(), "-")
                val str2: String = when (lowerCase) {
                    "os" -> {
                        formset["osVersion"].toString()
                    }
                    "appid" -> {
                        formset["appId"].toString()
                    }
                    "version" -> {
                        formset["appVersion"].toString()
                    }
                    "platform" -> {
                        "android"
                    }
                    "language" -> {
                        formset["language"].toString()
                    }
                    "device" -> {
                        formset["model"].toString().replace(" ", "_")
                    }
                    else -> {
                        ""
                    }
                }
                val headerValue: String = str2
                // An unknown keyword yields an empty string, so the original value is kept; for
                // example, "abc123" is sent unchanged. When two headers end up with the same name,
                // associate keeps the last one.
                str to headerValue.ifBlank { item.value!! }
            }
            requestHeaders = dummyHeaderValuesMap
        }
    }

    /**
     * Puts the page flags back to their constructor values and empties pending callbacks. If an
     * event bus exists, its dispatcher then receives 99 and 100, in that order.
     */
    fun reset() {
        isProgressHidden = true
        isBackEnabled = true
        isFirstLaunch = true
        isPageVisible = true
        isResumed = true
        isFocusable = true
        if (!pendingCallbacks.isEmpty()) pendingCallbacks.clear()
        eventBus?.let { bus ->
            val dispatcher = bus.dispatcher
            dispatcher.dispatch(99)
            dispatcher.dispatch(100)
        }
    }

    // Removes the top WebView and slides the previous one back into view.
    fun switchWebView() {
        // Nothing happens with one or no WebView. The removed top view slides right by the
        // container width over 300 ms, and ContainerRunnable runs when that ends. The one below is
        // added at index 0, one width to the left, and slides to 0 at the same time.
        webViewContainer?.let { container ->
            if (container.webViews.size > 1) {
                val current = container.webViews.removeAt(container.webViews.lastIndex) as WebView
                val next = container.webViews.last() as WebView
                next.translationX = -container.width.toFloat()
                container.addView(next, 0)
                current.animate()
                    .translationX(container.width.toFloat())
                    .setDuration(300L)
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction(ContainerRunnable(container, current, 1))
                    .start()
                next.animate()
                    .translationX(0.0f)
                    .setDuration(300L)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
                // The current WebView and its listener switch at once, before the animation ends,
                // so webViewState (through ActivityCallback case 0) already points at the revealed
                // WebView.
                container.currentWebView = next
                container.onWebViewChanged?.invoke(next)
            }
        }
    }

    // Read by the app/webview screens
    @JvmName("appConfigOf")
    fun getAppConfig(): AppConfig = appConfig
    @get:JvmName("webViewOf")
    val webView: WebView? get() = getWebView()
    val mainContent: View get() = webContainer
    @JvmField val pickers = Pickers(activity)

    // Read by Callback: the ad containers are the banner and overlay containers.
    val adContainer: ViewGroup? get() = bannerContainer
    val secondaryAdContainer: ViewGroup? get() = overlayContainer
    val context: android.content.Context get() = activity
    /** The last URL the page handed over as found. */
    var foundUrl: String? = null

    companion object {
        // Exposes the native JS interface only on URLs allowed by the config.
        fun updateNativeBridge(dataObject: WebAppController, currentUrl: String?) {
            // Nothing changes when jsBridgeAccess or its enabled flag is null.
            if (dataObject.appConfig.jsBridgeAccess?.enabled != null) {
                // When enabled is false, the interface is always removed, whatever the URL.
                if (dataObject.appConfig.jsBridgeAccess?.enabled == false) {
                    dataObject.getWebView()?.removeJavascriptInterface("WebToNativeInterface")
                    dataObject.isBridgeRemoved = true
                    return
                }
                // With enabled true but no domain list, nothing changes.
                val domains = dataObject.appConfig.jsBridgeAccess?.allowedDomains
                if (domains != null) {
                    val isAllowedUrl = UrlMatcher.matches(currentUrl, domains)
                    // A null isBridgeRemoved passes both checks, so the first call always adds or
                    // removes the interface. After that, each call changes the WebView only when
                    // the URL's match result flips. For example, with the state false and an
                    // allowed URL, neither branch runs.
                    if (dataObject.isBridgeRemoved != false && isAllowedUrl) {
                        // The !! throws if nativeBridge has been set to null.
                        dataObject.getWebView()?.addJavascriptInterface(dataObject.nativeBridge!!, "WebToNativeInterface")
                        dataObject.isBridgeRemoved = false
                        return
                    }
                    if (dataObject.isBridgeRemoved != true && !isAllowedUrl) {
                        dataObject.getWebView()?.removeJavascriptInterface("WebToNativeInterface")
                        dataObject.isBridgeRemoved = true
                    }
                }
            }
        }
    }

    // Read by AppComponent: the activity as the sheet's owner, the bars controller the
    // bar component builds, the view models it observes, the page state and the config by name.
    val ownerActivity: android.app.Activity get() = activity
    var insetsController: systembars.BarsController? = null
    val webViewModel = WebViewModel()
    var overlayModel: OverlayModel? = null
    /**
     * Builds a new PageState on each call.
     */
    fun getPageState(): PageState = PageState(this)

    // Read by TaskRunner and DispatchRunnable
    fun remoteConfig(): AppConfig = appConfig
    /** Whether the app's process is not in the foreground (TaskRunner 4). */
    var isInBackground: Boolean = false
    var isWebViewServiceStarted: Boolean = false
    /** The page's view, and the scroll position restored on it once (TaskRunner 25). */
    fun currentView(): View? = webView()
    var savedScrollY: Int = 0
    var scrollRestored: Boolean = false
    /** What the page hid: its URL ("url") and each component by name ("hide"). */
    val hiddenComponents: MutableList<Map<String, String>> = ArrayList()
    var isSecondaryNavigationVisible: Boolean = true
    var isAdMobVisible: Boolean = true
    var isFloatingButtonVisible: Boolean = true
    var isConnectVisible: Boolean = true
    var isBottomNavigationVisible: Boolean = true
    var isHeaderVisible: Boolean = true
    var adMobBanner: View? = null
    var adMobInterstitial: Any? = null
    var metAdsBanner: View? = null
    var metAdsInterstitial: Any? = null
    var advancedBottomNavigationView: View? = null
    var headerView: View? = null
    var floatingActionMenuView: View? = null
    var connectView: View? = null

    // Read by start-up, page set-up and theme
    fun appConfig(): AppConfig = appConfig
    @JvmField val owner: androidx.lifecycle.LifecycleOwner = parentActivity
    /**
     * Returns the same parentActivity as owner.
     */
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner get() = parentActivity
    /** Publishes the activity's configuration changes (g); the theme observers listen to it. */
    @JvmField var webModel: b7.c_2? = b7.c_2()
    val themeSource: b7.c_2? get() = webModel
    var routeTitleEnabled: Boolean = false
    @JvmField var savedUrl: String? = null
    @JvmField val savedTitle: MutableState<String?> = mutableStateOf(null)
    @JvmField var cookieManager: X6.f_2? = null
    val loadingFlag = java.util.concurrent.atomic.AtomicBoolean(false)
    var appComponent: app.ui.AppComponent? = null
    var exitChannel: EventChannel? = null
    var onPageListener: ScreenStore? = null
    var reloadPending: Boolean = false
    var attachmentHandler: AttachmentHandler? = null
    var baseHandler: FeatureHandler? = null
    var clipboardHandler: FeatureHandler? = null
    var printHandler: FeatureHandler? = null
    var extraHandler: FeatureHandler? = null
    var tabsHandler: FeatureHandler? = null
    var keyboardHandler: FeatureHandler? = null
    var debugHelper: Any? = null
    var dataObserver: app.data.DataObjectsObserver? = null
    var dataViewModel: app.data.DataViewModel? = app.data.DataViewModel()
    var actionDispatcher: app.ui.actions.ActionDispatcher? = null
    /** Set when the app review was asked for (the review service is a plain stand-in). */
    var reviewRequested: Boolean = false

    fun reloadWebsite() {
        // Reloads in place without going through WebNavigator, unlike ActivityCallback case 8.
        // Does nothing when there is no WebView.
        getWebView()?.reload()
    }

    /** Shows the splash route unless it is current; [content] and [onShown] are optional and unused here. */
    fun showSplash(content: Any?, onShown: Any?) {
        // Returns without navigating when no navigator has been set.
        val navigator = navigator ?: return
        if (navigator.b.f()?.m?.f != "splashScreen") m3.u_2.b(navigator, "splashScreen")
    }
}
