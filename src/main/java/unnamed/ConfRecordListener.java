/*
 * Callback interface that delivers a list of ConfRecordItem objects.
 */
package unnamed;

import com.alibaba.android.teleconf.data.ConfRecordItem;

import java.util.List;

public interface ConfRecordListener {
    void onRecordsLoaded(List<ConfRecordItem> records);
}
