package unnamed;

import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionDownloader;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sticker packages of this user: the store's list (cached with its version and locale), the
 * installed packages in the user's order, and the listeners that hear downloads and removals.
 * A package's download has nothing to fetch here (its pictures come from the store's server),
 * so a started download installs the package at once.
 */
public final class StickerPackageManager {
    private static final StickerPackageManager INSTANCE = new StickerPackageManager();

    /** The store's last package list; empty until the store answered once. */
    public final List<EmotionPackageObject> cachedPackages = new CopyOnWriteArrayList<EmotionPackageObject>();
    private final List<EmotionPackageObject> installed = new CopyOnWriteArrayList<EmotionPackageObject>();
    public final List<StickerPackageListener> listeners = new CopyOnWriteArrayList<StickerPackageListener>();
    private final Map<Long, EmotionPackageObject> knownPackages = new ConcurrentHashMap<Long, EmotionPackageObject>();
    private final Map<Long, List<EmotionDetailObject>> detailLists = new ConcurrentHashMap<Long, List<EmotionDetailObject>>();
    /** The downloads under way (none stays: a download installs at once). */
    public final List<EmotionDownloader> downloaders = new CopyOnWriteArrayList<EmotionDownloader>();
    public volatile boolean downloadActive;

    private StickerPackageManager() {
    }

    public static StickerPackageManager getInstance() {
        return INSTANCE;
    }

    public void addListener(StickerPackageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StickerPackageListener listener) {
        listeners.remove(listener);
    }

    /** The installed packages in their order. */
    public List<EmotionPackageObject> getInstalledPackages() {
        List<EmotionPackageObject> result = new ArrayList<EmotionPackageObject>(installed);
        java.util.Collections.sort(result, new java.util.Comparator<EmotionPackageObject>() {
            @Override
            public int compare(EmotionPackageObject a, EmotionPackageObject b) {
                return a.order < b.order ? -1 : (a.order == b.order ? 0 : 1);
            }
        });
        return result;
    }

    public EmotionPackageObject getInstalledPackage(long packageId) {
        for (EmotionPackageObject p : installed) {
            if (p.packageId == packageId) {
                return p;
            }
        }
        return null;
    }

    /** Remembers a package that a page shows, so it can be downloaded from there. */
    public void savePackage(EmotionPackageObject packageObject) {
        if (packageObject != null) {
            knownPackages.put(packageObject.packageId, packageObject);
        }
    }

    public static String toDownloadKey(long packageId) {
        return "emotion_package_" + packageId;
    }

    public EmotionDownloader getDownloader(String key) {
        for (EmotionDownloader d : downloaders) {
            if (d.key.equals(key)) {
                return d;
            }
        }
        return null;
    }

    /** Where the package's download stands: installed, under way, or not started. */
    public EmotionDownloader.DownloadInfo getDownloaderData(long packageId) {
        EmotionDownloader running = getDownloader(toDownloadKey(packageId));
        if (running != null) {
            return running.info;
        }
        EmotionDownloader.DownloadInfo info = new EmotionDownloader.DownloadInfo();
        if (isInstalled(packageId)) {
            info.status = EmotionDownloader.DownloadStatus.Installed;
            info.progress = 100;
        }
        return info;
    }

    public void notifyCancelled(long packageId) {
        for (StickerPackageListener l : listeners) {
            l.onDownloadCancel(packageId);
            l.onCancelled(packageId);
        }
    }

    /** The stickers of a package, as its detail page last brought them. */
    public List<EmotionDetailObject> getDetailList(long packageId) {
        return detailLists.get(packageId);
    }

    public void putDetailList(long packageId, List<EmotionDetailObject> emotions) {
        detailLists.put(packageId, new ArrayList<EmotionDetailObject>(emotions));
    }

