/*
 * Sends text longer than the maximum length as a file, started by sendText on the send thread. It
 * writes the whole text to a path chosen by LongTextFiles and then sends that file through the
 * presenter's sender.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

final class LongTextSaveTask implements Runnable {
    final String sendText;
    final ChatSendPresenter presenter;
    LongTextSaveTask(ChatSendPresenter presenter, String sendText) {
        this.presenter = presenter;
        this.sendText = sendText;
    }

    @Override
    public final void run() {
        String saveFilePath = LongTextFiles.createFilePath(sendText);
        try {
            // false opens the file for overwrite, so an existing file at that path is replaced.
            BufferedWriter writer = new BufferedWriter(new FileWriter(saveFilePath, false));
            try {
                writer.write(sendText);
            } finally {
                writer.close();
            }

            // The file is sent only after writing and closing succeed. Any IOException skips the
            // send and is only printed.
            presenter.getMessageSender().sendFile(saveFilePath, false, false);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
