/*
 * Keeps the framework's app-wide state: the application context and running mode that init sets, a
 * cached main-process answer, and a table from artifact names to fetchers. The static block fills
 * the table when the class loads, independent of init. Most fetchers build their object on first
 * request and return that object afterwards, while THREAD and REQUEST return a new object on each
 * call. registerArtifactFetcher can add or replace entries at any time, and every read and write
 * of the table holds the table's lock.
 */
package com.alibaba.doraemon;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The app framework's entry: the application context, the running mode, the main-process check and
 * the artifacts (services named by a string, such as "NAVIGATOR" or "EVENTBUTLER") that fetchers make.
 */
public final class Doraemon {

    /**
     * Running modes. init only picks MODE_DEBUG or MODE_RELEASE, so MODE_GRAY is reached only
     * through setRunningMode.
     */
    public static final int MODE_DEBUG = 0;
    public static final int MODE_GRAY = 1;
    public static final int MODE_RELEASE = 2;

    /**
     * Keys into the fetcher table; each is registered in the static block below.
     */
    public static final String ARTIFACT_NAVIGATOR = "NAVIGATOR";
    public static final String ARTIFACT_EVENTBUTLER = "EVENTBUTLER";
    public static final String ARTIFACT_IMAGE = "IMAGE";
    public static final String ARTIFACT_STATISTICS = "STATISTICS";
    public static final String ARTIFACT_LIFECYCLE = "LIFECYCLE";
    public static final String ARTIFACT_THREAD = "THREAD";
    public static final String ARTIFACT_REQUEST = "REQUEST";
    public static final String ARTIFACT_BLUETOOTH = "BLUETOOTH";
    public static final String ARTIFACT_TRACE = "TRACE";
    public static final String ARTIFACT_CACHE = "CACHE";
    public static final String ARTIFACT_HEALTH = "HEALTH";

    /**
     * Volatile, so a value set by init on one thread is seen by readers on other threads.
     */
    private static volatile Context sContext;
    /**
     * MODE_RELEASE until init or setRunningMode changes it.
     */
    private static volatile int sRunningMode = MODE_RELEASE;
    /**
     * Null until the first isMainProcess call works out the answer; it is a Boolean so that null
     * can mean "not yet known".
     */
    private static volatile Boolean sMainProcess;
    /**
     * Guarded by its own monitor in registerArtifactFetcher and getArtifact.
     */
    private static final Map<String, ArtifactFetcher> sFetchers = new HashMap<>();

    static {
        registerArtifactFetcher(ARTIFACT_EVENTBUTLER, new SingleArtifact() {
            @Override
            Object make() {
                return new com.alibaba.doraemon.eventbus.EventButler();
            }
        });
        registerArtifactFetcher(ARTIFACT_NAVIGATOR, new SingleArtifact() {
            @Override
            Object make() {
                return new com.alibaba.doraemon.navigator.Navigator();
            }
        });
        registerArtifactFetcher(ARTIFACT_IMAGE, new SingleArtifact() {
            @Override
            Object make() {
                return new com.alibaba.doraemon.image.ImageMagician();
            }
        });
        registerArtifactFetcher(ARTIFACT_STATISTICS, new SingleArtifact() {
            @Override
            Object make() {
                return new com.alibaba.doraemon.statistics.Statistics();
            }
        });
        registerArtifactFetcher(ARTIFACT_LIFECYCLE, new SingleArtifact() {
            @Override
            Object make() {
                // The same monitor object that init attaches to the Application.
                return com.alibaba.doraemon.lifecycle.LifecycleMonitor.get();
            }
        });
        registerArtifactFetcher(ARTIFACT_BLUETOOTH, new SingleArtifact() {
            @Override
            Object make() {
                return new com.alibaba.doraemon.bluetooth.BluetoothMagician();
            }
        });
        registerArtifactFetcher(ARTIFACT_TRACE, new SingleArtifact() {
            @Override
            Object make() {
                return new com.alibaba.doraemon.trace.Trace();
            }
        });
        registerArtifactFetcher(ARTIFACT_CACHE, new SingleArtifact() {
            @Override
            Object make() {
                return new com.alibaba.doraemon.cache.Cache();
            }
        });
        registerArtifactFetcher(ARTIFACT_HEALTH, new SingleArtifact() {
            @Override
            Object make() {
                return new com.alibaba.doraemon.health.Health();
            }
        });
        // Registered by literal name: a second Cache, built with its own name, distinct from the
        // CACHE artifact's object.
        registerArtifactFetcher("WIDGETSNAPSHOTCACHE", new SingleArtifact() {
            @Override
            Object make() {
                return new com.alibaba.doraemon.cache.Cache("widget_snapshot");
            }
        });
        // Each caller of "THREAD" and "REQUEST" sets up and starts one of its own.
        registerArtifactFetcher(ARTIFACT_THREAD, new ArtifactFetcher() {
            @Override
            public void init(Context context) {
            }

            @Override
            public Object getArtifact() {
                // No instance is kept, so two lookups never share an object.
                return new com.alibaba.doraemon.threadpool.Thread();
            }
        });
        registerArtifactFetcher(ARTIFACT_REQUEST, new ArtifactFetcher() {
            @Override
            public void init(Context context) {
            }

            @Override
            public Object getArtifact() {
                return new com.alibaba.doraemon.request.Request();
            }
        });
    }

