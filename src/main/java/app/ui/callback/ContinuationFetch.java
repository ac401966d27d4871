/*
 * Coroutine body that wires LiveData observers to the app's controller when it runs. It reads the
 * controller from the component. It registers a state observer on the event bus only when the
 * config has a secondary navigation menu with at least one item. It then separately registers a
 * download observer on the download queue. Both observers use the controller's parent activity as
 * lifecycle owner, and the body never suspends, so it runs to completion in one call.
 */
package app.ui.callback;

import app.config.AppConfig;
import app.config.NavigationMenu;
import app.config.SecondaryNavigation;
import state.DownloadQueue;
import app.lambda.ComponentStateLambda;
import app.ui.AppComponent;
import app.webview2.EventBus;

import com.web2native.MainActivity;

import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContinuationFetch extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AppComponent component;
    /**
     * State passed unchanged to the ComponentStateLambda built for the event-bus observer.
     */
    public final R.e0_2 holder;

    public ContinuationFetch(AppComponent appComponent, R.e0_2 state, Continuation continuation) {
        // Arity 2 matches Function2: a coroutine scope and the continuation.
        super(2, continuation);
        this.component = appComponent;
        this.holder = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContinuationFetch(this.component, this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance through create, carrying the same component and
        // holder, and runs it with Unit as the resume value.
        return ((ContinuationFetch) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list;
        SecondaryNavigation secondaryNavigation;
        NavigationMenu navigationMenu;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with a failed result; otherwise the
        // value is ignored.
        ResultKt.throwOnFailure(obj);
        AppComponent appComponent = this.component;
        WebAppController webAppController = (WebAppController) appComponent.holder;
        AppConfig appConfig = webAppController.getAppConfig();
        NavigationMenu menu = (appConfig == null || (secondaryNavigation = appConfig.SECONDARY_NAVIGATION) == null) ? null : secondaryNavigation.menu;
        if (menu != null) {
            AppConfig appConfig2 = webAppController.getAppConfig();
            if (appConfig2 == null || (secondaryNavigation = appConfig2.SECONDARY_NAVIGATION) == null || (navigationMenu = secondaryNavigation.menu) == null) {
                list = null;
            } else {
                list = navigationMenu.items;
            }
            if (list != null) {
                AppConfig appConfig3 = webAppController.getAppConfig();
                SecondaryNavigation navigation = appConfig3 != null ? appConfig3.SECONDARY_NAVIGATION : null;
                if (navigation != null) {
                    NavigationMenu navMenu = navigation.menu;
                    List items;
                    // An empty item list skips the event observer. For example, a menu with three
                    // items and a non-null bus registers it, while zero items leaves only the
                    // download observer below.
                    if (navMenu != null && (items = navMenu.items) != null && !((Collection) items).isEmpty()) {
                        AppConfig appConfig4 = webAppController.getAppConfig();
                        NavigationMenu currentMenu = (appConfig4 == null || (secondaryNavigation = appConfig4.SECONDARY_NAVIGATION) == null) ? null : secondaryNavigation.menu;
                        EventBus bus = webAppController.eventBus;
                        if (bus != null) {
                            androidx.lifecycle.LiveData liveData = bus.events;
                            if (liveData != null) {
                                MainActivity owner = webAppController.parentActivity;
                                ComponentStateLambda stateLambda = new ComponentStateLambda(4, appComponent, this.holder);
                                ObserverAdapter observer = new ObserverAdapter(stateLambda, 1);
                                // observe binds to the activity's lifecycle, so the observer
                                // receives updates only while the activity is started and is
                                // removed when it is destroyed.
                                liveData.observe(owner, observer);
                            }
                        }
                    }
                }
            }
        }
        // This step runs whether or not the navigation branch registered anything.
        DownloadQueue downloadQueue = webAppController.downloadQueue;
        androidx.lifecycle.LiveData updates;
        // A missing queue, or a queue without LiveData, ends the body without observing.
        if (downloadQueue == null || (updates = downloadQueue.liveData) == null) {
            return Unit.INSTANCE;
        }
        MainActivity owner = webAppController.parentActivity;
        DownloadUpdateHandler downloadHandler = new DownloadUpdateHandler(appComponent, 1);
        ObserverAdapter observer = new ObserverAdapter(downloadHandler, 1);
        updates.observe(owner, observer);
        return Unit.INSTANCE;
    }
}
