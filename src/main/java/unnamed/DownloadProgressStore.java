/*
 * Puts ProgressStore resume files in the oss_download_progress cache subfolder.
 */
package unnamed;

/**
 * 断点续传数据的存储.一行类比数据库的一条.key为键值.
 */
public final class DownloadProgressStore extends ProgressStore {
    @Override
    protected final String getFolderName() {
        return "oss_download_progress";
    }
}