    /** A package of the store's list or of the installed ones. */
    public EmotionPackageObject getPackage(long packageId) {
        EmotionPackageObject p = getInstalledPackage(packageId);
        if (p != null) {
            return p;
        }
        p = knownPackages.get(packageId);
        if (p != null) {
            return p;
        }
        for (EmotionPackageObject c : cachedPackages) {
            if (c.packageId == packageId) {
                return c;
            }
        }
        return null;
    }

    public boolean isInstalled(long packageId) {
        return getInstalledPackage(packageId) != null;
    }

    /** Installs the package of the store's list; listeners hear the start and the success. */
    public void startDownload(long packageId) {
        EmotionPackageObject p = getPackage(packageId);
        if (p == null || isInstalled(packageId)) {
            return;
        }
        for (StickerPackageListener l : listeners) {
            l.onDownloadStart(packageId);
            l.onDownloadStarted(packageId);
        }
        int order = 0;
        for (EmotionPackageObject i : installed) {
            order = Math.max(order, i.order + 1);
        }
        installed.add(new com.alibaba.android.dingtalkim.models.EmotionInstallPackageObject(p, order));
        for (StickerPackageListener l : listeners) {
            l.onDownloadSuccess(packageId);
            l.onInstalled(packageId);
        }
    }

    /** Uninstalls the package; listeners hear the removal. */
    public void removePackage(long packageId) {
        for (Iterator<EmotionPackageObject> it = installed.iterator(); it.hasNext(); ) {
            EmotionPackageObject p = it.next();
            if (p.packageId == packageId) {
                installed.remove(p);
                for (StickerPackageListener l : listeners) {
                    l.onPackageDelete(packageId);
                    l.onPackageRemoved(packageId);
                }
                return;
            }
        }
    }

    /** Hears the packages' downloads and removals; the screens name these events in three ways. */
    public interface StickerPackageListener {
        default void onDownloadStart(long packageId) {
        }

        default void onDownloadProgress(long packageId, int progress) {
        }

        default void onDownloadPause(long packageId) {
        }

        default void onDownloadCancel(long packageId) {
        }

        default void onDownloadSuccess(long packageId) {
        }

        default void onDownloadFail(long packageId, String reason) {
        }

        default void onDownloadFailed(long packageId, String reason) {
        }

        default void onPackageDelete(long packageId) {
        }

        default void onPackageRemoved(long packageId) {
        }

        default void onPackageListChanged() {
        }

        default void onListChanged() {
        }

        default void onDownloadStarted(long packageId) {
        }

        default void onProgress(long packageId, int percent) {
        }

        default void onPaused(long packageId) {
        }

        default void onInstalled(long packageId) {
        }

        default void onError(long packageId, String error) {
        }

        default void onCancelled(long packageId) {
        }

        default void onReset() {
        }
    }

    /**
     * The store's answer to a package list request: it becomes the cache, with its version and the
     * locale it was asked in, then the screen's callback hears the packages.
     */
    public static final class PackageListRequest extends CallbackAdapter<StickerPackageListModel, Object> {
        private final StickerPackageManager manager;
        final String locale;

        @SuppressWarnings("unchecked")
        public PackageListRequest(StickerPackageManager manager, AsyncCallback callback, String locale) {
            super((AsyncCallback<Object>) callback);
            this.manager = manager;
            this.locale = locale;
        }

        @Override
        public Object convert(StickerPackageListModel model) {
            return model == null || model.packages == null ? new ArrayList<EmotionPackageObject>() : new ArrayList<EmotionPackageObject>(model.packages);
        }

        @Override
        public void onSuccess(StickerPackageListModel model) {
            if (model != null && model.packages != null) {
                manager.cachedPackages.clear();
                manager.cachedPackages.addAll(model.packages);
                PreferenceStore.putLong("EMOTION_PACKAGE_VERSION", model.version == null ? 0L : model.version);
                PreferenceStore.putString("EMOTION_PACKAGE_LOCALE", locale);
                for (StickerPackageListener l : manager.listeners) {
                    l.onPackageListChanged();
                    l.onListChanged();
                }
            }
            super.onSuccess(model);
        }
    }
}
