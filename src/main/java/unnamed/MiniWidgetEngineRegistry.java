/*
 * Shares one MiniWidgetEngine per Context among the widgets using it, tracking users in a
 * per-Context set. acquire adds the widget and creates the engine on first use; release removes it
 * and, once the set is empty, stops the worker, destroys the engine and drops the Context. Both
 * methods are static synchronized, so the two maps change together under the class lock.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;

import com.alibaba.lightapp.runtime.miniwidget.MiniDXWidget;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MiniWidgetEngineRegistry {

    private static Map<Context, MiniWidgetEngine> engines = new HashMap<>();

    private static Map<Context, Set<MiniDXWidget>> widgetSets = new HashMap<>();

    public synchronized static MiniWidgetEngine acquire(@NonNull Context context, MiniDXWidget widget) {
        Set<MiniDXWidget> widgets = widgetSets.get(context);
        if (widgets == null) {
            widgets = new HashSet<>();
            widgetSets.put(context, widgets);
        }

        // HashSet ignores duplicates, so a widget acquired twice needs only one release.
        widgets.add(widget);

        MiniWidgetEngine engine = engines.get(context);
        if (engine == null) {
            engine = new MiniWidgetEngine();
            engines.put(context, engine);
        }

        return engine;
    }

    public synchronized static void release(@NonNull Context context, MiniDXWidget widget) {
        Set<MiniDXWidget> widgets = widgetSets.get(context);
        if (widgets != null) {
            widgets.remove(widget);
            if (widgets.isEmpty()) {
                MiniWidgetEngine engine = engines.get(context);
                if (engine != null) {
                    AppEnvironment environment = engine.dxEngine;
                    if (environment.worker != null) {
                        EngineWorker worker = environment.worker;
                        if (worker.state != -1) {
                            Message message = Message.obtain();
                            message.what = 8;
                            worker.handler.sendMessage(message);
                            worker.stop();
                        }
                    }
                    // dxEngine is set to null, so holders of this engine must not use it after the
                    // last release.
                    engine.dxEngine.destroy();
                    engine.dxEngine = null;

                    engines.remove(context);
                }

                widgetSets.remove(context);
            }
        }
    }
}
