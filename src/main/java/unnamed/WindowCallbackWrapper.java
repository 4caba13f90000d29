package unnamed;

import android.view.Window;

/** A Window.Callback that hands every call on to the wrapped callback (the support library's wrapper). */
public class WindowCallbackWrapper extends android.support.v7.view.WindowCallbackWrapper {

    /** The wrapped callback, which is put back on the window when the wrapper is dropped. */
    public final Window.Callback callback;

    public WindowCallbackWrapper(Window.Callback wrapped) {
        super(wrapped);
        this.callback = wrapped;
    }
}
