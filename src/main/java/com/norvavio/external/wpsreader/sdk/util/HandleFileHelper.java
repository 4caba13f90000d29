/*
 * Decompresses .so and .dex/.jar files found in one directory, using a decode class loaded by
 * reflection. Native libraries go to the app's recover_lib data directory, and dex files go to a
 * wpsreduce folder beside the source whose name depends on the file's version. handle forwards to
 * unzipFile, which reports start, runs handleWPSReduce with the whitelist so that matching paths
 * are skipped, then reports success with the dex directory or failure when none was produced. Each
 * candidate is decoded into a temp_ file next to it and copied to its destination by copyFile, and
 * then the temp file is deleted.
 */
package com.norvavio.external.wpsreader.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.norvavio.external.wpsreader.sdk.interf.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class HandleFileHelper {
    public static final String TAG = HandleFileHelper.class.getSimpleName();

    // xz解压白名单
    private static final String[] XZ_WHITE_FILE_LIST = new String[]{
            "kreduce.dex"
    };

    /**
     * This is the only public entry point. Exceptions from decoding or copying propagate to the
     * caller instead of reaching the callback's onFailed.
     */
    public static void handle(Context context, String path, Callback callback) throws Exception {
        unzipFile(context, path, callback);
    }

    /**
     * Decoding only happens when the class can be loaded by reflection. Otherwise it throws and
     * target is left as it was. When decoding runs, target is first recreated empty.
     */
    private static void xzDecode(File source, File target) throws Exception {
        Class xzUtil = null;
        try {
            xzUtil = Class.forName("cn.norvavio.lite.io.shrink.WpsReduce");
        } catch (Exception e) {
            xzUtil = null;
        }
        if (null != xzUtil) {
            if (target.exists()) {
                target.delete();
            }
            if (null != target.getParentFile() && !target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            target.createNewFile();
            // decodeFile(File, File) is invoked with a null receiver, so it must be static. A
            // missing method or a failure inside it surfaces as an exception to the caller.
            Method method = xzUtil.getMethod("decodeFile", File.class, File.class);
            method.invoke(null, source, target);
        } else {
            throw new ClassNotFoundException("cn.norvavio.lite.io.shrink.WpsReduce");
        }
    }

    /**
     * 解压入口
     *
     * @param context             上下文
     * @param reduceFilePath      待解压文件所在目录
     * @param onlyReduceSoFile    只解压so库
     * @param resDecompressorList 指定不解压的文件
     * @return 返回解压后，dex文件所在目录
     * @throws Exception 抛出异常
     */
    private static String handleWPSReduce(Context context, String reduceFilePath, boolean onlyReduceSoFile, String[] resDecompressorList) throws Exception {
        // path stays null on every early return, and unzipFile reports that as failure.
        String path = null;
        if (TextUtils.isEmpty(reduceFilePath)) {
            return path;
        }
        File reduceFile = new File(reduceFilePath);
        if (!reduceFile.exists() || !reduceFile.isDirectory()) {
            return path;
        }
        // recover_lib is created up front, even when the directory holds no .so file.
        File targetSoFileParent = getInstallSoParent(context);
        if (!targetSoFileParent.exists()) {
            targetSoFileParent.mkdirs();
        }
        File[] listFiles = reduceFile.listFiles();
        if (listFiles == null || listFiles.length <= 0) {
            return path;
        }
        for (File sourceFile : listFiles) {
            //路径包含白名单中的名称,跳过
            boolean flag = false;
            // A file is skipped when its absolute path contains any listed string as a substring.
            // For example, with {"kreduce.dex"}, both "/x/kreduce.dex" and "/x/kreduce.dex.bak"
            // are skipped.
            if (null != resDecompressorList && resDecompressorList.length > 0 && null != sourceFile) {
                for (String small : resDecompressorList) {
                    if (sourceFile.getAbsolutePath().contains(small)) {
                        flag = true;
                        break;
                    }
                }
            }

            if (flag) {
                continue;
            }

            // .so files are always kept. .dex/.jar files are kept only when onlyReduceSoFile is
            // false, and every other name is ignored.
            if (!(isSoFile(sourceFile) || (isDexFile(sourceFile) && !onlyReduceSoFile))) {
                continue;
            }
            String soName = getRealFileName(sourceFile.getAbsolutePath());
            // The temp file is recreated empty for each file, in the source's own directory, under
            // "temp_" plus the file name.
            File tempRep = new File(sourceFile.getParent(), "temp_" + soName);
            if (tempRep.exists()) {
                tempRep.delete();
            }
            tempRep.createNewFile();
            if (isSoFile(sourceFile)) {
                File moveSo = new File(targetSoFileParent, soName);
                // Existence alone decides here: if a library of the same name is already in
                // recover_lib, it is kept and decoding is skipped.
                if (!moveSo.exists()) {
                    xzDecode(sourceFile, tempRep);
                    copyFile(tempRep, moveSo);
                }
            } else {
                String reduceDexParentPath = sourceFile.getParentFile().getAbsolutePath()
                        + File.separator;
                String move_temp = reduceDexParentPath + "wpsreduce";
                // Example: a source with lastModified 5000 and length 2048 is written to
                // wpsreduce/5000_2048/2048.dex.
                String move_temp2 = move_temp + File.separator + sourceFile.lastModified() + "_" + sourceFile.length();
                File moveDexFile = new File(move_temp2, sourceFile.length() + ".dex");
                // 目录按修改时间和大小区分，不存在时清理旧的解压目录
                if (!new File(move_temp2).exists()) {
                    FileUtil.delFolder(move_temp);
                }
                if (!moveDexFile.exists()) {
                    xzDecode(sourceFile, tempRep);
                    copyFile(tempRep, moveDexFile);
                }
                // When several dex files are handled, the result is the folder of the last one in
                // listFiles order, and File.listFiles does not guarantee any order.
                path = move_temp2;
            }
            // The temp file is removed after every handled file, including ones where decoding was
            // skipped and the temp file stayed empty.
            tempRep.delete();
        }
        return path;
    }

    /**
     * 从源文件拷贝，到目标文件
     *
     * @param srcFile  源文件
     * @param destFile 目标文件
     * @throws IOException 抛出异常
     */
    public static void copyFile(File srcFile, File destFile) throws IOException {
        // Passing null for either argument makes the method do nothing.
        if (srcFile != null && destFile != null) {
            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = new FileInputStream(srcFile);
                File parent = destFile.getParentFile();
                if (!parent.exists()) {
                    destFile.mkdirs();
                }

                // An existing destination is deleted and recreated, so the copy replaces its
                // content rather than appending to it.
                if (destFile.exists()) {
                    destFile.delete();
                }

                destFile.createNewFile();
                out = new FileOutputStream(destFile);
                // Copies in 1024-byte chunks until read returns -1, so an empty source gives an
                // empty destination.
                byte[] buffer = new byte[1024];

                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.close();
            } finally {
                // Errors from closing in finally are swallowed, so they don't replace an exception
                // thrown by the copy itself.
                try {
                    if (in != null) {
                        in.close();
                    }

                    if (out != null) {
                        out.close();
                    }
                } catch (Exception ignored) {

                }
            }

        }
    }

    /**
     * @param context 上下文
     * @return 获取so库的父目录
     */
    public static File getInstallSoParent(Context context) {
        // Every call targets this same recover_lib folder under the app's private data directory.
        return new File(context.getApplicationInfo().dataDir, "recover_lib");
    }

    /**
     * 获取文件名
     *
     * @param filename 文件地址
     * @return 返回文件名
     */
    public static String getRealFileName(String filename) {
        if (filename == null) {
            return null;
        } else {
            // Example: "/a/b\c.so" has '/' last at index 2 and '\' at 4, so the result is "c.so".
            // With no separator the index is -1 and the whole string is returned.
            int index = indexOfLastSeparator(filename);
            return filename.substring(index + 1);
        }
    }

    /**
     * 获取/ 或者 \ 索引的最大位置
     *
     * @param filename 文件名
     * @return 索引的位置
     */
    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        }
        // Whichever separator comes last wins, so paths that mix both styles work.
        int lastUnixPos = filename.lastIndexOf('/');
        int lastWindowsPos = filename.lastIndexOf('\\');
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    /**
     * 解压 xz 文件,并通过回调返回解压后路径
     */
    private static void unzipFile(Context context, String sourceFilePath, final Callback callback) throws Exception {
        // onStart fires before any work. If handleWPSReduce throws, onFailed is never called.
        if (null != callback) {
            callback.onStart();
        }
        String loadDexPath = handleWPSReduce(context, sourceFilePath, false, XZ_WHITE_FILE_LIST);
        if (null != callback) {
            // Success needs a dex directory, so a run that only decoded .so files still ends in
            // onFailed.
            if (!TextUtils.isEmpty(loadDexPath)) {
                callback.onSuccess(loadDexPath);
            } else {
                callback.onFailed(new Exception("reduce error"));
            }
        }
    }

    private static boolean isSoFile(File file) {
        // The file must exist, and endsWith is case-sensitive, so a name ending ".SO" is not
        // matched.
        boolean result = (null != file && file.exists() && file.getAbsolutePath().endsWith(".so"));
        return result;
    }

    private static boolean isDexFile(File file) {
        // .jar inputs pass this check and are written out under a .dex name.
        boolean result = (null != file && file.exists() && (file.getAbsolutePath().endsWith(".dex") || file.getAbsolutePath().endsWith(".jar")));
        return result;
    }

}
