/*
 * Three groups of static helpers share this class, and the singleton instance holds no state of
 * its own. The create method puts a dynamic proxy around a callback. Calls that return nothing go
 * through a Runnable, which checks that the bound activity is still alive and then runs at once on
 * the main thread or is posted to MAIN from other threads; call unwraps reflection's exceptions
 * for both paths. registerLocalReceiver ties a local broadcast receiver to an activity's lifetime
 * through ActivityLifecycleAdapter. The navigation and statistics helpers fetch their artifact
 * from Doraemon again on each call and forward their arguments.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.statistics.Statistics;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The screens' link to the app framework: callbacks bound to an activity (each call is handed on
 * on the main thread, and dropped once the activity is finishing or gone), the statistics that
 * the screens report, and the navigator that opens a page by its URL. Callers name each of these
 * in several ways; each name is kept.
 */
public final class CallbackProxyFactory {
    /**
     * Every static getter below returns this one object; the real work is done by the static
     * methods, so the instance carries nothing.
     */
    private static final CallbackProxyFactory INSTANCE = new CallbackProxyFactory();
    /**
     * One handler on the main looper is shared by all proxies, and void calls made off the main
     * thread are posted through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Fills or changes the intent of a navigation. */
    public interface IntentRewriter extends com.alibaba.doraemon.navigator.IntentRewriter {
    }

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private CallbackProxyFactory() {
    }

    /**
     * This getter and the six after it are interchangeable, and each returns INSTANCE.
     */
    public static CallbackProxyFactory getInstance() {
        return INSTANCE;
    }

    public static CallbackProxyFactory get() {
        return INSTANCE;
    }

    public static CallbackProxyFactory getCallbackProxy() {
        return INSTANCE;
    }

    public static CallbackProxyFactory getProxy() {
        return INSTANCE;
    }

    public static CallbackProxyFactory getCallbackManager() {
        return INSTANCE;
    }

    public static CallbackProxyFactory getFactory() {
        return INSTANCE;
    }

    public static CallbackProxyFactory getEventButler() {
        return INSTANCE;
    }

    // ---- callbacks bound to an activity ----

