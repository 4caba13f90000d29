/*
 * Deletes the plain files ending in ".tmp" that sit directly in the application's cache folder,
 * then marks the monitor as cleaned.
 */
package unnamed;

import android.app.Application;

import java.io.File;

/** Deletes the app's temporary files once per run (off the main thread). */
public final class StorageMonitor$3 implements Runnable {
    final StorageMonitor monitor;
    final Application application;

    public StorageMonitor$3(StorageMonitor monitor, Application application) {
        this.monitor = monitor;
        this.application = application;
    }

    @Override
    public final void run() {
        // A null application skips the scan, but the monitor is still marked cleaned.
        if (this.application != null) {
            File[] files = this.application.getCacheDir().listFiles();
            // listFiles gives null when the folder cannot be listed.
            if (files != null) {
                for (File file : files) {
                    // Subfolders are not entered, and a failed delete is ignored.
                    if (file.isFile() && file.getName().endsWith(".tmp")) {
                        file.delete();
                    }
                }
            }
        }
        this.monitor.cleaned = true;
    }
}
