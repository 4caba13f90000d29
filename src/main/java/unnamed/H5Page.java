package unnamed;

import android.os.Bundle;

import com.alipay.mobile.nebula.view.H5TitleView;

/**
 * One page of the web container: its start parameters, the session (stack of pages) it belongs to
 * and its title bar.
 */
public interface H5Page {

    Bundle getParams();

    H5Session getSession();

    H5TitleView getH5TitleBar();

    void setH5TitleBar(H5TitleView titleBar);

    /** Asked before the page exits: false keeps the page open. */
    interface ExitHandler {
        boolean shouldExit();
    }
}
