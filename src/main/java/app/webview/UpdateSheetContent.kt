/*
 * Builds the update sheet body in one column, opening the column and then the header box with the
 * same call sequence on the composer. That sequence is c0, then k or m0, then R.q_2.B for measure
 * policy, locals, key hash and modifier, and each node is closed with p(true). Both click actions
 * are kept in the composer through N and j0, so an unchanged action is reused across calls. The
 * button labels come from DialogButtonContent with kinds 0 and 1.
 */
package app.webview

import android.graphics.Color
import app.actions.UpdateClickAction
import app.config.OtaUpdateConfig
import app.ui.callback.WebAppController
import com.web2native.MainActivity
import O.F0_2
import O.j1_2
import O.v1_2
import O.w1_2

/**
 * Content of the OTA update modal bottom sheet: an icon header, the title and
 * message of [updateInfo], an update button and a "later" button.
 */
class UpdateSheetContent(
    @JvmField val containerColor: Long,
    @JvmField val updateInfo: OtaUpdateConfig,
    @JvmField val webViewState: WebAppController,
    @JvmField val activity: MainActivity
) : Function3<C.A_2, R.G_2, Int, Unit> {

    override fun invoke(sheetScope: C.A_2, composer: R.G_2, changed: Int) {
        // The whole sheet is emitted only when Q returns true; otherwise only T runs and no node
        // is created.
        if (composer.Q(changed and 1, (changed and 0x11) != 16)) {
            val modifier = i0.i_2.l
            val columnModifier = C.i_2.m(C.m0_2.b(modifier, 1.0f), 16f, 16f, 16f, 0f)
            val spacing = 8f
            val columnPolicy = C.x_2.a(C.e_2(spacing, true, B2.n_2(2)), i0.a_2.x, composer, 54)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = v7.a_2.Z(composer, columnModifier)
            val nodeFactory = I0.f_2.b
            composer.c0()
            // S chooses between k with the node factory and m0. The box below repeats this choice
            // with the same factory and setters.
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = I0.f_2.e
            R.q_2.B(composer, columnPolicy, setMeasurePolicy)
            val setLocals = I0.f_2.d
            R.q_2.B(composer, columnLocals, setLocals)
            val setKeyHash = I0.f_2.f
            R.q_2.B(composer, columnKeyHash, setKeyHash)
            val updateKeyHash = I0.f_2.g
            // For the box, A0.a_2.t receives the key hash together with the same setKeyHash and
            // updateKeyHash that the column passes separately here.
            R.q_2.x(composer, updateKeyHash)
            val setModifier = I0.f_2.c
            R.q_2.B(composer, columnMaterialized, setModifier)

            // Header box tinted with the container color at half alpha, holding the icon
            val headerModifier = x.y_2.e(C.m0_2.e(modifier, 48f), p0.s_2.b(containerColor, 0.5f), J.e_2.a)
            val boxPolicy = C.p_2.d(i0.a_2.p, false)
            val boxKeyHash = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxMaterialized = v7.a_2.Z(composer, headerModifier)
            composer.c0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.m0()
            }
            R.q_2.B(composer, boxPolicy, setMeasurePolicy)
            R.q_2.B(composer, boxLocals, setLocals)
            A0.a_2.t(boxKeyHash, composer, setKeyHash, composer, updateKeyHash)
            R.q_2.B(composer, boxMaterialized, setModifier)
            val icon = W3.t_2.f(2131230887, composer, 6)
            O.H_2.a(icon, null, C.m0_2.e(modifier, 24f), p0.s_2.c, composer, 3504)
            // This p(true) pairs with the box's c0; the final p(true) pairs with the column's.
            composer.p(true)

            // A null title or message is shown as an empty string rather than skipped.
            val titleText = updateInfo.title ?: ""
            val typographyLocal = w1_2.a
            val titleStyle = (composer.j(typographyLocal) as v1_2).h
            j1_2.b(titleText, null, 0L, 0L, V0.k.p, 0L, c1.k(3), 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 129982)

            val messageText = updateInfo.message ?: ""
            val messageStyle = (composer.j(typographyLocal) as v1_2).k
            j1_2.b(messageText, null, p0.z_2.b(Color.parseColor("#A2A2A2")), 0L, null, 0L, c1.k(3), 0L, 0, false, 0, 0,
                messageStyle, composer, 0, 0, 130042)

            val gap = 4f
            C.i_2.c(composer, C.m0_2.c(modifier, gap))

            val controllerChanged = composer.h(webViewState)
            // Boolean or evaluates both sides, so h runs for the activity even when the controller
            // already changed.
            val changedAny = controllerChanged or composer.h(activity)
            var onUpdateClick = composer.N()
            val empty = R.k.a
            // A new UpdateClickAction is built and stored with j0 only when h reports a change or
            // N returns R.k.a. Otherwise the stored action is reused.
            if (changedAny || onUpdateClick === empty) {
                onUpdateClick = UpdateClickAction(activity, webViewState)
                composer.j0(onUpdateClick)
            }
            val buttonModifier = C.i_2.l(C.m0_2.b(modifier, 1.0f), 20f, 0.0f, 2)
            val contentColor = p0.s_2.g
            val materialColors = composer.j(O.u_2.a) as O.t_2
            var defaultColors = materialColors.W
            // The default colors are built once from the theme and cached in materialColors.W, so
            // later calls skip this lookup.
            if (defaultColors == null) {
                defaultColors = O.e_2(
                    O.u_2.d(materialColors, Q.i_2.a),
                    O.u_2.d(materialColors, Q.i_2.j),
                    p0.s_2.b(O.u_2.d(materialColors, Q.i_2.c), Q.i_2.e),
                    p0.s_2.b(O.u_2.d(materialColors, Q.i_2.f), Q.i_2.g)
                )
                materialColors.W = defaultColors
            }
            // 16L is the unspecified color; those slots fall back to the theme's button colors
            val container = if (containerColor != 16L) containerColor else defaultColors.a
            // contentColor is the fixed p0.s_2.g, so content and both disabled slots take it
            // unless it equals 16L. Only the container follows containerColor, falling back to
            // defaultColors.a when that is 16L.
            val content = if (contentColor != 16L) contentColor else defaultColors.b
            val disabledContainer = if (contentColor != 16L) contentColor else defaultColors.c
            val disabledContent = if (contentColor == 16L) defaultColors.d else contentColor
            // The update button gets label kind 0 and the later button gets kind 1, matching
            // DialogButtonContent's split.
            F0_2.a(
                onUpdateClick as () -> Unit, buttonModifier, false, null,
                O.e_2(container, content, disabledContainer, disabledContent), null, null,
                b0.j.d(704984144, DialogButtonContent(0, updateInfo), composer), composer, 805306416, 492
            )

            var onLaterClick = composer.N()
            // UpdateSheetAction(14) captures nothing that can change. It is built once, when N
            // returns R.k.a, and never rebuilt.
            if (onLaterClick === empty) {
                onLaterClick = UpdateSheetAction(14)
                composer.j0(onLaterClick)
            }
            F0_2.g(
                onLaterClick as () -> Unit, null, false, null, null, C.d0_2(spacing, gap, spacing, gap),
                b0.j.d(1482723427, DialogButtonContent(1, updateInfo), composer), composer, 805306374
            )
            composer.p(true)
        } else {
            composer.T()
        }
    }
}
