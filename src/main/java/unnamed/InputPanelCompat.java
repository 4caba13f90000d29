/*
 * Holds the content observer and the compatEnabled flag, which starts true and is cleared by the
 * observer when the navigation bar setting is missing.
 */
package unnamed;

import android.database.ContentObserver;

public final class InputPanelCompat {
  public ContentObserver observer;
  public boolean compatEnabled = true;
}
