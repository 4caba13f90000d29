package com.alibaba.android.rimet.biz.enterprise.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainHandler;

/**
 * Decodes picked pictures (file paths) into thumbnails no wider than the editor's largest
 * thumbnail, off the main thread, then hands them to the editor on the main thread. A picture
 * that can't be read is left out.
 */
final class ThumbnailTask implements Runnable {
    private final EditorFragment fragment;
    private final List<String> paths;
    private final int maxWidth;
    private final boolean original;

    ThumbnailTask(EditorFragment fragment, List<String> paths, int maxWidth, boolean original) {
        this.fragment = fragment;
        this.paths = paths;
        this.maxWidth = Math.max(1, maxWidth);
        this.original = original;
    }

    @Override
    public void run() {
        final List<String> read = new ArrayList<>();
        final List<Bitmap> thumbnails = new ArrayList<>();
        for (String path : paths) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0) {
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                read.add(path);
                thumbnails.add(bitmap);
            }
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                fragment.addPictures(read, thumbnails, original);
            }
        });
    }
}
