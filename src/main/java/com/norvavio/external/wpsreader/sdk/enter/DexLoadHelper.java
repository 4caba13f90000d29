/*
 * Loads one document into a reader view supplied by a plugin. The constructor classifies the path
 * into a type and an Assembly. loadDocument hands the folder path to HandleFileHelper; on success
 * it injects every .jar and .dex file in the resulting folder and asks the Assembly for its view.
 * It reports either the view or a numeric message code through the callback. The created view is
 * kept so that onDestroy can pass the teardown on to it.
 */
package com.norvavio.external.wpsreader.sdk.enter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pnf.dex2jar2;
import com.norvavio.external.wpsreader.sdk.Assembly;
import com.norvavio.external.wpsreader.sdk.enter.inject.InjectFileDelegate;
import com.norvavio.external.wpsreader.sdk.interf.Callback;
import com.norvavio.external.wpsreader.sdk.interf.IPluginProxy;
import com.norvavio.external.wpsreader.sdk.util.ExtraIntentParser;
import com.norvavio.external.wpsreader.sdk.util.HandleFileHelper;
import com.norvavio.external.wpsreader.sdk.util.WaterMarkData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DexLoadHelper implements IDocumentLoader {

    /**
     * All fields are set once in the constructor, except mReaderView, which loadDocument fills on
     * success.
     */
    Assembly mAssembly;
    Context mActivity;
    String mFilePath;
    View mReaderView;
    String mFileType;
    String mFolderPath;

    public DexLoadHelper(Context activity, String filePath, String folderPath) {
        mActivity = activity;
        mFilePath = filePath;
        mFileType = ConfigUtil.getFileType(mFilePath);
        mAssembly = ConfigUtil.getAssemblyType(mFileType);
        mFolderPath = folderPath;
    }

    /**
     * Copies watermark settings into the intent only when both arguments are non-null; otherwise
     * nothing happens.
     */
    public void setWaterMarkData(Intent intent, WaterMarkData data) {
        if (data != null && intent != null) {
            ExtraIntentParser.parserWaterMarkData(intent, data);
        }
    }

    public void onDestroy() {
        // Only a view implementing IPluginProxy receives the destroy call; calling this before
        // loadDocument succeeds does nothing.
        if (mReaderView != null && mReaderView instanceof IPluginProxy) {
            ((IPluginProxy) mReaderView).onDestroy();
        }
    }

    public void loadDocument(final IDocumentCallback callback) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Code 10004 marks input that cannot be loaded at all; in that case the folder helper is
        // never called.
        if (TextUtils.isEmpty(mFilePath) || TextUtils.isEmpty(mFileType) || mAssembly == Assembly.Unkown) {
            if (callback != null) {
                callback.onMessage(10004);
            }
            return;
        }
        try {
            HandleFileHelper.handle(mActivity, mFolderPath, new Callback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object result) {
                    dex2jar2.b(dex2jar2.a() ? 1 : 0);
                    try {
                        // The helper's result is treated as a folder path: its .jar and .dex files
                        // are injected, and the same path is passed again as the last argument.
                        boolean isInject = InjectFileDelegate.inject(mActivity, getRealDexFilePath((String)result), true, (String)result);
                        if (isInject) {
                            // getView can resolve the reader class only after a successful inject;
                            // a null view, a failed inject and any thrown exception all report
                            // 10002.
                            mReaderView = mAssembly.getView(mActivity, mFilePath, callback);
                            if (mReaderView != null) {
                                if (callback != null) {
                                    callback.success(mReaderView);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onMessage(10002);
                                }
                            }

                        } else {
                            if (callback != null) {
                                callback.onMessage(10002);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onMessage(10002);
                        }
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    dex2jar2.b(dex2jar2.a() ? 1 : 0);
                    if (callback != null) {
                        // Code 10001 covers a failure of the folder step, whether it is reported
                        // through onFailed or thrown by handle itself.
                        callback.onMessage(10001);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onMessage(10001);
            }
        }
    }

    /**
     * Returns null rather than an empty list when the path is empty, is not a directory, or holds
     * no .jar or .dex file; only direct children are checked, in listFiles order.
     */
    public static List<String> getRealDexFilePath(String path) {
        List<String> files = null;
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (dir.exists() && dir.isDirectory()) {
                File[] fileArr = dir.listFiles();
                if (fileArr != null && fileArr.length > 0) {
                    for (File f : fileArr) {
                        if (f == null) {
                            continue;
                        }
                        if (f.getAbsolutePath().endsWith(".jar") ||
                            f.getAbsolutePath().endsWith(".dex")) {
                            if (files == null) {
                                files = new ArrayList<>();
                            }
                            files.add(f.getAbsolutePath());
                        }
                    }
                }
            }
        }
        return files;
    }
}
