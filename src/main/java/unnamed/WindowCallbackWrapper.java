package unnamed;

import android.view.Window;

/** A Window.Callback that hands every call on to the wrapped callback (the support library's wrapper). */
public class WindowCallbackWrapper extends android.support.v7.view.WindowCallbackWrapper {

    public WindowCallbackWrapper(Window.Callback wrapped) {
        super(wrapped);
    }
}
