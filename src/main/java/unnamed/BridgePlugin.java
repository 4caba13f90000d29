package unnamed;

import android.content.Intent;

/**
 * A plug-in of the JS bridge: created by name through BridgePluginManager, initialised once, then
 * following its page's lifecycle. Every callback does nothing unless a plug-in overrides it.
 */
public abstract class BridgePlugin {
    public void onInitialize() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
