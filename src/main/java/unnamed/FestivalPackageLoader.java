/*
 * Supplies festival and birthday red-packet entrance settings, and downloads, unpacks and caches
 * the resource package named by a media id. The two static entrance getters read cloud settings
 * and parse them into entrance objects. fetchPackage first checks the in-memory cache. On a worker
 * thread it then either parses a manifest already saved under the app's files directory, or
 * downloads the package zip into a temp cache directory, unpacks it, copies its manifest.json to
 * the files directory, hands its images to the image cache and parses the manifest. Results reach
 * the callback and are cached by media id.
 */
package unnamed;

import android.text.TextUtils;

import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsEntrance;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.doraemon.utils.IOUtils;
import com.laiwang.protocol.android.LWP;
import com.laiwang.protocol.media.MediaIdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FestivalPackageLoader {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a loader another
     * thread has not finished publishing.
     */
    private static volatile FestivalPackageLoader instance;
    /**
     * Parsed resources keyed by package media id. Every read and write synchronizes on the map
     * itself, because fetchPackage touches it from both the caller's thread and worker threads.
     * The shown code only adds entries, so a parsed resource is reused for the life of the
     * singleton.
     */
    private final Map<String, FestivalRedPacketsResource> resultCache = new HashMap<String, FestivalRedPacketsResource>();
    /**
     * Image artifact fetched once; it receives the unpacked package images after a download.
     */
    private ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

    /**
     * Double-checked lazy singleton. The unsynchronized null check skips locking once the loader
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * creating a loader.
     */
    public static FestivalPackageLoader getInstance() {
        if (instance == null) {
            synchronized (FestivalPackageLoader.class) {
                if (instance == null) {
                    instance = new FestivalPackageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 获取生日红包入口逻辑
     * @return 生日红包入口，解析失败时可能为null
     */
    public static FestivalRedPacketsEntrance getBirthdayEntrance() {
        // Reads the birthday setting, and parses a built-in JSON default when the setting is empty
        // or missing. Unlike getFestivalEntrance, no start/end time window is applied, and the
        // default GsonHelper overload is used instead of the app's Gson.
        String birthdayRedPacketsSettings = CloudSettingManager.getInstance().getSetting("birthdayRedEnvelop", "birthday_red_packet");
        if (TextUtils.isEmpty(birthdayRedPacketsSettings)) {
            birthdayRedPacketsSettings = "{\"startTime\":1538236800000,\"icon\":\"@lAjPBY0V5HlDyIPOQooNCs46ZY0h\",\"festivalPackage\":\"@lAjPDeC2tv--hKrOV7WXAM5dXTGp\",\"title\":\"\\u751f\\u65e5\\u7ea2\\u5305\",\"endTime\":7976592001000}";
        }
        FestivalRedPacketsEntrance birthdayEntrance = GsonHelper.fromJson(birthdayRedPacketsSettings, FestivalRedPacketsEntrance.class);
        return birthdayEntrance;
    }

    public static FestivalRedPacketsEntrance getFestivalEntrance() {
        // A red bomb entrance, which RedBombEntranceLoader only returns when it is inside its own
        // time window, takes priority and is returned without the checks below.
        FestivalRedPacketsEntrance festivalEntrance = RedBombEntranceLoader.getInstance().getRedBombEntrance();
        if (festivalEntrance == null) {
            String festivalRPSettings = CloudSettingManager.getInstance().getSetting("festivalRedEnvelop", "festival_red_packet");
            if (TextUtils.isEmpty(festivalRPSettings)) {
                festivalEntrance = null;
            } else {
                try {
                    // A parse exception is printed and leaves festivalEntrance null, so a
                    // malformed setting ends in a null result.
                    festivalEntrance = GsonHelper.fromJson(AppContextHolder.getInstance().appInterface.getGson(), festivalRPSettings, FestivalRedPacketsEntrance.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (festivalEntrance == null) {
                    festivalEntrance = null;
                } else {
                    // Server time is preferred; a non-positive value means it is unavailable, so
                    // the device clock is used instead.
                    long serverTime = LWP.currentServerTime();
                    if (serverTime <= 0) {
                        serverTime = System.currentTimeMillis();
                    }
                    // Half-open window, start inclusive and end exclusive: with startTime 1000 and
                    // endTime 2000, now 1000 is valid and now 2000 yields null.
                    boolean timeValid = (serverTime >= festivalEntrance.startTime && serverTime < festivalEntrance.endTime);
                    if (!timeValid) {
                        festivalEntrance = null;
                    }
                }
            }
        }
        return festivalEntrance;
    }


    /**
     * Extracts each acceptable entry of the zip into unzipDirPath, creating that directory first
     * if needed. Entries with empty names, a leading ../ or rejected by PathUtils.isValidPath are
     * skipped. Existing output is replaced: a directory is deleted and recreated, and a file is
     * deleted and rewritten. Zip and I/O exceptions propagate to the caller, while the finally
     * block still closes the streams and the zip.
     */
    private void unzipFile(File file, String unzipDirPath) throws ZipException, IOException {
        ZipFile zipFile = null;
        InputStream in = null;
        FileOutputStream fos = null;
        File outFile;
        try {
            File unzipDir = new File(unzipDirPath);
            if (!unzipDir.exists()) {
                unzipDir.mkdirs();
            }
            // 创建一个压缩文件对象
            zipFile = new ZipFile(file, ZipFile.OPEN_READ);
            Enumeration<?> enumeration = zipFile.entries();
            ZipEntry zipEntry = null;
            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                String entryName = zipEntry.getName();
                if (TextUtils.isEmpty(entryName)) continue;
                if (entryName.startsWith("../")) continue;//zip path traversal
                if(!PathUtils.isValidPath(entryName))continue;
                // The entry name is appended to the target directory, so an entry a/b.png lands at
                // unzipDirPath/a/b.png.
                String fileName = unzipDirPath + File.separator + entryName;

                outFile = new File(fileName);
                if (zipEntry.isDirectory()) {
                    if (outFile.exists()) {
                        FileUtils.deleteDir(outFile);
                    }
                    outFile.mkdirs();
                } else {
                    if (outFile.isFile() && outFile.exists()) {
                        outFile.delete();
                    }
                    fos = new FileOutputStream(outFile);

                    in = zipFile.getInputStream(zipEntry);
                    // Copies the entry in 8192-byte chunks until read returns -1.
                    byte[] buf = new byte[8192];
                    int readLen = 0;
                    while ((readLen = in.read(buf)) != -1) {
                        fos.write(buf, 0, readLen);
                    }
                    fos.flush();


                    // Each entry's streams are closed before the next entry reassigns in and fos;
                    // if an exception interrupts the loop, the finally block closes the pair that
                    // was last opened.
                    IOUtils.close(in);
                    IOUtils.close(fos);
                }

            }
        } finally {

            IOUtils.close(in);
            IOUtils.close(fos);
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Copies the whole stream into outputFile, creating the file if absent, with an 8192-byte
     * buffer. When the file is opened, both the output stream and inputStream are closed whether
     * the copy ends or fails, so callers cannot reuse inputStream afterwards.
     */
    private static void writeStream(InputStream inputStream, File outputFile) throws IOException {
        if (outputFile.exists() || outputFile.createNewFile()) {
            OutputStream os = new FileOutputStream(outputFile);
            try {
                byte[] buffer = new byte[8192];
                while (true) {
                    int nread = inputStream.read(buffer, 0, buffer.length);
                    if (nread == -1)
                        break;
                    os.write(buffer, 0, nread);
                }
                os.flush();
                return;
            } finally {
                os.close();
                inputStream.close();
            }
        }
    }

    private FestivalPackageLoader() {
    }

    /**
     * Delivers the resource for packageMediaId to callback, which may be null. Returns false when
     * no background work starts: an empty id (onException) or a cache hit (onDataReceived), both
     * called directly on the caller's thread. Otherwise it returns true and finishes on a worker
     * thread that posts its outcome to the main thread.
     */
    public final boolean fetchPackage(final String packageMediaId, final AsyncCallback<FestivalRedPacketsResource> callback) {
        if (TextUtils.isEmpty(packageMediaId)) {
            if (callback != null) {
                callback.onException("", "packageMediaId is null");
            }
            return false;
        }
        FestivalRedPacketsResource result = null;
        synchronized (this.resultCache) {
            if (this.resultCache.containsKey(packageMediaId)) {
                result = this.resultCache.get(packageMediaId);
            }
        }
        if (result != null) {
            if (callback != null) {
                callback.onDataReceived(result);
            }
            return false;
        }


        // A single worker thread does the disk, network and unzip work away from the caller's
        // thread.
        com.alibaba.doraemon.threadpool.Thread thread = AppUtils.createThread(FestivalPackageLoader.class.getName(), 1);
        thread.start(new Runnable() {

            @Override
            public void run() {
                String exceptionCode = "";
                String exceptionMessage = "unknown error";
                FestivalRedPacketsResource result = null;
                // The cache is checked again here because another fetch for the same id may have
                // filled it after the check on the caller's thread.
                synchronized (FestivalPackageLoader.this.resultCache) {
                    if (FestivalPackageLoader.this.resultCache.containsKey(packageMediaId)) {
                        result = FestivalPackageLoader.this.resultCache.get(packageMediaId);
                    }
                }
                if (result != null) {
                    if (callback != null) {
                        final FestivalRedPacketsResource finalResult = result;

                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDataReceived(finalResult);
                            }
                        });
                    }
                    return;
                }


                // Parsed manifests persist under files/festival_red_packet, one file named by the
                // media id, so a later fetch or app run can skip the download.
                File jsonFileDir = new File(AppContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath(), "festival_red_packet");
                File jsonFile = new File(jsonFileDir.getAbsolutePath(), packageMediaId);
                if (jsonFile.exists()) {
                    //package data has already downloaded
                    if (!jsonFile.canRead()) {
                        exceptionMessage = "json file can not read";
                    } else {
                        byte[] data = FileUtils.readFile(jsonFile);
                        String content = null;
                        // An empty or unreadable file leaves content null, which falls through to
                        // the broken-file branch.
                        if (data != null && data.length > 0) {
                            try {
                                content = new String(data, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (!TextUtils.isEmpty(content)) {
                            try {
                                result = GsonHelper.fromJson(AppContextHolder.getInstance().appInterface.getGson(), content, FestivalRedPacketsResource.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (result != null) {
                            synchronized (FestivalPackageLoader.this.resultCache) {
                                FestivalPackageLoader.this.resultCache.put(packageMediaId, result);
                            }
                            if (callback != null) {
                                final FestivalRedPacketsResource finalResult = result;

                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onDataReceived(finalResult);
                                    }
                                });
                            }
                            return;

                        } else {
                            // Deleting an unparseable manifest makes the next fetch take the
                            // download branch instead of failing again on the same file.
                            try {
                                jsonFile.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            exceptionMessage = "json file is broken";
                        }
                    }
                } else {
                    // The temp directory under the cache dir is wiped and recreated for every
                    // download, so files from an earlier package never mix with this one. Every
                    // download uses this same path.
                    File unZipDir = new File(AppContextHolder.getInstance().getContext().getCacheDir().getAbsolutePath(), "festival_unzip_temp");
                    if (unZipDir.exists()) {
                        FileUtils.deleteDir(unZipDir);
                    }
                    if (!unZipDir.mkdirs()) {
                        exceptionMessage = "can not create temp dir file";
                    } else {
                        File zipFile = new File(unZipDir.getAbsolutePath(), "package.zip");

                        String packageDownloadUrl = null;
                        try {
                            // The media id is converted to a download URL; an exception or empty
                            // result ends with "invalid package media id".
                            packageDownloadUrl = MediaIdManager.transferToHttpUrl(packageMediaId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(packageDownloadUrl)) {

                            // One-element arrays let the anonymous receiver set values that the
                            // waiting thread reads; requestFinished also serves as the lock
                            // guarding the completion flag.
                            final boolean[] requestFinished = new boolean[1];
                            final String[] requestError = new String[1];
                            Request request = (Request) Doraemon.getArtifact("REQUEST");
                            request.setRequestUrl(packageDownloadUrl);
                            request.setRequestParam("User-Agent", AppContextHolder.getInstance().appInterface.getWKUserAgent());
                            request.setPerfTag(FestivalPackageLoader.class.getName());
                            request.setCacheable(false);
                            request.markHugeDownload();
                            request.setResponseReceiver(new ResponseReceiver() {

                                @Override
                                public void onRequestStarted(Request request) {
                                }


                                @Override
                                public void onRequestFinsh(Request request, Response response) {
                                    // The body is written to package.zip before the finished flag
                                    // is raised, so once the waiter sees the flag, the file is
                                    // complete or requestError is set.
                                    if (response.isSuccess()) {
                                        try {
                                            writeStream(response.getResponseBody(), zipFile);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            requestError[0] = "write package.zip error";
                                        }
                                    } else {
                                        requestError[0] = TextFormatter.concat("download package.zip error: ", response.getErrorDescription());
                                    }
                                    synchronized (requestFinished) {
                                        requestFinished[0] = true;
                                    }
                                }

                                @Override
                                public void onProgressChange(Request request, long allSize, long curSize) {

                                }
                            });
                            request.start();
                            // Polls the flag every 100 ms for at most 300 rounds. timeout is
                            // decremented before each sleep, so the loop gives up after 299
                            // sleeps, about 29.9 seconds, with timeout at 0.
                            int timeout = 300;
                            while (true) {
                                synchronized (requestFinished) {
                                    if (requestFinished[0]) {
                                        break;
                                    }
                                }
                                timeout -= 1;
                                if (timeout == 0) {
                                    exceptionMessage = "wait download timeout";
                                    break;
                                }
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // timeout is 0 only when the wait ran out, because a finished request
                            // breaks out before the decrement.
                            if (timeout == 0) {
                                // timed out while waiting, exceptionMessage is already set
                            } else if (!TextUtils.isEmpty(requestError[0])) {
                                exceptionMessage = requestError[0];
                            } else if (!zipFile.exists()) {
                                exceptionMessage = "package.zip not exists";
                            } else {
                                boolean unzipped = false;
                                try {
                                    unzipFile(zipFile, unZipDir.getAbsolutePath());
                                    unzipped = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    exceptionMessage = "unzip package.zip error";
                                }

                                if (unzipped) {
                                    // The package must hold manifest.json at its root; it becomes
                                    // the persistent json file.
                                    File manifestFile = new File(unZipDir.getAbsolutePath(), "manifest.json");
                                    if (!manifestFile.exists()) {
                                        exceptionMessage = "manifest.json not exists";
                                    } else {
                                        if (!jsonFileDir.exists() && !jsonFileDir.mkdirs()) {
                                            exceptionMessage = "can not create json file dir";
                                        } else {
                                            // The manifest is copied to its persistent location
                                            // before the images directory is checked. If images is
                                            // missing, the copy stays, and a later fetch takes the
                                            // on-disk branch.
                                            FileUtils.copyFile(manifestFile, jsonFile);

                                            File imagesDir = new File(unZipDir.getAbsolutePath(), "images");
                                            if (!imagesDir.exists() || !imagesDir.isDirectory()) {
                                                exceptionMessage = "images dir not exists";
                                            } else {
                                                String[] fileNameList = imagesDir.list();
                                                if (fileNameList != null) {
                                                    for (String fileName : fileNameList) {
                                                        // Image file names are read as mediaId.extension:
                                                        // for x.png the id is x. Names without a dot or
                                                        // starting with one (indexOfDot <= 0) are skipped,
                                                        // as are prefixes that are not media id URIs.
                                                        int indexOfDot = fileName.indexOf(".");
                                                        if (indexOfDot <= 0) {
                                                            continue;
                                                        }
                                                        String mediaId = fileName.substring(0, indexOfDot);
                                                        if (!MediaIdManager.isMediaIdUri(mediaId)) {
                                                            continue;
                                                        }
                                                        String imageUrl = null;
                                                        try {
                                                            imageUrl = MediaIdManager.transferToHttpUrl(mediaId);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        if (TextUtils.isEmpty(imageUrl)) {
                                                            continue;
                                                        }
                                                        // The unpacked file is passed to the image cache
                                                        // under the same HTTP URL its media id maps to, so
                                                        // image loads for that URL can use the local file.
                                                        imageMagician.fillImage2Cache(imageUrl, new File(imagesDir.getAbsolutePath(), fileName).getAbsolutePath());
                                                    }

                                                    // The result is parsed from the copied file rather
                                                    // than the temp manifest, which also confirms that
                                                    // the copy succeeded.
                                                    if (!jsonFile.exists()) {
                                                        exceptionMessage = "copy json file not exists";
                                                    } else if (!jsonFile.canRead()) {
                                                        exceptionMessage = "copy json file can not read";
                                                    } else {
                                                        byte[] data = FileUtils.readFile(jsonFile);
                                                        String content = null;
                                                        if (data != null && data.length > 0) {
                                                            try {
                                                                content = new String(data, "UTF-8");
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        if (!TextUtils.isEmpty(content)) {
                                                            try {
                                                                result = GsonHelper.fromJson(AppContextHolder.getInstance().appInterface.getGson(), content, FestivalRedPacketsResource.class);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        if (result != null) {
                                                            synchronized (FestivalPackageLoader.this.resultCache) {
                                                                FestivalPackageLoader.this.resultCache.put(packageMediaId, result);
                                                            }
                                                            if (callback != null) {
                                                                final FestivalRedPacketsResource finalResult = result;

                                                                MainHandler.getInstance().post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        callback.onDataReceived(finalResult);
                                                                    }
                                                                });
                                                            }
                                                            return;

                                                        } else {
                                                            try {
                                                                // The unparseable copy is removed so that the next
                                                                // fetch downloads the package again.
                                                                jsonFile.delete();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            exceptionMessage = "copy json file is broken";
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            exceptionMessage = "invalid package media id";
                        }
                    }
                }

                // Reached on every failure path, since each success returns early. exceptionCode
                // is always empty, and exceptionMessage holds the last failure recorded, or
                // "unknown error" if none was.
                if (callback != null) {
                    final String finalExceptionCode = exceptionCode;
                    final String finalExceptionMessage = exceptionMessage;
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(finalExceptionCode, finalExceptionMessage);
                        }
                    });
                }
            }
        });
        // true only means the worker was started; the outcome arrives later through callback.
        return true;
    }
}
