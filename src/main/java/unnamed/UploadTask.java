/*
 * Mutable record for one upload, from which UploadMonitor reads fileSize and startTime.
 */
package unnamed;

public final class UploadTask {
    public String url;
    public long fileSize;
    public long startTime;
    public int retryCount;
}