    /** A fetcher that makes its artifact on first use and then hands out the same one. */
    private abstract static class SingleArtifact implements ArtifactFetcher {
        /**
         * Read and written only inside the synchronized getArtifact, so racing callers get one
         * object; a make that returns null is tried again on the next call.
         */
        private Object artifact;

        abstract Object make();

        @Override
        public void init(Context context) {
        }

        @Override
        public synchronized Object getArtifact() {
            if (artifact == null) {
                artifact = make();
            }
            return artifact;
        }
    }

    private Doraemon() {
    }

    /**
     * Called by the Application at start: keeps the application context, takes the running mode
     * (debug for a debuggable build, else release) and registers the framework's own artifacts.
     */
    public static void init(Context context) {
        // Prefers the application context, so the static field does not hold an activity; falls
        // back to the given context when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sContext = app;
        ApplicationInfo info = app.getApplicationInfo();
        // A set FLAG_DEBUGGABLE gives MODE_DEBUG; anything else, or no ApplicationInfo, gives
        // MODE_RELEASE. This overwrites any earlier setRunningMode.
        sRunningMode = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? MODE_DEBUG : MODE_RELEASE;
        // The lifecycle monitor is attached only when the kept context is an Application.
        if (app instanceof Application) {
            com.alibaba.doraemon.lifecycle.LifecycleMonitor.get().attach((Application) app);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getRunningMode() {
        return sRunningMode;
    }

    /**
     * Any int is stored unchecked; getDebugMode is true only for MODE_DEBUG.
     */
    public static void setRunningMode(int mode) {
        sRunningMode = mode;
    }

    public static boolean getDebugMode() {
        return sRunningMode == MODE_DEBUG;
    }

    /** True in the process named after the package (the app's main process). */
    public static boolean isMainProcess() {
        // Worked out once, then cached for the process; a call before init sees no context and
        // caches true.
        if (sMainProcess == null) {
            Context context = sContext;
            String name = currentProcessName();
            // With no context or no process name the answer is true. Example: package "pkg" in
            // process "pkg:push" gives false, and in process "pkg" gives true.
            sMainProcess = context == null || name == null || name.equals(context.getPackageName());
        }
        return sMainProcess;
    }

    private static String currentProcessName() {
        // From API 28, Application.getProcessName supplies the name; a null or empty name falls
        // through to reading /proc.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null && name.length() > 0) {
                return name;
            }
        }
        // cmdline holds the process name ended by a NUL byte; only the first 256 bytes are read,
        // so a longer name is cut there.
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            // Stops at the first NUL or at the end of the bytes read; when read returns -1, end
            // stays 0 and the result is null.
            while (end < n && buf[end] != 0) {
                end++;
            }
            // For example, the bytes "pkg:push\0" give end 8 and the name "pkg:push".
            return end > 0 ? new String(buf, 0, end, "UTF-8") : null;
        } catch (Exception e) {
            // Any failure to open or read the file yields null, which isMainProcess counts as the
            // main process.
            return null;
        }
    }

    /** Registers (or replaces) the fetcher of the artifact {@code name}; the caller has initialised it. */
    public static void registerArtifactFetcher(String name, ArtifactFetcher fetcher) {
        synchronized (sFetchers) {
            // put replaces an earlier fetcher under the same name, so the later registration wins;
            // init is not called here.
            sFetchers.put(name, fetcher);
        }
    }

    /** The artifact that the fetcher registered under {@code name} makes; null if none is registered. */
    public static Object getArtifact(String name) {
        ArtifactFetcher fetcher;
        synchronized (sFetchers) {
            // Only the lookup holds the lock; the fetcher's getArtifact runs outside it, so a slow
            // make does not block other lookups.
            fetcher = sFetchers.get(name);
        }
        // Null for an unregistered name; otherwise whatever object that fetcher returns, typed as
        // Object.
        return fetcher == null ? null : fetcher.getArtifact();
    }
}
