/*
 * Contract for a list item that expands and collapses: it reports its visibility, exposes the
 * divider views before and after the expanded part, and lets callers add or remove listeners that
 * receive expansion progress.
 */
package unnamed;

import android.view.View;

/**
 * 类描述：展开消失项接口
 *
 */

public interface ExpandableItem {

    /**
     * @return              对应Item的可见性
     *
     */
    int getItemVisibility();

    /**
     * @return              展开项前的间隔线的View
     *
     */
    View getBeginDivider();

    /**
     * @return              展开项后的间隔线的View
     *
     */
    View getEndDivider();

    /**
     * 增加展开过程的回调
     */
    void addProgressListener(ProgressListener listener);

    /**
     * 删除展开过程的回调
     */
    void removeProgressListener(ProgressListener listener);

    /**
     * Receives the progress of an expansion as a float through onProgress.
     */
    interface ProgressListener{

        /**
         * 展开过程的回调
         */
        void onProgress(float progress);
    }

}
