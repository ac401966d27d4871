package webview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.TypedValue
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import com.google.common.base.Strings
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.serialization.modules.EmptySerializersModule
import okio.FileSystem
import okio.Path
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Field
import java.util.Collections
import java.util.regex.Pattern
import app.ui.callback.WebAppController
import app.webview2.NavigationChromeClient
import app.webview2.NavigationWebClient
import app.webview2.ViewerHolder
import app.ui.callback.DropdownAdapter
import boundary.BoundaryReflection
import channels.BufferedQueueChannel
import channels.ChannelDefaults
import channels.OverflowQueueChannel
import compat.TextApi28
import compat.WindowApi
import composeruntime.ComposerMarkers
import composeruntime.GroupComposer
import composeruntime.IntStateHolder
import composeruntime.RuntimeFunctions
import composeruntime.RuntimeSentinel
import composeruntime.ValueState
import content.PermissionChecker
import kotlinx.coroutines.CoroutineScope
import effects.LifecycleEffectLambda
import fontcompat.FontResources
import gestures.FlingHandler
import gestures.ScrollOrientation
import graphics.GraphicsProvider
import iconics.IconFont
import iconics.IconicsRuntime
import jsonformat.BaseJson
import jsonformat.JsonFormat
import jsonformat.JsonSettings
import jsonformat.JsonSettingsBuilder
import layout.ContentPadding
import layout.VerticalArrangement
import lazylayout.EffectRestart
import lazylayout.LayoutMeasurePolicy
import lazylayout.LayoutSemanticState
import lazylayout.LazyLayouts
import lazylayout.StickyPlacements
import lazylist.ItemContentHolder
import lazylist.ItemProviderLambda
import lazylist.LatestContentLambda
import lazylist.ListBeyondBoundsState
import lazylist.ListMeasurePolicy
import lazylist.ListRestart
import lazylist.ListSemanticState
import lazylist.ListState
import lazylist.StateValueReference
import lifecyclecompose.LifecycleEffectScope
import lifecyclecompose.LocalOwners
import lifecycleeffect.StartEffectRestart
import listeners.ScrollChangeHandler
import model.Element
import platform.CompositionLocals
import preconditions.Checks
import scroll.OverscrollHandler
import scroll.ScrollModifiers
import sqlite.SqlConnection
import text.TextMetricsParams
import textcompat.ActionModeCallbackWrapper
import tls.TlsProtocol
import ui.HorizontalAlignment
import ui.Modifiers
import ui.UiModifier
import webkit.ApiFeature
import webkit.NoOpSettingsAdapter
import webkit.WebViewDefaults
import webkit.WebkitFeatures
import webkit.WebkitGlue
import webkitadapter.SettingsAdapter
import widget.CompatTextView

abstract class WebViewUtils {

