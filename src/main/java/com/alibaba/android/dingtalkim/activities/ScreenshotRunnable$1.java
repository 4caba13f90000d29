package com.alibaba.android.dingtalkim.activities;

import android.graphics.Bitmap;

import java.util.List;

import unnamed.MainHandler;

/**
 * The rows of the picked messages are captured: they go below the header, and the screenshot is
 * shown on the main thread.
 */
final class ScreenshotRunnable$1 implements unnamed.InputProcessQueue.Callback {
    final ScreenshotRunnable outer;

    ScreenshotRunnable$1(ScreenshotRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onProcessed(List<Bitmap> rows) {
        for (Bitmap row : rows) {
            outer.screenshotHelper.addRow(row);
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                outer.receiver.activity.refreshTitleBarButtons(false);
                new ScreenshotShowTask(outer.receiver.activity, outer.screenshotHelper, true).run();
            }
        });
    }
}
