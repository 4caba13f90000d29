/*
 * Loads a face decoration image as a Drawable, using the shared cache first and the network only
 * on a miss. loadDecorateDrawable runs on a background thread and tries getCachedDrawable first.
 * On a miss it calls downloadDecorate, which stores the raw response bytes in the cache, and then
 * decodes the image by reading that cache entry again. fetchDecorateDrawable is a cache-only
 * lookup. Writes and reads both go through cacheKey, so the cache holds undecoded bytes and each
 * read decodes afresh. Results arrive on the worker thread or on whatever thread the request
 * delivers its result on, not on the caller's thread.
 */
package com.alibaba.dingtalk.facebox.camera.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.CommonUtils;
import com.laiwang.protocol.util.IOUtils;

import java.io.InputStream;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.Logger;

public class FaceDecoratePresenter {
    private Context context;
    /**
     * Gate for loadDecorateDrawable. It starts false, and while it is false that method returns at
     * once without calling the listener. It is volatile so that a change made on one thread is
     * seen by a later call on another.
     */
    public volatile boolean enabled = false;

    public FaceDecoratePresenter(Context context) {
        // Keeps the application context derived from the given one, so an activity passed in is
        // not retained by this presenter.
        this.context = context.getApplicationContext();
    }

    /**
     * Delivers a decoration Drawable for the URL to the listener, or an exception with code "-1".
     * An empty or null URL fails at once on the caller's thread; otherwise all work runs on a new
     * "facebox" thread.
     */
    public final void loadDecorateDrawable(final String fileUrl, final AsyncCallback<Drawable> listener) {
        if (enabled) {
            if (TextUtils.isEmpty(fileUrl)) {
                if (listener != null) {
                    listener.onException("-1", "Url is empty");
                }
            } else {
                AppUtils.newThread("facebox").start(new Runnable() {
                    @Override
                    public final void run() {
                        // A cache hit is returned directly and no network request is made.
                        Drawable drawable = FaceDecoratePresenter.getCachedDrawable(fileUrl);
                        if (drawable != null) {
                            if (listener != null) {
                                listener.onDataReceived(drawable);
                            }
                        } else {
                            // The download callback receives null on success, so the image is
                            // decoded by reading back the entry just written. If that decode
                            // returns null, the listener receives no call at all. Progress events
                            // are dropped.
                            downloadDecorate(fileUrl, new AsyncCallback<Drawable>() {
                                @Override
                                public final void onDataReceived(Drawable v) {
                                    Drawable drawable = FaceDecoratePresenter.getCachedDrawable(fileUrl);
                                    if (drawable != null && listener != null) {
                                        listener.onDataReceived(drawable);
                                    }
                                }

                                @Override
                                public final void onProgress(Drawable t, int progress) {
                                }

                                @Override
                                public final void onException(String code, String message) {
                                    if (listener != null) {
                                        listener.onException(code, message);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    // Downloads the file into the cache; the callback receives null on success.
    private void downloadDecorate(final String fileUrl, final AsyncCallback<Drawable> fetchCallback) {
        // Each call takes a fresh request object from Doraemon, marks it cacheable with a perf
        // tag, and starts it. Completion is handled only in onRequestFinsh.
        Request request = (Request) Doraemon.getArtifact("REQUEST");
        request.setCacheable(true).setRequestUrl(fileUrl).setPerfTag("FaceDecoratePresenter")
                .setResponseReceiver(new ResponseReceiver() {
                    @Override
                    public final void onRequestFinsh(Request request, Response response) {
                        String errorDescription = null;
                        if (response != null && response.isSuccess()) {
                            try {
                                // Responses over 1,048,576 bytes (1 MiB) are rejected before the
                                // body is read, so nothing is cached for them. For example, a
                                // 2,000,000-byte response reports "File length exceed limit".
                                if (response.dataLength() > 1048576) {
                                    Logger.log("facebox", "FaceDecoratePresenter", "File length exceed limit " + response.dataLength());
                                    if (fetchCallback != null) {
                                        fetchCallback.onException("-1", "File length exceed limit");
                                    }
                                } else {
                                    // The whole body is read into memory and stored unchanged
                                    // under cacheKey(fileUrl); decoding is left to
                                    // getCachedDrawable.
                                    byte[] bytes = IOUtils.toByteArray(response.getResponseBody());
                                    ((Cache) Doraemon.getArtifact("CACHE")).write(FaceDecoratePresenter.cacheKey(fileUrl), bytes, null);
                                    if (fetchCallback != null) {
                                        fetchCallback.onDataReceived(null);
                                    }
                                }
                            } catch (Throwable th) {
                                // Any failure while reading the body or writing the cache is
                                // logged and reported through onException, using the same message
                                // as the size limit.
                                Logger.log("facebox", "FaceDecoratePresenter", "Save file err " + CommonUtils.getStackMsg(th));
                                if (fetchCallback != null) {
                                    fetchCallback.onException("-1", "File length exceed limit");
                                }
                            }
                        } else {
                            // A null response, or one whose isSuccess is false, is logged with its
                            // error description and reported as "Fetch file err". With no
                            // response, the log text reads "null".
                            StringBuilder append = new StringBuilder("Fetch image err ");
                            if (response != null) {
                                errorDescription = response.getErrorDescription();
                            }
                            Logger.log("facebox", "FaceDecoratePresenter", append.append(errorDescription).toString());
                            if (fetchCallback != null) {
                                fetchCallback.onException("-1", "Fetch file err");
                            }
                        }
                    }

                    @Override
                    public final void onRequestStarted(Request request) {
                    }

                    @Override
                    public final void onProgressChange(Request request, long current, long total) {
                    }
                });
        request.start();
    }

    /**
     * Cache-only variant: it never downloads and ignores the enabled flag. An empty URL fails on
     * the caller's thread; a missing or undecodable cache entry is reported as
     * "getDecorateDrawable is null" from a new thread.
     */
    public static void fetchDecorateDrawable(final String fileUrl, final AsyncCallback<Drawable> epListener) {
        if (TextUtils.isEmpty(fileUrl)) {
            if (epListener != null) {
                epListener.onException("-1", "Url is empty");
            }
            return;
        }
        AppUtils.newThread("facebox").start(new Runnable() {
            @Override
            public final void run() {
                Drawable drawable = FaceDecoratePresenter.getCachedDrawable(fileUrl);
                if (drawable == null) {
                    if (epListener != null) {
                        epListener.onException("-1", "getDecorateDrawable is null");
                    }
                } else if (epListener != null) {
                    epListener.onDataReceived(drawable);
                }
            }
        });
    }

    /**
     * Reads the entry for cacheKey(fileUrl) and decodes it with BitmapFactory. Returns null when
     * there is no entry, when the entry has no data stream, when the bytes don't decode, or when
     * decoding throws. Once a stream has been opened, the finally block closes it.
     */
    public static Drawable getCachedDrawable(String fileUrl) {
        CacheEntity cacheEntity = ((Cache) Doraemon.getArtifact("CACHE")).read(cacheKey(fileUrl));
        if (cacheEntity != null) {
            InputStream cacheData = null;
            try {
                cacheData = cacheEntity.getCacheData();
                if (cacheData != null) {
                    Bitmap decodeStream = BitmapFactory.decodeStream(cacheData, null, new BitmapFactory.Options());
                    if (decodeStream != null) {
                        return new BitmapDrawable(decodeStream);
                    }
                }
            } catch (OutOfMemoryError | Exception e) {
                // OutOfMemoryError is caught together with exceptions, so a bitmap too large for
                // memory yields null instead of ending the calling thread.
                Throwable th = e;
                th.printStackTrace();
                Logger.log("facebox", "FaceDecoratePresenter", "decodeStream err " + CommonUtils.getStackMsg(th));
            } finally {
                if (cacheData != null) {
                    try {
                        cacheData.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds the key shared by the download writer and every reader; for example, "banner.png"
     * maps to "FACE_DECORATE:banner.png". Changing the prefix makes entries already cached
     * unreachable.
     */
    static String cacheKey(String fileUrl) {
        return "FACE_DECORATE:" + fileUrl;
    }
}
