package com.alibaba.android.dingtalkim.mgr.emotion;

/** One sticker package's download: its key, its state and the task that a cancel stops. */
public class EmotionDownloader {

    public enum DownloadStatus {
        /** Not downloaded (or removed). */
        Uninstall,
        Init,
        Downloading,
        Installing,
        Installed,
        /** Installed with some of its stickers missing. */
        Incomplete,
        Cancel,
        Error
    }

    /** Where a package's download stands. */
    public static class DownloadInfo {
        public DownloadStatus status = DownloadStatus.Uninstall;
        public int progress;
    }

    /** The running download work. */
    public interface Task {
        void cancel();
    }

    public final String key;
    public final DownloadInfo info = new DownloadInfo();
    public Task task;

    public EmotionDownloader(String key) {
        this.key = key;
    }
}
