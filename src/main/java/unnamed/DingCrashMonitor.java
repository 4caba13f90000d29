/*
 * Keeps crash handlers in one static list and, on first registration, installs a listener with the
 * crash reporter singleton. When the reporter catches a crash, the listener calls every registered
 * handler in order. It then returns extra report fields: the current user id and the names of the
 * threads in the crashing thread's group. All list access holds the list's own lock, so
 * registration, removal and dispatch never overlap.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.crash.CrashHandler;
import com.alibaba.doraemon.crash.CrashMonitor;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.pnf.dex2jar5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DingCrashMonitor implements CrashMonitor {

    /**
     * Static, so every instance of this class shares these handlers; the list keeps registration
     * order and allows duplicates.
     */
    private static final List<CrashHandler> handlers = new ArrayList<CrashHandler>();
    private final String uidKey = "uid";
    /**
     * Cap on the thread-name text, 2 * 1024 * 1024 = 2,097,152 characters; it is checked after
     * each append, so the text can pass it by one name.
     */
    private final int maxLogSize = 2* 1024 * 1024;
    private boolean registered = false;

    protected DingCrashMonitor() {
    }

    @Override
    public final void registerCrashHandler(CrashHandler handler) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        if (null != handler) {
            synchronized (handlers) {
                // Installs the listener lazily, once per instance, inside the lock so two
                // concurrent first registrations cannot both install it.
                if (!this.registered) {
                    MotuCrashReporter.getInstance().setCrashCaughtListener(new CrashCaughtListener());
                    this.registered = true;
                }
                handlers.add(handler);
            }
        }
    }

    @Override
    public final void unregisterCrashHandler(CrashHandler handler) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        if (null != handler) {
            synchronized (handlers) {
                // If the handler was added twice, only its first occurrence is removed.
                handlers.remove(handler);
            }
        }
    }

    public final class CrashCaughtListener implements IUTCrashCaughtListener {

        @Override
        public final Map<String, Object> onCrashCaught(Thread t, Throwable e) {
            dex2jar5.b(dex2jar5.a() ? 1 : 0);
            synchronized (handlers) {
                for (CrashHandler handler : handlers) {
                    handler.onCaughtCrash(t, e);
                }
            }

            Map<String, Object> contentMap = new HashMap<String, Object>(1);
            try {
                final long uid = UserAccountManager.getInstance().getUid();
                contentMap.put(uidKey, String.valueOf(uid));
                ThreadGroup root = Thread.currentThread().getThreadGroup();
                // activeCount is an estimate, and enumerate returns how many threads it actually
                // copied, which may be fewer. The loop therefore uses that count, while the header
                // line still shows the estimate.
                int noThreads = root.activeCount();
                Thread lstThreads[] = new Thread[noThreads];
                int enumerated = root.enumerate(lstThreads);
                DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                ddStringBuilder.append(noThreads).append("\n");
                for (int i = 0; i < enumerated; i++) {
                    ddStringBuilder.append(lstThreads[i].getName()).append("\n");
                    if (ddStringBuilder.length() > maxLogSize) {
                        break;
                    }
                }
                String finalString = ddStringBuilder.toString();
                if (!TextUtils.isEmpty(finalString)) {
                    contentMap.put("DD_Thread_Info", finalString);
                }
            } catch (Throwable e1) {
                // Any failure, including in the account lookup, is only printed; whatever was put
                // into the map before it is still returned to the reporter.
                e1.printStackTrace();
            }
            return contentMap;
        }
    }

}
