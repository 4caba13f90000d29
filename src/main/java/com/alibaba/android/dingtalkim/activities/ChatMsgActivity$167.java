/*
 * Handles sending a video picked through the photo picker. It first scrolls the chat to the
 * bottom, then checks the video's URL against the size limit unless the limit is switched off. A
 * rejected video gets a toast posted through the message handler. An accepted video is sent only
 * if sending was not cancelled, the pick result carries a VideoExtendObject and
 * ChatMsgActivity.access$37200 returns true. Its size, duration, dimensions, cover URL and the HD
 * flag captured at construction are all passed to the sender.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.video.VideoExtendObject;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.ChatFeatureSwitches;
import unnamed.Logger4;
import com.alibaba.android.rimet.R;
import unnamed.StringChecks;

final class ChatMsgActivity$167 implements Runnable {
    final /* synthetic */ boolean val$hdVideo;
    final /* synthetic */ PhotoPickResult val$result;
    final /* synthetic */ ChatMsgActivity this$0;

    ChatMsgActivity$167(ChatMsgActivity this$0, PhotoPickResult photoPickResult, boolean hdVideo) {
        this.this$0 = this$0;
        this.val$result = photoPickResult;
        this.val$hdVideo = hdVideo;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.this$0.messageHandler != null) {
            // The scroll is posted before the size check, so it happens whether or not the video
            // is then sent.
            this.this$0.messageHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ChatMsgActivity$167.this.this$0.scrollToBottom();
                }
            });
        }
        // the video is rejected when it exceeds the size limit and the limit is in force
        if (!ChatFeatureSwitches.isVideoLimitDisabled() && (StringChecks.exceedsSizeLimit(this.val$result.url, false) || (StringChecks.exceedsSizeLimit(this.val$result.url, null) && StringChecks.exceedsSizeLimit(this.val$result.url, true)))) {
            // If messageHandler is null, a rejected video gets no toast at all.
            if (this.this$0.messageHandler != null) {
                this.this$0.messageHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        AppUtils.showToast(ChatMsgActivity$167.this.this$0.getString(R.string.dt_im_video_send_limited), 1);
                    }
                });
            }
        } else {
            // ChatMsgActivity.access$24000 runs only on the accepted path, before the cancel and
            // type checks.
            ChatMsgActivity.access$24000(this.this$0);
            // A cancel set before this point stops the send; the instanceof check also rejects a
            // null extension.
            if (!this.this$0.videoSendCancelled && this.val$result.extension != null && this.val$result.extension instanceof VideoExtendObject) {
                VideoExtendObject vo = (VideoExtendObject) this.val$result.extension;
                if (ChatMsgActivity.access$37200(this.this$0)) {
                    // The two null arguments are passed as they are; hdVideo is the flag captured
                    // when this runnable was built.
                    this.this$0.messageSender.sendVideo(this.val$result.url, null, vo.size, vo.duration, vo.width, vo.height, vo.picUrl, null, this.val$hdVideo);
                } else {
                    // When ChatMsgActivity.access$37200 returns false, the video is dropped and
                    // only this log line is written.
                    Logger4.log("im", null, "ChatMsgActivity [sendCommonVideo] but peer invalid");
                }
            }
        }
    }
}
