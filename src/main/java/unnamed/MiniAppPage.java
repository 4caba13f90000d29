package unnamed;

import android.os.Bundle;
import android.view.View;

/** The main page of a mini app shown in a host screen: its start parameters, its content view and its plug-ins. */
public interface MiniAppPage {
    Bundle getParams();

    View getContentView();

    H5PluginManager getPluginManager();
}
