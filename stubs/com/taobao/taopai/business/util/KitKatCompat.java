// Stand-in for the recorder's window insets helper: hands the platform's insets to a listener, wrapped.
package com.taobao.taopai.business.util;

import android.view.View;
import android.view.WindowInsets;

public final class KitKatCompat {
    private KitKatCompat() {
    }

    /** The platform's insets. */
    public static final class Insets {
        private final WindowInsets wrapper;

        public Insets(WindowInsets wrapper) {
            this.wrapper = wrapper;
        }

        public WindowInsets getWrapper() {
            return wrapper;
        }
    }

    public interface OnApplyWindowInsetsListener {
        Insets onApplyWindowInsets(View view, Insets insets);
    }

    public static void setOnApplyWindowInsetsListener(View view, final OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                Insets out = listener.onApplyWindowInsets(v, new Insets(insets));
                return out == null ? insets : out.getWrapper();
            }
        });
    }
}