	companion object {
		@JvmField
		var cachedField: Field? = null

		@JvmField
		var cachedFieldLookedUp = false

		@JvmField
		var cachedClass: Class<*>? = null

		@JvmField
		var cachedClassLookedUp = false

		@JvmField
		var secondCachedField: Field? = null

		@JvmField
		var secondCachedFieldLookedUp = false

		@JvmField
		var thirdCachedField: Field? = null

		@JvmField
		var thirdCachedFieldLookedUp = false

		@JvmField
		var isWatchDevice: Boolean? = null

		@JvmField
		var isCnGoogleDevice: Boolean? = null

		@JvmField
		var cachedDeviceCheck: Boolean? = null

		@JvmField
		var cachedPlatformCheck: Boolean? = null

		/**
		 * Returns a JSONObject with only `visible` unless [isSdk] is set,
		 * then with enabled/active/visible.
		 */
		@JvmStatic
		@Throws(JSONException::class)
		fun buildComponentState(isSdk: Boolean, active: Boolean, visible: Boolean): JSONObject {
			val state = JSONObject()
			if (isSdk) {
				state.put("enabled", true)
				state.put("active", active)
				state.put("visible", visible)
				return state
			}
			state.put("visible", visible)
			return state
		}

		@JvmStatic
		fun isRequestedSection(section: String, sections: List<*>?): Boolean {
			return sections == null || sections.contains(section)
		}

		/** Creates an empty file at [path] unless something already exists there. */
		@JvmStatic
		fun createFileIfMissing(fileSystem: FileSystem, path: Path) {
			if (!fileSystem.exists(path)) {
				val sink: Closeable = fileSystem.sink(path, false)
				try {
					sink.close()
				} catch (e: RuntimeException) {
					throw e
				} catch (_: Exception) {
				}
			}
		}

		/** Deletes everything below [entry]; the first failure is rethrown after all children were tried. */
		@JvmStatic
		fun deleteRecursively(source: FileSystem, entry: Path) {
			val childEntries = try {
				source.list(entry)
			} catch (_: FileNotFoundException) {
				return
			}

			var firstException: IOException? = null
			for (childEntry in childEntries) {
				try {
					if (source.metadata(childEntry).isDirectory) {
						deleteRecursively(source, childEntry)
					}
					source.delete(childEntry)
				} catch (e: IOException) {
					if (firstException == null) {
						firstException = e
					}
				}
			}
			if (firstException != null) {
				throw firstException
			}
		}

		@JvmStatic
		fun tlsVersionForJavaName(javaName: String): TlsProtocol {
			return when (javaName) {
				"TLSv1.1" -> TlsProtocol.TLS_1_1
				"TLSv1.2" -> TlsProtocol.TLS_1_2
				"TLSv1.3" -> TlsProtocol.TLS_1_3
				"TLSv1" -> TlsProtocol.TLS_1_0
				"SSLv3" -> TlsProtocol.SSL_3_0
				else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
			}
		}

		@JvmStatic
		fun getColorStateList(drawable: Drawable?): ColorStateList? {
			if (drawable is ColorDrawable) {
				return ColorStateList.valueOf(drawable.color)
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable is ColorStateListDrawable) {
				return drawable.colorStateList
			}
			return null
		}

		/** Reads the platform emoji consistency set; any failure or unexpected element yields an empty set. */
		@JvmStatic
		fun getEmojiConsistencySet(): Set<*> {
			try {
				val result = Class.forName("android.text.EmojiConsistency")
					.getMethod("getEmojiConsistencySet")
					.invoke(null) ?: return Collections.EMPTY_SET
				val set = result as Set<*>
				val iterator = set.iterator()
				while (iterator.hasNext()) {
					if (iterator.next() !is IntArray) {
						return Collections.EMPTY_SET
					}
				}
				return set
			} catch (e: Throwable) {
				return Collections.EMPTY_SET
			}
		}

		@JvmStatic
		fun getLastInsertedRowId(connection: SqlConnection): Long {
			if (getTotalChangedRows(connection) == 0) {
				return -1L
			}
			return connection.prepare("SELECT last_insert_rowid()").use { statement ->
				statement.step()
				statement.getLong(0)
			}
		}

		@JvmStatic
		fun loadTypeface(font: IconFont): Typeface {
			val loaded = runCatching {
				val context = IconicsRuntime.applicationContext
					?: throw RuntimeException("A 'Iconics.init(context)' has to happen first. Call from your application. Usually this happens via an 'IconicsDrawable' usage.")
				val fontRes = font.fontRes
				if (context.isRestricted) {
					null
				} else {
					FontResources.loadFont(context, fontRes, TypedValue(), 0, null, false, false)
				}
			}.getOrNull() as Typeface?
			return loaded ?: Typeface.DEFAULT
		}

		@JvmStatic
		fun getSignificand(d: Double): Long {
			checkArgument("not a normal value", isFiniteValue(d))
			val exponent = Math.getExponent(d)
			val bits = java.lang.Double.doubleToRawLongBits(d) and 0xfffffffffffffL
			if (exponent == -1023) {
				return bits shl 1
			}
			return bits or 0x10000000000000L
		}

		@JvmStatic
		fun getTextMetricsParams(textView: CompatTextView): TextMetricsParams {
			val sdkInt = Build.VERSION.SDK_INT
			if (sdkInt >= 28) {
				return TextMetricsParams(TextApi28.buildTextMetricsParams(textView))
			}
			val paint = TextPaint(textView.paint)
			var heuristic: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
			val breakStrategy = textView.breakStrategy
			val hyphenationFrequency = textView.hyphenationFrequency
			if (textView.transformationMethod is PasswordTransformationMethod) {
				heuristic = TextDirectionHeuristics.LTR
			} else if (sdkInt >= 28 && (textView.inputType and 0xf) == 3) {
				val directionality = Character.getDirectionality(
					TextApi28.getDigitStrings(DecimalFormatSymbols.getInstance(textView.textLocale))[0].codePointAt(0)
				)
				heuristic = if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT &&
					directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
				) TextDirectionHeuristics.LTR else TextDirectionHeuristics.RTL
			} else {
				val isRtl = textView.layoutDirection == 1
				when (textView.textDirection) {
					2 -> heuristic = TextDirectionHeuristics.ANYRTL_LTR
					3 -> heuristic = TextDirectionHeuristics.LTR
					4 -> heuristic = TextDirectionHeuristics.RTL
					5 -> heuristic = TextDirectionHeuristics.LOCALE
					6 -> {
					}
					7 -> heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
					else -> if (isRtl) {
						heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
					}
				}
			}
			return TextMetricsParams(paint, heuristic, breakStrategy, hyphenationFrequency)
		}

		@JvmStatic
		fun getTotalChangedRows(connection: SqlConnection): Int {
			val changes = connection.prepare("SELECT changes()").use { statement ->
				statement.step()
				statement.getLong(0)
			}
			return changes.toInt()
		}

		@JvmStatic
		fun isFeatureSupported(feature: String): Boolean {
			// Touching the registry makes sure all features are registered
			WebkitFeatures.initialFeature
			val matching = HashSet<Any?>()
			for (candidate in Collections.unmodifiableSet(ApiFeature.allFeatures)) {
				if ((candidate as ApiFeature).featureName == feature) {
					matching.add(candidate)
				}
			}
			if (matching.isEmpty()) {
				throw RuntimeException("Unknown feature $feature")
			}
			for (candidate in matching) {
				val apiFeature = candidate as ApiFeature
				if (apiFeature.isSupportedByFramework() || apiFeature.isSupportedByWebView()) {
					return true
				}
			}
			return false
		}

		@JvmStatic
		fun isFiniteValue(d: Double): Boolean {
			return Math.getExponent(d) <= 1023
		}

		/**
		 * Checks [url] against the configured pattern. A pattern ending in an unescaped `$`
		 * must match the whole URL, any other pattern only a part of it.
		 */
		@JvmStatic
		fun matchesUrlPattern(controller: WebAppController, url: String?): Boolean {
			if (url != null && controller.config().enableMultiWindow == true) {
				val urlFilter = controller.config().multiWindowSupport
				if (urlFilter != null) {
					val regex = urlFilter.pattern
					if (regex != null && !regex.isBlank()) {
						try {
							val pattern = Pattern.compile(regex)
							if (regex.trim().endsWith("$") && !regex.trim().endsWith("\\$")) {
								return pattern.matcher(url).matches()
							}
							return pattern.matcher(url).find()
						} catch (e: Exception) {
							return false
						}
					}
				}
				return true
			}
			return false
		}

		@JvmStatic
		fun isCnGoogleRestricted(context: Context): Boolean {
			val packageManager = context.packageManager
			if (isWatchDevice == null) {
				isWatchDevice = packageManager.hasSystemFeature("android.hardware.type.watch")
			}
			isWatchDevice!!
			if (isCnGoogleDevice == null) {
				isCnGoogleDevice = context.packageManager.hasSystemFeature("cn.google")
			}
			if (isCnGoogleDevice!!) {
				val sdkInt = Build.VERSION.SDK_INT
				if (sdkInt < 26 || sdkInt >= 30) {
					return true
				}
			}
			return false
		}

