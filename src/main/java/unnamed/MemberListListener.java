/*
 * Listener interface for member-list clicks, layout bounds and list-change notifications.
 */
package unnamed;

import android.view.View;

public interface MemberListListener {
    void onClick(View view);

    void onLayoutChanged(int left, int top, int right, int bottom);

    void onListChanged();
}
