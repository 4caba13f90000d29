package unnamed;

import in.srain.cube.views.ptr.PtrUIHandler;

/** A pull-to-refresh header follows the pull: it is told of each step and of the pulled distance. */
public interface RefreshHeaderCallback extends PtrUIHandler {
}
