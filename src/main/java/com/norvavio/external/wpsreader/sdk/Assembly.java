/*
 * Maps document formats to reader views that are loaded by reflection. Each constant carries a
 * list of file extensions, which isSupport uses to classify a file, and a view class that is
 * resolved lazily. On first use, getView looks the class up by a fixed name and builds the view
 * through a four-argument constructor. It relays the plugin's message codes to the caller's
 * callback.
 */
package com.norvavio.external.wpsreader.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pnf.dex2jar2;
import com.norvavio.external.wpsreader.sdk.enter.IDocumentCallback;
import com.norvavio.external.wpsreader.sdk.interf.IResourceManager;
import com.norvavio.external.wpsreader.sdk.interf.InnerCallback;
import com.norvavio.external.wpsreader.sdk.util.ResourceProxy;

import java.lang.reflect.Constructor;

public enum Assembly {

    Writer(null, new String[]{".doc", ".docx", ".wps", ".html", ".xml", ".txt", ".dotx"}),
    Excel(null, new String[]{".et", ".excel", ".xlsx", ".xls"}),
    PPT(null, new String[]{".ppt", ".pptx", ".pot", ".potx", ".dps", ".dpt", ".pptm", ".potm", ".ppsm", ".pps", ".ppsx"}),
    PDF(null, new String[]{".pdf"}),
    /**
     * Unkown has no extension list and no class name, so getView finds no class for it and returns
     * null.
     */
    Unkown(null, null);

    private static final String PDFView = "cn.norvavio.moffice.pdf.plugin.PDFReader";
    private static final String WriterView = "cn.norvavio.moffice.writer.WriterReader";
    private static final String SheetView = "cn.norvavio.moffice.spreadsheet.plugin.SheetReader";
    private static final String PresentationView = "cn.norvavio.moffice.presentation.PPTReader";
    public String[] mSupport;
    /**
     * Starts null for every constant and is filled by the first getView call; it is a mutable
     * field shared by every caller of that constant.
     */
    public Class mClz;

    Assembly(Class clz, String[] support) {
        this.mClz = clz;
        this.mSupport = support;
    }

    public final View getView(Context context, String fileName, final IDocumentCallback callback) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        try {
            Constructor c = null;
            // Class.forName only succeeds once the reader's classes are reachable from this class
            // loader, so DexLoadHelper injects the plugin files before calling getView; a lookup
            // failure is caught below and yields null.
            if (mClz == null) {
                if (this == Writer) {
                    mClz = Class.forName(WriterView);
                } else if (this == Excel) {
                    mClz = Class.forName(SheetView);
                } else if (this == PPT) {
                    mClz = Class.forName(PresentationView);
                } else if (this == PDF) {
                    mClz = Class.forName(PDFView);
                }
            }
            if (mClz != null) {
                // The plugin class must expose a public constructor taking an Activity, the file
                // name, a resource manager and an inner callback, or getConstructor throws;
                // newInstance also requires the passed context to be an Activity.
                c = mClz.getConstructor(Activity.class, String.class, IResourceManager.class, InnerCallback.class);
            }
            if (c != null) {
                // Message codes from the plugin are forwarded unchanged; with a null callback they
                // are dropped.
                View view = (View) c.newInstance(context, fileName, new ResourceProxy(), new InnerCallback() {

                    public void onMessage(int type) {
                        if (callback != null) {
                            callback.onMessage(type);
                        }
                    }
                });
                return view;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means either that no class exists for this constant or that some reflective step
        // threw.
        return null;
    }

    public final String[] getSupport() {
        return this.mSupport;
    }

    public final boolean isSupport(String format) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (TextUtils.isEmpty(format)) {
            return false;
        }
        // Example: format ".DOCX" is lowered to ".docx" and compared case-insensitively with
        // Writer's list, so the result is true; the leading dot is required for a match.
        for (String compare : mSupport) {
            if (compare.equalsIgnoreCase(format.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
