/*
 * Keeps one SearchExperienceReport per search uuid in a static concurrent map. Reports are created
 * only when the experience feature switch is on, and they share a lazily built SearchConfig.
 * startReport registers a report and routes its events through a single internal listener, which
 * forwards them to an optional external listener held only weakly. endReportsForPage removes every
 * report whose page matches, then ends each one.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.pnf.dex2jar6;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SearchExperienceManager {

    /**
     * volatile, together with the double check in getConfig, lets other threads see the
     * SearchConfig fully built once it is assigned.
     */
    private static volatile SearchConfig sConfig;

    private static ConcurrentHashMap<String, SearchExperienceReport> sReports = new ConcurrentHashMap<String, SearchExperienceReport>();

    /**
     * Every report shares this listener. It drops events when no external listener was set or the
     * one set has been garbage collected.
     */
    private static SearchExperienceReport.ExperienceEventListener sInternalListener = new SearchExperienceReport.ExperienceEventListener() {
        @Override
        public final void onExperienceEvent(SearchExperienceReport report, int event) {
            dex2jar6.trace(dex2jar6.isTracing() ? 1 : 0);
            if (sListenerRef != null) {
                SearchExperienceReport.ExperienceEventListener listener = sListenerRef.get();
                if (listener != null) {
                    listener.onExperienceEvent(report, event);
                }
            }
        }
    };
    private static WeakReference<SearchExperienceReport.ExperienceEventListener> sListenerRef;

    /**
     * Only a weak reference is kept, so the caller must hold its listener strongly. A later call
     * replaces the earlier listener.
     */
    public static void setExperienceEventListener(SearchExperienceReport.ExperienceEventListener listener) {
        sListenerRef = new WeakReference<SearchExperienceReport.ExperienceEventListener>(listener);
    }

    @NonNull
    public static SearchConfig getConfig() {
        if (sConfig == null) {
            synchronized (SearchExperienceManager.class) {
                if (sConfig == null) {
                    sConfig = SearchConfig.create();
                }
            }
        }
        return sConfig;
    }

    @UiThread
    public static void startReport(int scene, String page, String uuid, String originKeyword) {
        if (SearchFeatureSwitch.isExperienceReportEnabled()) {
            SearchExperienceReport report = new SearchExperienceReport(scene, page, uuid, originKeyword, getConfig());
            report.experienceEventListener = sInternalListener;
            // Starting again with the same uuid replaces the earlier report without ending it.
            sReports.put(uuid, report);
        }
    }

    public static SearchExperienceReport getReport(String uuid) {
        // ConcurrentHashMap rejects null keys, so a null or empty id returns null before reaching
        // the map.
        return TextUtils.isEmpty(uuid) ? null : sReports.get(uuid);
    }

    @UiThread
    public static void endReportsForPage(String page) {
        Iterator<Map.Entry<String, SearchExperienceReport>> it = sReports.entrySet().iterator();
        List<SearchExperienceReport> waitingEndList = new ArrayList<SearchExperienceReport>();
        while (it.hasNext()) {
            Map.Entry<String, SearchExperienceReport> report = it.next();
            if (report != null && report.getValue() != null && TextUtils.equals(report.getValue().page, page)) {
                waitingEndList.add(report.getValue());
                it.remove();
            }
        }
        // Reports are ended only after the iteration finishes. By then they are already out of the
        // map, so getReport no longer finds them.
        for (SearchExperienceReport report : waitingEndList) {
            if (report != null) {
                report.end();
            }
        }
    }
}
