/*
 * Launches the plugin reader activity by class name, passing the document path and optionally a
 * temporary folder path as intent extras. The TYPE_ strings are the values ConfigUtil uses to
 * classify files.
 */
package com.norvavio.external.wpsreader.sdk.enter;

import android.app.Activity;
import android.content.Intent;

public class Start {
    private static final String CLASS_NAME = "com.norvavio.external.activity.PluginActivity";
    public static final String FILEPATH = "FILEPATH";
    public static final String TYPE = "TYPE";
    public static final String FOLDER_PATH = "FOLDER_PATH";
    public static final String TYPE_DOC = "TYPE_DOC";
    public static final String TYPE_EXCEL = "TYPE_EXCEL";
    public static final String TYPE_PDF = "TYPE_PDF";
    public static final String TYPE_PPT = "TYPE_PPT";

    public static void startPluginReader(Activity activity, String filePath, String tmpFile) {
        Intent intent = new Intent();
        // The activity is addressed by name inside the caller's own package, so it must be
        // declared there or startActivity throws ActivityNotFoundException.
        intent.setClassName(activity, CLASS_NAME);
        intent.putExtra(FILEPATH, filePath);
        intent.putExtra(FOLDER_PATH, tmpFile);
        activity.startActivity(intent);
    }

    /**
     * Leaves out FOLDER_PATH, so the receiving activity finds that extra absent.
     */
    public static void startPluginReader(Activity activity, String filePath) {
        Intent intent = new Intent();
        intent.setClassName(activity, CLASS_NAME);
        intent.putExtra(FILEPATH, filePath);
        activity.startActivity(intent);
    }
}
