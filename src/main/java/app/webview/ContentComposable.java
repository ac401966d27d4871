/*
 * Lays out a page screen in three nested nodes: an outer column with a background built from
 * uniqueId and a status line with the url, an inner column holding a tab bar from the first tab
 * group, and a bottom-padded box that renders pageInfo.items through content. Each node is built
 * the same way: compute its policy, locals and modifier, create or reuse the node, then apply
 * policy, locals, hash and modifier in that order. Afterwards a remembered BackAction for host and
 * refreshOverscrollState goes to e8.d_2.B.
 */
package app.webview;

import I0.E0;

import app.ui.callback.WebAppController;
import app.model.PageInfo;
import app.model.TabGroup;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentComposable implements Function2<Object, Object, Object> {
    /**
     * Combined with the fill modifier and shape in x.y_2.e to form the outer background.
     */
    public final long uniqueId;
    public final WebAppController host;
    public final String url;
    public final boolean useSquareCorners;
    public final PageInfo pageInfo;
    public final Function1<Object, Object> content;
    public final R.Y_2 refreshOverscrollState;

    public ContentComposable(long uniqueId, WebAppController webAppController, String url, boolean useSquareCorners, PageInfo pageInfo, Function1<Object, Object> content, R.Y_2 refreshOverscrollState) {
        this.uniqueId = uniqueId;
        this.host = webAppController;
        this.url = url;
        this.useSquareCorners = useSquareCorners;
        this.pageInfo = pageInfo;
        this.content = content;
        this.refreshOverscrollState = refreshOverscrollState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.G_2 composer = (R.G_2) obj;
        int intValue = (Integer) obj2;
        // changed is false only when the low two bits equal 2: an argument of 2 gives false, while
        // 0, 1 or 3 give true; forceFlag keeps bit 0.
        boolean changed = (intValue & 3) != 2;
        int forceFlag = intValue & 1;
        E0 node = composer.a_3;
        // If composer.Q rejects these values nothing is laid out and composer.T is called instead.
        if (composer.Q(forceFlag, changed)) {
            // Outer column with background
            C.I_2 fillModifier = C.m0_2.c;
            p0.J_2 shape = p0.z_2.b;
            i0.l_2 backgroundModifier = AppActions.pageBackground(x.y_2.e(fillModifier, this.uniqueId, shape));
            C.z_2 columnPolicy = C.x_2.a(C.g_2.e, i0.a_2.x, composer, 54);
            int hashCode = Long.hashCode(composer.T);
            R.l0_2 locals = composer.l();
            i0.l_2 materialized = v7.a_2.Z(composer, backgroundModifier);
            I0.g_2.c.getClass();
            I0.z_2 constructor = I0.f_2.b;
            composer.c0();
            // composer.S decides between creating a node with the shared constructor and reusing
            // the current one through m0; the setters below run in both cases.
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            // These setter objects are reused for the inner column and the box, keeping the same
            // apply order for all three nodes.
            I0.e_2 setPolicy = I0.f_2.e;
            R.q_2.B(composer, columnPolicy, setPolicy);
            I0.e_2 setLocals = I0.f_2.d;
            R.q_2.B(composer, locals, setLocals);
            Integer hash = hashCode;
            I0.e_2 setHash = I0.f_2.f;
            R.q_2.B(composer, hash, setHash);
            I0.d_2 setHashIfNew = I0.f_2.g;
            R.q_2.x(composer, setHashIfNew);
            I0.e_2 setModifier = I0.f_2.c;
            R.q_2.B(composer, materialized, setModifier);
            AppActions.StatusText(0, this.url, false, composer, 48, 5);

            // Inner column holding the tab bar
            i0.l_2 innerModifier = C.A_2.a(fillModifier);
            C.z_2 innerPolicy = C.x_2.a(C.g_2.c, i0.a_2.w, composer, 0);
            int innerHash = Long.hashCode(composer.T);
            R.l0_2 innerLocals = composer.l();
            i0.l_2 innerMaterialized = v7.a_2.Z(composer, innerModifier);
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            R.q_2.B(composer, innerPolicy, setPolicy);
            R.q_2.B(composer, innerLocals, setLocals);
            // This one call covers the hash and hash-if-new steps that the outer column does
            // separately.
            A0.a_2.t(innerHash, composer, setHash, composer, setHashIfNew);
            R.q_2.B(composer, innerMaterialized, setModifier);
            List tabs = pageInfo.tabs;
            TabGroup firstGroup;
            List entries;
            List list;
            // A null tab list, an empty one, or a first group with null entries all give an empty
            // list; otherwise the first group's entries are copied.
            if (tabs != null && (firstGroup = (TabGroup) CollectionsKt.firstOrNull(tabs)) != null && (entries = firstGroup.entries) != null) {
                list = CollectionsKt.toList((Iterable) entries);
            } else {
                list = CollectionsKt.emptyList();
            }
            List tabs2 = pageInfo.tabs;
            TabGroup firstGroup2;
            Integer selected;
            if (tabs2 != null && (firstGroup2 = (TabGroup) CollectionsKt.firstOrNull(tabs2)) != null) {
                selected = firstGroup2.selected;
            } else {
                selected = null;
            }
            AppActions.ItemBar(list, selected, "Top", composer, 384, 0);
            composer.p(true);

            // Box holding the page items, with bottom padding depending on corner style
            float bottomPadding = this.useSquareCorners ? 10 : 20;
            i0.l_2 paddedModifier = C.i_2.n(i0.i_2.l, 0.0F, 0.0F, 0.0F, bottomPadding, 7);
            G0.J_2 boxPolicy = C.p_2.d(i0.a_2.l, false);
            int boxHash = Long.hashCode(composer.T);
            R.l0_2 boxLocals = composer.l();
            i0.l_2 boxMaterialized = v7.a_2.Z(composer, paddedModifier);
            composer.c0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            R.q_2.B(composer, boxPolicy, setPolicy);
            R.q_2.B(composer, boxLocals, setLocals);
            A0.a_2.t(boxHash, composer, setHash, composer, setHashIfNew);
            R.q_2.B(composer, boxMaterialized, setModifier);
            List items = pageInfo.items;
            // Null items open a group under one key and place nothing; non-null items open a group
            // under a different key and are rendered through content.
            if (items == null) {
                composer.Y(-641455423);
            } else {
                composer.Y(-641455422);
                v7.a_2.a(items, false, this.content, composer, 0, 2);
            }
            // The p(false) ends the item branch and the two p(true) calls end the box and the
            // outer column, mirroring the order in which they were opened.
            composer.p(false);
            composer.p(true);
            composer.p(true);

            boolean hostChanged = composer.h(host);
            Object remembered = composer.N();
            // A new BackAction is built and stored only if host changed or nothing is remembered
            // yet; otherwise the instance returned by composer.N is reused.
            if (hostChanged || remembered == R.k.a) {
                remembered = new BackAction(host, this.refreshOverscrollState, 0);
                composer.j0(remembered);
            }
            e8.d_2.B(false, (Function0<?>) remembered, composer, 0);
        } else {
            composer.T();
        }
        return kotlin.Unit.INSTANCE;
    }
}