		/** Bit 2 of [defaultsMask] means [onBufferOverflow] was not given and falls back to SUSPEND. */
		@JvmStatic
		fun createChannel(capacity: Int, defaultsMask: Int, onBufferOverflow: BufferOverflow?): BufferedQueueChannel {
			var overflow = onBufferOverflow
			if ((defaultsMask and 2) != 0) {
				overflow = BufferOverflow.SUSPEND
			}
			return when (capacity) {
				-2 -> if (overflow == BufferOverflow.SUSPEND) {
					BufferedQueueChannel(ChannelDefaults.defaultCapacity)
				} else {
					OverflowQueueChannel(1, overflow)
				}
				-1 -> {
					if (overflow != BufferOverflow.SUSPEND) {
						throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
					}
					OverflowQueueChannel(1, BufferOverflow.DROP_OLDEST)
				}
				0 -> if (overflow == BufferOverflow.SUSPEND) {
					BufferedQueueChannel(0)
				} else {
					OverflowQueueChannel(1, overflow)
				}
				Int.MAX_VALUE -> BufferedQueueChannel(Int.MAX_VALUE)
				else -> if (overflow == BufferOverflow.SUSPEND) {
					BufferedQueueChannel(capacity)
				} else {
					OverflowQueueChannel(capacity, overflow)
				}
			}
		}

		/** Packs two floats into one long, [first] in the high 32 bits. */
		@JvmStatic
		fun packFloats(first: Float, second: Float): Long {
			val high = java.lang.Float.floatToRawIntBits(first).toLong()
			return (java.lang.Float.floatToRawIntBits(second).toLong() and 0xffffffffL) or (high shl 32)
		}

		@JvmStatic
		fun buildJson(builderAction: (JsonSettingsBuilder) -> Unit): JsonFormat {
			val from = BaseJson.DEFAULT
			val builder = JsonSettingsBuilder()
			val configuration = from.configuration
			builder.encodeDefaults = configuration.encodeDefaults
			builder.ignoreUnknownKeys = configuration.ignoreUnknownKeys
			builder.isLenient = configuration.isLenient
			val defaultIndent = configuration.prettyPrintIndent
			builder.prettyPrintIndent = defaultIndent
			builder.classDiscriminator = configuration.classDiscriminator
			builder.classDiscriminatorMode = configuration.classDiscriminatorMode
			builder.useArrayPolymorphism = configuration.useArrayPolymorphism
			builder.serializersModule = from.module
			builder.allowStructuredMapKeys = configuration.allowStructuredMapKeys
			builderAction(builder)
			if (defaultIndent != "    ") {
				throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
			}
			val settings = JsonSettings(
				builder.ignoreUnknownKeys,
				builder.isLenient,
				builder.encodeDefaults,
				builder.prettyPrintIndent,
				builder.classDiscriminator,
				builder.useArrayPolymorphism,
				builder.classDiscriminatorMode,
				builder.allowStructuredMapKeys
			)
			val module = builder.serializersModule
			val json = JsonFormat(settings, module)
			if (module == EmptySerializersModule()) {
				return json
			}
			return json
		}

