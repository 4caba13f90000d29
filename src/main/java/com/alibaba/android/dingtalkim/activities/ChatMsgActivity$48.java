/*
 * Writes outgoing text to a local file whose path LongTextFiles derives from that text, then sends
 * the file through the activity's messageSender.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.LongTextFiles;

final class ChatMsgActivity$48 implements Runnable {
    final ChatMsgActivity activity;
    final String sendText;

    ChatMsgActivity$48(ChatMsgActivity chatMsgActivity, String sendText) {
        this.activity = chatMsgActivity;
        this.sendText = sendText;
    }

    @Override
    public final void run() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        String localPath = LongTextFiles.createFilePath(this.sendText);
        try {
            // FileWriter with append=false replaces any existing file at that path, and the
            // finally block closes the writer even if writing fails.
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(localPath, false));
            try {
                bufferedWriter.write(this.sendText);
            } finally {
                bufferedWriter.close();
            }
            // The file is sent only if access$37200 returns true. An IOException while opening or
            // writing skips the send and is only printed.
            if (ChatMsgActivity.access$37200(this.activity)) {
                this.activity.messageSender.sendFile(localPath, false, false);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
