package unnamed;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;

/**
 * A share sheet bound to a page: it offers the share targets for the page's content.
 */
public interface ShareManagerInterface {
    /** Told when a share from the sheet is done. */
    interface ShareCompleteListener {
        /** The content went to the target that the user chose. */
        default void onShareComplete(BaseShareUnit unit) {
        }
    }
}