		/** Vertical lazy list; [changed] and [changed1] carry the caller's parameter change bits. */
		@JvmStatic
		fun lazyList(
			modifier: UiModifier,
			state: ListState,
			contentPadding: ContentPadding,
			flingBehavior: FlingHandler,
			userScrollEnabled: Boolean,
			overscrollEffect: OverscrollHandler?,
			horizontalAlignment: HorizontalAlignment?,
			verticalArrangement: VerticalArrangement?,
			content: Function1<*, *>,
			composer: GroupComposer,
			changed: Int,
			changed1: Int
		) {
			composer.startRestartGroup(924924659)
			var dirty = if ((changed and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (composer.changed(state)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (composer.changed(contentPadding)) 256 else 128)
			}
			val notChangedBit = 1024
			if ((changed and 0xc00) == 0) {
				dirty = dirty or (if (composer.changed(false)) 2048 else 1024)
			}
			if ((changed and 0x6000) == 0) {
				dirty = dirty or (if (composer.changed(true)) 16384 else 8192)
			}
			if ((changed and 0x30000) == 0) {
				dirty = dirty or (if (composer.changed(flingBehavior)) 131072 else 65536)
			}
			if ((changed and 0x180000) == 0) {
				dirty = dirty or (if (composer.changed(userScrollEnabled)) 1048576 else 524288)
			}
			if ((changed and 0xc00000) == 0) {
				dirty = dirty or (if (composer.changed(overscrollEffect)) 8388608 else 4194304)
			}
			if ((changed and 0x6000000) == 0) {
				dirty = dirty or 0x2000000
			}
			if ((changed and 0x30000000) == 0) {
				dirty = dirty or (if (composer.changed(horizontalAlignment)) 536870912 else 268435456)
			}
			var dirty1 = (if ((changed1 and 6) == 0) changed1 or (if (composer.changed(verticalArrangement)) 4 else 2) else changed1) or 0x1b0
			if ((changed1 and 0xc00) == 0) {
				dirty1 = dirty1 or (if (composer.changedInstance(content)) 2048 else notChangedBit)
			}
			if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x493) != 1170)) {
				composer.startDefaults()
				if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
					composer.skipToGroupEnd()
				}
				val resolvedDirty = dirty and 0x0e000000.inv()
				composer.endDefaults()
				val shiftedBy3 = resolvedDirty shr 3
				val stateBits = shiftedBy3 and 0xe
				val providerBits = stateBits or ((dirty1 shr 6) and 0x70)
				val latestContent = RuntimeFunctions.rememberUpdatedState(content, composer)
				val providerKeysChanged = (((providerBits and 0xe) xor 6) > 4 && composer.changed(state)) || (providerBits and 6) == 4
				var itemProvider = composer.rememberedValue()
				val empty = ComposerMarkers.EMPTY
				if (providerKeysChanged || itemProvider === empty) {
					val contentHolder = ItemContentHolder()
					contentHolder.startIndexState = IntStateHolder(Int.MAX_VALUE)
					contentHolder.endIndexState = IntStateHolder(Int.MAX_VALUE)
					val stateClass = ValueState::class.java
					val policy = RuntimeSentinel.structuralEquality
					val contentState = RuntimeFunctions.derivedStateOf(policy, LatestContentLambda(latestContent, 0))
					val providerState = RuntimeFunctions.derivedStateOf(policy, ItemProviderLambda(contentState, state, contentHolder, 0))
					itemProvider = StateValueReference(0, 0, stateClass, providerState, "value", "getValue()Ljava/lang/Object;")
					composer.updateRememberedValue(itemProvider)
				}
				val itemProviderLambda = itemProvider as Function0<*>
				val shiftedBy9 = resolvedDirty shr 9
				val semanticBits = stateBits or (shiftedBy9 and 0x70)
				val semanticStateChanged = (((semanticBits and 0xe) xor 6) > 4 && composer.changed(state)) || (semanticBits and 6) == 4
				val semanticKeysChanged = ((((semanticBits and 0x70) xor 0x30) > 32 && composer.changed(true)) || (semanticBits and 0x30) == 32) or
					semanticStateChanged
				var semanticState = composer.rememberedValue()
				if (semanticKeysChanged || semanticState === empty) {
					semanticState = ListSemanticState(state)
					composer.updateRememberedValue(semanticState)
				}
				val layoutSemanticState = semanticState as LayoutSemanticState
				var coroutineScope = composer.rememberedValue()
				if (coroutineScope === empty) {
					coroutineScope = RuntimeFunctions.createCoroutineScope(composer)
					composer.updateRememberedValue(coroutineScope)
				}
				val taskScope = coroutineScope as CoroutineScope
				val graphicsContext = composer.consume(CompositionLocals.graphicsContext) as GraphicsProvider
				val stickyPlacement = if (!(composer.consume(CompositionLocals.scrollCaptureInProgress) as Boolean)) {
					StickyPlacements.stickToTop
				} else {
					null
				}
				val shiftedDirty1 = dirty1 shl 18
				val policyBits = (resolvedDirty and 0xfff0) or (shiftedBy9 and 0x380000) or (shiftedDirty1 and 0x1c00000) or
					(shiftedDirty1 and 0xe000000) or ((dirty1 shl 27) and 0x70000000)
				val measureStateChanged = (((policyBits and 0x70) xor 0x30) > 32 && composer.changed(state)) || (policyBits and 0x30) == 32
				val measureKeysChanged = ((((policyBits and 0x380) xor 0x180) > 256 && composer.changed(contentPadding)) || (policyBits and 0x180) == 256) or
					measureStateChanged or
					((((policyBits and 0x1c00) xor 0xc00) > 2048 && composer.changed(false)) || (policyBits and 0xc00) == 2048) or
					((((policyBits and 0xe000) xor 0x6000) > 16384 && composer.changed(true)) || (policyBits and 0x6000) == 16384) or
					composer.changed(0) or
					((((policyBits and 0x380000) xor 0x180000) > 1048576 && composer.changed(horizontalAlignment)) || (policyBits and 0x180000) == 1048576) or
					(((policyBits and 0x1c00000) xor 0xc00000) > 8388608 && composer.changed(null))
				val allKeysChanged = (((policyBits and 0xe000000) xor 0x6000000) > 67108864 && composer.changed(null)) or
					measureKeysChanged or
					((((policyBits and 0x70000000) xor 0x30000000) > 536870912 && composer.changed(verticalArrangement)) || (policyBits and 0x30000000) == 536870912) or
					composer.changed(graphicsContext) or
					composer.changed(stickyPlacement)
				var measurePolicy = composer.rememberedValue()
				if (allKeysChanged || measurePolicy === empty) {
					measurePolicy = ListMeasurePolicy(
						state, contentPadding, itemProviderLambda, verticalArrangement, taskScope,
						graphicsContext, stickyPlacement, horizontalAlignment
					)
					composer.updateRememberedValue(measurePolicy)
				}
				val layoutMeasurePolicy = measurePolicy as LayoutMeasurePolicy
				val orientation = ScrollOrientation.Vertical
				val beyondBoundsModifier: UiModifier
				if (userScrollEnabled) {
					composer.startReplaceGroup(-2077147368)
					val beyondBoundsKeysChanged = (if ((((shiftedBy3 and 0xe) xor 6) <= 4 || !composer.changed(state)) && (shiftedBy3 and 6) != 4) false else true) or
						composer.changed(0)
					var beyondBoundsState = composer.rememberedValue()
					if (beyondBoundsKeysChanged || beyondBoundsState === empty) {
						beyondBoundsState = ListBeyondBoundsState(state)
						composer.updateRememberedValue(beyondBoundsState)
					}
					beyondBoundsModifier = LazyLayouts.beyondBoundsModifier(
						beyondBoundsState as ListBeyondBoundsState, state.beyondBoundsInfo, orientation
					)
					composer.endReplaceGroup(false)
				} else {
					composer.startReplaceGroup(-2076718545)
					composer.endReplaceGroup(false)
					beyondBoundsModifier = Modifiers.empty
				}
				LazyLayouts.layout(
					itemProviderLambda,
					ScrollModifiers.scrollable(
						LazyLayouts.semanticsModifier(
							modifier.then(state.remeasurementModifier).then(state.awaitLayoutModifier),
							itemProviderLambda, layoutSemanticState, orientation, userScrollEnabled
						).then(beyondBoundsModifier).then(state.itemAnimator.modifier),
						state, orientation, overscrollEffect, userScrollEnabled, flingBehavior, state.interactionSource, null
					),
					state.prefetchState, layoutMeasurePolicy, composer, 0
				)
			} else {
				composer.skipToGroupEnd()
			}
			composer.endRestartGroup()?.let {
				it.block = ListRestart(
					modifier, state, contentPadding, flingBehavior, userScrollEnabled, overscrollEffect,
					horizontalAlignment, verticalArrangement, content, changed, changed1
				)
			}
		}

		@JvmStatic
		fun sendFailure(receiver: ResultReceiver, exceptionType: String?, errMsg: String) {
			val bundle = Bundle()
			bundle.putBoolean("FAILURE_RESPONSE", true)
			bundle.putString("EXCEPTION_TYPE", exceptionType)
			bundle.putString("EXCEPTION_MESSAGE", errMsg)
			receiver.send(Int.MAX_VALUE, bundle)
		}

		/** Runs [effects] for the lifecycle of the current owner, restarting when a key changes. */
		@JvmStatic
		fun lifecycleStartEffect(
			key1: Boolean?,
			key2: Any?,
			lifecycleOwner: LifecycleOwner?,
			effects: Function1<*, *>,
			composer: GroupComposer,
			changed: Int
		) {
			var owner = lifecycleOwner
			composer.startRestartGroup(696924721)
			var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(key1)) 4 else 2) or changed else changed
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (composer.changedInstance(key2)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or 0x80
			}
			if ((changed and 0xc00) == 0) {
				dirty = dirty or (if (composer.changedInstance(effects)) 2048 else 1024)
			}
			if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
				composer.startDefaults()
				if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
					composer.skipToGroupEnd()
				} else {
					owner = composer.consume(LocalOwners.lifecycleOwner) as LifecycleOwner
				}
				val resolvedDirty = dirty and 0x380.inv()
				composer.endDefaults()
				val keysChanged = composer.changed(key1) or composer.changed(key2) or composer.changed(owner)
				var scope = composer.rememberedValue()
				if (keysChanged || scope === ComposerMarkers.EMPTY) {
					scope = LifecycleEffectScope(owner!!.lifecycle)
					composer.updateRememberedValue(scope)
				}
				lifecycleEffectImpl(owner, scope as LifecycleEffectScope, effects, composer, (resolvedDirty shr 3) and 0x380)
			} else {
				composer.skipToGroupEnd()
			}
			val finalOwner = owner
			composer.endRestartGroup()?.let {
				it.block = StartEffectRestart(key1, key2, finalOwner, effects, changed, 2)
			}
		}

		@JvmStatic
		fun sendActivityResult(receiver: ResultReceiver, requestCode: Int, resultCode: Int, data: Intent?) {
			val bundle = Bundle()
			bundle.putBoolean("FAILURE_RESPONSE", false)
			bundle.putInt("ACTIVITY_REQUEST_CODE", requestCode)
			bundle.putParcelable("RESULT_DATA", data)
			receiver.send(resultCode, bundle)
		}

		@JvmStatic
		fun lifecycleEffectImpl(
			lifecycleOwner: LifecycleOwner?,
			scope: LifecycleEffectScope,
			effects: Function1<*, *>,
			composer: GroupComposer,
			changed: Int
		) {
			composer.startRestartGroup(228371534)
			var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(lifecycleOwner)) 4 else 2) or changed else changed
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (composer.changedInstance(scope)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (composer.changedInstance(effects)) 256 else 128)
			}
			if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
				val keysChanged = composer.changedInstance(scope) or ((dirty and 0x380) == 256) or composer.changedInstance(lifecycleOwner)
				var effect = composer.rememberedValue()
				if (keysChanged || effect === ComposerMarkers.EMPTY) {
					effect = LifecycleEffectLambda(lifecycleOwner, scope, effects, 6)
					composer.updateRememberedValue(effect)
				}
				@Suppress("UNCHECKED_CAST")
				RuntimeFunctions.disposableEffect(lifecycleOwner, scope, effect as Function1<Any?, Any?>, composer)
			} else {
				composer.skipToGroupEnd()
			}
			composer.endRestartGroup()?.let {
				it.block = EffectRestart(lifecycleOwner, scope, effects, changed, 5)
			}
		}

		@JvmStatic
		fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
			val sdkInt = Build.VERSION.SDK_INT
			if (sdkInt >= 35) {
				WindowApi.setDecorFitsSystemWindowsApi35(window, decorFitsSystemWindows)
				return
			}
			if (sdkInt >= 30) {
				WindowApi.setDecorFitsSystemWindowsApi30(window, decorFitsSystemWindows)
				return
			}
			val decorView = window.decorView
			val systemUiVisibility = decorView.systemUiVisibility
			decorView.systemUiVisibility = if (decorFitsSystemWindows) {
				systemUiVisibility and 0x700.inv()
			} else {
				systemUiVisibility or 0x700
			}
		}

		@JvmStatic
		fun outOfBoundsMessage(index: Int, messagePrefix: String, size: Int): String {
			return if (index < 0) Strings.lenientFormat("%s (%s) must not be negative", messagePrefix, index) else if (size < 0) throw IllegalArgumentException(
				"negative size: $size"
			) else Strings.lenientFormat(
				"%s (%s) must not be greater than size (%s)",
				messagePrefix,
				index,
				size
			)
		}

		@JvmStatic
		fun setFirstBaselineToTopHeight(textView: TextView, firstBaselineToTopHeight: Int) {
			Checks.checkNonNegative(firstBaselineToTopHeight)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				TextApi28.setFirstBaselineToTopHeight(textView, firstBaselineToTopHeight)
				return
			}
			val fontMetricsInt = textView.paint.fontMetricsInt
			val top = if (textView.includeFontPadding) {
				fontMetricsInt.top
			} else {
				fontMetricsInt.ascent
			}
			if (firstBaselineToTopHeight > Math.abs(top)) {
				textView.setPadding(
					textView.paddingLeft, firstBaselineToTopHeight + top,
					textView.paddingRight, textView.paddingBottom
				)
			}
		}

		@JvmStatic
		fun setLastBaselineToBottomHeight(textView: TextView, lastBaselineToBottomHeight: Int) {
			Checks.checkNonNegative(lastBaselineToBottomHeight)
			val fontMetricsInt = textView.paint.fontMetricsInt
			val bottom = if (textView.includeFontPadding) {
				fontMetricsInt.bottom
			} else {
				fontMetricsInt.descent
			}
			if (lastBaselineToBottomHeight > Math.abs(bottom)) {
				textView.setPadding(
					textView.paddingLeft, textView.paddingTop,
					textView.paddingRight, lastBaselineToBottomHeight - bottom
				)
			}
		}

		@JvmStatic
		fun setLineHeight(textView: TextView, lineHeight: Int) {
			Checks.checkNonNegative(lineHeight)
			val fontHeight = textView.paint.getFontMetricsInt(null)
			if (lineHeight != fontHeight) {
				textView.setLineSpacing((lineHeight - fontHeight).toFloat(), 1.0f)
			}
		}

		@JvmStatic
		fun checkArgument(errorMessagePart0: Int, errorMessagePart1: Int, errorMessageTemplate: String, hasRemaining: Boolean) {
			if (!hasRemaining) {
				throw IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate, errorMessagePart0, errorMessagePart1))
			}
		}

		@JvmStatic
		fun setupWebView(webView: WebView, controller: WebAppController, url: String) {
			if (controller.config().disableWebViewOverScrolling == true) {
				webView.overScrollMode = View.OVER_SCROLL_NEVER
			}
			val settings = webView.settings
			settings.javaScriptEnabled = true
			settings.domStorageEnabled = true
			settings.allowContentAccess = true
			settings.allowFileAccess = true
			val minimumFontSize = controller.config().minimumFontSize
			if ((minimumFontSize ?: 0) > 0) {
				settings.minimumFontSize = controller.config().minimumFontSize ?: 0
			}
			settings.javaScriptCanOpenWindowsAutomatically = true
			if (controller.config().disableCaching == true) {
				webView.clearCache(true)
				webView.clearHistory()
				webView.clearFormData()
				settings.cacheMode = WebSettings.LOAD_NO_CACHE
			} else {
				settings.cacheMode = WebSettings.LOAD_DEFAULT
			}
			WebViewDefaults.configure(webView)
			if (controller.config().disableTextZoom == true) {
				settings.textZoom = 100
			}
			settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
			settings.setPluginState(WebSettings.PluginState.ON)
			settings.mediaPlaybackRequiresUserGesture = false
			settings.useWideViewPort = true
			val viewport = controller.config().webviewSettings
			if (viewport?.loadWithOverviewMode != false) {
				settings.loadWithOverviewMode = true
			}
			if (controller.config().allowPinchZoom == true) {
				settings.builtInZoomControls = true
				settings.displayZoomControls = false
			}
			val pageClient = ViewerHolder()
			webView.webViewClient = NavigationWebClient(controller, pageClient)
			webView.webChromeClient = NavigationChromeClient(controller, pageClient)
			controller.pageClient = pageClient
			// A configured agent replaces or extends the default one; without one the app marker is appended
			if (controller.config().userAgent?.type != null && controller.config().userAgent?.value != null) {
				if (controller.config().userAgent?.type.equals("CUSTOM", ignoreCase = true)) {
					settings.userAgentString = controller.config().userAgent?.value
				} else if (controller.config().userAgent?.type.equals("APPEND", ignoreCase = true)) {
					val userAgentString = settings.userAgentString
					settings.userAgentString = userAgentString + " " + controller.config().userAgent?.value
				}
			} else {
				settings.userAgentString = settings.userAgentString + " appshell/Android"
			}
			val cookieManager = CookieManager.getInstance()
			cookieManager.setAcceptCookie(true)
			val config = controller.config()
			if (config?.enableCookieUpdate != null) {
				cookieManager.setAcceptCookie(controller.config()?.enableCookieUpdate == true)
			}
			settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
			settings.javaScriptCanOpenWindowsAutomatically = true
			settings.setSupportMultipleWindows(controller.config().enableMultiWindow ?: true)
			val supportMultipleWindows = controller.config().enableMultiWindow
			val userAgentType = controller.config().userAgent?.type
			val userAgentValue = controller.config().userAgent?.value
			Log.e("RazorPayTestLog", "open link in same $supportMultipleWindows,\n type=  $userAgentType, value =$userAgentValue")
			webView.setOnScrollChangeListener(ScrollChangeHandler(controller, 1))
			val passkeys = controller.config().passkeys
			if (passkeys?.enabled == true) {
				if (isFeatureSupported("WEB_AUTHENTICATION")) {
					val webSettings = webView.settings
					if (!WebkitFeatures.webAuthentication.isSupportedByWebView()) {
						throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
					}
					val adapter: SettingsAdapter = try {
						SettingsAdapter(
							8,
							BoundaryReflection.castToInterface(
								WebSettingsBoundaryInterface::class.java,
								(WebkitGlue.factory.converter as WebkitToCompatConverterBoundaryInterface).convertSettings(webSettings)
							) as WebSettingsBoundaryInterface
						)
					} catch (e: ClassCastException) {
						if (Build.VERSION.SDK_INT != 30 || "android.webkit.WebSettingsWrapper" != webSettings.javaClass.canonicalName) {
							throw e
						}
						Log.e(
							"WebSettingsCompat",
							"Error converting WebSettings to Chrome implementation. All AndroidX method calls on this WebSettings instance will be no-op calls. See https://crbug.com/388824130 for more info.",
							e
						)
						NoOpSettingsAdapter(8, null)
					}
					adapter.enableWebAuthentication()
					Log.d("WebViewSetup", "Passkey/WebAuthn support enabled")
					return
				}
				Log.w("WebViewSetup", "Passkey/WebAuthn not supported by this WebView version")
				controller.passkeysEnabled = false
			}
		}

		@JvmStatic
		fun checkArgument(errorMessage: String, hasRemaining: Boolean) {
			if (!hasRemaining) {
				throw IllegalArgumentException(errorMessage)
			}
		}

		@JvmStatic
		fun checkArgument(errorMessageTemplate: String, hasRemaining: Boolean, p1: Int) {
			if (!hasRemaining) {
				throw IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate, p1))
			}
		}

		@JvmStatic
		fun unwrapCustomSelectionActionModeCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
			return if (callback is ActionModeCallbackWrapper && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) callback.wrappedCallback else callback
		}

		@JvmStatic
		fun checkArgument(hasRemaining: Boolean) {
			if (!hasRemaining) {
				throw IllegalArgumentException()
			}
		}

		@JvmStatic
		fun checkArgument(hasRemaining: Boolean, errorMessageTemplate: String, p1: Long) {
			if (!hasRemaining) {
				throw IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate, p1))
			}
		}

		@JvmStatic
		fun wrapCustomSelectionActionModeCallback(callback: ActionMode.Callback?, textView: TextView): ActionMode.Callback? {
			val sdkInt = Build.VERSION.SDK_INT
			if (sdkInt >= 26 && sdkInt <= 27 && callback !is ActionModeCallbackWrapper && callback != null) {
				return ActionModeCallbackWrapper(callback, textView)
			}
			return callback
		}

		@JvmStatic
		fun checkArgument(hasRemaining: Boolean, errorMessageTemplate: String, p1: Any?) {
			if (!hasRemaining) {
				throw IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate, p1))
			}
		}

		@JvmStatic
		fun checkStartEndIndexes(startIndex: Int, endIndex: Int, size: Int) {
			if (startIndex < 0 || endIndex > size) {
				throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
			}
			require(startIndex <= endIndex) { "startIndex: $startIndex > endIndex: $endIndex" }
		}

		@JvmStatic
		fun checkElementIndex(index: Int, size: Int) {
			if (index < 0 || index >= size) {
				throw IndexOutOfBoundsException(
					if (index < 0) {
						Strings.lenientFormat("%s (%s) must not be negative", "index", index)
					} else if (size < 0) {
						throw IllegalArgumentException("negative size: $size")
					} else { // index >= size
						Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
					}
				)
			}
		}

		@JvmStatic
		fun checkNotNull(s: String, field1: Any?) {
			if (field1 == null) throw NullPointerException(s)
		}

		@JvmStatic
		fun checkNotNull(ref: Element?) {
			ref!!.javaClass
		}

		@JvmStatic
		fun checkElementBounds(index: Int, size: Int) {
			// Unlike checkElementIndex, index == size is allowed here.
			if (index !in 0..size) {
				throw IndexOutOfBoundsException(outOfBoundsMessage(index, "index", size))
			}
		}

		@JvmStatic
		fun checkStartEndRange(startIndex: Int, endIndex: Int, size: Int) {
			if (startIndex < 0 || endIndex < startIndex || endIndex > size) {
				throw IndexOutOfBoundsException(
					if (startIndex < 0 || startIndex > size) {
						outOfBoundsMessage(startIndex, "start index", size)
					} else if (endIndex < 0 || endIndex > size) {
						outOfBoundsMessage(endIndex, "end index", size)
					} else {
						Strings.lenientFormat("end index (%s) must not be less than start index (%s)", endIndex, startIndex)
					}
				)
			}
		}

		@JvmStatic
		fun checkFromToIndexes(fromIndex: Int, toIndex: Int, size: Int) {
			if (fromIndex < 0 || toIndex > size) {
				throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
			}
			require(fromIndex <= toIndex) { "fromIndex: $fromIndex > toIndex: $toIndex" }
		}

		@JvmStatic
		fun checkState(errorMessage: String?, hasRemaining: Boolean) {
			if (!hasRemaining) {
				throw IllegalStateException(errorMessage.toString())
			}
		}

		@JvmStatic
		fun checkState(hasRemaining: Boolean) {
			if (!hasRemaining) {
				throw IllegalStateException()
			}
		}

		/**
		 * Builds JSON representation of current webview status.
		 * Respects SDK-level feature toggle, device orientation, and requested sections.
		 */
		@JvmStatic
		@Throws(JSONException::class)
		fun buildStatusJson(
			controller: WebAppController,
			sections: List<*>?
		): JSONObject {
			val activity = controller.activity
			val cfg = controller.config()

			val sdkFeatureEnabled = cfg?.sdkConfig?.componentStatus?.enabled == true
			val isSdk = sdkFeatureEnabled

			val result = JSONObject().apply {
				put("type", "getComponentStatus")
			}

			// Orientation is only reported when the SDK toggle is off.
			if (!isSdk) {
				result.put("orientation", if (activity.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait")
			}

			// App info (only if requested)
			if (isSdk && isRequestedSection("app", sections)) {
				result.put("app", JSONObject().apply {
					put("packageName", activity.packageName ?: "")
					put("versionName",
						runCatching { activity.packageManager?.getPackageInfo(activity.packageName, 0)?.versionName ?: "" }
							.getOrDefault("")
					)
					put("versionCode",
						runCatching {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
								activity.packageManager?.getPackageInfo(activity.packageName, 0)?.longVersionCode ?: 0L
							else
								@Suppress("DEPRECATION")
								activity.packageManager?.getPackageInfo(activity.packageName, 0)?.versionCode?.toLong() ?: 0L
						}.getOrDefault(0L)
					)
				})
			}

			// Layout info (only SDK + requested)
			if (isRequestedSection("layout", sections)) {
				result.put("layout", JSONObject().apply {
					try {
						if (isSdk) {
							val dm = activity.resources?.displayMetrics
							val density = dm?.density ?: 1f
							// Convert px to dp for screen dimensions
							put("screenWidthDp", ((dm?.widthPixels ?: 0) / density).toInt())
							put("screenHeightDp", ((dm?.heightPixels ?: 0) / density).toInt())
							put("density", dm?.density ?: 1f)
						}
					} catch (_: Exception) { }
				}.takeIf { it.length() > 0 })
			}

			// Component visibility states
			if (isRequestedSection("components", sections)) {
				val visibility = controller.componentVisibility
				val components = JSONObject().apply {
					if (cfg?.w2nHeader != null) {
						put("topAppBar", buildComponentState(
							isSdk, true,
							controller.topAppBarEnabled && visibility.topAppBarVisible.value
						))
					}
					if (cfg?.ADVANCED_BOTTOM_NAVIGATION != null) {
						put("advancedBottomNavigation", buildComponentState(
							isSdk, true, false
						))
					}
					if (cfg?.bottomNavigation != null) {
						put("bottomNavigation", buildComponentState(
							isSdk, true,
							controller.bottomNavigationEnabled && visibility.bottomNavigationVisible.value
						))
					}
					if (cfg?.SECONDARY_NAVIGATION != null) {
						val isVisible = if (controller.secondaryNavigationEnabled) {
							(controller.secondaryNavigationHolder?.adapter as DropdownAdapter?)
								?.menuState?.let { it.visible.value } ?: false
						} else false
						put("secondaryNavigation", buildComponentState(isSdk, true, isVisible))
					}
					if (cfg?.sidebarNavigation != null) {
						put("sidebar", buildComponentState(isSdk, true, false))
					}
					if (cfg?.floatingButton != null) {
						put("floatingButton", buildComponentState(
							isSdk, true,
							controller.floatingButtonEnabled && visibility.floatingButtonVisible.value
						))
					}
					if (cfg?.floatingActionMenu != null) {
						put("floatingActionMenu", buildComponentState(isSdk, true, false))
					}
					if (cfg?.MULTI_PURPOSE_MODAL != null) {
						put("multiPurposeModal", buildComponentState(isSdk, true, false))
					}
					if (cfg?.OFFER_CARD != null) {
						put("offerCard", buildComponentState(
							isSdk, true, visibility.offerCardVisible.value
						))
					}
					if (isSdk && cfg?.splash != null) {
						put("splashScreen", buildComponentState(isSdk, true, false))
					}
					if (isSdk && cfg?.noInternet == true) {
						put("noInternetScreen", buildComponentState(isSdk, true, false))
					}
					if (isSdk && cfg?.PASSCODE != null) {
						put("passcode", buildComponentState(isSdk, true, false))
					}
					if (isSdk && cfg?.BIOMETRIC != null) {
						put("biometric", buildComponentState(isSdk, true, false))
					}
					if (isSdk && cfg?.DOWNLOAD_MANAGER != null) {
						put("downloadManager", buildComponentState(isSdk, true, false))
					}
					if (isSdk && cfg?.admobAds != null) {
						put("ads", buildComponentState(
							isSdk, true, controller.adsVisible
						))
					}
					if (isSdk && cfg?.IN_APP_UPDATE != null) {
						put("inAppUpdate", buildComponentState(isSdk, true, false))
					}
					if (isSdk && cfg?.disableScreenshot == true) {
						put("disableScreenshot", buildComponentState(isSdk, controller.screenshotProtected, false))
					}
				}
				if (components.length() > 0) result.put("components", components)
			}

			// Feature availability, based on config presence (SDK only)
			if (isSdk && isRequestedSection("features", sections)) {
				result.put("features", JSONObject().apply {
					put("pushNotifications", cfg?.firebaseNotification != null)
					put("deepLinks", cfg?.customUrlScheme != null)
					put("inAppPurchase", cfg?.IN_APP_PURCHASE != null)
					put("socialLogin", cfg?.SOCIAL_LOGIN != null)
					put("analytics", cfg?.firebaseAnalytics != null)
					put("mediaPlayer", cfg?.CUSTOM_MEDIA_PLAYER != null)
					put("locationTracking", cfg?.BACKGROUND_LOCATION != null)
					put("contacts", cfg?.NATIVE_CONTACTS != null)
					put("fileUpload", cfg?.fileChooserType != null)
					put("chat", cfg?.INTERCOM != null)
					put("stripe", cfg?.STRIPE_TAP_TO_PAY != null)
					put("passkeys", cfg?.passkeys != null)
				})
			}

			// Permission states (SDK-gated)
			if (isSdk && isRequestedSection("permissions", sections)) {
				result.put("permissions", JSONObject().apply {
					put("camera", PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
					put("location", ( PermissionChecker.checkSelfPermission(activity,Manifest.permission.ACCESS_FINE_LOCATION)  == PackageManager.PERMISSION_GRANTED
							|| PermissionChecker.checkSelfPermission(activity,Manifest.permission.ACCESS_COARSE_LOCATION)  == PackageManager.PERMISSION_GRANTED
							))
					put("microphone", PermissionChecker.checkSelfPermission(activity,Manifest.permission.RECORD_AUDIO)  == PackageManager.PERMISSION_GRANTED)
					put("notifications", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
							PermissionChecker.checkSelfPermission(activity,Manifest.permission.POST_NOTIFICATIONS)  == PackageManager.PERMISSION_GRANTED
					} else true)
					put("storage", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
							true
					} else {
						PermissionChecker.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE)  == PackageManager.PERMISSION_GRANTED
					})
					put("contacts", PermissionChecker.checkSelfPermission(activity,Manifest.permission.READ_CONTACTS)  == PackageManager.PERMISSION_GRANTED)
				})
			}

			if (isRequestedSection("webView", sections)) {
				result.put("webView", JSONObject().apply {
					if (!isSdk) {
						put("currentUrl", controller.webView()?.url ?: controller.lastUrl ?: "")
					} else {
						put("canGoBack", controller.webView()?.canGoBack() ?: false)
						put("isLoading", ((controller.pageClient?.progress?.value as Int?) ?: 100) < 100)
					}
				}.takeIf { it.length() > 0 })
			}


			return result
		}
	}

	abstract fun getHiddenOffset(): Int

	abstract fun getExpandedOffset(): Int

	abstract fun getMinOffset(): Int

	abstract fun getMaxOffset(): Int

	abstract fun getOuterEdge(view: View): Int

	abstract fun getParentInnerEdge(parent: CoordinatorLayout): Int

	abstract fun getSheetEdge(): Int

	abstract fun isExpandingOutwards(velocity: Float): Boolean

	abstract fun isReleasedCloseToInnerEdge(view: View): Boolean

	abstract fun isSwipeSignificant(x: Float, y: Float): Boolean

	abstract fun accept(value: Any?)

	abstract fun onFontRetrievalFailed(reason: Int)

	abstract fun onFontRetrieved(typeface: Typeface, fontResolved: Boolean)

	abstract fun getCoplanarSiblingAdjacentMargin(layoutParams: ViewGroup.MarginLayoutParams): Int

	abstract fun calculateSlideOffset(position: Int): Float

	abstract fun shouldHide(view: View, velocity: Float): Boolean

	abstract fun updateCoplanarSiblingLayoutParams(layoutParams: ViewGroup.MarginLayoutParams, start: Int, end: Int)

	abstract fun clean(hostname: String, chain: List<*>): List<*>
}
