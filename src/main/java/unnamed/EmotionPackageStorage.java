/*
 * Copies only the order of each changed package onto the installed record that
 * StickerPackageManager holds for the same package id. Packages with no installed record are
 * skipped, and a null list changes nothing.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.EmotionInstallPackageObject;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;

import java.util.List;

/** The installed sticker packages' records: writes a changed package's order to its installed record. */
public class EmotionPackageStorage {

    public void savePackages(List<EmotionInstallPackageObject> packages) {
        if (packages == null) {
            return;
        }
        StickerPackageManager manager = StickerPackageManager.getInstance();
        for (EmotionInstallPackageObject changed : packages) {
            EmotionPackageObject record = manager.getInstalledPackage(changed.packageId);
            if (record != null) {
                record.order = changed.order;
            }
        }
    }
}
