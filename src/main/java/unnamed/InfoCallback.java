/*
 * Receives fetched update info with an error code; ApkUpdater implements it.
 */
package unnamed;

public interface InfoCallback {
    public void onResult(UpdateInfo info, int errorCode);
}
