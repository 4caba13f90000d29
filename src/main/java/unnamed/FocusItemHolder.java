/*
 * Process-wide holder for the focus device list rows, created lazily by getInstance and discarded
 * by reset.
 */
package unnamed;

import com.alibaba.android.projection.data.FocusDeviceObjectListItem;

import java.util.List;

/**
 *
 * Focus device list item holder
 */
public class FocusItemHolder {

    /**
     * Holder instance
     */
    private static volatile FocusItemHolder instance = null;


    /**
     * Devices list
     */
    public List<FocusDeviceObjectListItem> items = null;

    /**
     * Get singleton item holder
     */
    public static FocusItemHolder getInstance() {
        if (instance == null) {
            synchronized (FocusItemHolder.class) {
                if (instance == null) {
                    instance = new FocusItemHolder();
                }
            }
        }

        return instance;
    }


    /**
     * Clear instance
     */
    public static void reset() {
        // After reset the next getInstance builds a new holder with items null; references taken
        // earlier still point at the old one.
        instance = null;
    }

    private FocusItemHolder() {
    }
}
