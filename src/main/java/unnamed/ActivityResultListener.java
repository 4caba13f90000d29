/*
 * Lets a component receive an activity's request code, result code and returned Intent.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
