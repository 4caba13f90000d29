/*
 * Source of update info. ApkUpdater registers itself as listener, then calls fetchInfo off the
 * main thread.
 */
package unnamed;

public interface UpdateRequest {
    public void setListener(InfoCallback listener);

    public UpdateInfo fetchInfo();

    public void setProgress(int progress);
}
