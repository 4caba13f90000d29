/*
 * Keeps custom theme packages on disk per organization id, plus the single theme loaded into
 * memory. downloadTheme fetches a zip for a media id, checks its md5, unpacks it into
 * filesDir/custom_theme/<orgId>, and writes an "ends" marker holding the media id last.
 * isThemeDownloaded, isThemeMatching and prepareTheme rely on that marker, so a directory counts
 * as a theme only once every step succeeded. prepareTheme parses theme.json into currentTheme and
 * posts onThemeChanged to each listener on the main handler. File and download state are guarded
 * by the instance monitor, and the listener list by its own lock.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.doraemon.utils.ZipUtil;
import com.google.gson.JsonSyntaxException;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar3;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

public final class CustomThemeManager {
    /**
     * Created on the first call to the synchronized getInstance and never reset.
     */
    private static CustomThemeManager instance;

    /**
     * The loaded theme, or null when none is loaded or it was cleared. prepareTheme and
     * clearThemeMemory write it under the instance lock, but it is read without that lock, hence
     * volatile.
     */
    public volatile CustomThemeObject currentTheme;
    
    /**
     * Media ids with a request in flight, so a second call for the same id is refused. It is only
     * touched under the instance monitor: downloadTheme is synchronized and the response handler
     * locks the manager.
     */
    HashSet<String> downloadingMediaIds = new HashSet<String>();
    
    /**
     * Guarded by its own monitor rather than the manager's, so registering a listener does not
     * wait behind file work. The response handler takes this lock while already holding the
     * manager's.
     */
    private final ArrayList<ThemeListener> listeners = new ArrayList<ThemeListener>();
    
    /**
     * Both callbacks are delivered through the main handler, not on the thread that did the work.
     */
    public static interface ThemeListener {
        void onThemeChanged();
        void onThemeDownloaded(long orgId);
    }
    
    public static synchronized CustomThemeManager getInstance() {
        if (instance == null) {
            instance = new CustomThemeManager();
        }
        return instance;
    }
    
    private CustomThemeManager() {
        
    }
    
    /**
     * Returns filesDir/custom_theme/<orgId>, creating either level when missing. Returns null when
     * filesDir is unavailable or a directory cannot be made. Existence is rechecked after each
     * mkdir instead of trusting its return value, so a directory that appeared meanwhile still
     * counts.
     */
    synchronized File getThemeDir(long orgId) {
        File file = AppContextHolder.getInstance().getContext().getFilesDir();
        if (file == null || !file.exists()) return null;
        
        File parent = new File(file, "custom_theme");
        if (!parent.exists()) {
            parent.mkdir();
        }
        if (!parent.exists()) return null;
        
        File orgFile = new File(parent, String.valueOf(orgId));
        if (orgFile.exists()) return orgFile;
        
        orgFile.mkdir();
        if (orgFile.exists()) return orgFile;
        
        return null;
    }
    
    /**
     * Decodes a file named relative to the organization's theme directory. Returns null for an
     * empty path, a missing directory or file, or an image that cannot be decoded. getThemeDir may
     * create the directory as a side effect.
     */
    public final Bitmap loadBitmap(long orgId, String path) {
        if (TextUtils.isEmpty(path)) return null;
        File orgDir = getThemeDir(orgId);
        if (orgDir == null || !orgDir.exists()) return null;
        
        File file = new File(orgDir, path);
        if (!file.exists()) {
            DebugLogger.log("loadBitmap theme bitmap null case " + path + " not exists");
            return null;
        }
        
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }catch(Throwable t) {
            t.printStackTrace();
        }
        if (bitmap == null) {
            DebugLogger.log("loadBitmap theme bitmap null case " + path + " decodeFile fail");
            return null;
        }
        
        return bitmap;
    }
    
    /**
     * Builds the same path as getThemeDir but is read-only. It never creates directories and
     * returns null as soon as any level, or the marker itself, is missing.
     */
    private synchronized File getEndsMarkFile(long orgId) {
        File file = AppContextHolder.getInstance().getContext().getFilesDir();
        if (file == null || !file.exists()) return null;
        
        File parent = new File(file, "custom_theme");
        if (!parent.exists()) return null;
        
        File orgFile = new File(parent, String.valueOf(orgId));
        if (!orgFile.exists()) return null;
        
        File mark = new File(orgFile, "ends");
        if (!mark.exists()) return null;
        
        return mark;
    }
    
    /**
     * Only checks that the marker exists; its content is compared by isThemeMatching.
     */
    public final synchronized boolean isThemeDownloaded(long orgId) {
        return getEndsMarkFile(orgId) != null;
    }
    
    private synchronized String readEndsMark(long orgId) {
        File endsFile = getEndsMarkFile(orgId);
        if (endsFile == null) return null;
        
        byte[] bytes = FileUtils.readFile(endsFile);
        if (bytes == null || bytes.length == 0) return null;
        
        // Trimmed so trailing spaces or a newline in the file do not spoil the comparison with a
        // media id. The bytes are decoded with the platform default charset.
        String endsMark = new String(bytes).trim();
        return endsMark;
    }
    
    /**
     * True only when a non-empty marker equals mediaId exactly. For example, marker "abc" matches
     * "abc" but not "abc " or null.
     */
    public final synchronized boolean isThemeMatching(long orgId, String mediaId) {
        String endsMark = readEndsMark(orgId);
        if (TextUtils.isEmpty(endsMark)) return false;
        
        return endsMark.equals(mediaId);
    }
    
    /**
     * Deletes only the marker and leaves the unpacked files. isThemeDownloaded then reports false,
     * and the next download for that org clears the directory before unpacking.
     */
    public final synchronized void removeTheme(long orgId) {
        File endsMark = getEndsMarkFile(orgId);
        if (endsMark != null && endsMark.exists()) {
            endsMark.delete();
            DebugLogger.log("removeTheme orgId " + orgId);
        }
    }
    
    /**
     * Checks run in this order: both arguments present, no theme on disk with the same media id,
     * no request in flight for that id, and fewer than 10 recorded failures. The request is then
     * started and its handler does the rest. Every failure path raises the persisted fail count,
     * drops the id from downloadingMediaIds, and posts a ThemeFailureNotifier per listener.
     */
    public final synchronized void downloadTheme(final long orgId, final String mediaId, final String md5) {
        if (TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(md5)) { 
            DebugLogger.log("downloadTheme fail case mediaId or md5 empty");
            return; 
        }
        if (isThemeMatching(orgId, mediaId)) {
            DebugLogger.log("downloadTheme fail case theme exists");
            return;
        }
        if (downloadingMediaIds.contains(mediaId)) {
            DebugLogger.log("downloadTheme fail case theme is loading");
            return;
        }
        // The count lives in PreferenceStore, so it survives restarts, and only a fully successful
        // download sets it back to 0. For example, after 9 failures the next attempt still runs;
        // if it fails, the count becomes 10 and every later call returns here.
        int failCount = PreferenceStore.getInt("theme_download_fail", 0);
        if (failCount >= 10) {
            DebugLogger.log("downloadTheme fail case fail too much");
            return;
        }
        
        // If the media id cannot be converted, the raw id is used as the URL.
        String httpUrl = mediaId;
        try {
            httpUrl = MediaIdManager.transferToHttpUrl(mediaId);
        } catch (MediaIdEncodingException e) {
            e.printStackTrace();
        }
        
        final Request request = (Request) Doraemon.getArtifact("REQUEST");
        request.setRequestUrl(httpUrl);
        request.setCacheable(true);
        request.markHugeDownload();
        // Runs when the request finishes, possibly on another thread. It locks the manager so it
        // cannot interleave with another download's completion, a prepare or a removal.
        request.setResponseReceiver(new ResponseReceiver() {
            @Override
            public void onProgressChange(Request request, long current, long total) {
            }

            @Override
            public void onRequestStarted(Request request) {
            }

            @Override
            public void onRequestFinsh(Request request, Response response) {
                dex2jar3.b(dex2jar3.a() ? 1 : 0);
                synchronized (CustomThemeManager.this) {
                    if (response == null || !response.isSuccess()) {
                        PreferenceStore.putInt("theme_download_fail", PreferenceStore.getInt("theme_download_fail", 0) + 1);
                        downloadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (ThemeListener listener : listeners) {
                                MainHandler.getHandler().post(new ThemeFailureNotifier(CustomThemeManager.this, listener, orgId, null, null));
                            }
                        }
                        DebugLogger.log("downloadTheme fail case request fail");
                        return;
                    }
                    
                    File orgDir = getThemeDir(orgId);
                    if (orgDir == null) {
                        PreferenceStore.putInt("theme_download_fail", PreferenceStore.getInt("theme_download_fail", 0) + 1);
                        downloadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (ThemeListener listener : listeners) {
                                MainHandler.getHandler().post(new ThemeFailureNotifier(CustomThemeManager.this, listener, orgId, null, null));
                            }
                        }
                        DebugLogger.log("downloadTheme fail case orgDir null");
                        return;
                    }
                    
                    // Wipes the old theme, marker included, before anything new is written. An
                    // abort from here on leaves the org with no theme rather than a mix of old and
                    // new files.
                    boolean cleared = FileUtils.deleteDir(orgDir);
                    if (!cleared) {
                        PreferenceStore.putInt("theme_download_fail", PreferenceStore.getInt("theme_download_fail", 0) + 1);
                        downloadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (ThemeListener listener : listeners) {
                                MainHandler.getHandler().post(new ThemeFailureNotifier(CustomThemeManager.this, listener, orgId, null, null));
                            }
                        }
                        DebugLogger.log("downloadTheme fail case orgDir clear fail");
                        return;
                    }
                    
                    // mkdir returns false when the directory already exists, so this step succeeds
                    // only if deleteDir removed orgDir itself.
                    boolean re = orgDir.mkdir();
                    if (!re) {
                        PreferenceStore.putInt("theme_download_fail", PreferenceStore.getInt("theme_download_fail", 0) + 1);
                        downloadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (ThemeListener listener : listeners) {
                                MainHandler.getHandler().post(new ThemeFailureNotifier(CustomThemeManager.this, listener, orgId, null, null));
                            }
                        }
                        DebugLogger.log("downloadTheme fail case orgDir create fail");
                        return;
                    }
                    
                    // The archive is written into orgDir and stays there next to the unpacked
                    // files.
                    File zipFile = new File(orgDir, "theme.zip");
                    try {
                        FileHelper.writeToFile(response.getResponseBody(), zipFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        PreferenceStore.putInt("theme_download_fail", PreferenceStore.getInt("theme_download_fail", 0) + 1);
                        downloadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (ThemeListener listener : listeners) {
                                MainHandler.getHandler().post(new ThemeFailureNotifier(CustomThemeManager.this, listener, orgId, null, null));
                            }
                        }
                        DebugLogger.log("downloadTheme fail case write to file fail");
                        return;
                    }
                    if (!zipFile.exists()) {
                        PreferenceStore.putInt("theme_download_fail", PreferenceStore.getInt("theme_download_fail", 0) + 1);
                        downloadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (ThemeListener listener : listeners) {
                                MainHandler.getHandler().post(new ThemeFailureNotifier(CustomThemeManager.this, listener, orgId, null, null));
                            }
                        }
                        DebugLogger.log("downloadTheme fail case zip broken");
                        return;
                    }
                    
                    // Checked before unpacking so a damaged or wrong payload is never extracted.
                    boolean md5Match = FileHelper.checkMd5(zipFile, md5);
                    if (!md5Match) {
                        PreferenceStore.putInt("theme_download_fail", PreferenceStore.getInt("theme_download_fail", 0) + 1);
                        downloadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (ThemeListener listener : listeners) {
                                MainHandler.getHandler().post(new ThemeFailureNotifier(CustomThemeManager.this, listener, orgId, null, null));
                            }
                        }
                        DebugLogger.log("downloadTheme fail case md5 check fail");
                        return;
                    }
                    
                    try {
                        ZipUtil.unzip(zipFile.getAbsolutePath(), orgDir.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        PreferenceStore.putInt("theme_download_fail", PreferenceStore.getInt("theme_download_fail", 0) + 1);
                        downloadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (ThemeListener listener : listeners) {
                                MainHandler.getHandler().post(new ThemeFailureNotifier(CustomThemeManager.this, listener, orgId, null, null));
                            }
                        }
                        DebugLogger.log("downloadTheme fail case unzip fail");
                        return;
                    }
                    
                    // Written last because its presence marks the theme as complete. Its content
                    // lets isThemeMatching skip downloading the same media id again.
                    File endsMark = new File(orgDir, "ends");
                    try {
                        FileHelper.writeToFile(new ByteArrayInputStream(mediaId.getBytes()), endsMark);
                        if (!endsMark.exists()) {
                            PreferenceStore.putInt("theme_download_fail", PreferenceStore.getInt("theme_download_fail", 0) + 1);
                            downloadingMediaIds.remove(mediaId);
                            synchronized (listeners) {
                                for (ThemeListener listener : listeners) {
                                    MainHandler.getHandler().post(new ThemeFailureNotifier(CustomThemeManager.this, listener, orgId, null, null));
                                }
                            }
                            DebugLogger.log("downloadTheme fail case write endMark fail");
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        PreferenceStore.putInt("theme_download_fail", PreferenceStore.getInt("theme_download_fail", 0) + 1);
                        downloadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (ThemeListener listener : listeners) {
                                MainHandler.getHandler().post(new ThemeFailureNotifier(CustomThemeManager.this, listener, orgId, null, null));
                            }
                        }
                        DebugLogger.log("downloadTheme fail case write endMark io fail");
                        return;
                    }
                    
                    // Success clears the fail count, so earlier failures no longer limit later
                    // downloads.
                    PreferenceStore.putInt("theme_download_fail", 0);
                    downloadingMediaIds.remove(mediaId);
                    synchronized (listeners) {
                        for (ThemeListener listener : listeners) {
                            MainHandler.getHandler().post(new ThemeDownloadedNotifier(CustomThemeManager.this, listener, orgId));
                        }
                    }
                    DebugLogger.log("downloadTheme success");
                }
            }
            
        });
        // Added while the lock is held and before start(). Even a handler that completes
        // synchronously on this thread, since the monitor is reentrant, finds the id to remove.
        downloadingMediaIds.add(mediaId);
        request.start();
    }
    
    /**
     * Loads the downloaded theme for orgId into currentTheme and notifies listeners. On any
     * failure it only logs and returns, leaving any previously loaded theme in place.
     */
    public final synchronized void prepareTheme(long orgId) {
        if (!isThemeDownloaded(orgId)) {
            DebugLogger.log("prepareTheme fail case have no theme");
            return;
        }
        File orgDir = getThemeDir(orgId);
        File jsonFile = new File(orgDir, "theme.json");
        if (!jsonFile.exists()) {
            DebugLogger.log("prepareTheme fail case have no json fail");
            return;
        }
        
        byte[] jsonBytes = FileUtils.readFile(jsonFile);
        // Decoded with the platform default charset; a failed read gives null, caught by the
        // emptiness check.
        String json = jsonBytes == null ? null : new String(jsonBytes);
        if (TextUtils.isEmpty(json)) {
            DebugLogger.log("prepareTheme fail case have no json string");
            return;
        }
        
        CustomThemeObject obj = null;
        try {
            // A JsonSyntaxException is logged and leaves obj null, which the next check handles.
            obj = AppContextHolder.getInstance().gsonProvider.getGson().fromJson(json, CustomThemeObject.class);
        }catch(JsonSyntaxException e) {
            DebugLogger.logFormat("prepareTheme fail case json object invalid=%s", e.getMessage());
        }
        if (obj == null) {
            DebugLogger.log("prepareTheme fail case have no json object");
            return;
        }
        
        obj.init(orgId, readEndsMark(orgId));
        
        this.currentTheme = obj;
        
        notifyListeners();
        
        DebugLogger.log("prepareTheme success");
    }
    
    /**
     * Runs prepareTheme on a new thread so file reading and JSON parsing stay off the caller's
     * thread. The instance lock still orders it against downloads and removals.
     */
    public final void prepareThemeInBackground(final long orgId) {
        AppUtils.newThread("CustomThemeManager").start(new Runnable() {

            @Override
            public void run() {
                dex2jar3.b(dex2jar3.a() ? 1 : 0);
                prepareTheme(orgId);
            }
            
        });
    }
    
    /**
     * Forgets only the in-memory theme. The files on disk remain, so prepareTheme can load it
     * again.
     */
    public final void clearThemeMemory() {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        synchronized (CustomThemeManager.this) {
            currentTheme = null;
            notifyListeners();
            DebugLogger.log("clearThemeMem success");
        }
    }
    
    /**
     * Null is ignored, and a listener already in the list by equals is not added again.
     */
    public final void addListener(ThemeListener listener) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        if (listener == null) return;
        
        synchronized (listeners) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
    }
    
    public final void removeListener(ThemeListener listener) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        if (listener == null) return;
        
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
    
    /**
     * Posts one runnable per listener to the main handler, so callbacks run later and outside both
     * locks. A listener removed after posting still receives the call already queued.
     */
    private void notifyListeners() {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        synchronized (listeners) {
            for (final ThemeListener listener : listeners) {
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onThemeChanged();
                    }
                });
            }
        }
    }
    
    /**
     * Parses a color written as "0x" or "0X" plus hex digits, "#" plus hex digits, or bare hex
     * digits, by rewriting each form into the "#" form Color.parseColor accepts. Empty or
     * unparseable input yields 0. For example, "0xFF0000" becomes "#FF0000", giving opaque red
     * 0xFFFF0000, while "zz" becomes "#zz", fails and gives 0.
     */
    public static int parseColor(String s) {
        int color = 0;
        if (!TextUtils.isEmpty(s)) {
            if (s.startsWith("0x") || s.startsWith("0X")) {
                try {
                    color = Color.parseColor("#" + s.substring(2));
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }else {
                if (s.startsWith("#")) {
                    try {
                        color = Color.parseColor(s);
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    try {
                        color = Color.parseColor("#" + s);
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }    
        return color;           
    }
}
