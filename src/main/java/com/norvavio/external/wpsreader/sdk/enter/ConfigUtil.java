/*
 * Copies each reader's bundled dex, and for PDF a native library as well, from the app assets into
 * a per-reader folder under internal storage. It also classifies file paths by extension into the
 * type strings used by Start. getFileType checks the Writer, Excel, PDF and PPT extension lists in
 * that order, and getAssemblyType maps the resulting string back to a constant. With that
 * fallback, an unrecognised extension ends up as Writer.
 */
package com.norvavio.external.wpsreader.sdk.enter;

import android.content.Context;
import android.text.TextUtils;

import com.norvavio.external.wpsreader.sdk.Assembly;
import com.norvavio.external.wpsreader.sdk.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ConfigUtil {

    public static final boolean ONLINE = false;
    public static final String TEST_FILEPATH_DOC = "/storage/emulated/0/Download/wpsplugin/file/wps.docx";
    public static final String TEST_FILEPATH_EXCEL = "/storage/emulated/0/Download/wpsplugin/file/wps.xls";
    public static final String TEST_FILEPATH_PPT = "/storage/emulated/0/Download/wpsplugin/file/wps.pptx";
    public static final String TEST_FILEPATH_PDF = "/storage/emulated/0/Download/wpsplugin/file/wps.pdf";


    public static final String ASSETS_WRITER = "reader/wrtier/";
    public static final String ASSETS_WRITER_NAME = "writer_classes.dex";

    public static final String ASSETS_EXCEL = "reader/sheet/";
    public static final String ASSETS_EXCEL_NAME = "sheet_classes.dex";

    public static final String ASSETS_PPT = "reader/ppt/";
    public static final String ASSETS_PPT_NAME = "ppt_classes.dex";

    public static final String ASSETS_PDF = "reader/pdf/";
    public static final String ASSETS_PDF_NAME = "pdf_classes.dex";
    public static final String ASSETS_PDF_NAME_SO = "libkwopdf.so";

    /**
     * Folder names under getFilesDir() into which each reader's files are installed; installAssets
     * returns the resulting folder path.
     */
    public static final String DEX_PATH_DOC = "cn.norvavio.moffice.writer";
    public static final String DEX_PATH_EXCEL = "cn.norvavio.moffice.excel";
    public static final String DEX_PATH_PPT = "cn.norvavio.moffice.ppt";
    public static final String DEX_PATH_PDF = "cn.norvavio.moffice.pdf";



    /**
     * 安装dex文件
     * */
    public static String installAssets(Context context, Assembly assembly) {
        // Null remains the result for an assembly with no branch, such as Unkown, and whenever an
        // asset cannot be opened or copied, because the exception is logged and swallowed here.
        String path = null;
        try {
            if (Assembly.Excel == assembly) {
                path = installAssets(context, ASSETS_EXCEL, ASSETS_EXCEL_NAME, DEX_PATH_EXCEL, null);
            } else if (Assembly.PDF == assembly) {
                path = installAssets(context, ASSETS_PDF, ASSETS_PDF_NAME, DEX_PATH_PDF, ASSETS_PDF_NAME_SO);
            } else if (Assembly.PPT == assembly) {
                path = installAssets(context, ASSETS_PPT, ASSETS_PPT_NAME, DEX_PATH_PPT, null);
            } else if (Assembly.Writer == assembly) {
                path = installAssets(context, ASSETS_WRITER, ASSETS_WRITER_NAME, DEX_PATH_DOC, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Reinstalls a reader's folder when the bundled files differ in size from the installed
     * copies, and otherwise leaves the folder untouched.
     */
    private static String installAssets(Context context, String assetsPath, String dexName, String destPath, String soName) throws IOException {
        boolean dexEnable = true;
        boolean soEnable = true;

        InputStream dexIs = null;
        File dexFile = null;
        String dexDestPath;

        String so;
        InputStream soIs = null;
        File soFile = null;

        // Opening the asset first means a missing dex throws before anything on disk is changed.
        dexIs = context.getAssets().open(assetsPath + dexName);

        // Example: destPath cn.norvavio.moffice.pdf gives <files dir>/cn.norvavio.moffice.pdf,
        // which ends up holding pdf_classes.dex and libkwopdf.so.
        String destDir = context.getFilesDir().getAbsolutePath() + File.separator + destPath;
        dexDestPath = destDir + File.separator + dexName;
        dexFile = new File(dexDestPath);

        so = destDir + File.separator + soName;
        if (!TextUtils.isEmpty(soName)) {
            soFile = new File(so);
            soIs = context.getAssets().open(assetsPath + soName);
            // Installed copies count as current only by size, comparing available() on the asset
            // stream with the file length; length is 0 for a file that does not exist yet.
            if (soIs.available() != soFile.length()) {
                soEnable = false;
            }
        }

        if (dexIs.available() == dexFile.length()) {
            dexEnable = true;
        } else {
            dexEnable = false;
        }

        // If either file is stale, the whole folder is deleted and both files are copied again, so
        // the dex and the library always come from the same assets.
        if (!(soEnable && dexEnable)) {
            FileUtil.delFolder(destDir);
            soEnable = false;
            dexEnable = false;
        }

        if (!dexEnable) {
            FileUtil.copyFile(dexIs, dexDestPath);
        }

        if (!soEnable && !TextUtils.isEmpty(soName)) {
            FileUtil.copyFile(soIs, so);
        }

        dexIs.close();
        if (soIs != null) {
            soIs.close();
        }

        // The folder path is returned even when nothing had to be copied.
        return destDir;
    }


    public static Assembly getAssemblyType(String type) {
        if (Start.TYPE_DOC.equals(type)) {
            return Assembly.Writer;
        } else if (Start.TYPE_EXCEL.equals(type)) {
            return Assembly.Excel;
        } else if (Start.TYPE_PDF.equals(type)) {
            return Assembly.PDF;
        } else if (Start.TYPE_PPT.equals(type)) {
            return Assembly.PPT;
        }
        return Assembly.Writer;
    }

    /**
     * Example: "/sdcard/a.PPTX" yields extension ".PPTX", which PPT matches, so the result is
     * TYPE_PPT and then Assembly.PPT.
     */
    public static Assembly getAssemblyByPath(String filePath) {
        return getAssemblyType(getFileType(filePath));
    }

    public static String getFileType(String file) {
        if (!TextUtils.isEmpty(file) && file.contains(".")) {
            // lastIndexOf keeps only the final extension, so "report.v2.xlsx" yields ".xlsx"; a
            // path whose only dot sits in a directory name yields the text after that dot, which
            // matches no list.
            String ext = file.substring(file.lastIndexOf("."));
            if (!TextUtils.isEmpty(ext)) {
                if (Assembly.Writer.isSupport(ext)) {
                    return Start.TYPE_DOC;
                } else if (Assembly.Excel.isSupport(ext)) {
                    return Start.TYPE_EXCEL;
                } else if (Assembly.PDF.isSupport(ext)) {
                    return Start.TYPE_PDF;
                } else if (Assembly.PPT.isSupport(ext)) {
                    return Start.TYPE_PPT;
                }
            }
        }
        // Empty paths, paths without a dot and unrecognised extensions all fall back to the
        // document type.
        return Start.TYPE_DOC;
    }
}
