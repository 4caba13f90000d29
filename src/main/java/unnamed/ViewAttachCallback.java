/*
 * Declares two callbacks, each given a non-null view, for attach and detach events.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;

@RequiresApi(14)
public interface ViewAttachCallback {

    void onViewAttached(@NonNull View view);

    void onViewDetached(@NonNull View view);
}
