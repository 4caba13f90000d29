/*
 * Keeps one process-wide set of event handlers and offers each event to them in turn until one of
 * them claims it. Building the singleton creates two handler classes. More can be registered or
 * removed by class at runtime. The map keeps at most one handler per class. The copy-on-write list
 * lets dispatch iterate while registration changes it.
 */
package unnamed;

import anet.channel.util.ALog;

import com.pnf.dex2jar8;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventHandlerManager {
	@SuppressWarnings("unchecked")
	private static final Class<? extends DispatchBase>[] handlerClasses = new Class[]{
			DefaultEventHandler.class,
			PluginEventHandler.class,
	};
	/**
	 * The map and the list hold the same handlers. The map gives lookup by class and the list
	 * gives the dispatch order.
	 */
	Map<Class, DispatchBase> handlerMap = new HashMap<Class, DispatchBase>();
	CopyOnWriteArrayList<DispatchBase> handlers = new CopyOnWriteArrayList<DispatchBase>();

	private EventHandlerManager() {
		initHandlers();
	}

	private void initHandlers() {
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		for (int i = 0; i < handlerClasses.length; i++) {
			try {
				// A handler class that fails to instantiate is logged and skipped, so building the
				// singleton never throws.
				handlerMap.put(handlerClasses[i], handlerClasses[i].newInstance());
			} catch (Exception e) {
				ALog.b("awcn.EventHandlerManager", "instantiate plugin failed.", null, e, new Object[0]);
			}
		}
		// The order comes from HashMap iteration, not from the array order.
		handlers.addAll(handlerMap.values());
	}

	public final void registerHandler(Class<? extends DispatchBase> clz) {
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		// The map and the list change together under this lock, so they stay in step. Dispatch
		// reads only the list and takes no lock.
		synchronized (this) {
			try {
				if (!handlerMap.containsKey(clz)) {
					DispatchBase o = clz.newInstance();
					handlerMap.put(clz, o);
					handlers.add(o);
				}
			} catch (Exception e) {
				// Unlike at startup, a failure to instantiate here reaches the caller as an
				// unchecked exception.
				throw new RuntimeException(e);
			}
		}
	}

	public final void unregisterHandler(Class<? extends DispatchBase> clz) {
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		synchronized (this) {
			DispatchBase o = handlerMap.remove(clz);
			if (o != null) {
				handlers.remove(o);
			}
		}
	}

	/**
	 * Returns the first result that is not lockOne, cast to the caller's type. It returns null
	 * when there are no handlers, when every handler passes, or when the deciding result is
	 * lockTwo. A wrong T fails at the caller's assignment.
	 */
	public final <T> T dispatchEvent(int eventType, Object... objects) {
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		Object r = null;
		// a handler returning lockOne passes the event on to the next one
		for (DispatchBase h : handlers) {
			r = h.dispatch(eventType, objects);
			if (r != DispatchBase.lockOne) {
				break;
			}
		}
		if (r == DispatchBase.lockOne || r == DispatchBase.lockTwo) {
			r = null;
		}
		return (T) r;
	}


	static final class InstanceHolder {

		/**
		 * Built on the first getInstance call; class initialization guarantees it is built only
		 * once.
		 */
		static EventHandlerManager instance = new EventHandlerManager();

		private InstanceHolder() {
		}
	}

	public static EventHandlerManager getInstance() {
		return InstanceHolder.instance;
	}
}