    /**
     * Returns {@code callback} behind the interface {@code type} (and the other interfaces it
     * implements): each call that returns nothing
     * runs on the main thread, and only while {@code context} (when it is an activity) is alive.
     * Calls that return a value go straight to the callback.
     */
    @SuppressWarnings("unchecked")
    public static <T> T create(final Object callback, Class<?> type, final Context context) {
        // The callback comes back unwrapped when no proxy can be built: Proxy needs an interface,
        // and the callback must implement it so that forwarded calls land on a matching method. A
        // null callback returns null. For example, with type Runnable.class and a callback that is
        // a Runnable, a proxy is made; with a class as type, the callback itself is returned.
        if (callback == null || type == null || !type.isInterface() || !type.isInstance(callback)) {
            return (T) callback;
        }
        // The insertion-ordered set keeps type first and drops repeats. Proxy.newProxyInstance
        // rejects a repeated interface, which would happen when a class and its superclass both
        // declare the same interface.
        Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
        interfaces.add(type);
        // getInterfaces lists only the interfaces a class declares directly, so the loop climbs
        // the superclass chain to collect the inherited ones as well.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            Collections.addAll(interfaces, c.getInterfaces());
        }
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                // equals and hashCode use the proxy's identity, so two proxies around the same
                // callback are unequal but each stays consistent as a hash key. Other Object
                // methods, such as toString, go to the callback.
                if (method.getDeclaringClass() == Object.class) {
                    if ("equals".equals(method.getName())) {
                        return proxy == args[0];
                    }
                    if ("hashCode".equals(method.getName())) {
                        return System.identityHashCode(proxy);
                    }
                    return method.invoke(callback, args);
                }
                // A call that returns a value needs its answer now, so it runs on the calling
                // thread without the liveness check. The callback's own exception reaches the
                // caller, as rethrown by call.
                if (method.getReturnType() != void.class) {
                    return call(callback, method, args);
                }
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        // Liveness is checked when the runnable runs, not when the call is made,
                        // so a call posted before the activity finished is still dropped. A
                        // context that is not an Activity, such as the application context, is
                        // never checked.
                        if (context instanceof Activity && !AppUtils.isActivityAlive(context)) {
                            return;
                        }
                        // Runnable.run cannot throw checked exceptions, so runtime exceptions are
                        // rethrown as they are and any other throwable, errors included, is
                        // wrapped in a RuntimeException.
                        try {
                            call(callback, method, args);
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Throwable t) {
                            throw new RuntimeException(t);
                        }
                    }
                };
                // On the main thread the call runs inline, keeping its order with the surrounding
                // code, and an exception reaches the caller. From any other thread the call is
                // posted and returns at once, and an exception is thrown on the main thread
                // instead.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    run.run();
                } else {
                    MAIN.post(run);
                }
                // Only void methods reach this point, so null is the only value to return.
                return null;
            }
        };
        // The proxy class is defined in the class loader of type. Every interface collected from
        // the callback's classes must be visible there, or newProxyInstance throws
        // IllegalArgumentException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), interfaces.toArray(new Class<?>[0]), handler);
    }

    /**
     * The Method comes from the proxied interface (or Object). setAccessible lets it be invoked
     * even when that interface is not public. Unwrapping InvocationTargetException rethrows the
     * callback's own exception rather than reflection's wrapper.
     */
    private static Object call(Object target, Method method, Object[] args) throws Throwable {
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * This method and the eight after it forward to create with their arguments unchanged.
     */
    public static <T> T createCallback(Object callback, Class<?> type, Context context) {
        return create(callback, type, context);
    }

    public static <T> T newCallback(Object callback, Class<?> type, Context context) {
        return create(callback, type, context);
    }

    public static <T> T wrap(Object callback, Class<?> type, Context context) {
        return create(callback, type, context);
    }

    public static <T> T wrapCallback(Object callback, Class<?> type, Context context) {
        return create(callback, type, context);
    }

    public static <T> T createProxy(Object callback, Class<?> type, Context context) {
        return create(callback, type, context);
    }

    public static <T> T proxy(Object callback, Class<?> type, Context context) {
        return create(callback, type, context);
    }

    public static <T> T proxyCallback(Object callback, Class<?> type, Context context) {
        return create(callback, type, context);
    }

    public static <T> T newProxy(Object callback, Class<?> type, Context context) {
        return create(callback, type, context);
    }

    public static <T> T bindToActivity(Object callback, Class<?> type, Context context) {
        return create(callback, type, context);
    }

    /** Receives the local broadcasts of the filter for as long as the activity lives. */
    public static void registerLocalReceiver(final BroadcastReceiver receiver, Activity activity, IntentFilter filter) {
        // If any argument is null, nothing is registered and no lifecycle listener is added.
        if (receiver == null || activity == null || filter == null) {
            return;
        }
        // The listener below captures this same manager, so the unregister goes to the instance
        // the receiver was registered with.
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
        manager.registerReceiver(receiver, filter);
        // The Application reports the lifecycle of every activity, and the adapter filters the
        // events down to this activity. If the activity is never destroyed, the receiver stays
        // registered.
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter(activity) {
            @Override
            void onDestroyed() {
                manager.unregisterReceiver(receiver);
            }
        });
    }

    /** Calls {@link #onDestroyed()} once, when the given activity is destroyed. */
    abstract static class ActivityLifecycleAdapter implements android.app.Application.ActivityLifecycleCallbacks {
        /**
         * The target is compared by reference, so only this exact activity instance triggers the
         * adapter.
         */
        private final Activity target;

        ActivityLifecycleAdapter(Activity target) {
            this.target = target;
        }

        abstract void onDestroyed();

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The destruction of other activities is ignored. The listener unregisters itself
            // before calling onDestroyed, so it fires once and the Application drops its reference
            // to the activity.
            if (activity == target) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                onDestroyed();
            }
        }

        /**
         * This callback and the other empty ones below only satisfy the interface.
         */
        @Override
        public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {
        }
    }

    // ---- navigation ----

    /** The navigator that opens pages by URL, starting from the given context. */
    public static Navigator from(Context context) {
        // The artifact is looked up on every call and not cached. The cast throws
        // ClassCastException if the registered artifact is not a Navigator.
        return ((Navigator) Doraemon.getArtifact(Doraemon.ARTIFACT_NAVIGATOR)).from(context);
    }

    /**
     * This create overload takes only a Context, so it does not clash with the three-argument
     * callback create. It and the aliases below all return from(context).
     */
    public static Navigator create(Context context) {
        return from(context);
    }

    public static Navigator navigator(Context context) {
        return from(context);
    }

    public static Navigator getNavigator(Context context) {
        return from(context);
    }

    public static Navigator navigatorFrom(Context context) {
        return from(context);
    }

    public static Navigator forContext(Context context) {
        return from(context);
    }

    public static Navigator with(Context context) {
        return from(context);
    }

    public static Navigator createNavigator(Context context) {
        return from(context);
    }

    // ---- statistics ----

    /** The statistics that the screens report to. */
    public static Statistics getStatistics() {
        // The artifact is looked up on each call, as in from.
        return (Statistics) Doraemon.getArtifact(Doraemon.ARTIFACT_STATISTICS);
    }

    /**
     * This getter and the three after it return getStatistics().
     */
    public static Statistics getTracker() {
        return getStatistics();
    }

    public static Statistics statistics() {
        return getStatistics();
    }

    public static Statistics getAnalytics() {
        return getStatistics();
    }

    public static Statistics getStatisticsProxy() {
        return getStatistics();
    }

    /**
     * These reporting helpers forward their arguments unchanged to the method of the same name on
     * a freshly fetched Statistics.
     */
    public static void ctrlClicked(String control) {
        getStatistics().ctrlClicked(control);
    }

    public static void ctrlClicked(String control, Map<String, String> properties) {
        getStatistics().ctrlClicked(control, properties);
    }

    public static void ctrlClicked(String page, String control, Map<String, String> properties) {
        getStatistics().ctrlClicked(page, control, properties);
    }

    public static void customEvent(String page, String event, Map<String, String> properties) {
        getStatistics().customEvent(page, event, properties);
    }

    /** An element shown to the user (an exposure), reported as an event of the page. */
    public static void exposureManual(String page, String element, Map<String, String> properties) {
        // The fixed event name "exposure" goes first, followed by page, element and properties in
        // that order.
        getStatistics().record("exposure", page, element, properties);
    }

    /** A click, reported by its position in the page (its spm). */
    public static void uploadClickPropsWithSpmD(String spmD) {
        // The fixed event name "click" is recorded with the spmD position; the overload below adds
        // properties.
        getStatistics().record("click", spmD);
    }

    public static void uploadClickPropsWithSpmD(String spmD, Map<String, String> properties) {
        getStatistics().record("click", spmD, properties);
    }

    /**
     * Register and commit forward domain, point and the dimension and measure objects unchanged;
     * commit's values must match what was registered for that domain and point.
     */
    public static void register(String domain, String point, Object measures) {
        getStatistics().register(domain, point, measures);
    }

    public static void register(String domain, String point, Object dimensions, Object measures) {
        getStatistics().register(domain, point, dimensions, measures);
    }

    public static void commit(String domain, String point, Object dimensionValues, Object measureValues) {
        getStatistics().commit(domain, point, dimensionValues, measureValues);
    }

    /**
     * Success and failure counts for a rate point, optionally keyed by arg.
     */
    public static void commitRateSuccess(String domain, String point) {
        getStatistics().commitRateSuccess(domain, point);
    }

    public static void commitRateSuccess(String domain, String point, String arg) {
        getStatistics().commitRateSuccess(domain, point, arg);
    }

    public static void commitRateFail(String domain, String point, String errorCode, String errorMsg) {
        getStatistics().commitRateFail(domain, point, errorCode, errorMsg);
    }

    public static void commitRateFail(String domain, String point, String arg, String errorCode, String errorMsg) {
        getStatistics().commitRateFail(domain, point, arg, errorCode, errorMsg);
    }

    /** A failed login, reported with its error. */
    public static void userLoginFail(String errorCode, String errorMsg) {
        // Equivalent to commitRateFail("login", "user_login", errorCode, errorMsg).
        getStatistics().commitRateFail("login", "user_login", errorCode, errorMsg);
    }
}
