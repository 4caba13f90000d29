/*
 * Downloads a per-org zip package, unpacks it into files/<folderName>/<orgId> and writes a
 * "cfg_mark" file holding the media id, so the same package is not fetched again. download returns
 * early when readMark already holds the media id or the id is in the downloading map. On finish,
 * the callback empties the org folder, saves and unzips the zip, writes the mark and calls
 * PackageCallback. findOrgDir only looks the folder up, getOrCreateOrgDir creates it, and clearDir
 * empties it. The mark is written after unzipping, so if any earlier step fails no mark is left
 * and the same media id is fetched again next time.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.doraemon.utils.ZipUtil;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar5;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Package manager by organization
 */
public final class OrgPackageManager {

    /**
     * Subfolder of the app files dir, holding one folder per org id.
     */
    private String folderName;
    /**
     * Prefix for this instance's log lines.
     */
    private String tag;
    /**
     * Media ids with a request in flight. Each id is stored as both key and value and is removed
     * in the finish callback's finally block.
     */
    ConcurrentHashMap<String, Object> downloading = new ConcurrentHashMap<String, Object>(4);

    public OrgPackageManager(String folderName, String tag) {
        this.folderName = folderName;
        this.tag = tag;
    }

    /**
     * 下载安装包并解压到机构目录下
     *
     * @param orgId         organization id
     * @param mediaId       安装包id
     * @param packageReady  下载完成后回调
     */
    public final void download(final long orgId, final String mediaId, final PackageCallback packageReady) {
        if (TextUtils.isEmpty(mediaId)) {
            log("media id is null, ignore");
            return;
        }

        // The mark holds the media id of the last package fully unpacked for this org; a match
        // means there is nothing to do.
        String exist = readMark(orgId);
        if (TextUtils.equals(mediaId, exist)) {
            log(AppStringUtils.concat(String.valueOf(orgId), " package exist."));
            return;
        }

        // ConcurrentHashMap.contains checks values, which equal the keys here, so this skips a
        // media id that is already downloading.
        if (downloading.contains(mediaId)) {
            log(AppStringUtils.concat(mediaId, " is downloading, ignore."));
            return;
        }

        String url = mediaId;
        try {
            // If conversion fails, the raw media id is used as the URL.
            url = MediaIdManager.transferToHttpUrl(mediaId);
        } catch (MediaIdEncodingException e) {
            e.printStackTrace();
        }

        Request request = (Request) Doraemon.getArtifact("REQUEST");
        request.setRequestUrl(url);
        request.setCacheable(true);
        request.markHugeDownload();

        request.setResponseReceiver(new ResponseReceiver() {

            @Override
            public final void onRequestStarted(Request request) { }

            @Override
            public final void onRequestFinsh(Request request, Response response) {
                dex2jar5.b(dex2jar5.a() ? 1 : 0);
                try {
                    // A failed or missing response leaves the previous package and its mark in
                    // place.
                    if (response == null || !response.isSuccess()) {
                        log(AppStringUtils.concat("download failed:", mediaId));
                        return;
                    }

                    File dir = getOrCreateOrgDir(orgId);
                    if (dir == null) {
                        log("create orgdir failed.");
                        return;
                    }

                    // All old files, including the previous cfg_mark, are deleted before the new
                    // zip is written. A later failure therefore leaves the org with no mark.
                    if (!clearDir(dir)) {
                        log(AppStringUtils.concat("clean dir failed, ", String.valueOf(orgId)));
                        return;
                    }

                    // The zip stays in the org folder after unzipping and is passed to the
                    // callback.
                    File zipFile = new File(dir, "_package.zip");
                    try {
                        FileHelper.save(response.getResponseBody(), zipFile);
                        if (!zipFile.exists()) {
                            log(AppStringUtils.concat("zip file not exist, ", String.valueOf(orgId)));
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        log(AppStringUtils.concat("input zip file failed, ", String.valueOf(orgId)));
                        return;
                    }

                    try {
                        ZipUtil.unzip(zipFile.getAbsolutePath(), dir.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        log(AppStringUtils.concat("unzip file failed, ", String.valueOf(orgId)));
                        return;
                    }

                    File endsMark = new File(dir, "cfg_mark");
                    try {
                        // Writing the mark last records a complete install. A failure here is only
                        // logged, and the callback still runs.
                        FileHelper.save(new ByteArrayInputStream(mediaId.getBytes()), endsMark);
                        if (!endsMark.exists()) {
                            log(AppStringUtils.concat("end mark file not exist, ", String.valueOf(orgId)));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        log(AppStringUtils.concat("gen ends file exception, ", String.valueOf(orgId)));
                    }

                    if (packageReady != null) {
                        // The callback's boolean result is not used.
                        packageReady.onPackageReady(dir, zipFile);
                    }
                } finally {
                    if (mediaId != null) {
                        // The finally block runs on every return above, so a failed download can
                        // be started again.
                        downloading.remove(mediaId);
                    }
                }
            }

            @Override
            public final void onProgressChange(Request request, long toralSize, long dowonSize) {}

        });
        request.start();
        downloading.put(mediaId, mediaId);
    }

    /**
     *  读取本地文件档案, 判断是否存在相应文件
     *
     * @param configLabel organization id
     * @return organization media id
     */
    public final String readMark(long configLabel) {
        // findOrgDir returns null when the folder is missing; the exists check below then decides.
        File dir = findOrgDir(configLabel);
        File endsMark = new File(dir, "cfg_mark");
        if (!endsMark.exists()) {
            return null;
        }

        byte[] buf = FileUtils.readFile(endsMark);
        if (buf == null || buf.length == 0) {
            return null;
        }

        // Trimmed so stray whitespace or a newline doesn't break the equality test in download.
        return new String(buf).trim();
    }

    /**
     * 获取OrgId文件夹，如果不存在就创建一个
     *
     * @param idValue organization id
     *
     * @return folder file if success or null
     */
    public final File getOrCreateOrgDir(long idValue) {
        // The do/while(false) lets each failed step break out with retDir still null.
        File retDir = null;
        File rootDir = AppContextHolder.getInstance().getContext().getFilesDir();

        do {
            if (rootDir == null || !rootDir.exists()) {
                break;
            }

            // Example: folderName "_config" and id 42 resolve to <files dir>/_config/42.
            File configDir = new File(rootDir, folderName);
            // init root dir for first time
            if (!configDir.exists()) {
                configDir.mkdir();
            }

            if (!configDir.exists()) {
                break;
            }

            File dir = new File(configDir, String.valueOf(idValue));
            if (dir.exists()) {
                retDir = dir;
                break;
            }

            dir.mkdir();
            if (!dir.exists()) {
                break;
            }

            retDir = dir;
            break;
        } while (false);
        return retDir;
    }

    /**
     * 获取OrgId文件夹，如果不存在就返回null
     *
     * @param idValue organization id
     *
     * @return folder file if success or null
     */
    public final File findOrgDir(long idValue) {
        // Same path as getOrCreateOrgDir, but nothing is created; the result is null when any
        // level is missing.
        File retDir = null;
        File rootDir = AppContextHolder.getInstance().getContext().getFilesDir();

        do {
            if (rootDir == null || !rootDir.exists()) {
                break;
            }

            File configDir = new File(rootDir, folderName);
            if (!configDir.exists()) {
                break;
            }

            File dir = new File(configDir, String.valueOf(idValue));
            if (dir.exists()) {
                retDir = dir;
                break;
            }
            break;
        } while (false);
        return retDir;
    }

    /**
     * 清空文件夹下所有内容
     *
     * @param dir   folder
     *
     * @return True if success
     */
    public static boolean clearDir(File dir) {
        // A null, missing or non-directory path counts as already cleared and returns true.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return true;
        }

        String[] children = dir.list();

        boolean success = true;
        // Stops at the first child that fails to delete and returns false; children deleted
        // earlier stay deleted.
        for (String child : children) {
            File file = new File(dir, child);
            if (file.exists()) {
                success = FileUtils.deleteDir(file);
                if (!success) {
                    break;
                }
            }
        }

        return success;
    }

    void log(String message) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        // Logged under the "org_config" category, with tag used as both the sub-key and the
        // message prefix.
        Logger4.log("org_config", tag, AppStringUtils.concat(tag, ": ", message));
    }

    /**
     * Implemented by callers to react once a package has been unzipped into the org folder.
     */
    interface PackageCallback {
        /**
         *  安装包解析完之后回调函数
         *
         * @param dir 机构目录
         * @param package_zip_file zip文件
         */
        boolean onPackageReady(File dir, File package_zip_file);
    }

}
