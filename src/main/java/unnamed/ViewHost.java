/*
 * Host for a view that can be positioned, sized and released, and that exposes its component
 * lookup.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ViewHost {

  @NonNull
  ComponentLookup getComponents();

  void setSize(int width, int height);

  void release();

  void setPosition(int x, int y);

}
