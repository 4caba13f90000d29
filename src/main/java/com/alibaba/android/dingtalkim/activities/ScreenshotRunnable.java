/*
 * Runs on the UI thread after a screenshot request. It captures dividerView as the header image
 * and starts the background job that renders the selected messages. The header gets the chat
 * background color and, when a title bar exists, the title drawn at the title view's position
 * relative to dividerView. Processing starts at most once per queue: the running flag is checked
 * and set under the queue's lock. The work is started through AppUtils.getLimitedThread with a
 * limit of 1 and a name built from the queue's hash code.
 */
package com.alibaba.android.dingtalkim.activities;

import android.graphics.Bitmap;
import android.view.View;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AvatarParams;
import unnamed.AvatarReplaceHelper;
import unnamed.ContentScroller;
import unnamed.InputProcessQueue;
import unnamed.InputProcessQueue$2;
import com.alibaba.android.rimet.R;
import unnamed.ResourceUtils;
import unnamed.ScreenshotHeader;
import unnamed.ScreenshotHelper;
import unnamed.ViewUtils;

final class ScreenshotRunnable implements Runnable {
    final ChatMsgReceiver receiver;
    final ScreenshotHelper screenshotHelper;

    ScreenshotRunnable(ChatMsgReceiver receiver, ScreenshotHelper screenshotHelper) {
        this.receiver = receiver;
        this.screenshotHelper = screenshotHelper;
    }

    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Bitmap bitmap = ViewUtils.captureBitmap(this.receiver.activity.dividerView);
        ScreenshotHeader screenshotHeader = new ScreenshotHeader(bitmap, ResourceUtils.getColor(R.color.chat_bg_color));
        if (this.receiver.activity.titleBar != null) {
            AvatarParams.NickParams nick = AvatarReplaceHelper.createNickParams();
            View dock = this.receiver.activity.dividerView;
            ContentScroller contentScroller = this.receiver.activity.titleBar;
            View contentView = contentScroller.titleProvider != null ? contentScroller.titleProvider.getTitleViewGroup() : null;
            screenshotHeader.drawTitle(ViewUtils.getRelativeRect(dock, contentView), 4, nick);
        }
        this.screenshotHelper.attachHeader(screenshotHeader);
        InputProcessQueue queue = this.receiver.activity.listHolder.queue;
        ScreenshotRunnable$1 callback = new ScreenshotRunnable$1(this);
        // Start processing only if the queue is not already running
        synchronized (queue) {
            // If the queue is already running, the header is still attached, but no new work
            // starts.
            if (queue.running) {
                return;
            }
            queue.running = true;
        }
        AppUtils.getLimitedThread("MultiInputProcessQueue_" + queue.hashCode(), 1).start(new InputProcessQueue$2(queue, callback));
    }
}
