/*
 * Builds one configured AppEnvironment engine and wires it to the host: three named events are
 * routed to the EventListener registered for the event's root view, eight expression functions and
 * an icon font widget are registered, and download notifications are fanned out to every
 * DownloadCallback. Callers add entries to eventListeners and downloadCallbacks after
 * construction; both start empty and are read only when events or notifications arrive.
 */
package unnamed;

import android.os.Message;

import com.taobao.android.dinamicx.DXEngineConfig;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MiniWidgetEngine {

    /**
     * Receives a routed event with its name, event object, arguments and runtime context.
     */
    public interface EventListener {
        void onEvent(String name, BaseEvent baseEvent, Object[] args, RuntimeContext runtimeContext);
    }

    /**
     * Gets the lists of items that finished or failed in one download notification; a notification
     * with both lists non-empty calls both methods.
     */
    public interface DownloadCallback {
        void onSuccess(List<TemplateItem> list);

        void onFailure(List<TemplateItem> list);
    }

    public AppEnvironment dxEngine;

    /**
     * One listener per root view; events from roots without an entry are dropped.
     */
    public ConcurrentHashMap<RootView, EventListener> eventListeners;
    /**
     * Copy-on-write set, so callbacks can be added or removed while a notification iterates over a
     * snapshot.
     */
    public Set<DownloadCallback> downloadCallbacks;

    public MiniWidgetEngine() {
        MiniWidgetInitializer.init(AppContextHolder.getInstance().getContext());

        DXEngineConfig.a_2 engineConfigBuilder = new DXEngineConfig.a_2("dd_mini_widget");
        engineConfigBuilder.e = false;
        engineConfigBuilder.c = 2;
        DXEngineConfig dxEngineConfig = new DXEngineConfig(engineConfigBuilder.a, engineConfigBuilder, (byte) 0);


        this.dxEngine = new AppEnvironment(dxEngineConfig);
        AppEnvironment engine = this.dxEngine;
        // Sends message 6 to the worker only when a worker exists and its state is not -1;
        // MiniWidgetEngineRegistry.release sends message 8 under the same check before stopping
        // it.
        if (engine.worker != null) {
            EngineWorker worker = engine.worker;
            if (worker.state != -1) {
                Message message = Message.obtain();
                message.what = 6;
                worker.handler.sendMessage(message);
            }
        }
        // Each event handler is keyed by KeyHasher.hash of its name and forwards to the listener
        // for the runtime context's root view, passing that same name; the three handlers differ
        // only in the name.
        this.dxEngine.registerEventHandler(KeyHasher.hash("dtCallJsFunc"), new EventHandler() {
            @Override
            public final void handleEvent(BaseEvent baseEvent, Object[] args, RuntimeContext runtimeContext) {
                RootView root = runtimeContext.getRootView();
                LogUtil.info("MiniWidgetDXEngine", MiniWidgetEngine.this, "post dx event, event id =", baseEvent.getEventId(), ", name =", "dtCallJsFunc", ", args =", Arrays.toString(args));

                // containsKey and get are separate map reads, so the listener can be removed
                // between them; the null check covers that case.
                if (root != null && eventListeners.containsKey(root)) {
                    EventListener eventListener = eventListeners.get(root);
                    if (eventListener != null) {
                        eventListener.onEvent("dtCallJsFunc", baseEvent, args, runtimeContext);
                    }
                }
            }
        });

        this.dxEngine.registerEventHandler(KeyHasher.hash("dtOpenLink"), new EventHandler() {
            @Override
            public final void handleEvent(BaseEvent baseEvent, Object[] args, RuntimeContext runtimeContext) {
                RootView root = runtimeContext.getRootView();
                LogUtil.info("MiniWidgetDXEngine", MiniWidgetEngine.this, "post dx event, event id =", baseEvent.getEventId(), ", name =", "dtOpenLink", ", args =", Arrays.toString(args));

                if (root != null && eventListeners.containsKey(root)) {
                    EventListener eventListener = eventListeners.get(root);
                    if (eventListener != null) {
                        eventListener.onEvent("dtOpenLink", baseEvent, args, runtimeContext);
                    }
                }
            }
        });

        this.dxEngine.registerEventHandler(KeyHasher.hash("dtSendOutData"), new EventHandler() {
            @Override
            public final void handleEvent(BaseEvent baseEvent, Object[] args, RuntimeContext runtimeContext) {
                RootView root = runtimeContext.getRootView();
                LogUtil.info("MiniWidgetDXEngine", MiniWidgetEngine.this, "post dx event, event id =", baseEvent.getEventId(), ", name =", "dtSendOutData", ", args =", Arrays.toString(args));

                if (root != null && eventListeners.containsKey(root)) {
                    EventListener eventListener = eventListeners.get(root);
                    if (eventListener != null) {
                        eventListener.onEvent("dtSendOutData", baseEvent, args, runtimeContext);
                    }
                }
            }
        });

        // Each expression function is looked up by KeyHasher.hash of its name, e.g. "dtMapAppend"
        // maps to MapAppendFunction.
        this.dxEngine.registerDataParser(KeyHasher.hash("dtMapAppend"), new MapAppendFunction());
        this.dxEngine.registerDataParser(KeyHasher.hash("dtArrayAppend"), new ArrayAppendFunction());
        this.dxEngine.registerDataParser(KeyHasher.hash("dtMediaId2Url"), new MediaUrlFunction());
        this.dxEngine.registerDataParser(KeyHasher.hash("dtDarkModeAdapter"), new DarkModeAdapter());
        this.dxEngine.registerDataParser(KeyHasher.hash("dtServerTimeStamp"), new ServerTimeStampFunction());
        this.dxEngine.registerDataParser(KeyHasher.hash("dti18NAdapter"), new I18nAdapter());
        this.dxEngine.registerDataParser(KeyHasher.hash("dtMediaWidth"), new MediaWidthFunction());
        this.dxEngine.registerDataParser(KeyHasher.hash("dtMediaHeight"), new MediaHeightFunction());

        AppEnvironment environment = this.dxEngine;
        IconFontWidgetNode.Factory factory = new IconFontWidgetNode.Factory();
        // The constant key is non-zero, so registration depends only on widgetRegistry being
        // present.
        if (-8568476028952463279L != 0L && environment.widgetRegistry != null) {
            environment.widgetRegistry.register(-8568476028952463279L, factory);
        }

        this.dxEngine.registerNotificationListener(new TemplateDownloadListener() {
            @Override
            public final void onNotification(DownloadResult dxNotificationResult) {
                LogUtil.info("MiniWidgetDXEngine", "recv download res =", dxNotificationResult);
                // A null result is logged and ignored; otherwise the success and failure lists are
                // delivered separately, each only when non-empty, success first.
                if (dxNotificationResult != null) {
                    List<TemplateItem> successList = dxNotificationResult.finishedList;
                    List<TemplateItem> failList = dxNotificationResult.failedList;
                    LogUtil.info("MiniWidgetDXEngine", "recv download success list =", successList, ", fail list =", failList);

                    if (successList != null && !successList.isEmpty()) {
                        Iterator<DownloadCallback> iterator = downloadCallbacks.iterator();
                        while (iterator.hasNext()) {
                            DownloadCallback downloadCallback = iterator.next();
                            downloadCallback.onSuccess(successList);
                        }
                    }

                    if (failList != null && !failList.isEmpty()) {
                        Iterator<DownloadCallback> iterator = downloadCallbacks.iterator();
                        while (iterator.hasNext()) {
                            DownloadCallback downloadCallback = iterator.next();
                            downloadCallback.onFailure(failList);
                        }
                    }
                }
            }
        });

        // Assigned after the handlers are registered; the handlers read these fields through the
        // instance each time they run.
        this.eventListeners = new ConcurrentHashMap<>();
        this.downloadCallbacks = new CopyOnWriteArraySet<>();
    }
}
