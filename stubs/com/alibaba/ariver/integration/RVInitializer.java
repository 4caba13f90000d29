// Stand-in for the mini-app engine's start-up (com.alibaba.ariver is not rebuilt): it keeps the log printer and,
// once started, the stack of running apps behind AppManager.
package com.alibaba.ariver.integration;

import android.content.Context;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.kernel.common.RVProxy;

import java.util.Stack;

public final class RVInitializer {
    private static final Stack<App> APPS = new Stack<App>();
    private static RVProxy.Printer printer;

    private RVInitializer() {
    }

    public static void a(RVProxy.Printer logPrinter) {
        printer = logPrinter;
    }

    /** Starts the engine for the application: AppManager now answers with the running apps. */
    public static void a(Context context) {
        if (context == null) {
            throw new IllegalStateException("no application context");
        }
        RVProxy.set(AppManager.class, new AppManager() {
            @Override
            public Stack<App> getAppStack() {
                return APPS;
            }
        });
        if (printer != null) {
            printer.print("engine started");
        }
    }

    public static void addApp(App app) {
        synchronized (APPS) {
            APPS.remove(app);
            APPS.push(app);
        }
    }

    public static void removeApp(App app) {
        synchronized (APPS) {
            APPS.remove(app);
        }
    }
}
