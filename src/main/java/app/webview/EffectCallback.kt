/*
 * Packs many small callbacks into one function object: the integer kind picks the branch that
 * invoke runs, and each branch casts the three captures and the incoming value to the types it
 * needs. Some branches register an observer (theme, lifecycle, LiveData) and return an object
 * built from what they registered. Others place a dragged child at its offset, match the loaded
 * page URL against configured routes to set the route title, keep registry keys unique, or follow
 * scroll and decay animation frames. A capture built for a different kind fails at its cast with
 * ClassCastException.
 */
package app.webview

import app.config.LinkItem
import app.controller.DispatchAction
import app.ui.callback.WebAppController
import O.c1_2
import O.u1
import R.V0_2
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import y.P0_2
import y.R0_2
import y.z1

/**
 * firstArg, secondArg and thirdArg hold the captures for the branch chosen by kind. Their types
 * differ per kind and are fixed only by the casts inside invoke.
 */
class EffectCallback(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Stores scope first and label second, the order in which the kind 2 branch casts them.
     */
    constructor(label: String, scope: CoroutineScope, sheetState: u1) : this(scope, label, sheetState, 2)

    /**
     * spec is not stored. The captures go to kind 12, which falls to the else branch.
     */
    constructor(previous: Ref.FloatRef, decay: P0_2, velocity: Ref.FloatRef, spec: y.l_2) :
        this(previous, decay, velocity, 12)

    /**
     * source is not stored. node, job and scrollScope become the kind 11 captures.
     */
    constructor(node: y.i_2, source: z1, job: Job, scrollScope: R0_2) : this(node, job, scrollScope, 11)

    /**
     * value is the call's argument, and kinds 0, 5, 6, 7, 8 and 9 ignore it. Kinds 0, 6, 7, 8 and
     * 9 return a built object; every other kind returns Unit.
     */
    override fun invoke(value: Any?): Any?
    {
        when (kind){
            0->{
                val webViewState = firstArg as WebAppController
                val themeObserver = ThemeObserver(
                    appState = webViewState,
                    fallbackColor = secondArg as String,
                    darkMode =  thirdArg as V0_2<Boolean>
                )
                // When themeSource or its g is null, nothing is observed, yet the EffectResult is
                // still returned with the unregistered observer.
                webViewState.themeSource?.g?.observe(
                    webViewState.lifecycleOwner,
                    themeObserver
                )
                return EffectResult(5, webViewState, themeObserver)
            }
            1->{
                val scope = firstArg as CoroutineScope
                val sheetState = secondArg as c1_2
                val onDone = thirdArg as () -> Unit
                val fraction = value as Float
                // The O.b0_2 handler built around onDone is attached through invokeOnCompletion.
                // It therefore runs only after the returned Job completes, whether normally, by
                // failure or by cancellation.
                E7.B_2.u(scope, null, null, O.j0_2(sheetState, fraction, null), 3).invokeOnCompletion(O.b0_2(sheetState, onDone, 1))
                return Unit
            }
            2->{
                val label = secondArg as String
                val scope = firstArg as CoroutineScope
                val sheetState = thirdArg as u1
                val semantics = value as P0.x_2
                // The semantics action pairs the label with a DispatchAction of kind 8 over the
                // same scope and sheet state.
                val dismissAction = DispatchAction(8, scope, sheetState)
                semantics.d(P0.l_2.c, P0.a_2(label, dismissAction))
                return Unit
            }
            9-> {
                val list = firstArg as g0.p_2
                val item = secondArg as m3.d_2
                val owner = thirdArg as n3.o_2
                // The item is added before the returned object is built, so it is already in the
                // list that object captures.
                list.add(item)
                return Z1.b_2(owner, item, list, 2)
            }
            5->{
                val callback = firstArg as LinkItem
                val onDismiss = secondArg as () -> Unit
                val onLink = thirdArg as (String) -> Unit
                val link = callback.url
                // A LinkItem with a null url skips onLink, but onDismiss still runs, and always
                // after onLink.
                if (link != null) {
                    onLink(link)
                }
                onDismiss()
                return Unit
            }
            6->{
                val owner = firstArg as androidx.lifecycle.LifecycleOwner
                val handler = secondArg as Z1.d_2
                val onEvent = thirdArg as Function1<Any?, Any?>
                // observerRef starts empty, and the same reference goes both to the observer and
                // into the returned object.
                val observerRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                val observer = Z1.a_2(handler, observerRef, onEvent)
                owner.lifecycle.addObserver(observer)
                return Z1.b_2(owner, observer, observerRef, 0)
            }
            7->{
                val liveData = firstArg as androidx.lifecycle.LiveData<*>
                val owner = secondArg as androidx.lifecycle.LifecycleOwner
                val state = thirdArg as R.Y_2<Any?>
                val observer = c0.a_2(state)
                liveData.observe(owner, observer)
                return EffectResult(8, liveData, observer)
            }
            3->{
                val measureScope: G0.L_2 = firstArg as I0.O_2
                val draggableState = secondArg as P.N_2
                val placeable = thirdArg as G0.V_2
                val placementScope = value as G0.U_2
                val offset = if (measureScope.P()) {
                    draggableState.z.d().d(draggableState.z.h.value)
                } else {
                    draggableState.z.f()
                }
                val orientation = draggableState.B
                // Only the axis named by orientation gets the offset. With offset 12.6, Horizontal
                // places at (13, 0) and Vertical at (0, 13); any other orientation places at (0,
                // 0).
                val offsetX = if (orientation == y.q0_2.Horizontal) offset else 0.0f
                val offsetY = if (orientation != y.q0_2.Vertical) 0.0f else offset
                // l is true only for the duration of the g call and is reset right after it.
                placementScope.l = true
                G0.U_2.g(placementScope, placeable, Math.round(offsetX), Math.round(offsetY))
                placementScope.l = false
                return Unit
            }
            4->{
                val webViewState = firstArg as WebAppController
                val currentRoute = secondArg as R.e0_2
                val routeTitle = thirdArg as R.Y_2<Any?>
                // Only a progress of exactly 100, with a non-null WebView and URL, does anything.
                // A null or other progress returns Unit without touching the route or the title.
                val newProgress = value as Int?
                if (newProgress == 100) {
                    val view = webViewState.currentWebView()
                    val webHistory = webViewState.webHistory
                    if (view != null) {
                        val url = view.url
                        if (url != null) {
                            val routes = webViewState.appConfig()?.w2nHeader?.routes
                            // openInUrlsList and MainDomains are filled in step, one entry per
                            // route even when a route has no domain rules, so index i of both
                            // describes route i. A null route or pattern becomes the string
                            // "null".
                            val openInUrlsList = ArrayList<String>()
                            val MainDomains = ArrayList<HashMap<String, String>>()
                            if (routes != null) {
                                for (routeIndex in 0 until routes.size) {
                                    openInUrlsList.add(routes[routeIndex]?.urlPattern.toString())
                                    val domainMatches = routes[routeIndex]?.domainMatches
                                    val hashMap = HashMap<String, String>()
                                    if (domainMatches != null) {
                                        for (domainIndex in 0 until domainMatches.size) {
                                            val key = domainMatches[domainIndex]?.domain
                                            val matchType = domainMatches[domainIndex]?.matchType
                                            // Rules with a null domain or match type are dropped.
                                            // A domain listed twice keeps its last match type.
                                            if (key != null && matchType != null) {
                                                hashMap[key] = matchType
                                            }
                                        }
                                    }
                                    MainDomains.add(hashMap)
                                }
                            }
                            // A route matches when one of its domain rules does ("exact" or "start")
                            // or when the URL matches its pattern; -1 means no route matched.
                            var matchedIndex = -1
                            search@ for ((index, urlPatternString) in openInUrlsList.withIndex()) {
                                // An invalid pattern throws PatternSyntaxException here. Each
                                // route's pattern is compiled anew on every call.
                                val urlPattern =
                                    Pattern.compile(urlPatternString, Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
                                if (MainDomains.isNotEmpty()) {
                                    val domainMap = MainDomains[index]
                                    for (domain in domainMap.keys.toList()) {
                                        val openInBrowserValueOfDomain = domainMap[domain]
                                        // Each route's domain rules are tried before its pattern,
                                        // and the first route that matches wins. A start rule
                                        // matches any URL beginning with the domain, while an
                                        // exact rule needs the whole URL to be equal.
                                        if (openInBrowserValueOfDomain == "exact" && url == domain) {
                                            matchedIndex = index
                                            break@search
                                        }
                                        if (openInBrowserValueOfDomain == "start" && url.startsWith(domain)) {
                                            matchedIndex = index
                                            break@search
                                        }
                                    }
                                }
                                // matches() needs the whole URL to fit the pattern, ignoring case.
                                // A pattern covering only part of the URL does not match.
                                if (urlPattern.matcher(url).matches()) {
                                    println("the check is current $index")
                                    matchedIndex = index
                                    break
                                }
                            }
                            currentRoute.f(matchedIndex)
                            webHistory.showTitle(currentRoute.e() != -1)
                            // A matched route shows its name only when routeTitleEnabled is set; a
                            // match with the flag off ends with the title hidden. A null route
                            // name throws NullPointerException.
                            if (currentRoute.e() != -1 && webViewState.routeTitleEnabled) {
                                webHistory.showTitle(true)
                                val route = webViewState.appConfig()?.w2nHeader?.routes!![currentRoute.e()]!!
                                routeTitle.value = route.name!!
                                return Unit
                            }
                            webHistory.showTitle(false)
                            return Unit
                        }
                    }
                }
                return Unit
            }

            10->{
                val animatable = firstArg as v.c_2
                val state = secondArg as v.l_2
                val changedFlag = thirdArg as Ref.BooleanRef
                val scope = value as v.j
                v.d_2.s(scope, animatable.c)
                val current = scope.e
                // v.c_2.a maps the current value to a new one. If it returns 100 for 120, both
                // animatable.c.m and state.m become 100, scope.a runs and changedFlag is set. An
                // equal result changes nothing.
                val clamped = v.c_2.a(animatable, current.value)
                if (clamped != current.value) {
                    animatable.c.m.value = clamped
                    state.m.value = clamped
                    scope.a()
                    changedFlag.element = true
                }
                return Unit
            }
            8->{
                val registry = firstArg as f0.d_2
                val key = secondArg
                val entry = thirdArg as f0.i_2
                val keys = registry.m
                // A repeated key throws before anything changes. Otherwise the key is removed from
                // l and the entry is stored in m under that key.
                if (keys.b(key)) {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                registry.l.remove(key)
                keys.m(key, entry)
                return Z1.b_2(registry, key, entry, 1)
            }
            11->{
                val node = firstArg as y.i_2
                val job = secondArg as Job
                val scrollScope = thirdArg as R0_2
                val delta = value as Float
                // B_3 picks the sign. The delta is flipped on the way in and the consumed amount
                // is flipped back, so it compares with delta in the caller's direction.
                val sign = if (node.B_3) 1.0f else -1.0f
                val adjusted = sign * delta
                val scrollState = node.A
                val scrollOffset = scrollState.e(scrollState.h(adjusted))
                val scrollLogic = scrollScope.a
                val consumed = scrollState.g(scrollState.e(scrollLogic.c(scrollLogic.k_2, scrollOffset, 1))) * sign
                // Consuming less than was asked cancels the job: a delta of 10 with 6 consumed
                // cancels it, while 10 consumed lets it go on.
                if (Math.abs(consumed) < Math.abs(delta)) {
                    val message = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < " +
                        delta + ")"
                    val cancellation = CancellationException(message)
                    cancellation.initCause(null)
                    job.cancel(cancellation)
                }
                return Unit
            }
            else ->{
                // Kind 12 and any kind not listed above land here.
                val previous = firstArg as Ref.FloatRef
                val decay = secondArg as P0_2
                val velocity = thirdArg as Ref.FloatRef
                val scope = value as v.j
                // delta is the change since the last frame: previous 10 and a new value of 25 give
                // 15. If decay consumes 14, the leftover of 1 is above 0.5 and scope.a runs; a
                // leftover of 0.5 or less does not.
                val delta = (scope.e.value as Number).toFloat() - previous.element
                val consumed = decay.a(delta)
                // previous is updated every frame, so the next delta starts from this value.
                // velocity is refreshed from scope.a.n on every frame as well.
                previous.element = (scope.e.value as Number).toFloat()
                velocity.element = ((scope.a.n as Function1<Any?, Any?>).invoke(scope.f) as Number).toFloat()
                if (Math.abs(delta - consumed) > 0.5f) {
                    scope.a()
                }
                return Unit
            }
        }
    }

}
